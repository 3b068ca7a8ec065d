/*
 * Maps entity ids such as "minecraft:wither" to one of nine spawner rarity tiers, and gives each
 * id a global limit and a readable name. Each tier carries a display name, a class_124 formatting
 * value and a default global limit. getRarity finds an id's tier by checking the per-tier id sets
 * in a fixed order. getGlobalLimit first looks in the per-entity ENTITY_GLOBAL_LIMITS map and
 * falls back to the tier default. formatEntityName and fromName turn ids and tier names into enum
 * values or display text, and none of these methods keeps any state between calls.
 */
package com.raldatix.system.v2.API.SpawnerAPI;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_124;

/**
 * The declaration order runs from COMMON up to ULTIMATE with SPECIAL third, but getRarity checks
 * tiers in a different order, so values() order says nothing about which tier wins a lookup.
 */
public enum SpawnerRarity {

    /**
     * COMMON is what getRarity, getGlobalLimit and fromName return for null, empty or unmatched
     * input, so its limit of 5 is the fallback for any unknown entity.
     */
    COMMON("Common", class_124.field_1068, 5),
    UNCOMMON("Uncommon", class_124.field_1060, 5),
    /**
     * SPECIAL is declared between UNCOMMON and RARE but is checked before RARE in getRarity; its
     * default limit is 1.
     */
    SPECIAL("Special", class_124.field_1054, 1),
    RARE("Rare", class_124.field_1075, 3),
    EPIC("Epic", class_124.field_1064, 2),
    UNIQUE("Unique", class_124.field_1076, 1),
    LEGENDARY("Legendary", class_124.field_1065, 1),
    MYTHICAL("Mythical", class_124.field_1061, 1),
    /**
     * ULTIMATE is the first tier getRarity tests, so an id placed here wins over any other set
     * that also lists it.
     */
    ULTIMATE("Ultimate", class_124.field_1079, 1);


    /**
     * fromName also matches against this text, ignoring case, so renaming a display name changes
     * which strings fromName accepts.
     */
    private final String displayName;
    /**
     * Stored once per tier and only handed back by getFormatting in the code shown.
     */
    private final class_124 formatting;
    /**
     * The tier-wide fallback limit, used only when an id has no entry in ENTITY_GLOBAL_LIMITS
     * under its exact or "minecraft:"-prefixed form.
     */
    private final int defaultGlobalLimit;

    SpawnerRarity(String displayName, class_124 formatting, int globalLimit) {
        this.displayName = displayName;
        this.formatting = formatting;
        this.defaultGlobalLimit = globalLimit;
    }

    public String getDisplayName() { return displayName; }
    public class_124 getFormatting() { return formatting; }
    /**
     * The instance getter returns the tier default, not an entity's own limit, unlike the static
     * getGlobalLimit(String) overload below; COMMON.getGlobalLimit() inside that overload resolves
     * to this method.
     */
    public int getGlobalLimit() { return defaultGlobalLimit; }
    /**
     * Returns the same field as getGlobalLimit().
     */
    public int getDefaultGlobalLimit() { return defaultGlobalLimit; }

    /**
     * Entries are lower-case and namespaced because getRarity lower-cases its input before calling
     * contains, so an entry with a capital letter could never match. These sets are plain
     * HashSets.
     */
    public static final Set<String> ULTIMATE_ENTITIES = new HashSet<>(Arrays.asList(
            "tensura_neb:luminous_valentine",
            "tensura_neb:carrion",
            "tensura_neb:rimuru_ogre_fight"
    ));

    public static final Set<String> MYTHICAL_ENTITIES = new HashSet<>(Arrays.asList(
            "tensura:hinata_sakaguchi",
            "mysticism:memoires",
            "tensura:charybdis",
            "tensura:orc_disaster",
            "tensura:shizu"
    ));

    public static final Set<String> LEGENDARY_ENTITIES = new HashSet<>(Arrays.asList(
            "minecraft:wither",
            "minecraft:warden",
            "minecraft:elder_guardian",
            "tensura:orc_lord",
            "tensura:supermassive_slime"
    ));

