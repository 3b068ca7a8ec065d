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

public class QuestOreRegistry {

    public enum OreRarity {
        COMMON        ("Common",        50,    class_124.field_1068),
        UNCOMMON      ("Uncommon",      100,   class_124.field_1060),
        RARE          ("Rare",          250,   class_124.field_1075),
        VERY_RARE     ("Very Rare",     500,   class_124.field_1076),
        LEGENDARY     ("Legendary",     1000,  class_124.field_1065);

        private final String displayName;
        private final int rewardCoins;
        private final class_124 formatting;

        OreRarity(String displayName, int rewardCoins, class_124 formatting) {
            this.displayName  = displayName;
            this.rewardCoins  = rewardCoins;
            this.formatting   = formatting;
        }

        public String     getDisplayName()  { return displayName; }
        public int        getRewardCoins()  { return rewardCoins; }
        public class_124 getFormatting()    { return formatting; }
    }

    /**
     * Ore counts needed for each level, in ascending order. Index i is the threshold for level i +
     * 1.
     */
    public static final int[] MINE_TIERS = {
            1,      // level 1
            10,     // level 2
            100,    // level 3
            1000,   // level 4
            10000,  // level 5
            25000,  // level 6
            50000,  // level 7
            100000  // level 8
    };

    /**
     * Paired by index with MINE_TIERS, so both arrays must keep the same length. The reward for
     * level L is at index L - 1, and level 0 has no entry.
     */
    public static final int[] REWARD_COINS = {
            50,     // level 1 → 50
            250,    // level 2 → 250
            1000,   // level 3 → 1000
            2500,   // level 4 → 2500
            5000,   // level 5 → 5000
            10000,  // level 6 → 10000
            25000,  // level 7 → 25000
            50000   // level 8 → 50000 (max)
    };

    /**
     * Assumes MINE_TIERS is ascending, because the loop stops at the first threshold not reached.
     * Example: 150 ores passes 1, 10 and 100 but not 1000, giving level 3. Zero or a negative
     * count gives level 0.
     */
    public static int getLevel(int totalOresMined) {
        int level = 0;

        for (int i = 0; i < MINE_TIERS.length; i++) {
            if (totalOresMined >= MINE_TIERS[i]) {
                level = i + 1;
            } else {
                break;
            }
        }

        return level;
    }

    /**
     * Equals the number of thresholds, which is 8 with the tiers above.
     */
    public static int getMaxLevel() {
        return MINE_TIERS.length;
    }

    public static final Set<String> LEGENDARY_ORES = new HashSet<>(Arrays.asList(
            "minecraft:ancient_debris",
            "tensura:magic_ore_block", "tensura:deepslate_magic_ore"
    ));

    public static final Set<String> VERY_RARE_ORES = new HashSet<>(Arrays.asList(
            "minecraft:diamond_ore", "minecraft:deepslate_diamond_ore",
            "minecraft:emerald_ore", "minecraft:deepslate_emerald_ore"
    ));

    public static final Set<String> RARE_ORES = new HashSet<>(Arrays.asList(
            "minecraft:gold_ore", "minecraft:deepslate_gold_ore",
            "minecraft:nether_gold_ore",
            "minecraft:lapis_ore", "minecraft:deepslate_lapis_ore",
            "minecraft:redstone_ore", "minecraft:deepslate_redstone_ore",
            "minecraft:nether_quartz_ore",
            "mysticism:ice_ore",
            "tensura:silver_ore", "tensura:magic_ore", "tensura:deepslate_silver_ore"
    ));

    public static final Set<String> UNCOMMON_ORES = new HashSet<>(Arrays.asList(
            "minecraft:iron_ore", "minecraft:deepslate_iron_ore",
            "minecraft:copper_ore", "minecraft:deepslate_copper_ore"
    ));

