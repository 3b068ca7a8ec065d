/*
 * Holds the spawner shop's catalogue: each record is one purchasable spawner with its entity id,
 * display name, rarity, price, global limit and icon item. The static block first fills a fixed
 * price table, then builds one offer per id in SpawnerRarity.ALL_ENTITIES, sorts them, and freezes
 * both collections. The static lookups read that frozen list, and fall back to SpawnerRarity and
 * the rarity price tiers for ids with no offer. The price table must be assigned before the offer
 * loop runs, because getEntityPrice reads it while the offers are built.
 */
package com.raldatix.system.v2.API.ShopAPI;

import com.raldatix.system.v2.API.SpawnerAPI.SpawnerRarity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1792;
import net.minecraft.class_1802;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

/**
 * Being a record, two offers are equal only when all six components match, and the icon item is
 * compared as a plain component.
 */
public record ShopSpawnerOffer(String entityId, String displayName, SpawnerRarity rarity, double price, int globalLimit, class_1792 iconItem) {

    /**
     * Takes the caller's rarity as given but always derives the global limit from SpawnerRarity,
     * so the stored rarity may differ from the one SpawnerRarity reports for the id.
     */
    public ShopSpawnerOffer(String entityId, String displayName, SpawnerRarity rarity, double price, class_1792 iconItem) {
        this(entityId, displayName, rarity, price, SpawnerRarity.getGlobalLimit(entityId), iconItem);
    }

    /**
     * Derives both rarity and global limit from the entity id, leaving the caller only name, price
     * and icon.
     */
    public ShopSpawnerOffer(String entityId, String displayName, double price, class_1792 iconItem) {
        this(entityId, displayName, SpawnerRarity.getRarity(entityId), price, SpawnerRarity.getGlobalLimit(entityId), iconItem);
    }

    /**
     * Keys are lowercase namespaced ids, which lets getEntityPrice match them after lowercasing
     * its input.
     */
    public static final Map<String, Double> ENTITY_PRICES;
    /**
     * Read-only and sorted by rarity, then price, then name; findByEntityId depends on this order
     * to pick among same-named entities.
     */
    public static final List<ShopSpawnerOffer> OFFERS;

