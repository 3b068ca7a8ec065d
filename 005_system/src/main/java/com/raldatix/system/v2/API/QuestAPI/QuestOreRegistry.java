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
 * Registry for quest-capable ores and their properties.
 * Ores are categorized by rarity which determines mining rewards.
 */
public class QuestOreRegistry {

    // Rarity levels with their coin rewards
    public enum OreRarity {
        COMMON("Common", 50, class_124.field_1068),
        UNCOMMON("Uncommon", 100, class_124.field_1060),
        RARE("Rare", 250, class_124.field_1075),
        VERY_RARE("Very Rare", 500, class_124.field_1076),
        LEGENDARY("Legendary", 1000, class_124.field_1065);

        private final String displayName;
        private final int rewardCoins;
        private final class_124 formatting;

        OreRarity(String displayName, int rewardCoins, class_124 formatting) {
            this.displayName = displayName;
            this.rewardCoins = rewardCoins;
            this.formatting = formatting;
        }

        public String getDisplayName() { return displayName; }
        public int getRewardCoins() { return rewardCoins; }
        public class_124 getFormatting() { return formatting; }
    }

    // Total ores that need to be mined to reach each level
    public static final int[] MINE_TIERS = { 1, 10, 100, 1_000, 10_000, 25_000, 50_000, 100_000, 250_000, 500_000 };

    // Coin reward for each tier level
    public static final int[] REWARD_COINS = { 50, 250, 1000, 2500, 5000, 10000, 25000, 50000, 100000, 250000 };

