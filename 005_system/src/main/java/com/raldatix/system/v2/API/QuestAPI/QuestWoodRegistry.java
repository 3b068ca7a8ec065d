package com.raldatix.system.v2.API.QuestAPI;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.class_124;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1935;
import net.minecraft.class_2248;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

/**
 * Registry of the twelve quest woods. Stripped, bark-block and other alternate block ids fold into
 * one canonical log id, and each canonical id has a rarity and a display name.
 */
public class QuestWoodRegistry {

    // ── Level Tiers ────────────────────────────────────────────────
    /** Chopping counts required to reach each level (index 0 = level 1, index 9 = level 10). */
    public static final int[] CHOP_TIERS = { 25, 100, 500, 2500, 10_000, 25_000, 50_000, 100_000, 250_000, 500_000 };

    /** Coin reward granted on level-up (index matches CHOP_TIERS). */
    public static final int[] REWARD_COINS = { 50, 250, 1_000, 2_500, 5_000, 10_000, 25_000, 50_000, 100_000, 250_000 };

    /** Returns the level (0–10) for the given chopping count. */
    public static int getLevel(int chopped) {
        // CHOP_TIERS must stay ascending because the loop stops at the first unmet tier. For
        // example, 600 chopped passes 25, 100 and 500, fails 2500, and gives level 3. Any count
        // below 25, including negatives, gives 0.
        int lvl = 0;
        for (int i = 0; i < CHOP_TIERS.length; i++) {
            if (chopped >= CHOP_TIERS[i])
                lvl = i + 1;
            else
                break;
        }
        return lvl;
    }

    /** Maximum achievable level. */
    public static int getMaxLevel() {
        // REWARD_COINS shares its index with CHOP_TIERS, so both arrays must keep the same length.
        return CHOP_TIERS.length;
    }

    // ── Rarity System ───────────────────────────────────────────────
    public enum WoodRarity {
        /**
         * Each rarity's coin reward is fixed per constant. Reordering the constants changes
         * ordinal() but not these values.
         */
        COMMON("Common", 50, class_124.field_1068),
        UNCOMMON("Uncommon", 100, class_124.field_1060),
        RARE("Rare", 250, class_124.field_1075),
        VERY_RARE("Very Rare", 500, class_124.field_1076),
        LEGENDARY("Legendary", 1000, class_124.field_1065);

        private final String displayName;
        private final int rewardCoins;
        private final class_124 formatting;

        WoodRarity(String displayName, int rewardCoins, class_124 formatting) {
            this.displayName = displayName;
            this.rewardCoins = rewardCoins;
            this.formatting = formatting;
        }

        public String getDisplayName() { return displayName; }
        public int getRewardCoins() { return rewardCoins; }
        public class_124 getFormatting() { return formatting; }
    }

    public record QuestWoodEntry(String id, String displayName, WoodRarity rarity) {}

    /**
     * getRarity checks the sets from highest rarity down, so an id placed in two sets gets the
     * higher rarity. Ids in no set, oak included, fall to COMMON.
     */
    public static final Set<String> LEGENDARY_WOODS = new HashSet<>(Arrays.asList(
        "tensura:palm_log",          // Palm Log
        "minecraft:mushroom_stem"    // Mushroom Stem
    ));

    public static final Set<String> VERY_RARE_WOODS = new HashSet<>(Arrays.asList(
        "minecraft:warped_stem",     // Warped Stem
        "minecraft:crimson_stem"     // Crimson Stem
    ));

    public static final Set<String> RARE_WOODS = new HashSet<>(Arrays.asList(
        "minecraft:cherry_log",      // Cherry Log
        "minecraft:mangrove_log",    // Mangrove Log
        "minecraft:dark_oak_log"     // Dark Oak Log
    ));

    public static final Set<String> UNCOMMON_WOODS = new HashSet<>(Arrays.asList(
        "minecraft:jungle_log",      // Jungle Log
        "minecraft:acacia_log",      // Acacia Log
        "minecraft:spruce_log",      // Spruce Log
        "minecraft:birch_log"        // Birch Log
        // Oak Log is Common
    ));

    /**
     * This list is the canonical set of quest ids, and its order is the order of getAllEntries.
     * Arrays.asList is fixed-size, so add or remove throws UnsupportedOperationException.
     */
    public static final List<String> ALL_WOODS = Arrays.asList(
        "minecraft:oak_log",
        "minecraft:birch_log",
        "minecraft:spruce_log",
        "minecraft:jungle_log",
        "minecraft:acacia_log",
        "minecraft:dark_oak_log",
        "minecraft:mangrove_log",
        "minecraft:cherry_log",
        "minecraft:crimson_stem",
        "minecraft:warped_stem",
        "minecraft:mushroom_stem",  // Mushroom Stem
        "tensura:palm_log"          // Palm Log
    );