    public static final Set<String> UNIQUE_ENTITIES = new HashSet<>(Arrays.asList(
            "tensura:folgen",
            "tensura:kirara_mizutani",
            "tensura:kyoya_tachibana",
            "tensura:mai_furuki",
            "tensura:mark_lauren",
            "tensura:shin_ryusei",
            "tensura:shinji_tanimura",
            "tensura:shogo_taguchi"
    ));

    public static final Set<String> EPIC_ENTITIES = new HashSet<>(Arrays.asList(
            "mysticism:okami",
            "tensura:arch_daemon",
            "tensura:pegacorn",
            "tensura:pegasus",
            "tensura:unicorn",
            "tensura:sissie"
    ));

    /**
     * tensura:aqua_frog sits in this tier, but its own map entry of 15 overrides the RARE default
     * of 3 in getGlobalLimit.
     */
    public static final Set<String> RARE_ENTITIES = new HashSet<>(Arrays.asList(
            "tensura:feathered_serpent",
            "tensura:greater_daemon",
            "tensura:ifrit",
            "tensura:megalodon",
            "tensura:salamander",
            "tensura:sylphide",
            "tensura:undine",
            "tensura:blade_tiger",
            "tensura:akash",
            "tensura:beast_gnome",
            "tensura:war_gnome",
            "tensura:winged_cat",
            "tensura:armorsaurus",
            "tensura:basilisk",
            "tensura:direwolf",
            "tensura:giant_bear",
            "tensura:evil_centipede",
            "tensura:knight_spider",
            "tensura:horned_bear",
            "tensura:metal_slime",
            "tensura:spear_toro",
            "tensura:phantaspore",
            "tensura:army_wasp",
            "tensura:one_eyed_owl",
            "tensura_kumodesu:taratect",
            "yungscavebiomes:ice_cube",
            "tensura:aqua_frog",
            "tensura:hover_lizard"
    ));

    /**
     * The only SPECIAL id, and its per-entity limit of 1 matches the tier default.
     */
    public static final Set<String> SPECIAL_ENTITIES = new HashSet<>(Arrays.asList(
            "artifacts:mimic"
    ));

    /**
     * This tier mixes per-entity limits of 1, 2, 4, 5 and 15 in ENTITY_GLOBAL_LIMITS, so the
     * UNCOMMON default of 5 is reached only for ids missing from that map.
     */
    public static final Set<String> UNCOMMON_ENTITIES = new HashSet<>(Arrays.asList(
            "tensura:tempest_serpent",
            "tensura:dragon_peacock",
            "minecraft:piglin_brute",
            "minecraft:evoker",
            "minecraft:ravager",
            "minecraft:shulker",
            "minecraft:iron_golem",
            "minecraft:wither_skeleton",
            "minecraft:ghast",
            "minecraft:guardian",
            "tensura:landfish",
            "tensura:barghest",
            "tensura:dwarf",
            "tensura:lesser_daemon",
            "tensura:lizardman",
            "minecraft:creeper",
            "minecraft:skeleton",
            "minecraft:zombie_villager",
            "minecraft:drowned",
            "minecraft:husk",
            "minecraft:cave_spider",
            "minecraft:piglin",
            "minecraft:tadpole",
            "minecraft:trader_llama",
            "minecraft:vex",
            "minecraft:villager",
            "minecraft:vindicator",
            "tensura:slime",
            "minecraft:glow_squid",
            "minecraft:goat",
            "minecraft:llama",
            "minecraft:mule",
            "tensura:hound_dog",
            "tensura:hell_caterpillar",
            "tensura:horned_rabbit",
            "tensura:leech_lizard",
            "tensura:orc"
    ));