    static {
        // A repeated key here would keep only the later price, since HashMap.put overwrites the
        // earlier value.
        Map<String, Double> prices = new HashMap<>();

        prices.put("tensura_neb:luminous_valentine", 750000.0);
        prices.put("tensura_neb:carrion", 650000.0);
        prices.put("tensura_neb:rimuru_ogre_fight", 600000.0);
        prices.put("tensura:hinata_sakaguchi", 550000.0);
        prices.put("mysticism:memoires", 525000.0);
        prices.put("tensura:charybdis", 520000.0);
        prices.put("tensura:orc_disaster", 500000.0);
        prices.put("tensura:shizu", 500000.0);
        prices.put("minecraft:wither", 250000.0);
        prices.put("minecraft:warden", 250000.0);
        prices.put("minecraft:elder_guardian", 250000.0);
        prices.put("tensura:orc_lord", 250000.0);
        prices.put("tensura:supermassive_slime", 250000.0);
        prices.put("tensura:folgen", 250000.0);
        prices.put("tensura:kirara_mizutani", 250000.0);
        prices.put("tensura:kyoya_tachibana", 250000.0);
        prices.put("tensura:mai_furuki", 250000.0);
        prices.put("tensura:mark_lauren", 250000.0);
        prices.put("tensura:shin_ryusei", 250000.0);
        prices.put("tensura:shinji_tanimura", 250000.0);
        prices.put("tensura:shogo_taguchi", 250000.0);
        prices.put("mysticism:okami", 250000.0);
        prices.put("tensura:arch_daemon", 250000.0);

        prices.put("tensura:pegacorn", 250000.0);
        prices.put("tensura:pegasus", 250000.0);

        prices.put("tensura:unicorn", 200000.0);
        prices.put("tensura:sissie", 200000.0);

        prices.put("tensura:feathered_serpent", 200000.0);
        prices.put("tensura:greater_daemon", 200000.0);
        prices.put("tensura:ifrit", 200000.0);
        prices.put("tensura:megalodon", 200000.0);
        prices.put("tensura:salamander", 200000.0);
        prices.put("tensura:sylphide", 200000.0);
        prices.put("tensura:undine", 200000.0);
        prices.put("tensura:blade_tiger", 200000.0);

        prices.put("tensura:akash", 175000.0);
        prices.put("tensura:beast_gnome", 150000.0);
        prices.put("tensura:war_gnome", 150000.0);
        prices.put("tensura:winged_cat", 150000.0);
        prices.put("tensura:armorsaurus", 150000.0);
        prices.put("tensura:basilisk", 150000.0);
        prices.put("tensura:direwolf", 150000.0);
        prices.put("tensura:giant_bear", 150000.0);
        prices.put("tensura:evil_centipede", 150000.0);
        prices.put("tensura:knight_spider", 150000.0);
        prices.put("tensura:horned_bear", 150000.0);
        prices.put("tensura:metal_slime", 150000.0);
        prices.put("tensura:spear_toro", 150000.0);
        prices.put("tensura:phantaspore", 150000.0);
        prices.put("tensura:army_wasp", 150000.0);
        prices.put("tensura:one_eyed_owl", 150000.0);

        prices.put("tensura_kumodesu:taratect", 130000.0);
        prices.put("yungscavebiomes:ice_cube", 125000.0);

        prices.put("tensura:aqua_frog", 100000.0);
        prices.put("tensura:hover_lizard", 100000.0);
        prices.put("artifacts:mimic", 95000.0);

        prices.put("tensura:tempest_serpent", 50000.0);
        prices.put("tensura:dragon_peacock", 50000.0);
        prices.put("minecraft:piglin_brute", 50000.0);
        prices.put("minecraft:evoker", 50000.0);
        prices.put("minecraft:ravager", 50000.0);
        prices.put("minecraft:shulker", 50000.0);
        prices.put("minecraft:iron_golem", 50000.0);
        prices.put("minecraft:wither_skeleton", 50000.0);
        prices.put("minecraft:ghast", 50000.0);
        prices.put("minecraft:guardian", 50000.0);
        prices.put("tensura:landfish", 50000.0);
        prices.put("tensura:barghest", 50000.0);
        prices.put("tensura:dwarf", 50000.0);
        prices.put("tensura:lesser_daemon", 50000.0);
        prices.put("tensura:lizardman", 50000.0);
        prices.put("minecraft:creeper", 50000.0);
        prices.put("minecraft:skeleton", 50000.0);
        prices.put("minecraft:zombie_villager", 50000.0);
        prices.put("minecraft:drowned", 50000.0);
        prices.put("minecraft:husk", 50000.0);
        prices.put("minecraft:cave_spider", 50000.0);
        prices.put("minecraft:piglin", 50000.0);
        prices.put("minecraft:tadpole", 50000.0);
        prices.put("minecraft:trader_llama", 50000.0);
        prices.put("minecraft:villager", 50000.0);
        prices.put("minecraft:vindicator", 50000.0);
        prices.put("tensura:slime", 50000.0);
        prices.put("minecraft:glow_squid", 50000.0);
        prices.put("minecraft:goat", 50000.0);
        prices.put("minecraft:llama", 50000.0);
        prices.put("minecraft:mule", 50000.0);
        prices.put("tensura:hound_dog", 50000.0);
        prices.put("tensura:hell_caterpillar", 50000.0);
        prices.put("tensura:horned_rabbit", 50000.0);
        prices.put("tensura:leech_lizard", 50000.0);
        prices.put("tensura:orc", 50000.0);

        prices.put("minecraft:axolotl", 45000.0);

        prices.put("minecraft:bogged", 45000.0);

        prices.put("minecraft:breeze", 44800.0);
        prices.put("minecraft:camel", 44600.0);
        prices.put("minecraft:enderman", 44400.0);
        prices.put("minecraft:endermite", 44200.0);
        prices.put("minecraft:hoglin", 44000.0);
        prices.put("minecraft:magma_cube", 43800.0);
        prices.put("minecraft:mooshroom", 43600.0);
        prices.put("minecraft:ocelot", 43400.0);
        prices.put("minecraft:panda", 43200.0);
        prices.put("minecraft:phantom", 43000.0);
        prices.put("minecraft:pillager", 42800.0);
        prices.put("minecraft:polar_bear", 42600.0);
        prices.put("minecraft:blaze", 42500.0);
        prices.put("minecraft:silverfish", 42400.0);
        prices.put("minecraft:skeleton_horse", 42200.0);
        prices.put("minecraft:slime", 42000.0);
        prices.put("minecraft:sniffer", 41800.0);
        prices.put("minecraft:snow_golem", 41600.0);
        prices.put("minecraft:stray", 41400.0);
        prices.put("minecraft:wandering_trader", 41200.0);
        prices.put("minecraft:witch", 41000.0);
        prices.put("minecraft:zoglin", 40800.0);
        prices.put("minecraft:zombie_horse", 40600.0);
        prices.put("tensura:cattledeer", 40400.0);
        prices.put("tensura:hell_moth", 40200.0);
        prices.put("minecraft:spider", 40000.0);
        prices.put("minecraft:fox", 39800.0);
        prices.put("minecraft:frog", 39600.0);
        prices.put("minecraft:horse", 39400.0);
        prices.put("minecraft:parrot", 39200.0);
        prices.put("minecraft:squid", 39000.0);
        prices.put("minecraft:turtle", 38800.0);
        prices.put("minecraft:wolf", 38600.0);
        prices.put("minecraft:zombified_piglin", 38400.0);
        prices.put("tensura:zombie", 38200.0);
        prices.put("minecraft:allay", 38000.0);
        prices.put("minecraft:armadillo", 37800.0);
        prices.put("minecraft:bat", 37600.0);
        prices.put("minecraft:bee", 37400.0);
        prices.put("minecraft:cat", 37200.0);
        prices.put("minecraft:chicken", 37000.0);
        prices.put("minecraft:cod", 36800.0);
        prices.put("minecraft:cow", 36600.0);
        prices.put("minecraft:dolphin", 36400.0);
        prices.put("minecraft:donkey", 36200.0);
        prices.put("minecraft:pig", 36000.0);
        prices.put("minecraft:pufferfish", 35800.0);
        prices.put("minecraft:rabbit", 35600.0);
        prices.put("minecraft:salmon", 35400.0);
        prices.put("minecraft:sheep", 35200.0);
        prices.put("minecraft:strider", 35000.0);
        prices.put("minecraft:tropical_fish", 34800.0);
        prices.put("minecraft:zombie", 34600.0);
        prices.put("tensura:black_spider", 34400.0);
        prices.put("tensura:giant_ant", 34200.0);
        prices.put("tensura:giant_bat", 30000.0);
        prices.put("tensura:giant_cod", 30000.0);
        prices.put("tensura:giant_salmon", 30000.0);
        prices.put("tensura:goblin", 30000.0);
        prices.put("tensura:skeleton", 30000.0);

        // Must be assigned before the offer loop below, because getEntityPrice reads ENTITY_PRICES
        // and would get null if the loop ran first.
        ENTITY_PRICES = Collections.unmodifiableMap(prices);

        // Auto-generate ALL spawner offers
        List<ShopSpawnerOffer> offers = new ArrayList<>();

        // Builds one offer for each id in ALL_ENTITIES. An id that has a price in the table but is
        // absent from ALL_ENTITIES gets no offer.
        for (String entityId : SpawnerRarity.ALL_ENTITIES) {
            SpawnerRarity rarity = SpawnerRarity.getRarity(entityId);
            String displayName = SpawnerRarity.formatEntityName(entityId);
            // Uses the table price when there is one, otherwise the tier price for the rarity just
            // looked up. For example, "minecraft:wither" takes 250000 from the table.
            double price = getEntityPrice(entityId, rarity);
            int globalLimit = SpawnerRarity.getGlobalLimit(entityId);
            class_1792 icon = resolveIcon(entityId);

            offers.add(new ShopSpawnerOffer(entityId, displayName, rarity, price, globalLimit, icon));
        }

        // Sort: rarity first, then price, then name
        offers.sort((a, b) -> {
            // Ordinal order follows the declaration order of SpawnerRarity's constants, so
            // rarities declared earlier come first.
            int rarityCompare = Integer.compare(a.rarity().ordinal(), b.rarity().ordinal());
            if (rarityCompare != 0) return rarityCompare;
            // Within one rarity, cheaper offers come first. Two offers both priced at 50000 then
            // fall through to the name comparison.
            int priceCompare = Double.compare(a.price(), b.price());
            if (priceCompare != 0) return priceCompare;
            // Names are compared ignoring case, so "Zombie" and "zombie" tie and their relative
            // order comes from the list's build order.
            return a.displayName().compareToIgnoreCase(b.displayName());
        });

        OFFERS = Collections.unmodifiableList(offers);
    }

