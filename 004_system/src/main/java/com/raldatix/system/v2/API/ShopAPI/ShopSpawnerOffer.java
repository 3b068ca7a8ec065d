package com.raldatix.system.v2.API.ShopAPI;

import com.raldatix.system.v2.API.SpawnerAPI.SpawnerRarity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.class_1792;
import net.minecraft.class_1802;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

/**
 * One purchasable spawner. The shorter constructor derives rarity from
 * SpawnerRarity.getRarity(entityId).
 */
public record ShopSpawnerOffer(String entityId, String displayName, SpawnerRarity rarity, double price, class_1792 iconItem) {

    public ShopSpawnerOffer(String entityId, String displayName, double price, class_1792 iconItem) {
        this(entityId, displayName, SpawnerRarity.getRarity(entityId), price, iconItem);
    }

    /**
     * Namespaced entity ids grouped by tier. Each set is built once, when the class loads.
     */
    public static final Set<String> LEGENDARY_ENTITIES = new HashSet<>(Arrays.asList(
            "minecraft:wither",
            "minecraft:warden",
            "minecraft:elder_guardian",
            "mysticism:memoires",
            "mysticism:okami",
            "tensura:arch_daemon",
            "tensura:charybdis",
            "tensura:dragon_peacock",
            "tensura:feathered_serpent",
            "tensura:greater_daemon",
            "tensura:hinata_sakaguchi",
            "tensura:ifrit",
            "tensura:megalodon",
            "tensura:orc_disaster",
            "tensura:orc_lord",
            "tensura:pegacorn",
            "tensura:pegasus",
            "tensura:salamander",
            "tensura:shizu",
            "tensura:supermassive_slime",
            "tensura:sylphide",
            "tensura:tempest_serpent",
            "tensura:undine",
            "tensura:unicorn",
            "tensura_neb:carrion",
            "tensura_neb:luminous_valentine",
            "tensura_neb:rimuru_ogre_fight"
    ));

    public static final Set<String> VERY_RARE_ENTITIES = new HashSet<>(Arrays.asList(
            "artifacts:mimic",
            "minecraft:piglin_brute",
            "minecraft:evoker",
            "minecraft:ravager",
            "minecraft:shulker",
            "minecraft:iron_golem",
            "minecraft:wither_skeleton",
            "minecraft:ghast",
            "minecraft:guardian",
            "tensura:blade_tiger",
            "tensura:folgen",
            "tensura:kirara_mizutani",
            "tensura:kyoya_tachibana",
            "tensura:mai_furuki",
            "tensura:mark_lauren",
            "tensura:shin_ryusei",
            "tensura:shinji_tanimura",
            "tensura:shogo_taguchi",
            "tensura:sissie"
    ));

    public static final Set<String> RARE_ENTITIES = new HashSet<>(Arrays.asList(
            "minecraft:allay",
            "minecraft:axolotl",
            "minecraft:blaze",
            "minecraft:bogged",
            "minecraft:breeze",
            "minecraft:camel",
            "minecraft:enderman",
            "minecraft:endermite",
            "minecraft:hoglin",
            "minecraft:magma_cube",
            "minecraft:mooshroom",
            "minecraft:ocelot",
            "minecraft:panda",
            "minecraft:phantom",
            "minecraft:pillager",
            "minecraft:polar_bear",
            "minecraft:silverfish",
            "minecraft:skeleton_horse",
            "minecraft:slime",
            "minecraft:sniffer",
            "minecraft:snow_golem",
            "minecraft:stray",
            "minecraft:wandering_trader",
            "minecraft:witch",
            "minecraft:zoglin",
            "minecraft:zombie_horse",
            "tensura:akash",
            "tensura:armorsaurus",
            "tensura:barghest",
            "tensura:basilisk",
            "tensura:beast_gnome",
            "tensura:cattledeer",
            "tensura:direwolf",
            "tensura:dwarf",
            "tensura:evil_centipede",
            "tensura:giant_bear",
            "tensura:hell_moth",
            "tensura:horned_bear",
            "tensura:knight_spider",
            "tensura:lesser_daemon",
            "tensura:lizardman",
            "tensura:metal_slime",
            "tensura:one_eyed_owl",
            "tensura:phantaspore",
            "tensura:spear_toro",
            "tensura:war_gnome",
            "tensura:winged_cat",
            "tensura_kumodesu:taratect",
            "yungscavebiomes:ice_cube",
            "yungscavebiomes:sand_snapper"
    ));