    /**
     * COMMON is checked last in getRarity, so an id that also appears in a higher tier's set
     * resolves to that higher tier.
     */
    public static final Set<String> COMMON_ENTITIES = new HashSet<>(Arrays.asList(
            "minecraft:axolotl",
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
            "minecraft:blaze",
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
            "tensura:cattledeer",
            "tensura:hell_moth",
            "minecraft:spider",
            "minecraft:fox",
            "minecraft:frog",
            "minecraft:horse",
            "minecraft:parrot",
            "minecraft:squid",
            "minecraft:turtle",
            "minecraft:wolf",
            "minecraft:zombified_piglin",
            "tensura:zombie",
            "minecraft:allay",
            "minecraft:armadillo",
            "minecraft:bat",
            "minecraft:bee",
            "minecraft:cat",
            "minecraft:chicken",
            "minecraft:cod",
            "minecraft:cow",
            "minecraft:dolphin",
            "minecraft:donkey",
            "minecraft:pig",
            "minecraft:pufferfish",
            "minecraft:rabbit",
            "minecraft:salmon",
            "minecraft:sheep",
            "minecraft:strider",
            "minecraft:tropical_fish",
            "minecraft:zombie",
            "tensura:black_spider",
            "tensura:giant_ant",
            "tensura:giant_bat",
            "tensura:giant_cod",
            "tensura:giant_salmon",
            "tensura:goblin",
            "tensura:skeleton",
            "yungscavebiomes:sand_snapper"
    ));


    /**
     * Per-id limits keyed by the exact lower-case namespaced id. getGlobalLimit reads this map
     * before any tier default, so an entry here overrides the tier value in both directions.
     */
    public static final Map<String, Integer> ENTITY_GLOBAL_LIMITS;