    /**
     * Resolve icon item for entity, falling back to a default item
     */
    public static class_1792 resolveIcon(String entityId) {
        // Null or empty ids skip all registry lookups and get the same default item used as the
        // final fallback.
        if (entityId == null || entityId.isEmpty()) {
            return class_1802.field_8849;
        }

        // Only the first colon splits namespace from name, and an id with no colon is treated as a
        // vanilla "minecraft" id.
        String cleanId = entityId.toLowerCase().trim();
        String entityName = cleanId.contains(":") ? cleanId.substring(cleanId.indexOf(":") + 1) : cleanId;
        String namespace = cleanId.contains(":") ? cleanId.substring(0, cleanId.indexOf(":")) : "minecraft";

        // Special cases first
        switch (entityName) {
            // These names are checked before any registry lookup and match in any namespace, so
            // "tensura:wither" would also return this item.
            case "ender_dragon": return class_1802.field_8712;
            case "wither": return class_1802.field_8137;
            case "wither_skeleton": return class_1802.field_8791;
            case "iron_golem": return class_1802.field_8773;
            case "snow_golem": return class_1802.field_8543;
            default: break;
        }

        // Try spawn egg
        class_2960 spawnEggId = class_2960.method_12829(namespace + ":" + entityName + "_spawn_egg");
        // A null id, which means the string could not be made into an identifier, skips this
        // attempt. Only ids present in the item registry are fetched. For example, "tensura:slime"
        // tries "tensura:slime_spawn_egg" here.
        if (spawnEggId != null && class_7923.field_41178.method_10250(spawnEggId)) {
            class_1792 item = class_7923.field_41178.method_10223(spawnEggId);
            // A lookup that yields class_1802.field_8162 counts as a miss, so the next naming
            // pattern is tried.
            if (item != class_1802.field_8162) return item;
        }

        // Try _egg
        class_2960 eggId = class_2960.method_12829(namespace + ":" + entityName + "_egg");
        // Second pattern: for "tensura:slime" this tries "tensura:slime_egg".
        if (eggId != null && class_7923.field_41178.method_10250(eggId)) {
            class_1792 item = class_7923.field_41178.method_10223(eggId);
            if (item != class_1802.field_8162) return item;
        }

        // Try direct item name
        class_2960 directId = class_2960.method_12829(namespace + ":" + entityName);
        // Last pattern: an item registered under the entity's own id, such as "tensura:slime".
        if (directId != null && class_7923.field_41178.method_10250(directId)) {
            class_1792 item = class_7923.field_41178.method_10223(directId);
            if (item != class_1802.field_8162) return item;
        }

        // Ultimate fallback
        return class_1802.field_8849;
    }

