/*
 * Classifies wood block IDs for a chopping quest: ALL_WOODS lists 12 tracked IDs, four exact-match
 * sets assign a rarity tier (unlisted IDs fall to COMMON), and CHOP_TIERS turns a chop count into
 * a level. getAllEntries pairs each tracked ID with formatWoodName and getRarity in list order,
 * while getQuestWoodId and isQuestWood test membership ignoring case. getWoodItemStack resolves an
 * ID to a stack through two lookups with a fixed fallback. All tables are static, built once at
 * class load, and no method here changes them.
 */
package com.raldatix.system.v2.API.QuestAPI;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.class_124;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2248;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

/**
 * QuestWoodRegistry - EXACT-ID based wood quest system
 * Uses explicit rarity lists
 */
public class QuestWoodRegistry {
    
    // Rarity Tiers
    public enum WoodRarity {
        /**
         * Same labels, coin rewards (50 to 1000) and class_124 values as the potion rarities, each
         * read back through its getter.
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
    
    // Data Record for Display
    public record QuestWoodEntry(String id, String displayName, WoodRarity rarity) {}
    
    // ========== LEVELING SYSTEM ==========
    public static final int[] CHOP_TIERS = {
        25, 100, 500, 2500, 10000, 25000, 50000, 100000, 250000, 500000
    };
    
    /**
     * Holds 10 values, matching CHOP_TIERS in length; valid indices are 0 to 9, while getLevel
     * returns 0 to 10.
     */
    public static final int[] REWARD_COINS = {
        50, 250, 1000, 2500, 5000, 10000, 25000, 50000, 100000, 250000
    };
    
    /**
     * Counts leading CHOP_TIERS thresholds met and stops at the first miss. The first tier is 25,
     * so under 25 chops gives 0; 600 passes 25, 100 and 500 but not 2500, giving 3; 500000 or more
     * gives 10.
     */
    public static int getLevel(int chopped) {
        int level = 0;
        for (int i = 0; i < CHOP_TIERS.length; i++) {
            if (chopped >= CHOP_TIERS[i]) level = i + 1;
            else break;
        }
        return level;
    }
    
    /**
     * Equals 10, the highest level getLevel returns.
     */
    public static int getMaxLevel() { return CHOP_TIERS.length; }
    
    // ========== RARITY LOOKUP LISTS ==========
    // Woods not listed in any set are COMMON
    
    public static final Set<String> LEGENDARY_WOODS = new HashSet<>(Arrays.asList(
        "tensura:palm_log",
        "minecraft:mushroom_stem"
    ));
    
    public static final Set<String> VERY_RARE_WOODS = new HashSet<>(Arrays.asList(
        "minecraft:warped_stem",
        "minecraft:crimson_stem"
    ));
    
    public static final Set<String> RARE_WOODS = new HashSet<>(Arrays.asList(
        "minecraft:cherry_log",
        "minecraft:mangrove_log",
        "minecraft:dark_oak_log"
    ));
    
    /**
     * Checked last before COMMON; minecraft:oak_log is in no set, making it the only tracked wood
     * rated COMMON.
     */
    public static final Set<String> UNCOMMON_WOODS = new HashSet<>(Arrays.asList(
        "minecraft:jungle_log",
        "minecraft:acacia_log",
        "minecraft:spruce_log",
        "minecraft:birch_log"
    ));

    // Complete list of tracked woods
    public static final List<String> ALL_WOODS = Arrays.asList(
        // --- Vanilla Logs ---
        "minecraft:oak_log",
        "minecraft:birch_log",
        "minecraft:spruce_log",
        "minecraft:jungle_log",
        "minecraft:acacia_log",
        "minecraft:dark_oak_log",
        "minecraft:mangrove_log",
        "minecraft:cherry_log",
        
        // --- Vanilla Stems/Blocks ---
        "minecraft:crimson_stem",
        "minecraft:warped_stem",
        "minecraft:mushroom_stem",
 
        // --- Tensura ---
        "tensura:palm_log"
    );
    
    // ========== LOOKUP METHODS ==========
    
    /**
     * Get rarity by exact ID lookup.
     */
    public static WoodRarity getRarity(String woodId) {
        // Highest tier first, exact and case-sensitive; a null, unknown or differently cased ID
        // falls through to COMMON.
        if (LEGENDARY_WOODS.contains(woodId)) return WoodRarity.LEGENDARY;
        if (VERY_RARE_WOODS.contains(woodId)) return WoodRarity.VERY_RARE;
        if (RARE_WOODS.contains(woodId)) return WoodRarity.RARE;
        if (UNCOMMON_WOODS.contains(woodId)) return WoodRarity.UNCOMMON;
        return WoodRarity.COMMON;
    }
    
    /**
     * Get mod display name from namespace.
     */
    public static String getModName(String woodId) {
        // A null ID is named like a vanilla one.
        if (woodId == null) return "Minecraft";
        String namespace = woodId.contains(":") ? woodId.substring(0, woodId.indexOf(":")) : "";
        // Only minecraft and tensura have fixed names here; any other namespace, including
        // yungscavebiomes, is title-cased by the default and gives "Yungscavebiomes".
        return switch (namespace.toLowerCase()) {
            case "minecraft" -> "Minecraft";
            case "tensura" -> "Tensura";
            default -> {
                if (namespace.isEmpty()) yield "Minecraft";
                // Underscores and hyphens both split words, so "my-wood_mod" becomes "My Wood
                // Mod".
                String[] words = namespace.replace('_', ' ').replace('-', ' ').split(" ");
                StringBuilder sb = new StringBuilder();
                for (String w : words) {
                    if (!w.isEmpty()) {
                        sb.append(Character.toUpperCase(w.charAt(0)))
                          .append(w.substring(1).toLowerCase()).append(" ");
                    }
                }
                yield sb.toString().trim();
            }
        };
    }
    