    static {
        // The map is filled in a local variable and assigned to the final field only once, at the
        // end of this block, which is the single assignment a static final field allows.
        Map<String, Integer> limits = new HashMap<>();

        limits.put("tensura_neb:luminous_valentine", 1);
        limits.put("tensura_neb:carrion", 1);
        limits.put("tensura_neb:rimuru_ogre_fight", 1);

        limits.put("tensura:hinata_sakaguchi", 1);
        limits.put("mysticism:memoires", 1);
        limits.put("tensura:charybdis", 1);
        limits.put("tensura:orc_disaster", 1);
        limits.put("tensura:shizu", 1);

        limits.put("minecraft:wither", 1);
        limits.put("minecraft:warden", 1);
        limits.put("minecraft:elder_guardian", 1);
        limits.put("tensura:orc_lord", 1);
        limits.put("tensura:supermassive_slime", 1);

        limits.put("tensura:folgen", 1);
        limits.put("tensura:kirara_mizutani", 1);
        limits.put("tensura:kyoya_tachibana", 1);
        limits.put("tensura:mai_furuki", 1);
        limits.put("tensura:mark_lauren", 1);
        limits.put("tensura:shin_ryusei", 1);
        limits.put("tensura:shinji_tanimura", 1);
        limits.put("tensura:shogo_taguchi", 1);

        limits.put("mysticism:okami", 2);
        limits.put("tensura:arch_daemon", 2);
        limits.put("tensura:pegacorn", 2);
        limits.put("tensura:pegasus", 2);
        limits.put("tensura:unicorn", 2);
        limits.put("tensura:sissie", 2);

        limits.put("tensura:feathered_serpent", 2);
        limits.put("tensura:greater_daemon", 2);
        limits.put("tensura:ifrit", 2);
        limits.put("tensura:megalodon", 2);
        limits.put("tensura:salamander", 2);
        limits.put("tensura:sylphide", 2);
        limits.put("tensura:undine", 2);
        limits.put("tensura:blade_tiger", 2);
        limits.put("tensura:akash", 2);
        limits.put("tensura:beast_gnome", 2);
        limits.put("tensura:war_gnome", 2);
        limits.put("tensura:winged_cat", 2);

        limits.put("tensura:armorsaurus", 3);
        limits.put("tensura:basilisk", 3);
        limits.put("tensura:direwolf", 3);
        limits.put("tensura:giant_bear", 3);
        limits.put("tensura:evil_centipede", 3);
        limits.put("tensura:knight_spider", 3);
        limits.put("tensura:horned_bear", 3);
        limits.put("tensura:metal_slime", 3);
        limits.put("tensura:spear_toro", 3);
        limits.put("tensura:phantaspore", 3);
        limits.put("tensura:army_wasp", 3);
        limits.put("tensura:one_eyed_owl", 3);
        limits.put("tensura_kumodesu:taratect", 3);
        limits.put("yungscavebiomes:ice_cube", 3);

        // Example override: getGlobalLimit("tensura:aqua_frog") returns 15 from this entry, even
        // though getRarity gives RARE, whose default is 3.
        limits.put("tensura:aqua_frog", 15);
        limits.put("tensura:hover_lizard", 3);

        limits.put("artifacts:mimic", 1);

        limits.put("tensura:tempest_serpent", 4);
        limits.put("tensura:dragon_peacock", 4);
        limits.put("minecraft:piglin_brute", 4);
        limits.put("minecraft:evoker", 4);
        limits.put("minecraft:ravager", 4);
        limits.put("minecraft:shulker", 4);
        limits.put("minecraft:iron_golem", 4);
        limits.put("minecraft:wither_skeleton", 4);
        limits.put("minecraft:ghast", 4);
        limits.put("minecraft:guardian", 4);

        limits.put("tensura:landfish", 4);
        limits.put("tensura:barghest", 4);
        // The dwarf gets 1 here, far below the UNCOMMON default of 5, and the map value is the one
        // getGlobalLimit returns.
        limits.put("tensura:dwarf", 1);
        limits.put("tensura:lesser_daemon", 4);
        limits.put("tensura:lizardman", 4);

        limits.put("minecraft:creeper", 5);
        limits.put("minecraft:skeleton", 5);
        limits.put("minecraft:zombie_villager", 5);
        limits.put("minecraft:drowned", 5);
        limits.put("minecraft:husk", 5);
        limits.put("minecraft:cave_spider", 5);
        limits.put("minecraft:piglin", 5);
        limits.put("minecraft:tadpole", 5);
        limits.put("minecraft:trader_llama", 5);
        limits.put("minecraft:vex", 5);
        limits.put("minecraft:villager", 5);
        limits.put("minecraft:vindicator", 5);
        limits.put("tensura:slime", 5);
        limits.put("minecraft:glow_squid", 5);
        limits.put("minecraft:goat", 5);
        limits.put("minecraft:llama", 5);
        limits.put("minecraft:mule", 5);

        // These four UNCOMMON ids get 15, three times the tier default.
        limits.put("tensura:hound_dog", 15);
        limits.put("tensura:hell_caterpillar", 15);
        limits.put("tensura:horned_rabbit", 15);
        limits.put("tensura:leech_lizard", 15);

        // The orc is UNCOMMON by set but limited to 2 by this entry.
        limits.put("tensura:orc", 2);

        limits.put("minecraft:axolotl", 5);
        limits.put("minecraft:bogged", 5);
        limits.put("minecraft:breeze", 5);
        limits.put("minecraft:camel", 5);
        limits.put("minecraft:enderman", 5);
        limits.put("minecraft:endermite", 5);
        limits.put("minecraft:hoglin", 5);
        limits.put("minecraft:magma_cube", 5);
        limits.put("minecraft:mooshroom", 5);
        limits.put("minecraft:ocelot", 5);
        limits.put("minecraft:panda", 5);
        limits.put("minecraft:phantom", 5);
        limits.put("minecraft:pillager", 5);
        limits.put("minecraft:polar_bear", 5);
        limits.put("minecraft:blaze", 5);
        limits.put("minecraft:silverfish", 5);
        limits.put("minecraft:skeleton_horse", 5);
        limits.put("minecraft:slime", 5);
        limits.put("minecraft:sniffer", 5);
        limits.put("minecraft:snow_golem", 5);
        limits.put("minecraft:stray", 5);
        limits.put("minecraft:wandering_trader", 5);
        limits.put("minecraft:witch", 5);
        limits.put("minecraft:zoglin", 5);
        limits.put("minecraft:zombie_horse", 5);
        limits.put("tensura:cattledeer", 5);
        limits.put("tensura:hell_moth", 5);
        limits.put("minecraft:spider", 5);
        limits.put("minecraft:fox", 5);
        limits.put("minecraft:frog", 5);
        limits.put("minecraft:horse", 5);
        limits.put("minecraft:parrot", 5);
        limits.put("minecraft:squid", 5);
        limits.put("minecraft:turtle", 5);
        limits.put("minecraft:wolf", 5);
        limits.put("minecraft:zombified_piglin", 5);
        limits.put("tensura:zombie", 5);
        limits.put("minecraft:allay", 5);
        limits.put("minecraft:armadillo", 5);


        // This block of COMMON ids gets 15 instead of the COMMON default of 5.
        limits.put("minecraft:bat", 15);
        limits.put("minecraft:bee", 15);
        limits.put("minecraft:cat", 15);
        limits.put("minecraft:chicken", 15);
        limits.put("minecraft:cod", 15);
        limits.put("minecraft:cow", 15);
        limits.put("minecraft:dolphin", 15);
        limits.put("minecraft:donkey", 15);
        limits.put("minecraft:pig", 15);
        limits.put("minecraft:pufferfish", 15);
        limits.put("minecraft:rabbit", 15);
        limits.put("minecraft:salmon", 15);
        limits.put("minecraft:sheep", 15);
        limits.put("minecraft:strider", 15);
        limits.put("minecraft:tropical_fish", 15);
        limits.put("minecraft:zombie", 15);

        // These COMMON ids get 4, one below the tier default.
        limits.put("tensura:black_spider", 4);
        limits.put("tensura:giant_ant", 4);
        limits.put("tensura:giant_bat", 4);
        limits.put("tensura:giant_cod", 4);
        limits.put("tensura:giant_salmon", 4);
        limits.put("tensura:goblin", 4);
        limits.put("tensura:skeleton", 4);
        limits.put("yungscavebiomes:sand_snapper", 4);

        // The unmodifiable wrapper makes put or remove on ENTITY_GLOBAL_LIMITS throw
        // UnsupportedOperationException, and the local map is not kept anywhere else, so the
        // contents are fixed once the class is loaded.
        ENTITY_GLOBAL_LIMITS = Collections.unmodifiableMap(limits);
    }

