package com.raldatix.system.v2.API.QuestAPI;

import java.util.List;

import com.raldatix.system.v2.API.ShopAPI.ShopSpawnerOffer;
import com.raldatix.system.v2.API.SpawnerAPI.SpawnerRarity;

import net.minecraft.class_1799;

/**
 * QuestEntityRegistry - kill quests for the entities the spawner system already lists.
 * The ids, their tiers and their names come from SpawnerRarity, so the two stay in step.
 */
public class QuestEntityRegistry {

    // Rarity Tiers
    public enum EntityRarity {
        /**
         * Same five tiers and labels as the ore, wood and potion rarities, ordered
         * from lowest to highest. getRarity folds the nine SpawnerRarity tiers into these.
         */
        COMMON("Common"),
        UNCOMMON("Uncommon"),
        RARE("Rare"),
        VERY_RARE("Very Rare"),
        LEGENDARY("Legendary");

        private final String displayName;

        EntityRarity(String displayName) {
            this.displayName = displayName;
        }

        public String getDisplayName() { return displayName; }
    }

    // ========== LEVELING SYSTEM ==========
    public static final int[] KILL_TIERS = {
        1, 10, 50, 100, 250, 500, 1000, 2500, 5000, 10000
    };

    /**
     * Has 10 entries, the same as KILL_TIERS, so entry i is the reward for reaching tier i.
     */
    public static final int[] REWARD_COINS = {
        50, 250, 1000, 2500, 5000, 10000, 25000, 50000, 100000, 250000
    };

    /**
     * Counts how many tiers, taken in order, the kill total has reached. For example, 60 kills
     * meet 1, 10 and 50 but not 100, so the level is 3. Zero or negative totals give 0, and 10000
     * or more gives the maximum of 10.
     */
    public static int getLevel(int kills) {
        int level = 0;
        for (int i = 0; i < KILL_TIERS.length; i++) {
            // The break assumes KILL_TIERS stays sorted in ascending order.
            if (kills >= KILL_TIERS[i]) level = i + 1;
            else break;
        }
        return level;
    }

    public static int getMaxLevel() { return KILL_TIERS.length; }

    /**
     * The spawner list itself, not a copy. It is read-only, so add or remove throws.
     */
    public static final List<String> ALL_ENTITIES = SpawnerRarity.ALL_ENTITIES;

    // ========== LOOKUP METHODS ==========

    /**
     * Never null. The SpawnerRarity tier of the id is folded into five tiers: COMMON stays
     * COMMON, UNCOMMON stays UNCOMMON, SPECIAL and RARE become RARE, EPIC and UNIQUE become
     * VERY_RARE, and LEGENDARY, MYTHICAL and ULTIMATE become LEGENDARY. Null, unknown ids and
     * differently cased ids are handled the way SpawnerRarity.getRarity handles them (unknown
     * gives COMMON).
     */
    public static EntityRarity getRarity(String entityId) {
        // No default branch, so a new SpawnerRarity constant will not compile until it is mapped
        // here.
        return switch (SpawnerRarity.getRarity(entityId)) {
            case COMMON -> EntityRarity.COMMON;
            case UNCOMMON -> EntityRarity.UNCOMMON;
            case SPECIAL, RARE -> EntityRarity.RARE;
            case EPIC, UNIQUE -> EntityRarity.VERY_RARE;
            case LEGENDARY, MYTHICAL, ULTIMATE -> EntityRarity.LEGENDARY;
        };
    }

    /**
     * Get mod display name from namespace, named as QuestPotionRegistry names it.
     */
    public static String getModName(String entityId) {
        return QuestPotionRegistry.getModName(entityId);
    }

    /**
     * Same name the spawner shop shows: the path after the first colon, title-cased, with the
     * few exceptions SpawnerRarity.formatEntityName knows (for example
     * "tensura_neb:rimuru_ogre_fight" gives "Rimuru Tempest"). Null gives an empty string.
     */
    public static String formatEntityName(String entityId) {
        return SpawnerRarity.formatEntityName(entityId);
    }

    /**
     * A new stack on each call, so the caller may set its name and lore freely. The icon comes
     * from ShopSpawnerOffer.resolveIcon, which falls back to a default item for null or unknown
     * ids. The kill count does not change the icon; the stack always holds a single item.
     */
    public static class_1799 getEntityItemStack(String entityId, int kills) {
        return new class_1799(ShopSpawnerOffer.resolveIcon(entityId));
    }
}
