/*
 * Classifies potion IDs for a brewing quest: a fixed list of tracked IDs, four exact-match sets
 * that assign a rarity tier (unlisted IDs fall to COMMON), and ascending thresholds that turn a
 * brew count into a level. getAllEntries walks ALL_POTIONS in order and pairs each ID with
 * formatPotionName and getRarity, while getQuestPotionId and isQuestPotion test membership
 * ignoring case. Rarity lookup is case-sensitive, so an ID must use the same spelling as the
 * lists; getQuestPotionId returns that list spelling. All tables are static, built once at class
 * load, and no method here changes them.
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
import net.minecraft.class_1844;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

/**
 * QuestPotionRegistry - EXACT-ID based potion quest system
 * Uses explicit rarity lists like QuestWoodRegistry
 */
public class QuestPotionRegistry {
    
    // Rarity Tiers
    public enum PotionRarity {
        /**
         * Each constant carries a label, a fixed coin reward that rises with rarity from 50 to
         * 1000, and a class_124 value handed back by getFormatting.
         */
        COMMON("Common", 50, class_124.field_1068),
        UNCOMMON("Uncommon", 100, class_124.field_1060),
        RARE("Rare", 250, class_124.field_1075),
        VERY_RARE("Very Rare", 500, class_124.field_1076), 
        LEGENDARY("Legendary", 1000, class_124.field_1065); 
        
        /**
         * Set once by the constructor and never reassigned; the getters return them unchanged.
         */
        private final String displayName;
        private final int rewardCoins;
        private final class_124 formatting;
        
        PotionRarity(String displayName, int rewardCoins, class_124 formatting) {
            this.displayName = displayName;
            this.rewardCoins = rewardCoins;
            this.formatting = formatting;
        }
        
        public String getDisplayName() { return displayName; }
        public int getRewardCoins() { return rewardCoins; }
        public class_124 getFormatting() { return formatting; }
    }
    
    // Data Record for Display
    public record QuestPotionEntry(String id, String displayName, PotionRarity rarity) {}
    
    // ========== LEVELING SYSTEM ==========
    public static final int[] BREW_TIERS = {
        1, 10, 50, 250, 1000, 2500, 5000, 10000, 25000, 50000, 100000, 250000
    };
    
    /**
     * Holds 12 values, matching BREW_TIERS in length; valid indices are 0 to 11, while getLevel
     * returns 0 to 12.
     */
    public static final int[] REWARD_COINS = {
        50, 250, 1000, 2500, 5000, 10000, 25000, 50000, 100000, 250000, 500000, 1000000
    };
    
    /**
     * Counts how many leading thresholds of BREW_TIERS the count reaches, and stops at the first
     * one missed because the tiers ascend. For example, brewed = 60 passes 1, 10 and 50 but fails
     * 250, giving level 3; 0 or a negative count gives 0, and 250000 or more gives 12.
     */
    public static int getLevel(int brewed) {
        int level = 0;
        for (int i = 0; i < BREW_TIERS.length; i++) {
            // Passing tier index i means i + 1 thresholds are met, so level is one ahead of the
            // index.
            if (brewed >= BREW_TIERS[i]) level = i + 1;
            else break;
        }
        return level;
    }
    
    /**
     * Equals 12, the highest value getLevel can return.
     */
    public static int getMaxLevel() { return BREW_TIERS.length; }
    
    // ========== RARITY LOOKUP LISTS ==========
    // Potions not listed in any set are COMMON
    
    public static final Set<String> LEGENDARY_POTIONS = new HashSet<>(Arrays.asList(
        "minecraft:turtle_master",
        "minecraft:long_turtle_master",
        "minecraft:strong_turtle_master",
        "minecraft:luck",
        "tensura:strong_fatal_poison",
        "tensura:long_fatal_poison",
        "tensura:strong_hypnotic_efficiency",
        "tensura:long_hypnotic_efficiency"
    ));
    
    /**
     * Checked second by getRarity, so an ID here yields VERY_RARE only if it is absent from
     * LEGENDARY_POTIONS.
     */
    public static final Set<String> VERY_RARE_POTIONS = new HashSet<>(Arrays.asList(
        "minecraft:strong_regeneration",
        "minecraft:long_regeneration",
        "minecraft:wind_charged",
        "minecraft:oozing",
        "minecraft:weaving",
        "minecraft:infested",
        "tensura:night_owl",
        "tensura:long_night_owl",
        "tensura:fatal_poison",
        "tensura:strong_paralysis",
        "tensura:long_paralysis",
        "yungscavebiomes:strong_frost"
    ));
    