    /**
     * Format wood ID into proper English display name.
     * Uses exact ID matching for vanilla and Tensura woods.
     */
    public static String formatWoodName(String woodId) {
        // Null yields an empty string.
        if (woodId == null) return "";
        
        // Case-insensitive exact match
        return switch (woodId.toLowerCase()) {
            // Vanilla Logs
            case "minecraft:oak_log" -> "Oak Log";
            case "minecraft:birch_log" -> "Birch Log";
            case "minecraft:spruce_log" -> "Spruce Log";
            case "minecraft:jungle_log" -> "Jungle Log";
            case "minecraft:acacia_log" -> "Acacia Log";
            case "minecraft:dark_oak_log" -> "Dark Oak Log";
            case "minecraft:mangrove_log" -> "Mangrove Log";
            case "minecraft:cherry_log" -> "Cherry Log";
            
            // Vanilla Stems/Blocks
            case "minecraft:crimson_stem" -> "Crimson Stem";
            case "minecraft:warped_stem" -> "Warped Stem";
            case "minecraft:mushroom_stem" -> "Mushroom Stem";

            // Tensura
            case "tensura:palm_log" -> "Palm Log";

            // Fallback for other modded woods
            default -> {
                // Extract identifier path after colon
                String path = woodId.contains(":") ? woodId.substring(woodId.indexOf(":") + 1) : woodId;
                // Convert to Title Case
                String[] words = path.replace('_', ' ').split(" ");
                // Splits only on underscores, so "othermod:stripped_palm_log" becomes "Stripped
                // Palm Log".
                StringBuilder sb = new StringBuilder();
                for (String w : words) {
                    if (!w.isEmpty()) {
                        sb.append(Character.toUpperCase(w.charAt(0)))
                          .append(w.substring(1).toLowerCase()).append(" ");
                    }
                }
                yield sb.toString().trim();
            }
        };
    }
    
    /**
     * Returns the exact quest wood ID for a given block ID if it's tracked.
     */
    public static String getQuestWoodId(class_2960 blockId) {
        // Null maps to null; an exact match returns the string as is, otherwise a case-insensitive
        // scan returns the list's spelling, which getRarity needs because its sets compare
        // case-sensitively.
        if (blockId == null) return null;
        String idStr = blockId.toString();
        if (ALL_WOODS.contains(idStr)) return idStr;
        for (String questId : ALL_WOODS) {
            if (questId.equalsIgnoreCase(idStr)) return questId;
        }
        return null;
    }
    
    /**
     * Check if a wood ID is a quest wood.
     */
    public static boolean isQuestWood(String woodId) {
        // Ignores case, so "Minecraft:Cherry_Log" is a quest wood even though getRarity with that
        // spelling gives COMMON instead of RARE.
        if (woodId == null) return false;
        for (String id : ALL_WOODS) {
            if (id.equalsIgnoreCase(woodId)) return true;
        }
        return false;
    }
    
    /**
     * Check if a block Identifier is a quest wood.
     */
    public static boolean isQuestWood(class_2960 blockId) {
        // Shares getQuestWoodId's case-insensitive rule, so both overloads agree.
        return getQuestWoodId(blockId) != null;
    }
    
    /**
     * Get all wood entries for display.
     */
    public static List<QuestWoodEntry> getAllEntries() {
        // Builds a new list per call, in ALL_WOODS order.
        List<QuestWoodEntry> entries = new ArrayList<>();
        for (String woodId : ALL_WOODS) {
            entries.add(new QuestWoodEntry(
                woodId,
                formatWoodName(woodId), 
                getRarity(woodId)));
        }
        return entries;
    }
    
    /**
     * Get the wood item as an ItemStack for display.
     */
    public static class_1799 getWoodItemStack(String woodId) {
        // Null returns a plain class_1799 of class_1802.field_8583, the same result as the
        // fallback below.
        if (woodId == null) return new class_1799(class_1802.field_8583);
        
        try {
            // After parsing, class_7923.field_41178 is tried before class_7923.field_41175; each
            // is checked with method_10250 before method_10223 fetches the value.
            class_2960 id = class_2960.method_60654(woodId);
            // Check items registry first
            if (class_7923.field_41178.method_10250(id)) {
                return new class_1799(class_7923.field_41178.method_10223(id));
            }
            // Check blocks and get the corresponding item
            if (class_7923.field_41175.method_10250(id)) {
                class_2248 block = class_7923.field_41175.method_10223(id);
                // A match found only in the second lookup supplies its method_8389 result as the
                // stack's content.
                return new class_1799(block.method_8389());
            }
        } catch (Exception ignored) {}
        
        // Reached when neither lookup holds the ID or any step throws, since the catch swallows
        // every exception.
        return new class_1799(class_1802.field_8583);
    }
}