    /**
     * Counts how many MINE_TIERS thresholds have been reached. The array must stay sorted
     * ascending, because the loop stops at the first unmet tier. For example, 0 or any negative
     * count gives 0. A count of 150 passes 1, 10 and 100, giving 3. A count of 500,000 or more
     * gives 10.
     */
    public static int getLevel(int mined) {
        int level = 0;
        for (int i = 0; i < MINE_TIERS.length; i++) {
            if (mined >= MINE_TIERS[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * Equals the number of tiers (10), so getLevel never returns more than this. REWARD_COINS
     * holds one value per tier, so keep both arrays the same length when adding a tier.
     */
    public static int getMaxLevel() {
        return MINE_TIERS.length;
    }

    // Legendary ores
    public static final Set<String> LEGENDARY_ORES = new HashSet<>(Arrays.asList(
            "minecraft:ancient_debris",
            "tensura:magic_ore_block",
            "tensura:deepslate_magic_ore"
    ));

    // Very Rare ores
    public static final Set<String> VERY_RARE_ORES = new HashSet<>(Arrays.asList(
            "minecraft:diamond_ore",
            "minecraft:deepslate_diamond_ore",
            "minecraft:emerald_ore",
            "minecraft:deepslate_emerald_ore"
    ));

    // Rare ores
    public static final Set<String> RARE_ORES = new HashSet<>(Arrays.asList(
            "minecraft:gold_ore",
            "minecraft:deepslate_gold_ore",
            "minecraft:nether_gold_ore",
            "minecraft:lapis_ore",
            "minecraft:deepslate_lapis_ore",
            "minecraft:redstone_ore",
            "minecraft:deepslate_redstone_ore",
            "minecraft:nether_quartz_ore",
            "mysticism:ice_ore",
            "tensura:silver_ore",
            "tensura:magic_ore",
            "tensura:deepslate_silver_ore"
    ));

    // Uncommon ores
    public static final Set<String> UNCOMMON_ORES = new HashSet<>(Arrays.asList(
            "minecraft:iron_ore",
            "minecraft:deepslate_iron_ore",
            "minecraft:copper_ore",
            "minecraft:deepslate_copper_ore"
    ));

    // All quest ores; anything not in a rarity set above is common
    public static final List<String> ALL_ORES = Arrays.asList(
            // Common - Coal; Uncommon - Copper
            "minecraft:coal_ore",
            "minecraft:deepslate_coal_ore",
            "minecraft:copper_ore",
            "minecraft:deepslate_copper_ore",
            // Uncommon - Iron
            "minecraft:iron_ore",
            "minecraft:deepslate_iron_ore",
            // Rare - Gold, Redstone, Lapis
            "minecraft:gold_ore",
            "minecraft:deepslate_gold_ore",
            "minecraft:nether_gold_ore",
            "minecraft:redstone_ore",
            "minecraft:deepslate_redstone_ore",
            "minecraft:lapis_ore",
            "minecraft:deepslate_lapis_ore",
            // Very Rare - Diamond, Emerald
            "minecraft:diamond_ore",
            "minecraft:deepslate_diamond_ore",
            "minecraft:emerald_ore",
            "minecraft:deepslate_emerald_ore",
            // Rare - Nether
            "minecraft:nether_quartz_ore",
            // Legendary - Ancient Debris
            "minecraft:ancient_debris",
            // Mysticism
            "mysticism:ice_ore",
            // Tensura
            "tensura:silver_ore",
            "tensura:deepslate_silver_ore",
            "tensura:magic_ore",
            "tensura:deepslate_magic_ore",
            "tensura:magic_ore_block"
    );

    /**
     * Get the rarity of an ore by its ID
     */
    public static OreRarity getRarity(String oreId) {
        // Checks run from the highest rarity down, so an id present in two sets gets the higher
        // one. Matching is exact and case-sensitive. Ids in no set, including null, fall through
        // to COMMON. Copper ores are in UNCOMMON_ORES, so among ALL_ORES only the coal ores end up
        // COMMON.
        if (LEGENDARY_ORES.contains(oreId)) return OreRarity.LEGENDARY;
        if (VERY_RARE_ORES.contains(oreId)) return OreRarity.VERY_RARE;
        if (RARE_ORES.contains(oreId)) return OreRarity.RARE;
        if (UNCOMMON_ORES.contains(oreId)) return OreRarity.UNCOMMON;
        return OreRarity.COMMON;
    }

    /**
     * Get the mod origin of an ore
     */
    public static String getModName(String oreId) {
        if (oreId == null) return "Minecraft";
        // The namespace is the text before the first colon. An id without a colon, like a null id,
        // counts as Minecraft.
        String namespace = oreId.contains(":") ? oreId.substring(0, oreId.indexOf(":")) : "";

        return switch (namespace.toLowerCase()) {
            case "minecraft" -> "Minecraft";
            case "mysticism" -> "Mysticism";
            case "tensura" -> "Tensura";
            default -> {
                if (namespace.isEmpty()) yield "Minecraft";
                // Capitalize first letter of each word
                String[] words = namespace.replace('_', ' ').replace('-', ' ').split(" ");
                StringBuilder sb = new StringBuilder();
                for (String w : words) {
                    if (!w.isEmpty()) {
                        sb.append(Character.toUpperCase(w.charAt(0))).append(w.substring(1).toLowerCase()).append(" ");
                    }
                }
                yield sb.toString().trim();
            }
        };
    }

    /**
     * Format an ore ID into a readable name
     */
    public static String formatOreName(String oreId) {
        if (oreId == null) return "";

        // Special cases for proper naming
        return switch (oreId.toLowerCase()) {
            case "minecraft:ancient_debris" -> "Ancient Debris";
            case "minecraft:nether_quartz_ore" -> "Nether Quartz Ore";
            case "minecraft:nether_gold_ore" -> "Nether Gold Ore";
            case "minecraft:deepslate_diamond_ore" -> "Deepslate Diamond Ore";
            case "minecraft:deepslate_gold_ore" -> "Deepslate Gold Ore";
            case "minecraft:deepslate_iron_ore" -> "Deepslate Iron Ore";
            case "minecraft:deepslate_coal_ore" -> "Deepslate Coal Ore";
            case "minecraft:deepslate_copper_ore" -> "Deepslate Copper Ore";
            case "minecraft:deepslate_lapis_ore" -> "Deepslate Lapis Lazuli Ore";
            case "minecraft:deepslate_redstone_ore" -> "Deepslate Redstone Ore";
            case "minecraft:deepslate_emerald_ore" -> "Deepslate Emerald Ore";
            case "minecraft:lapis_ore" -> "Lapis Lazuli Ore";
            case "mysticism:ice_ore" -> "Ice Ore";
            case "tensura:deepslate_magic_ore" -> "Deepslate Magic Ore";
            case "tensura:magic_ore_block" -> "Block of Magic Ore";
            case "tensura:magic_ore" -> "Magic Ore";
            case "tensura:deepslate_silver_ore" -> "Deepslate Silver Ore";
            case "tensura:silver_ore" -> "Silver Ore";
            default -> {
                // Generic formatting: extract name and capitalize
                String path = oreId.contains(":") ? oreId.substring(oreId.indexOf(":") + 1) : oreId;
                String[] words = path.replace('_', ' ').split(" ");
                StringBuilder sb = new StringBuilder();
                for (String w : words) {
                    if (!w.isEmpty()) {
                        sb.append(Character.toUpperCase(w.charAt(0))).append(w.substring(1).toLowerCase()).append(" ");
                    }
                }
                yield sb.toString().trim();
            }
        };
    }

    /**
     * Get the quest ore ID from an incoming ID string, or null if not a quest ore.
     * Handles special cases like lit redstone ores mapping to unlit versions.
     */
    public static String getQuestOreId(String idStr) {
        // Lookup order is an exact match, then a case-insensitive match that returns the listed
        // spelling, then the lit redstone aliases. Anything else returns null. Each pass is a
        // linear scan of ALL_ORES.
        if (idStr == null) return null;

        // Check in the list
        if (ALL_ORES.contains(idStr)) {
            return idStr;
        }

        // Check case-insensitive
        for (String questId : ALL_ORES) {
            if (questId.equalsIgnoreCase(idStr)) {
                return questId;
            }
        }

        // Special handling for lit redstone ores
        if ("minecraft:lit_redstone_ore".equalsIgnoreCase(idStr)) {
            return "minecraft:redstone_ore";
        }
        if ("minecraft:lit_deepslate_redstone_ore".equalsIgnoreCase(idStr)) {
            return "minecraft:deepslate_redstone_ore";
        }

        return null;
    }

    /**
     * Get the quest ore ID from an ore's registry ID
     */
    public static String getQuestOreId(class_2960 blockId) {
        if (blockId == null) return null;
        // The identifier's string form is namespace:path, the same shape as the ids in ALL_ORES.
        return getQuestOreId(blockId.toString());
    }

    /**
     * Check if an ore ID is a quest ore
     */
    public static boolean isQuestOre(String oreId) {
        return getQuestOreId(oreId) != null;
    }

    /**
     * Check if a block identifier is a quest ore
     */
    public static boolean isQuestOre(class_2960 blockId) {
        return getQuestOreId(blockId) != null;
    }

    /**
     * Get all quest ores as entries with their display names and rarities
     */
    public static List<QuestOreEntry> getAllEntries() {
        // Entries follow ALL_ORES order, so that list sets the order in which ores are listed.
        List<QuestOreEntry> entries = new ArrayList<>();
        for (String oreId : ALL_ORES) {
            entries.add(new QuestOreEntry(oreId, formatOreName(oreId), getRarity(oreId)));
        }
        return entries;
    }

    /**
     * Entry representing a quest ore with its data
     */
    public record QuestOreEntry(String id, String displayName, OreRarity rarity) {}

    /**
     * Get the ItemStack representation of an ore for GUI display
     */
    public static class_1799 getOreItemStack(String oreId) {
        if (oreId == null) return class_1799.field_8037;

        try {
            // Parsing a malformed id throws, and the catch below turns that into the fallback
            // item.
            class_2960 id = class_2960.method_60654(oreId);
            // Try to get as an item first
            if (class_7923.field_41178.method_10250(id)) {
                return new class_1799(class_7923.field_41178.method_10223(id));
            }
            // Try to get as a block and get its item form
            if (class_7923.field_41175.method_10250(id)) {
                class_2248 block = class_7923.field_41175.method_10223(id);
                return new class_1799(block.method_8389());
            }
        } catch (Exception ignored) {
        }

        // Unknown ids and parse failures all end here with the same fixed item, so callers always
        // get a stack. Only a null id returns the other constant above.
        return new class_1799(class_1802.field_20391);
    }
}