    /**
     * A single ordered list of the ids from all nine sets, arranged from ULTIMATE down to COMMON
     * in the same order as the sets above. Wrapping in unmodifiableList makes add, remove and set
     * throw. Neither getRarity nor getGlobalLimit reads this list, so an id added to a set but not
     * here still resolves normally there.
     */
    public static final List<String> ALL_ENTITIES = Collections.unmodifiableList(Arrays.asList(
            "tensura_neb:luminous_valentine", "tensura_neb:carrion", "tensura_neb:rimuru_ogre_fight",
            "tensura:hinata_sakaguchi", "mysticism:memoires", "tensura:charybdis", "tensura:orc_disaster", "tensura:shizu",
            "minecraft:wither", "minecraft:warden", "minecraft:elder_guardian", "tensura:orc_lord", "tensura:supermassive_slime",
            "tensura:folgen", "tensura:kirara_mizutani", "tensura:kyoya_tachibana", "tensura:mai_furuki",
            "tensura:mark_lauren", "tensura:shin_ryusei", "tensura:shinji_tanimura", "tensura:shogo_taguchi",
            "mysticism:okami", "tensura:arch_daemon", "tensura:pegacorn", "tensura:pegasus", "tensura:unicorn", "tensura:sissie",
            "tensura:feathered_serpent", "tensura:greater_daemon", "tensura:ifrit", "tensura:megalodon", "tensura:salamander",
            "tensura:sylphide", "tensura:undine", "tensura:blade_tiger", "tensura:akash", "tensura:beast_gnome",
            "tensura:war_gnome", "tensura:winged_cat", "tensura:armorsaurus", "tensura:basilisk", "tensura:direwolf",
            "tensura:giant_bear", "tensura:evil_centipede", "tensura:knight_spider", "tensura:horned_bear", "tensura:metal_slime",
            "tensura:spear_toro", "tensura:phantaspore", "tensura:army_wasp", "tensura:one_eyed_owl",
            "tensura_kumodesu:taratect", "yungscavebiomes:ice_cube", "tensura:aqua_frog", "tensura:hover_lizard",
            "artifacts:mimic", "tensura:tempest_serpent", "tensura:dragon_peacock", "minecraft:piglin_brute",
            "minecraft:evoker", "minecraft:ravager", "minecraft:shulker", "minecraft:iron_golem", "minecraft:wither_skeleton", "minecraft:ghast", "minecraft:guardian",
            "tensura:landfish", "tensura:barghest", "tensura:dwarf", "tensura:lesser_daemon", "tensura:lizardman",
            "minecraft:creeper", "minecraft:skeleton", "minecraft:zombie_villager", "minecraft:drowned", "minecraft:husk", "minecraft:cave_spider",
            "minecraft:piglin", "minecraft:tadpole", "minecraft:trader_llama", "minecraft:vex", "minecraft:villager",
            "minecraft:vindicator", "tensura:slime", "minecraft:glow_squid", "minecraft:goat", "minecraft:llama", "minecraft:mule",
            "tensura:hound_dog", "tensura:hell_caterpillar", "tensura:horned_rabbit", "tensura:leech_lizard", "tensura:orc",
            "minecraft:axolotl", "minecraft:bogged", "minecraft:breeze", "minecraft:camel", "minecraft:enderman", "minecraft:endermite", "minecraft:hoglin", "minecraft:magma_cube", "minecraft:mooshroom",
            "minecraft:ocelot", "minecraft:panda", "minecraft:phantom", "minecraft:pillager", "minecraft:polar_bear",
            "minecraft:blaze", "minecraft:silverfish", "minecraft:skeleton_horse", "minecraft:slime", "minecraft:sniffer", "minecraft:snow_golem", "minecraft:stray", "minecraft:wandering_trader", "minecraft:witch", "minecraft:zoglin", "minecraft:zombie_horse",
            "tensura:cattledeer", "tensura:hell_moth", "minecraft:spider", "minecraft:fox", "minecraft:frog", "minecraft:horse", "minecraft:parrot", "minecraft:squid", "minecraft:turtle", "minecraft:wolf", "minecraft:zombified_piglin",
            "tensura:zombie", "minecraft:allay", "minecraft:armadillo", "minecraft:bat", "minecraft:bee", "minecraft:cat", "minecraft:chicken", "minecraft:cod", "minecraft:cow", "minecraft:dolphin", "minecraft:donkey",
            "minecraft:pig", "minecraft:pufferfish", "minecraft:rabbit", "minecraft:salmon", "minecraft:sheep", "minecraft:strider", "minecraft:tropical_fish", "minecraft:zombie", "tensura:black_spider", "tensura:giant_ant",
            "tensura:giant_bat", "tensura:giant_cod", "tensura:giant_salmon", "tensura:goblin", "tensura:skeleton",
            "yungscavebiomes:sand_snapper"
    ));