    /**
     * Matching is exact and case-sensitive, so "Minecraft:Strength" would not match and would fall
     * through to COMMON.
     */
    public static final Set<String> RARE_POTIONS = new HashSet<>(Arrays.asList(
        "minecraft:strength",
        "minecraft:long_strength",
        "minecraft:strong_strength",
        "minecraft:swiftness",
        "minecraft:long_swiftness",
        "minecraft:strong_swiftness",
        "minecraft:healing",
        "minecraft:strong_healing",
        "minecraft:harming",
        "minecraft:strong_harming",
        "minecraft:strong_leaping",
        "minecraft:long_leaping",
        "minecraft:fire_resistance",
        "minecraft:long_fire_resistance",
        "minecraft:invisibility",
        "minecraft:long_invisibility",
        "minecraft:night_vision",
        "minecraft:long_night_vision",
        "minecraft:slow_falling",
        "minecraft:long_slow_falling",
        "minecraft:water_breathing",
        "minecraft:long_water_breathing",
        "minecraft:regeneration",
        "tensura:strong_hypnosis",
        "tensura:long_hypnosis",
        "tensura:hypnotic_efficiency",
        "tensura:paralysis",
        "tensura:strong_chill",
        "tensura:long_chill",
        "tensura:strong_corrosion",
        "tensura:long_corrosion",
        "tensura:strong_fragility",
        "tensura:long_fragility"
    ));
    
    /**
     * Checked last before the COMMON default; tracked IDs that appear in no set, such as
     * minecraft:water, minecraft:mundane, minecraft:awkward and minecraft:thick, end up COMMON.
     */
    public static final Set<String> UNCOMMON_POTIONS = new HashSet<>(Arrays.asList(
        "minecraft:leaping",
        "minecraft:poison",
        "minecraft:long_poison",
        "minecraft:strong_poison",
        "minecraft:weakness",
        "minecraft:long_weakness",
        "minecraft:slowness",
        "minecraft:long_slowness",
        "minecraft:strong_slowness",
        "tensura:corrosion",
        "tensura:fragility",
        "tensura:glowing",
        "tensura:long_glowing",
        "tensura:hypnosis",
        "tensura:chill",
        "yungscavebiomes:frost"
    ));

    // Complete list of tracked potions
    public static final List<String> ALL_POTIONS = Arrays.asList(
        // --- Vanilla Minecraft Potions ---
        "minecraft:water_breathing",
        "minecraft:water",
        "minecraft:strong_leaping",
        "minecraft:slowness",
        "minecraft:turtle_master",
        "minecraft:slow_falling",
        "minecraft:long_regeneration",
        "minecraft:long_strength",
        "minecraft:swiftness",
        "minecraft:mundane",
        "minecraft:long_swiftness",
        "minecraft:long_turtle_master",
        "minecraft:long_water_breathing",
        "minecraft:strong_slowness",
        "minecraft:strong_poison",
        "minecraft:regeneration",
        "minecraft:long_poison",
        "minecraft:luck",
        "minecraft:strength",
        "minecraft:strong_regeneration",
        "minecraft:weakness",
        "minecraft:long_leaping",
        "minecraft:harming",
        "minecraft:leaping",
        "minecraft:infested",
        "minecraft:invisibility",
        "minecraft:poison",
        "minecraft:weaving",
        "minecraft:fire_resistance",
        "minecraft:healing",
        "minecraft:long_weakness",
        "minecraft:strong_swiftness",
        "minecraft:long_slow_falling",
        "minecraft:awkward",
        "minecraft:strong_strength",
        "minecraft:long_slowness",
        "minecraft:strong_turtle_master",
        "minecraft:oozing",
        "minecraft:strong_healing",
        "minecraft:long_night_vision",
        "minecraft:thick",
        "minecraft:wind_charged",
        "minecraft:long_invisibility",
        "minecraft:long_fire_resistance",
        "minecraft:night_vision",
        "minecraft:strong_harming",
 
        // --- Tensura Potions ---
        "tensura:strong_paralysis",
        "tensura:corrosion",
        "tensura:long_corrosion",
        "tensura:long_fragility",
        "tensura:strong_fatal_poison",
        "tensura:glowing",
        "tensura:long_hypnosis",
        "tensura:strong_chill",
        "tensura:strong_fragility",
        "tensura:hypnosis",
        "tensura:long_glowing",
        "tensura:fragility",
        "tensura:fatal_poison",
        "tensura:long_fatal_poison",
        "tensura:long_hypnotic_efficiency",
        "tensura:hypnotic_efficiency",
        "tensura:long_paralysis",
        "tensura:long_chill",
        "tensura:strong_corrosion",
        "tensura:night_owl",
        "tensura:strong_hypnosis",
        "tensura:long_night_owl",
        "tensura:strong_hypnotic_efficiency",
        "tensura:chill",
        "tensura:paralysis",
 
        // --- Yungs Mod Potions ---
        "yungscavebiomes:frost",
        "yungscavebiomes:strong_frost"
    );
    