    /**
     * The set lookups are exact and case-sensitive, so pass ids already canonicalised by
     * getQuestWoodId. Any unknown id, including null, returns COMMON rather than failing.
     */
    public static WoodRarity getRarity(String woodId) {
        if (LEGENDARY_WOODS.contains(woodId)) {
            return WoodRarity.LEGENDARY;
        }
        if (VERY_RARE_WOODS.contains(woodId)) {
            return WoodRarity.VERY_RARE;
        }
        if (RARE_WOODS.contains(woodId)) {
            return WoodRarity.RARE;
        }
        if (UNCOMMON_WOODS.contains(woodId)) {
            return WoodRarity.UNCOMMON;
        }
        return WoodRarity.COMMON;
    }

    /**
     * This is also true for alternate ids such as stripped variants, because it goes through the
     * alias mapping.
     */
    public static boolean isQuestWood(String woodId) {
        return getQuestWoodId(woodId) != null;
    }

    public static boolean isQuestWood(class_2960 blockId) {
        return getQuestWoodId(blockId) != null;
    }

    /**
     * Builds a new list on each call, in ALL_WOODS order, with names and rarities recomputed.
     */
    public static List<QuestWoodEntry> getAllEntries() {
        List<QuestWoodEntry> entries = new ArrayList<>();
        for (String id : ALL_WOODS) {
            entries.add(new QuestWoodEntry(id, formatWoodName(id), getRarity(id)));
        }
        return entries;
    }

    /**
     * Tried in order: exact match, then a case-insensitive match returning the canonical spelling,
     * then the alias table on the lowercased id. For example, "Minecraft:Oak_Log" gives
     * "minecraft:oak_log" and "minecraft:stripped_birch_wood" gives "minecraft:birch_log". Null or
     * unknown ids return null.
     */
    public static String getQuestWoodId(String idStr) {
        if (idStr == null) return null;

        // Exact match against canonical quest IDs
        if (ALL_WOODS.contains(idStr)) return idStr;

        // Case-insensitive match
        for (String questId : ALL_WOODS) {
            if (questId.equalsIgnoreCase(idStr)) return questId;
        }

        // Map alternate IDs to canonical quest IDs.
        return switch (idStr.toLowerCase()) {
            // oak_wood / stripped variants → oak_log
            case "minecraft:oak_wood", "minecraft:stripped_oak_log", "minecraft:stripped_oak_wood"
                -> "minecraft:oak_log";
            // spruce_wood / stripped variants → spruce_log
            case "minecraft:spruce_wood", "minecraft:stripped_spruce_log", "minecraft:stripped_spruce_wood"
                -> "minecraft:spruce_log";
            // birch_wood / stripped variants → birch_log
            case "minecraft:birch_wood", "minecraft:stripped_birch_log", "minecraft:stripped_birch_wood"
                -> "minecraft:birch_log";
            // jungle_wood / stripped variants → jungle_log
            case "minecraft:jungle_wood", "minecraft:stripped_jungle_log", "minecraft:stripped_jungle_wood"
                -> "minecraft:jungle_log";
            // acacia_wood / stripped variants → acacia_log
            case "minecraft:acacia_wood", "minecraft:stripped_acacia_log", "minecraft:stripped_acacia_wood"
                -> "minecraft:acacia_log";
            // dark_oak_wood / stripped variants → dark_oak_log
            case "minecraft:dark_oak_wood", "minecraft:stripped_dark_oak_log", "minecraft:stripped_dark_oak_wood"
                -> "minecraft:dark_oak_log";
            // mangrove_wood / stripped variants → mangrove_log
            case "minecraft:mangrove_wood", "minecraft:stripped_mangrove_log", "minecraft:stripped_mangrove_wood",
                 "minecraft:mangrove_roots"
                -> "minecraft:mangrove_log";
            // cherry_wood / stripped variants → cherry_log
            case "minecraft:cherry_wood", "minecraft:stripped_cherry_log", "minecraft:stripped_cherry_wood"
                -> "minecraft:cherry_log";
            // crimson_hyphae / stripped variants → crimson_stem
            case "minecraft:crimson_hyphae", "minecraft:stripped_crimson_stem", "minecraft:stripped_crimson_hyphae"
                -> "minecraft:crimson_stem";
            // warped_hyphae / stripped variants → warped_stem
            case "minecraft:warped_hyphae", "minecraft:stripped_warped_stem", "minecraft:stripped_warped_hyphae"
                -> "minecraft:warped_stem";
            // mushroom blocks → mushroom_stem
            case "minecraft:brown_mushroom_block", "minecraft:red_mushroom_block"
                -> "minecraft:mushroom_stem";
            // palm_wood / stripped variants → palm_log
            case "tensura:palm_wood", "tensura:stripped_palm_log", "tensura:stripped_palm_wood"
                -> "tensura:palm_log";
            // Mangrove roots and both mushroom blocks are deliberate aliases here, not only wood
            // and stripped forms.
            default -> null;
        };
    }