    /**
     * Lower-cases and trims the id, builds a prefixed form and a bare form, then tests the tier
     * sets from ULTIMATE down to COMMON against all three forms and returns the first tier that
     * matches; anything unmatched is COMMON.
     */
    public static SpawnerRarity getRarity(String entityId) {
        // A string of only spaces passes this check, trims to "", becomes "minecraft:" below,
        // matches nothing and also ends as COMMON.
        if (entityId == null || entityId.isEmpty()) {
            return COMMON;
        }

        // Matching is case-insensitive on the input only: " Tensura:Charybdis " becomes
        // "tensura:charybdis" and then matches MYTHICAL.
        String normalizedId = entityId.toLowerCase().trim();


        // A bare id gets the "minecraft:" namespace, so "wither" is tried as "minecraft:wither"
        // and returns LEGENDARY, while "orc" becomes "minecraft:orc", not "tensura:orc", and falls
        // through to COMMON.
        String withNamespace = normalizedId.contains(":") ? normalizedId : "minecraft:" + normalizedId;
        // Everything after the first colon is kept, so "a:b:c" yields "b:c".
        String withoutNamespace = normalizedId.contains(":") ? normalizedId.substring(normalizedId.indexOf(':') + 1) : normalizedId;

        // Order matters because the first tier whose set holds any of the three forms is returned;
        // moving a block changes the result for an id listed in more than one set.
        if (ULTIMATE_ENTITIES.contains(normalizedId) ||
                ULTIMATE_ENTITIES.contains(withNamespace) ||
                ULTIMATE_ENTITIES.contains(withoutNamespace)) return ULTIMATE;

        if (MYTHICAL_ENTITIES.contains(normalizedId) ||
                MYTHICAL_ENTITIES.contains(withNamespace) ||
                MYTHICAL_ENTITIES.contains(withoutNamespace)) return MYTHICAL;

        if (LEGENDARY_ENTITIES.contains(normalizedId) ||
                LEGENDARY_ENTITIES.contains(withNamespace) ||
                LEGENDARY_ENTITIES.contains(withoutNamespace)) return LEGENDARY;

        if (UNIQUE_ENTITIES.contains(normalizedId) ||
                UNIQUE_ENTITIES.contains(withNamespace) ||
                UNIQUE_ENTITIES.contains(withoutNamespace)) return UNIQUE;

        if (EPIC_ENTITIES.contains(normalizedId) ||
                EPIC_ENTITIES.contains(withNamespace) ||
                EPIC_ENTITIES.contains(withoutNamespace)) return EPIC;

        if (SPECIAL_ENTITIES.contains(normalizedId) ||
                SPECIAL_ENTITIES.contains(withNamespace) ||
                SPECIAL_ENTITIES.contains(withoutNamespace)) return SPECIAL;

        if (RARE_ENTITIES.contains(normalizedId) ||
                RARE_ENTITIES.contains(withNamespace) ||
                RARE_ENTITIES.contains(withoutNamespace)) return RARE;
        if (UNCOMMON_ENTITIES.contains(normalizedId) ||
                UNCOMMON_ENTITIES.contains(withNamespace) ||
                UNCOMMON_ENTITIES.contains(withoutNamespace))
            return UNCOMMON;
        if (COMMON_ENTITIES.contains(normalizedId) ||
                COMMON_ENTITIES.contains(withNamespace) ||
                COMMON_ENTITIES.contains(withoutNamespace)) return COMMON;

        // Ids found in no set, such as "foo:bar", are treated as COMMON rather than raising an
        // error.
        return COMMON;
    }