    public static final Set<String> UNCOMMON_ENTITIES = new HashSet<>(Arrays.asList(
            "minecraft:creeper",
            "minecraft:skeleton",
            "minecraft:zombie_villager",
            "minecraft:drowned",
            "minecraft:husk",
            "minecraft:cave_spider",
            "minecraft:spider",
            "minecraft:fox",
            "minecraft:frog",
            "minecraft:glow_squid",
            "minecraft:goat",
            "minecraft:horse",
            "minecraft:llama",
            "minecraft:mule",
            "minecraft:parrot",
            "minecraft:piglin",
            "minecraft:squid",
            "minecraft:tadpole",
            "minecraft:trader_llama",
            "minecraft:turtle",
            "minecraft:vex",
            "minecraft:villager",
            "minecraft:vindicator",
            "minecraft:wolf",
            "minecraft:zombified_piglin",
            "tensura:zombie"
    ));

    /**
     * Assigned once in the static block below and unmodifiable after that.
     */
    public static final List<ShopSpawnerOffer> OFFERS;

    /**
     * Picks an item to show for an entity id. Null, empty or unresolved ids fall back to
     * class_1802.field_8849.
     */
    public static class_1792 resolveIcon(String entityId) {
        if (entityId == null || entityId.isEmpty()) {
            return class_1802.field_8849;
        }

        // Case and surrounding spaces are ignored, and the id is split at its first colon. With no
        // colon the namespace is "minecraft". Example: " Tensura:Direwolf" gives namespace
        // "tensura" and path "direwolf".
        String lower = entityId.toLowerCase().trim();
        String path = lower.contains(":")
                ? lower.substring(lower.indexOf(":") + 1)
                : lower;
        String namespace = lower.contains(":")
                ? lower.substring(0, lower.indexOf(":"))
                : "minecraft";

        // These cases match on path alone, so every namespace with one of these paths gets the
        // same fixed icon.
        switch (path) {
            case "ender_dragon":
                return class_1802.field_8712;
            case "wither":
                return class_1802.field_8137;
            case "wither_skeleton":
                return class_1802.field_8791;
            case "iron_golem":
                return class_1802.field_8773;
            case "snow_golem":
                return class_1802.field_8543;
        }

        // Try "<id>_spawn_egg", then "<id>_egg", then the entity id itself as an item
        class_2960 eggIdentifier = class_2960.method_12829(namespace + ":" + path + "_spawn_egg");
        // An id that does not parse yields null and is skipped. A lookup returning
        // class_1802.field_8162 also counts as a miss, so the next candidate is tried. For
        // "tensura:direwolf" the candidates are "tensura:direwolf_spawn_egg", then
        // "tensura:direwolf_egg", then "tensura:direwolf".
        if (eggIdentifier != null && class_7923.field_41178.method_10250(eggIdentifier)) {
            class_1792 item = class_7923.field_41178.method_10223(eggIdentifier);
            if (item != class_1802.field_8162) {
                return item;
            }
        }

        class_2960 altEggIdentifier = class_2960.method_12829(namespace + ":" + path + "_egg");
        if (altEggIdentifier != null && class_7923.field_41178.method_10250(altEggIdentifier)) {
            class_1792 item = class_7923.field_41178.method_10223(altEggIdentifier);
            if (item != class_1802.field_8162) {
                return item;
            }
        }

        class_2960 directIdentifier = class_2960.method_12829(namespace + ":" + path);
        if (directIdentifier != null && class_7923.field_41178.method_10250(directIdentifier)) {
            class_1792 item = class_7923.field_41178.method_10223(directIdentifier);
            if (item != class_1802.field_8162) {
                return item;
            }
        }

        return class_1802.field_8849;
    }