    // ========== LOOKUP METHODS ==========
    
    /**
     * Get rarity by exact ID lookup.
     */
    public static PotionRarity getRarity(String potionId) {
        // Tests run from the highest tier down, so the first set containing the ID wins.
        // HashSet.contains returns false for null, so a null ID also reaches the COMMON default.
        if (LEGENDARY_POTIONS.contains(potionId)) return PotionRarity.LEGENDARY;
        if (VERY_RARE_POTIONS.contains(potionId)) return PotionRarity.VERY_RARE;
        if (RARE_POTIONS.contains(potionId)) return PotionRarity.RARE;
        if (UNCOMMON_POTIONS.contains(potionId)) return PotionRarity.UNCOMMON;
        // Also covers IDs outside ALL_POTIONS, so an untracked or differently cased ID is reported
        // as COMMON rather than rejected.
        return PotionRarity.COMMON;
    }
    
    /**
     * Get mod display name from namespace.
     */
    public static String getModName(String potionId) {
        // A null ID is named like a vanilla one.
        if (potionId == null) return "Minecraft";
        // The namespace is the text before the first colon, e.g. "tensura" for "tensura:chill"; an
        // ID without a colon gets an empty namespace, which the default branch turns into
        // "Minecraft".
        String namespace = potionId.contains(":") ? potionId.substring(0, potionId.indexOf(":")) : "";
        // Switching on the lower-cased namespace lets known mods match in any case, so
        // "TENSURA:chill" gives "Tensura".
        return switch (namespace.toLowerCase()) {
            case "minecraft" -> "Minecraft";
            case "tensura" -> "Tensura";
            case "yungscavebiomes" -> "Yungs Cave Biomes";
            default -> {
                if (namespace.isEmpty()) yield "Minecraft";
                // Unknown namespaces are title-cased: underscores and hyphens become spaces, and
                // each word gets an upper-case first letter and a lower-cased rest. For
                // "more_cool-POTIONS:x" the words are more, cool and POTIONS, giving "More Cool
                // Potions".
                String[] words = namespace.replace('_', ' ').replace('-', ' ').split(" ");
                StringBuilder sb = new StringBuilder();
                for (String w : words) {
                    // Skips empty pieces left by doubled or edge separators, as in "_mod", so
                    // charAt(0) never runs on an empty word.
                    if (!w.isEmpty()) {
                        sb.append(Character.toUpperCase(w.charAt(0)))
                          .append(w.substring(1).toLowerCase()).append(" ");
                    }
                }
                // trim removes the space appended after the last word.
                yield sb.toString().trim();
            }
        };
    }
    