    /**
     * Get price for entity: exact entry first, otherwise by rarity
     */
    public static double getEntityPrice(String entityId, SpawnerRarity rarity) {
        // A null id skips the table entirely and goes straight to the rarity tier.
        if (entityId != null) {
            String cleanId = entityId.toLowerCase().trim();

            // The first lookup handles ids that are already namespaced. For example, " Tensura:Orc
            // " becomes "tensura:orc" and finds 50000.
            Double exactPrice = ENTITY_PRICES.get(cleanId);
            if (exactPrice != null) return exactPrice;

            // A bare name is retried as a vanilla id. For example, "wither" becomes
            // "minecraft:wither" and finds 250000, while a bare modded name such as "orc" is not
            // found.
            String namespacedId = cleanId.contains(":") ? cleanId : "minecraft:" + cleanId;
            exactPrice = ENTITY_PRICES.get(namespacedId);
            if (exactPrice != null) return exactPrice;
        }

        // A caller-supplied rarity takes precedence; SpawnerRarity is asked only when none was
        // passed.
        SpawnerRarity effectiveRarity = rarity != null ? rarity : SpawnerRarity.getRarity(entityId);

        // Tier prices for ids with no table entry. UNIQUE and LEGENDARY share 250000, so the price
        // cannot tell those two tiers apart.
        return switch (effectiveRarity) {
            case COMMON        -> 35000.0;
            case UNCOMMON      -> 50000.0;
            case SPECIAL       -> 95000.0;
            case RARE          -> 150000.0;
            case EPIC          -> 200000.0;
            case UNIQUE        -> 250000.0;
            case LEGENDARY     -> 250000.0;
            case MYTHICAL      -> 500000.0;
            case ULTIMATE      -> 650000.0;
        };
    }

