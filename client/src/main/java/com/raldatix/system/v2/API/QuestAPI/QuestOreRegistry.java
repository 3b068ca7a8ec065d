/*
 * Sorts quest ore IDs written as "namespace:path" into five rarity tiers, builds display and mod
 * names for them, and turns mined counts into levels. getRarity picks a tier by checking the four
 * named sets from the highest tier down, and anything unmatched falls to COMMON. getAllEntries
 * walks ALL_ORES and pairs each ID with formatOreName and getRarity. Block identifiers are matched
 * against ALL_ORES by getQuestOreId, first exactly and then ignoring case. All data is static and
 * built when the class loads, and no method keeps state between calls.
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
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public class QuestOreRegistry {

    /**
     * Each tier carries a label, a coin reward and a class_124 value, and the constants are
     * declared in rising reward order from 50 to 1000.
     */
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

        public String getDisplayName() {
            return displayName;
        }

        public int getRewardCoins() {
            return rewardCoins;
        }

        public class_124 getFormatting() {
            return formatting;
        }
    }

    /**
     * Instances are built by getAllEntries, with displayName from formatOreName and rarity from
     * getRarity.
     */
    public record QuestOreEntry(String id, String displayName, OreRarity rarity) {}

    // ═══════════════════════════════════════════════════════════════════════════
    // MINE_TIERS - Defines level thresholds for mining
    // ═══════════════════════════════════════════════════════════════════════════
    public static final int[] MINE_TIERS = {1, 10, 100, 1000, 10000, 25000, 50000, 100000, 250000, 500000};

    /**
     * Has ten entries, the same length as MINE_TIERS, so an index valid for one array is valid for
     * the other.
     */
    public static final int[] REWARD_COINS = {50, 250, 1000, 2500, 5000, 10000, 25000, 50000, 100000, 250000};

    /**
     * Counts how many thresholds the count reaches, stopping at the first one it misses, which
     * relies on MINE_TIERS being in ascending order. For example, mined = 150 reaches 1, 10 and
     * 100 but not 1000, giving level 3. Zero or negative counts give 0, and 500000 or more gives
     * 10.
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
     * Matches the highest value getLevel can return, which is 10.
     */
    public static int getMaxLevel() {
        return MINE_TIERS.length;
    }

    /**
     * getRarity reads these sets. An ID placed in several sets would take the highest tier that
     * getRarity checks first.
     */
    public static final Set<String> LEGENDARY_ORES = new HashSet<>(Arrays.asList(
            "minecraft:ancient_debris",
            "tensura:magic_ore_block",
            "tensura:deepslate_magic_ore"
    ));

    public static final Set<String> VERY_RARE_ORES = new HashSet<>(Arrays.asList(
            "minecraft:diamond_ore",
            "minecraft:deepslate_diamond_ore",
            "minecraft:emerald_ore",
            "minecraft:deepslate_emerald_ore"
    ));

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

    public static final Set<String> UNCOMMON_ORES = new HashSet<>(Arrays.asList(
            "minecraft:iron_ore",
            "minecraft:deepslate_iron_ore",
            "minecraft:copper_ore",
            "minecraft:deepslate_copper_ore"
    ));

    /**
     * The list is fixed-size, and its order sets the order of getAllEntries. The coal entries
     * appear in none of the rarity sets, so they become COMMON only through getRarity's default.
     */
    public static final List<String> ALL_ORES = Arrays.asList(
            // Common
            "minecraft:coal_ore",
            "minecraft:deepslate_coal_ore",

            // Uncommon
            "minecraft:copper_ore",
            "minecraft:deepslate_copper_ore",
            "minecraft:iron_ore",
            "minecraft:deepslate_iron_ore",

            // Rare
            "minecraft:gold_ore",
            "minecraft:deepslate_gold_ore",
            "minecraft:nether_gold_ore",
            "minecraft:redstone_ore",
            "minecraft:deepslate_redstone_ore",
            "minecraft:lapis_ore",
            "minecraft:deepslate_lapis_ore",

            // Very Rare
            "minecraft:diamond_ore",
            "minecraft:deepslate_diamond_ore",
            "minecraft:emerald_ore",
            "minecraft:deepslate_emerald_ore",

            // Quartz (Rare)
            "minecraft:nether_quartz_ore",

            // Legendary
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
     * The set lookups match exactly and are case-sensitive, unlike isQuestOre. So
     * "MINECRAFT:DIAMOND_ORE" falls through to COMMON. A null ID matches no HashSet entry and also
     * gets COMMON.
     */
    public static OreRarity getRarity(String oreId) {
        if (LEGENDARY_ORES.contains(oreId)) return OreRarity.LEGENDARY;
        if (VERY_RARE_ORES.contains(oreId)) return OreRarity.VERY_RARE;
        if (RARE_ORES.contains(oreId)) return OreRarity.RARE;
        if (UNCOMMON_ORES.contains(oreId)) return OreRarity.UNCOMMON;
        return OreRarity.COMMON;
    }

    /**
     * The namespace is the text before the first colon. An ID with no colon gives an empty
     * namespace and falls back to "Minecraft". Known namespaces are matched without regard to
     * case.
     */
    public static String getModName(String oreId) {
        if (oreId == null) return "Minecraft";

        String namespace = oreId.contains(":") ? oreId.substring(0, oreId.indexOf(":")) : "";

        return switch (namespace.toLowerCase()) {
            case "minecraft" -> "Minecraft";
            case "mysticism" -> "Mysticism";
            case "tensura" -> "Tensura";
            default -> {
                if (!namespace.isEmpty()) {
                    // An unknown namespace is title-cased, so "more_ores" becomes "More Ores" and
                    // "create-addon" becomes "Create Addon". Repeated separators leave empty
                    // pieces, and the isEmpty check skips them.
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
                yield "Minecraft";
            }
        };
    }

    /**
     * The ID is lowercased before matching, so "Minecraft:Coal_Ore" still gives "Coal Ore". A null
     * ID gives an empty string rather than an exception.
     */
    public static String formatOreName(String oreId) {
        if (oreId == null) return "";

        return switch (oreId.toLowerCase()) {
            case "minecraft:coal_ore" -> "Coal Ore";
            case "minecraft:deepslate_coal_ore" -> "Deepslate Coal Ore";
            case "minecraft:copper_ore" -> "Copper Ore";
            case "minecraft:deepslate_copper_ore" -> "Deepslate Copper Ore";
            case "minecraft:iron_ore" -> "Iron Ore";
            case "minecraft:deepslate_iron_ore" -> "Deepslate Iron Ore";
            case "minecraft:gold_ore" -> "Gold Ore";
            case "minecraft:deepslate_gold_ore" -> "Deepslate Gold Ore";
            case "minecraft:nether_gold_ore" -> "Nether Gold Ore";
            case "minecraft:redstone_ore" -> "Redstone Ore";
            case "minecraft:deepslate_redstone_ore" -> "Deepslate Redstone Ore";
            case "minecraft:lapis_ore" -> "Lapis Lazuli Ore";
            case "minecraft:deepslate_lapis_ore" -> "Deepslate Lapis Lazuli Ore";
            case "minecraft:diamond_ore" -> "Diamond Ore";
            case "minecraft:deepslate_diamond_ore" -> "Deepslate Diamond Ore";
            case "minecraft:emerald_ore" -> "Emerald Ore";
            case "minecraft:deepslate_emerald_ore" -> "Deepslate Emerald Ore";
            case "minecraft:nether_quartz_ore" -> "Nether Quartz Ore";
            case "minecraft:ancient_debris" -> "Ancient Debris";
            case "mysticism:ice_ore" -> "Ice Ore";
            case "tensura:silver_ore" -> "Silver Ore";
            case "tensura:deepslate_silver_ore" -> "Deepslate Silver Ore";
            case "tensura:magic_ore" -> "Magic Ore";
            case "tensura:deepslate_magic_ore" -> "Deepslate Magic Ore";
            case "tensura:magic_ore_block" -> "Block of Magic Ore";
            default -> {
                // The fallback keeps only the path after the first colon, or the whole ID if there
                // is no colon, and title-cases its underscore-separated words. For example,
                // "foo:RAW_tin_ore" gives "Raw Tin Ore".
                String path = oreId.contains(":") ? oreId.substring(oreId.indexOf(":") + 1) : oreId;
                String[] words = path.replace('_', ' ').split(" ");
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

    /**
     * Returns the spelling stored in ALL_ORES, so later exact-match lookups such as getRarity work
     * even when the identifier's text differs in case. The contains check handles the usual exact
     * case, and the loop below catches case-only differences. Null means the identifier is not a
     * quest ore.
     */
    public static String getQuestOreId(class_2960 blockId) {
        if (blockId == null) return null;

        String idStr = blockId.toString();

        if (ALL_ORES.contains(idStr)) {
            return idStr;
        }

        for (String questId : ALL_ORES) {
            if (questId.equalsIgnoreCase(idStr)) {
                return questId;
            }
        }

        return null;
    }

    /**
     * Compares each entry ignoring case, so it accepts IDs that getRarity would not match exactly.
     */
    public static boolean isQuestOre(String oreId) {
        if (oreId == null) return false;

        for (String id : ALL_ORES) {
            if (id.equalsIgnoreCase(oreId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Delegates to getQuestOreId, so the same exact-then-case-insensitive rules apply.
     */
    public static boolean isQuestOre(class_2960 blockId) {
        return getQuestOreId(blockId) != null;
    }

    /**
     * Builds a new mutable list on every call, in ALL_ORES order, so callers may change the result
     * without touching the registry.
     */
    public static List<QuestOreEntry> getAllEntries() {
        List<QuestOreEntry> entries = new ArrayList<>();

        for (String oreId : ALL_ORES) {
            entries.add(new QuestOreEntry(oreId, formatOreName(oreId), getRarity(oreId)));
        }

        return entries;
    }

    public static class_1799 getOreItemStack(String oreId) {
        if (oreId == null) return class_1799.field_8037;

        try {
            // Parsing a badly formed ID can throw. The catch below swallows that, and control
            // drops to the fallback stack.
            class_2960 id = class_2960.method_60654(oreId);

            // Prefer the item registry, then fall back to the block's item form
            if (class_7923.field_41178.method_10250(id)) {
                return new class_1799(
                        class_7923.field_41178.method_10223(id)
                );
            }

            if (class_7923.field_41175.method_10250(id)) {
                return new class_1799(
                        class_7923.field_41175.method_10223(id).method_8389()
                );
            }
        } catch (Exception ignored) {
        }

        // Reached when the ID parses but neither registry check passes, or when any step inside
        // the try throws.
        return new class_1799(class_1802.field_20391);
    }
}