    public static String getQuestWoodId(class_2960 blockId) {
        if (blockId == null) return null;
        // This relies on blockId's string form matching the "namespace:path" ids listed above.
        return getQuestWoodId(blockId.toString());
    }

    /**
     * Get human-readable mod name from wood ID
     */
    public static String getModName(String woodId) {
        // A null id or one without a colon counts as "Minecraft". So does an empty namespace such
        // as ":x".
        if (woodId == null) return "Minecraft";
        String namespace = woodId.contains(":") ? woodId.substring(0, woodId.indexOf(":")) : "";
        return switch (namespace.toLowerCase()) {
            case "minecraft" -> "Minecraft";
            case "tensura" -> "Tensura";
            default -> {
                if (namespace.isEmpty()) {
                    yield "Minecraft";
                }
                // For other mods, capitalize the namespace
                String[] words = namespace.replace('_', ' ').replace('-', ' ').split(" ");
                StringBuilder sb = new StringBuilder();
                for (String w : words) {
                    if (!w.isEmpty()) {
                        sb.append(Character.toUpperCase(w.charAt(0)))
                          .append(w.substring(1).toLowerCase())
                          .append(" ");
                    }
                }
                yield sb.toString().trim();
            }
        };
    }

    public static String formatWoodName(String woodId) {
        if (woodId == null) return "";

        // Known ids match case-insensitively. Any other id is title-cased from the path after the
        // first colon, so "minecraft:stripped_oak_wood" gives "Stripped Oak Wood". Unlike
        // getModName, hyphens are not split here.
        return switch (woodId.toLowerCase()) {
            case "minecraft:oak_log" -> "Oak Log";
            case "minecraft:birch_log" -> "Birch Log";
            case "minecraft:spruce_log" -> "Spruce Log";
            case "minecraft:jungle_log" -> "Jungle Log";
            case "minecraft:acacia_log" -> "Acacia Log";
            case "minecraft:dark_oak_log" -> "Dark Oak Log";
            case "minecraft:mangrove_log" -> "Mangrove Log";
            case "minecraft:cherry_log" -> "Cherry Log";
            case "minecraft:crimson_stem" -> "Crimson Stem";
            case "minecraft:warped_stem" -> "Warped Stem";
            case "minecraft:mushroom_stem" -> "Mushroom Stem";
            case "tensura:palm_log" -> "Palm Log";
            default -> {
                // Convert snake_case to Title Case
                String path = woodId.contains(":") ? woodId.substring(woodId.indexOf(":") + 1) : woodId;
                String[] words = path.replace('_', ' ').split(" ");
                StringBuilder sb = new StringBuilder();
                for (String word : words) {
                    if (!word.isEmpty()) {
                        sb.append(Character.toUpperCase(word.charAt(0)))
                          .append(word.substring(1).toLowerCase())
                          .append(" ");
                    }
                }
                yield sb.toString().trim();
            }
        };
    }

    /**
     * Get the ItemStack for a wood ID to display in GUI
     */
    public static class_1799 getWoodItemStack(String woodId) {
        // A null id gets the same default stack as any id that cannot be resolved.
        if (woodId == null) {
            return new class_1799(class_1802.field_8583);
        }

        // Any exception from parsing or lookup falls through to the default stack. The first
        // registry is checked before the second, so an id present in both resolves from the first.
        try {
            class_2960 id = class_2960.method_60654(woodId);

            if (class_7923.field_41178.method_10250(id)) {
                return new class_1799((class_1935) class_7923.field_41178.method_10223(id));
            }

            if (class_7923.field_41175.method_10250(id)) {
                return new class_1799(((class_2248) class_7923.field_41175.method_10223(id)).method_8389());
            }
        } catch (Exception e) {
            // Ignore
        }

        return new class_1799(class_1802.field_8583);
    }
}