    /**
     * Master list of ids that count as quest ores, and its order is the order getAllEntries
     * returns. An id added here but in no rarity set is COMMON. Without a case in formatOreName,
     * its name is built from the path.
     */
    public static final List<String> ALL_ORES = Arrays.asList(

            "minecraft:coal_ore",              "minecraft:deepslate_coal_ore",
            "minecraft:copper_ore",            "minecraft:deepslate_copper_ore",
            "minecraft:iron_ore",              "minecraft:deepslate_iron_ore",
            "minecraft:gold_ore",              "minecraft:deepslate_gold_ore",
            "minecraft:nether_gold_ore",
            "minecraft:redstone_ore",          "minecraft:deepslate_redstone_ore",
            "minecraft:lapis_ore",             "minecraft:deepslate_lapis_ore",
            "minecraft:diamond_ore",           "minecraft:deepslate_diamond_ore",
            "minecraft:emerald_ore",           "minecraft:deepslate_emerald_ore",
            "minecraft:nether_quartz_ore",
            "minecraft:ancient_debris",

            "mysticism:ice_ore",

            "tensura:silver_ore",              "tensura:deepslate_silver_ore",
            "tensura:magic_ore",               "tensura:deepslate_magic_ore",
            "tensura:magic_ore_block"

    );

    /**
     * Sets are checked from rarest down, so an id listed in two sets takes the rarer tier. Lookup
     * is case-sensitive. Anything unlisted falls to COMMON, including null, coal ores and ids that
     * are not quest ores.
     */
    public static OreRarity getRarity(String oreId) {
        if (LEGENDARY_ORES.contains(oreId))  return OreRarity.LEGENDARY;
        if (VERY_RARE_ORES.contains(oreId))  return OreRarity.VERY_RARE;
        if (RARE_ORES.contains(oreId))       return OreRarity.RARE;
        if (UNCOMMON_ORES.contains(oreId))   return OreRarity.UNCOMMON;
        return                                      OreRarity.COMMON;
    }

    /**
     * A null id, an id without a colon, or an empty namespace all give "Minecraft". Known
     * namespaces match regardless of case. Other namespaces are title-cased word by word after
     * splitting on '_' and '-', e.g. "my_cool-mod:x" gives "My Cool Mod".
     */
    public static String getModName(String oreId) {
        if (oreId == null) return "Minecraft";
        String namespace = oreId.contains(":") ? oreId.substring(0, oreId.indexOf(":")) : "";
        return switch (namespace.toLowerCase()) {
            case "minecraft"  -> "Minecraft";
            case "mysticism"  -> "Mysticism";
            case "tensura"    -> "Tensura";
            default -> {
                if (namespace.isEmpty()) yield "Minecraft";
                String[] words = namespace.replace('_', ' ').replace('-', ' ').split(" ");
                StringBuilder sb = new StringBuilder();
                for (String w : words) {
                    if (!w.isEmpty()) sb.append(Character.toUpperCase(w.charAt(0))).append(w.substring(1).toLowerCase()).append(" ");
                }
                yield sb.toString().trim();
            }
        };
    }