    /**
     * Resolves the limit in three steps: the exact normalized id in ENTITY_GLOBAL_LIMITS, then the
     * "minecraft:"-prefixed form, then the default of the tier that getRarity picks. Null or empty
     * input gives COMMON's 5.
     */
    public static int getGlobalLimit(String entityId) {
        if (entityId == null || entityId.isEmpty()) {
            return COMMON.getGlobalLimit();
        }

        String normalizedId = entityId.toLowerCase().trim();
        // The direct hit covers namespaced input: "Tensura:Dwarf" normalizes to "tensura:dwarf"
        // and returns 1.
        Integer limit = ENTITY_GLOBAL_LIMITS.get(normalizedId);

        if (limit != null) {
            return limit;
        }

        // Bare names are retried under "minecraft:", so "cow" finds "minecraft:cow" and returns
        // 15.
        String withNamespace = normalizedId.contains(":") ? normalizedId : "minecraft:" + normalizedId;
        limit = ENTITY_GLOBAL_LIMITS.get(withNamespace);

        if (limit != null) {
            return limit;
        }

        // The raw entityId is passed on, and getRarity normalizes it again itself. Example:
        // "foo:bar" has no map entry, getRarity gives COMMON, and the result is 5.
        return getRarity(entityId).getGlobalLimit();
    }