    /**
     * entityId is consulted only when rarity is null. Prices rise by 50000 per tier, from 50000
     * for COMMON to 250000 for LEGENDARY. The switch has no default, so adding a SpawnerRarity
     * constant stops compilation until it gets a price here.
     */
    public static double getEntityPrice(String entityId, SpawnerRarity rarity) {
        if (rarity == null) {
            rarity = SpawnerRarity.getRarity(entityId);
        }

        double basePrice = switch (rarity) {
            case COMMON -> 50000;
            case UNCOMMON -> 100000;
            case RARE -> 150000;
            case VERY_RARE -> 200000;
            case LEGENDARY -> 250000;
        };
        return basePrice;
    }

    static {
        // Icons are looked up in the item registry only once, while this class initializes. Items
        // registered afterwards are not reflected in OFFERS.
        List<ShopSpawnerOffer> list = new ArrayList<>();
        for (String entityId : SpawnerRarity.ALL_ENTITIES) {
            SpawnerRarity rarity = SpawnerRarity.getRarity(entityId);
            String displayName = SpawnerRarity.formatEntityName(entityId);
            double price = getEntityPrice(entityId, rarity);
            class_1792 icon = resolveIcon(entityId);
            list.add(new ShopSpawnerOffer(entityId, displayName, rarity, price, icon));
        }
        // Sorted by rarity in SpawnerRarity declaration order, then by price, then by display name
        // ignoring case.
        list.sort((first, second) -> {
            int r = Integer.compare(first.rarity().ordinal(), second.rarity().ordinal());
            if (r != 0) return r;
            int p = Double.compare(first.price(), second.price());
            if (p != 0) return p;
            return first.displayName().compareToIgnoreCase(second.displayName());
        });
        OFFERS = Collections.unmodifiableList(list);
    }

    /**
     * Returns null for null input or no match. An offer matches on the full lowercased id or on
     * the path alone, and the first hit in OFFERS order wins. If two offers shared a path, as
     * "minecraft:zombie" and "tensura:zombie" would, a query for the later one would return the
     * earlier.
     */
    public static ShopSpawnerOffer findByEntityId(String entityId) {
        if (entityId == null) return null;
        String clean = entityId.toLowerCase().trim();
        String withoutNs = clean.contains(":") ? clean.substring(clean.indexOf(':') + 1) : clean;

        for (ShopSpawnerOffer offer : OFFERS) {
            String offerClean = offer.entityId().toLowerCase().trim();
            String offerWithoutNs = offerClean.contains(":") ? offerClean.substring(offerClean.indexOf(':') + 1) : offerClean;
            if (offerClean.equals(clean) || offerWithoutNs.equals(withoutNs)) {
                return offer;
            }
        }
        return null;
    }

    /**
     * Ids with no offer fall back to SpawnerRarity.getRarity.
     */
    public static SpawnerRarity getRarity(String entityId) {
        ShopSpawnerOffer offer = findByEntityId(entityId);
        return offer != null ? offer.rarity() : SpawnerRarity.getRarity(entityId);
    }

    /**
     * Ids with no offer are priced from their computed rarity, using the same tier table as the
     * offers.
     */
    public static double getPrice(String entityId) {
        ShopSpawnerOffer offer = findByEntityId(entityId);
        if (offer != null) return offer.price();
        SpawnerRarity rarity = SpawnerRarity.getRarity(entityId);
        return getEntityPrice(entityId, rarity);
    }
}
