package com.raldatix.system.v2.API.QuestAPI;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;


/**
 * QuestBiomeRegistry - EXACT-ID based explorer quest system
 * Uses explicit rarity lists like QuestWoodRegistry
 */
public class QuestBiomeRegistry {

    // Rarity Tiers
    public enum BiomeRarity {
        /**
         * Same tiers and coin amounts as the ore, wood and potion rarities, ordered
         * from lowest to highest. A biome is discovered once, so the coins are paid once.
         */
        COMMON("Common", 50),
        UNCOMMON("Uncommon", 100),
        RARE("Rare", 250),
        VERY_RARE("Very Rare", 500),
        LEGENDARY("Legendary", 1000);

        private final String displayName;
        private final int rewardCoins;

        BiomeRarity(String displayName, int rewardCoins) {
            this.displayName = displayName;
            this.rewardCoins = rewardCoins;
        }

        public String getDisplayName() { return displayName; }
        public int getRewardCoins() { return rewardCoins; }
    }

    // ========== RARITY LOOKUP LISTS ==========
    // Biomes not listed in any set are COMMON (plains, forest, birch forest, taiga, desert,
    // savanna, river, beach, ocean, deep ocean)

    public static final Set<String> LEGENDARY_BIOMES = new HashSet<>(Arrays.asList(
        "minecraft:mushroom_fields",
        "minecraft:deep_dark",
        "minecraft:end_highlands",
        "minecraft:end_midlands",
        "minecraft:end_barrens"
    ));

    public static final Set<String> VERY_RARE_BIOMES = new HashSet<>(Arrays.asList(
        "minecraft:the_end",
        "minecraft:small_end_islands",
        "minecraft:ice_spikes",
        "minecraft:bamboo_jungle",
        "minecraft:eroded_badlands"
    ));

    public static final Set<String> RARE_BIOMES = new HashSet<>(Arrays.asList(
        "minecraft:jungle",
        "minecraft:sparse_jungle",
        "minecraft:badlands",
        "minecraft:wooded_badlands",
        "minecraft:cherry_grove",
        "minecraft:mangrove_swamp",
        "minecraft:lush_caves",
        "minecraft:dripstone_caves",
        "minecraft:jagged_peaks",
        "minecraft:frozen_peaks",
        "minecraft:old_growth_pine_taiga",
        "minecraft:old_growth_spruce_taiga",
        "minecraft:old_growth_birch_forest",
        "minecraft:flower_forest",
        "minecraft:sunflower_plains",
        "minecraft:windswept_savanna",
        "minecraft:warm_ocean",
        "minecraft:deep_frozen_ocean",
        "minecraft:warped_forest",
        "minecraft:soul_sand_valley",
        "minecraft:basalt_deltas"
    ));

    public static final Set<String> UNCOMMON_BIOMES = new HashSet<>(Arrays.asList(
        "minecraft:snowy_plains",
        "minecraft:snowy_taiga",
        "minecraft:snowy_beach",
        "minecraft:snowy_slopes",
        "minecraft:grove",
        "minecraft:meadow",
        "minecraft:stony_peaks",
        "minecraft:dark_forest",
        "minecraft:savanna_plateau",
        "minecraft:windswept_hills",
        "minecraft:windswept_gravelly_hills",
        "minecraft:windswept_forest",
        "minecraft:swamp",
        "minecraft:frozen_river",
        "minecraft:frozen_ocean",
        "minecraft:cold_ocean",
        "minecraft:deep_cold_ocean",
        "minecraft:lukewarm_ocean",
        "minecraft:deep_lukewarm_ocean",
        "minecraft:stony_shore",
        "minecraft:nether_wastes",
        "minecraft:crimson_forest"
    ));