    /**
     * Turns an id or spawn-egg item id into display text by dropping the namespace and any egg
     * suffix, using a fixed name for a few full ids, and otherwise title-casing the words split on
     * underscores.
     */
    public static String formatEntityName(String entityId) {
        // Null gives an empty string instead of throwing; an empty id also ends as "" because its
        // only piece is empty and skipped.
        if (entityId == null) return "";
        String normalized = entityId.toLowerCase().trim();
        // Drops everything up to the first colon, so "minecraft:wither_skeleton_spawn_egg" leaves
        // "wither_skeleton_spawn_egg".
        String withoutNamespace = normalized.contains(":") ? normalized.substring(normalized.indexOf(":") + 1) : normalized;

        // "_spawn_egg" is tested first because it also ends in "_egg"; testing "_egg" first would
        // turn "ice_cube_spawn_egg" into "ice_cube_spawn".
        if (withoutNamespace.endsWith("_spawn_egg")) {
            withoutNamespace = withoutNamespace.substring(0, withoutNamespace.length() - "_spawn_egg".length());
        } else if (withoutNamespace.endsWith("_egg")) {
            withoutNamespace = withoutNamespace.substring(0, withoutNamespace.length() - "_egg".length());
        }

        // The switch tests the full normalized id, not the stripped one, so these fixed names
        // apply only with the exact namespace shown. "tensura_neb:rimuru_ogre_fight" gives "Rimuru
        // Tempest", which the generic path would render as "Rimuru Ogre Fight".
        switch (normalized) {
            case "tensura_neb:rimuru_ogre_fight":
            case "tensura_neb:rimuru_ogre_fight_spawn_egg":
                return "Rimuru Tempest";
            case "artifacts:mimic":
            case "artifacts:mimic_spawn_egg":
                return "Mimic";
            case "tensura_kumodesu:taratect":
            case "tensura_kumodesu:taratect_egg":
                return "Taratect";
            case "yungscavebiomes:ice_cube":
            case "yungscavebiomes:ice_cube_spawn_egg":
                return "Ice Cube";
            case "yungscavebiomes:sand_snapper":
            case "yungscavebiomes:sand_snapper_spawn_egg":
                return "Sand Snapper";
        }

        // Example: "wither_skeleton" becomes the pieces "wither" and "skeleton", then "Wither
        // Skeleton". Doubled underscores leave empty pieces, which the isEmpty check skips so no
        // extra spaces appear.
        String[] words = withoutNamespace.replace('_', ' ').split(" ");
        StringBuilder sb = new StringBuilder();
        for (String w : words) {
            if (!w.isEmpty()) {
                sb.append(Character.toUpperCase(w.charAt(0))).append(w.substring(1).toLowerCase()).append(" ");
            }
        }
        // Trimming removes the single space appended after the last word.
        return sb.toString().trim();
    }

    /**
     * Resolves a tier from user text by matching either the constant name or the display name,
     * ignoring case. For example, "legendary", "LEGENDARY" and "Legendary" all return LEGENDARY.
     */
    public static SpawnerRarity fromName(String name) {
        if (name == null || name.isEmpty()) return COMMON;
        for (SpawnerRarity rarity : SpawnerRarity.values()) {
            // The input is not trimmed, so " Rare" matches nothing and returns COMMON.
            if (rarity.name().equalsIgnoreCase(name) || rarity.displayName.equalsIgnoreCase(name)) {
                return rarity;
            }
        }
        // An unrecognized name quietly becomes COMMON, so callers cannot tell a typo apart from a
        // real "Common".
        return COMMON;
    }
}