    /**
     * Format potion ID into proper English display name.
     * Uses exact ID matching for vanilla and Tensura potions.
     */
    public static String formatPotionName(String potionId) {
        // Null yields an empty string rather than a fallback name.
        if (potionId == null) return "";
        
        // Case-insensitive exact match
        return switch (potionId.toLowerCase()) {
            // Vanilla Minecraft
            case "minecraft:water_breathing" -> "Water Breathing";
            case "minecraft:water" -> "Water";
            case "minecraft:strong_leaping" -> "Strong Leaping";
            case "minecraft:slowness" -> "Slowness";
            case "minecraft:turtle_master" -> "Turtle Master";
            case "minecraft:slow_falling" -> "Slow Falling";
            case "minecraft:long_regeneration" -> "Long Regeneration";
            case "minecraft:long_strength" -> "Long Strength";
            case "minecraft:swiftness" -> "Swiftness";
            case "minecraft:mundane" -> "Mundane";
            case "minecraft:long_swiftness" -> "Long Swiftness";
            case "minecraft:long_turtle_master" -> "Long Turtle Master";
            case "minecraft:long_water_breathing" -> "Long Water Breathing";
            case "minecraft:strong_slowness" -> "Strong Slowness";
            case "minecraft:strong_poison" -> "Strong Poison";
            case "minecraft:regeneration" -> "Regeneration";
            case "minecraft:long_poison" -> "Long Poison";
            case "minecraft:luck" -> "Luck";
            case "minecraft:strength" -> "Strength";
            case "minecraft:strong_regeneration" -> "Strong Regeneration";
            case "minecraft:weakness" -> "Weakness";
            case "minecraft:long_leaping" -> "Long Leaping";
            case "minecraft:harming" -> "Harming";
            case "minecraft:leaping" -> "Leaping";
            case "minecraft:infested" -> "Infested";
            case "minecraft:invisibility" -> "Invisibility";
            case "minecraft:poison" -> "Poison";
            case "minecraft:weaving" -> "Weaving";
            case "minecraft:fire_resistance" -> "Fire Resistance";
            case "minecraft:healing" -> "Healing";
            case "minecraft:long_weakness" -> "Long Weakness";
            case "minecraft:strong_swiftness" -> "Strong Swiftness";
            case "minecraft:long_slow_falling" -> "Long Slow Falling";
            case "minecraft:awkward" -> "Awkward";
            case "minecraft:strong_strength" -> "Strong Strength";
            case "minecraft:long_slowness" -> "Long Slowness";
            case "minecraft:strong_turtle_master" -> "Strong Turtle Master";
            case "minecraft:oozing" -> "Oozing";
            case "minecraft:strong_healing" -> "Strong Healing";
            case "minecraft:long_night_vision" -> "Long Night Vision";
            case "minecraft:thick" -> "Thick";
            case "minecraft:wind_charged" -> "Wind Charged";
            case "minecraft:long_invisibility" -> "Long Invisibility";
            case "minecraft:long_fire_resistance" -> "Long Fire Resistance";
            case "minecraft:night_vision" -> "Night Vision";
            case "minecraft:strong_harming" -> "Strong Harming";

            // Tensura Potions
            case "tensura:strong_paralysis" -> "Strong Paralysis";
            case "tensura:corrosion" -> "Corrosion";
            case "tensura:long_corrosion" -> "Long Corrosion";
            case "tensura:long_fragility" -> "Long Fragility";
            case "tensura:strong_fatal_poison" -> "Strong Fatal Poison";
            case "tensura:glowing" -> "Glowing";
            case "tensura:long_hypnosis" -> "Long Hypnosis";
            case "tensura:strong_chill" -> "Strong Chill";
            case "tensura:strong_fragility" -> "Strong Fragility";
            case "tensura:hypnosis" -> "Hypnosis";
            case "tensura:long_glowing" -> "Long Glowing";
            case "tensura:fragility" -> "Fragility";
            case "tensura:fatal_poison" -> "Fatal Poison";
            case "tensura:long_fatal_poison" -> "Long Fatal Poison";
            case "tensura:long_hypnotic_efficiency" -> "Long Hypnotic Efficiency";
            case "tensura:hypnotic_efficiency" -> "Hypnotic Efficiency";
            case "tensura:long_paralysis" -> "Long Paralysis";
            case "tensura:long_chill" -> "Long Chill";
            case "tensura:strong_corrosion" -> "Strong Corrosion";
            case "tensura:night_owl" -> "Night Owl";
            case "tensura:strong_hypnosis" -> "Strong Hypnosis";
            case "tensura:long_night_owl" -> "Long Night Owl";
            case "tensura:strong_hypnotic_efficiency" -> "Strong Hypnotic Efficiency";
            case "tensura:chill" -> "Chill";
            case "tensura:paralysis" -> "Paralysis";

            // Yungs Cave Biomes
            case "yungscavebiomes:frost" -> "Frost";
            case "yungscavebiomes:strong_frost" -> "Strong Frost";

            // Fallback for other modded potions
            default -> {
                // Keeps everything after the first colon, or the whole ID when there is none;
                // "othermod:long_fire_aura" gives "long_fire_aura".
                String path = potionId.contains(":") ? potionId.substring(potionId.indexOf(":") + 1) : potionId;
                // Only underscores split words here, unlike getModName, so "ice-storm" stays one
                // word and becomes "Ice-storm".
                String[] words = path.replace('_', ' ').split(" ");
                StringBuilder sb = new StringBuilder();
                for (String w : words) {
                    if (!w.isEmpty()) {
                        sb.append(Character.toUpperCase(w.charAt(0)))
                          .append(w.substring(1).toLowerCase()).append(" ");
                    }
                }
                // "long_fire_aura" ends as "Long Fire Aura"; an empty path ends as an empty
                // string.
                yield sb.toString().trim();
            }
        };
    }
    