    /**
     * Find by entity ID, with or without namespace
     */
    public static ShopSpawnerOffer findByEntityId(String entityId) {
        // Both loops compare lowercased, trimmed forms on each side, so case and surrounding
        // spaces in either the argument or a stored id do not matter.
        if (entityId == null) return null;

        String cleanId = entityId.toLowerCase().trim();
        String withoutNamespace = cleanId.contains(":") ? cleanId.substring(cleanId.indexOf(':') + 1) : cleanId;

        // An exact id match wins. Otherwise the first offer in sorted order whose bare name
        // matches is taken, so a name shared across namespaces (slime, zombie, skeleton) given
        // without a namespace resolves to whichever of those offers sorts first.
        for (ShopSpawnerOffer offer : OFFERS) {
            // This pass has to finish before any bare-name matching starts. Otherwise
            // "tensura:slime" could resolve to an earlier-sorted "minecraft:slime".
            if (offer.entityId().toLowerCase().trim().equals(cleanId)) return offer;
        }
        for (ShopSpawnerOffer offer : OFFERS) {
            String offerCleanId = offer.entityId().toLowerCase().trim();
            String offerWithoutNs = offerCleanId.contains(":") ? offerCleanId.substring(offerCleanId.indexOf(':') + 1) : offerCleanId;

            // Bare names are compared even when the argument carries a namespace. For example,
            // "othermod:slime" has no exact match, so it returns whichever slime offer sorts
            // first.
            if (offerCleanId.equals(cleanId) || offerWithoutNs.equals(withoutNamespace)) {
                return offer;
            }
        }
        // Returns null for an id that matches no offer by full id or bare name; the wrappers below
        // check for this.
        return null;
    }

    /**
     * Prefers the stored offer's price. An unknown id is priced through the table and rarity tiers
     * using SpawnerRarity's rarity for it.
     */
    public static double getPrice(String entityId) {
        ShopSpawnerOffer offer = findByEntityId(entityId);
        // Because findByEntityId matches bare names, an unlisted id such as "othermod:slime" gets
        // the price of a listed slime offer, not a tier price.
        return offer != null ? offer.price() : getEntityPrice(entityId, SpawnerRarity.getRarity(entityId));
    }

    /**
     * Like getPrice, this goes through findByEntityId, so a bare or unlisted id can return the
     * rarity of a same-named offer from another namespace.
     */
    public static SpawnerRarity getRarity(String entityId) {
        ShopSpawnerOffer offer = findByEntityId(entityId);
        return offer != null ? offer.rarity() : SpawnerRarity.getRarity(entityId);
    }

    /**
     * Unlike getPrice and getRarity, this asks SpawnerRarity directly and never consults OFFERS.
     * It returns the rarity's formatting prefix followed by the formatted entity name.
     */
    public static String getFormattedDisplayName(String entityId) {
        SpawnerRarity rarity = SpawnerRarity.getRarity(entityId);
        String displayName = SpawnerRarity.formatEntityName(entityId);
        return rarity.getFormatting() + displayName;
    }
}