    /**
     * Every vanilla 1.21.1 overworld, nether and end biome (the_void is left out, as it is never
     * generated in a normal world). Fixed-size list, so add or remove throws.
     */
    public static final List<String> ALL_BIOMES = Arrays.asList(
        // --- Overworld: Flat & Forest ---
        "minecraft:plains",
        "minecraft:sunflower_plains",
        "minecraft:snowy_plains",
        "minecraft:ice_spikes",
        "minecraft:forest",
        "minecraft:flower_forest",
        "minecraft:birch_forest",
        "minecraft:old_growth_birch_forest",
        "minecraft:dark_forest",
        "minecraft:cherry_grove",
        "minecraft:meadow",

        // --- Overworld: Taiga ---
        "minecraft:taiga",
        "minecraft:snowy_taiga",
        "minecraft:old_growth_pine_taiga",
        "minecraft:old_growth_spruce_taiga",
        "minecraft:grove",

        // --- Overworld: Dry ---
        "minecraft:desert",
        "minecraft:savanna",
        "minecraft:savanna_plateau",
        "minecraft:windswept_savanna",
        "minecraft:badlands",
        "minecraft:wooded_badlands",
        "minecraft:eroded_badlands",

        // --- Overworld: Jungle & Swamp ---
        "minecraft:jungle",
        "minecraft:sparse_jungle",
        "minecraft:bamboo_jungle",
        "minecraft:swamp",
        "minecraft:mangrove_swamp",

        // --- Overworld: Hills & Peaks ---
        "minecraft:windswept_hills",
        "minecraft:windswept_gravelly_hills",
        "minecraft:windswept_forest",
        "minecraft:snowy_slopes",
        "minecraft:frozen_peaks",
        "minecraft:jagged_peaks",
        "minecraft:stony_peaks",

        // --- Overworld: Water & Shore ---
        "minecraft:river",
        "minecraft:frozen_river",
        "minecraft:beach",
        "minecraft:snowy_beach",
        "minecraft:stony_shore",
        "minecraft:ocean",
        "minecraft:deep_ocean",
        "minecraft:warm_ocean",
        "minecraft:lukewarm_ocean",
        "minecraft:deep_lukewarm_ocean",
        "minecraft:cold_ocean",
        "minecraft:deep_cold_ocean",
        "minecraft:frozen_ocean",
        "minecraft:deep_frozen_ocean",
        "minecraft:mushroom_fields",

        // --- Overworld: Caves ---
        "minecraft:dripstone_caves",
        "minecraft:lush_caves",
        "minecraft:deep_dark",

        // --- Nether ---
        "minecraft:nether_wastes",
        "minecraft:crimson_forest",
        "minecraft:warped_forest",
        "minecraft:soul_sand_valley",
        "minecraft:basalt_deltas",

        // --- End ---
        "minecraft:the_end",
        "minecraft:small_end_islands",
        "minecraft:end_midlands",
        "minecraft:end_highlands",
        "minecraft:end_barrens"
    );

    // ========== LOOKUP METHODS ==========

    /**
     * Get rarity by exact ID lookup. Never null.
     */
    public static BiomeRarity getRarity(String biomeId) {
        // Exact, case-sensitive lookup. Anything not listed, including null or a differently
        // cased ID, is COMMON. An ID in several sets takes the highest tier.
        if (LEGENDARY_BIOMES.contains(biomeId)) return BiomeRarity.LEGENDARY;
        if (VERY_RARE_BIOMES.contains(biomeId)) return BiomeRarity.VERY_RARE;
        if (RARE_BIOMES.contains(biomeId)) return BiomeRarity.RARE;
        if (UNCOMMON_BIOMES.contains(biomeId)) return BiomeRarity.UNCOMMON;
        return BiomeRarity.COMMON;
    }

    /**
     * Get mod display name from namespace, named as QuestWoodRegistry names it.
     */
    public static String getModName(String biomeId) {
        return QuestWoodRegistry.getModName(biomeId);
    }

    /**
     * Format biome ID into an English display name, as QuestWoodRegistry formats IDs it does not
     * list: the path title-cased, for example "minecraft:old_growth_pine_taiga" gives
     * "Old Growth Pine Taiga" and "minecraft:the_end" gives "The End". Null gives an empty string.
     */
    public static String formatBiomeName(String biomeId) {
        return QuestWoodRegistry.formatWoodName(biomeId);
    }
}