    /**
     * Returns the exact quest potion ID for a given potion ID if it's tracked.
     */
    public static String getQuestPotionId(class_2960 id) {
        // Null maps to null, which isQuestPotion(class_2960) reads as untracked.
        if (id == null) return null;
        String idStr = id.toString();
        // Fast path for the exact spelling; List.contains still scans ALL_POTIONS linearly.
        if (ALL_POTIONS.contains(idStr)) return idStr;
        // Case-variant fallback that returns the list's own spelling, so the result can go
        // straight to getRarity, whose sets compare case-sensitively.
        for (String questId : ALL_POTIONS) {
            if (questId.equalsIgnoreCase(idStr)) return questId;
        }
        return null;
    }
    
    /**
     * Check if a potion ID is a quest potion.
     */
    public static boolean isQuestPotion(String potionId) {
        // This scan ignores case, so "Minecraft:Luck" counts as a quest potion even though
        // getRarity with that spelling returns COMMON.
        if (potionId == null) return false;
        for (String id : ALL_POTIONS) {
            if (id.equalsIgnoreCase(potionId)) return true;
        }
        return false;
    }
    
    /**
     * Check if a potion Identifier is a quest potion.
     */
    public static boolean isQuestPotion(class_2960 id) {
        // Shares the case-insensitive rule of getQuestPotionId, so both overloads agree on
        // membership.
        return getQuestPotionId(id) != null;
    }
    
    /**
     * Get all potion entries for display.
     */
    public static List<QuestPotionEntry> getAllEntries() {
        // Builds a new list on every call, in ALL_POTIONS order, so changes to it do not reach the
        // registry.
        List<QuestPotionEntry> entries = new ArrayList<>();
        for (String potionId : ALL_POTIONS) {
            // Name and rarity come from separate lookups on the same ID, so an ID needs a case in
            // formatPotionName for a fixed name and a set entry for a tier above COMMON.
            entries.add(new QuestPotionEntry(
                potionId,
                formatPotionName(potionId), 
                getRarity(potionId)));
        }
        return entries;
    }
    
    /**
     * Get the potion item stack with correct effect applied.
     * Returns a potion item with the actual potion content type.
     */
    public static class_1799 getPotionItemStack(String potionId) {
        // Null returns a plain class_1799 of class_1802.field_8574, the same result as the
        // fallback below.
        if (potionId == null) return new class_1799(class_1802.field_8574);
        
        try {
            // Parses the string into a class_2960 and looks it up in class_7923.field_41179; the
            // returned value is present only when that lookup finds the ID.
            class_2960 id = class_2960.method_60654(potionId);
            var potionEntry = class_7923.field_41179.method_55841(id);
            
            if (potionEntry.isPresent()) {
                // On a hit, class_1844.method_57400 builds the stack from class_1802.field_8574
                // and the found entry.
                return class_1844.method_57400(class_1802.field_8574, potionEntry.get());
            }
        } catch (Exception ignored) {}
        
        // Reached when the entry is absent or any step above throws, since the catch swallows
        // every exception; callers cannot tell an unknown ID from one that failed to parse.
        return new class_1799(class_1802.field_8574);
    }
}