    /**
     * Null gives an empty string. Unlisted ids use the text after the first colon, split only on
     * '_', e.g. "foo:raw_tin_ore" gives "Raw Tin Ore". Hyphens stay inside words.
     */
    public static String formatOreName(String oreId) {
        if (oreId == null) return "";
        return switch (oreId.toLowerCase()) {
            case "minecraft:coal_ore"               -> "Coal Ore";
            case "minecraft:deepslate_coal_ore"     -> "Deepslate Coal Ore";
            case "minecraft:copper_ore"             -> "Copper Ore";
            case "minecraft:deepslate_copper_ore"   -> "Deepslate Copper Ore";
            case "minecraft:iron_ore"               -> "Iron Ore";
            case "minecraft:deepslate_iron_ore"     -> "Deepslate Iron Ore";
            case "minecraft:gold_ore"               -> "Gold Ore";
            case "minecraft:deepslate_gold_ore"     -> "Deepslate Gold Ore";
            case "minecraft:nether_gold_ore"        -> "Nether Gold Ore";
            case "minecraft:redstone_ore"           -> "Redstone Ore";
            case "minecraft:deepslate_redstone_ore" -> "Deepslate Redstone Ore";
            case "minecraft:lapis_ore"              -> "Lapis Lazuli Ore";
            case "minecraft:deepslate_lapis_ore"    -> "Deepslate Lapis Lazuli Ore";
            case "minecraft:diamond_ore"            -> "Diamond Ore";
            case "minecraft:deepslate_diamond_ore"  -> "Deepslate Diamond Ore";
            case "minecraft:emerald_ore"            -> "Emerald Ore";
            case "minecraft:deepslate_emerald_ore"  -> "Deepslate Emerald Ore";
            case "minecraft:nether_quartz_ore"      -> "Nether Quartz Ore";
            case "minecraft:ancient_debris"         -> "Ancient Debris";

            case "mysticism:ice_ore"                -> "Ice Ore";

            case "tensura:silver_ore"               -> "Silver Ore";
            case "tensura:deepslate_silver_ore"     -> "Deepslate Silver Ore";
            case "tensura:magic_ore"                -> "Magic Ore";
            case "tensura:deepslate_magic_ore"      -> "Deepslate Magic Ore";
            case "tensura:magic_ore_block"          -> "Block of Magic Ore";

            default -> {
                String path = oreId.contains(":") ? oreId.substring(oreId.indexOf(":") + 1) : oreId;
                String[] words = path.replace('_', ' ').split(" ");
                StringBuilder sb = new StringBuilder();
                for (String w : words) {
                    if (!w.isEmpty()) sb.append(Character.toUpperCase(w.charAt(0))).append(w.substring(1).toLowerCase()).append(" ");
                }
                yield sb.toString().trim();
            }
        };
    }

    /**
     * Returns the spelling stored in ALL_ORES, trying an exact match before a case-insensitive
     * scan, so callers always get the listed key. Returns null for a null id or one that is not a
     * quest ore.
     */
    public static String getQuestOreId(class_2960 blockId) {
        if (blockId == null) return null;
        String idStr = blockId.toString();
        if (ALL_ORES.contains(idStr)) return idStr;
        for (String questId : ALL_ORES) {
            if (questId.equalsIgnoreCase(idStr)) return questId;
        }
        return null;
    }

    /**
     * Match ignores case, unlike getRarity, so an id can count as a quest ore here yet still rate
     * as COMMON.
     */
    public static boolean isQuestOre(String oreId) {
        if (oreId == null) return false;
        for (String id : ALL_ORES) {
            if (id.equalsIgnoreCase(oreId)) return true;
        }
        return false;
    }

    public static boolean isQuestOre(class_2960 blockId) {
        return getQuestOreId(blockId) != null;
    }

    public record QuestOreEntry(String id, String displayName, OreRarity rarity) {}

    /**
     * Builds a new list on every call, in ALL_ORES order.
     */
    public static List<QuestOreEntry> getAllEntries() {
        List<QuestOreEntry> entries = new ArrayList<>();
        for (String oreId : ALL_ORES) {
            entries.add(new QuestOreEntry(oreId, formatOreName(oreId), getRarity(oreId)));
        }
        return entries;
    }

    /**
     * The item registry is tried before the block registry. A null id returns
     * class_1799.field_8037. A parse failure, a thrown exception, or an id found in neither
     * registry returns a class_1802.field_20391 stack instead.
     */
    public static class_1799 getOreItemStack(String oreId) {
        if (oreId == null) return class_1799.field_8037;
        try {
            class_2960 id = class_2960.method_60654(oreId);
            if (class_7923.field_41178.method_10250(id)) {
                return new class_1799((class_1935) class_7923.field_41178.method_10223(id));
            }
            if (class_7923.field_41175.method_10250(id)) {
                return new class_1799(((class_2248) class_7923.field_41175.method_10223(id)).method_8389());
            }
        } catch (Exception ignored) {}
        return new class_1799(class_1802.field_20391);
    }
}
