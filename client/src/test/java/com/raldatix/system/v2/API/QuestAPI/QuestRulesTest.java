/*
 * Checks the level rules shared by the counting quest screens, plus a few registry helpers. One
 * table-driven test sends a count of zero, one below the top tier, and the top tier to each
 * screen, then checks status, level and offered reward against the registry tier and coin arrays.
 * A second test checks entity levels, rarities, long titles and the entity icon stacks.
 */
package com.raldatix.system.v2.API.QuestAPI;

import static com.raldatix.system.v2.API.QuestAPI.QuestCategoriesTest.entry;
import static com.raldatix.system.v2.API.QuestAPI.QuestCategoriesTest.reward;
import static com.raldatix.system.v2.API.QuestAPI.QuestMenuTest.line;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;
import java.util.function.Function;

import org.junit.jupiter.api.Test;

import com.raldatix.system.GameTest;
import com.raldatix.system.v2.API.ShopAPI.ShopSpawnerOffer;

import host.Server;

class QuestRulesTest extends GameTest {

    /**
     * tiers and coins are parallel arrays, and done is the word that follows the tier in the
     * reward line.
     */
    record Leveled(Function<Map<String, Integer>, QuestPayload> open, String id, String title, int[] tiers, int[] coins, String done) {}

    @Test
    void statusLevelAndRewardAtNoneOneShortAndAllTiers() {
        List<Leveled> screens = List.of(
                new Leveled(QuestPayload::openEntitiesMenu, "minecraft:warden", "Minecraft Warden", QuestEntityRegistry.KILL_TIERS, QuestEntityRegistry.REWARD_COINS, "KILLS"),
                new Leveled(QuestPayload::openOresMenu, "minecraft:iron_ore", "Minecraft Iron Ore", QuestOreRegistry.MINE_TIERS, QuestOreRegistry.REWARD_COINS, "MINED"),
                new Leveled(QuestPayload::openWoodMenu, "minecraft:birch_log", "Minecraft Birch Log", QuestWoodRegistry.CHOP_TIERS, QuestWoodRegistry.REWARD_COINS, "CHOPPED"),
                new Leveled(QuestPayload::openPotionsMenu, "minecraft:slowness", "Minecraft Slowness", QuestPotionRegistry.BREW_TIERS, QuestPotionRegistry.REWARD_COINS, "BREWED"));
        for (Leveled s : screens) {
            // max is the number of levels and top the last threshold.
            int max = s.tiers().length, top = s.tiers()[max - 1];
            // Each case gives count, status, level shown and reward tier index. At zero the first
            // tier is offered; one short of the top the level is max - 1 with the last tier next;
            // at the top the level is max and the last tier stays shown. For entities, 9999 kills
            // give 9 / 10.
            Object[][] cases = {
                    {0, "UNCOMPLETED", 0, 0},
                    {top - 1, "IN PROGRESS", max - 1, max - 1},
                    {top, "COMPLETED", max, max - 1}};
            for (Object[] c : cases) {
                Server.send(s.open().apply(Map.of(s.id(), (Integer) c[0])));
                List<String> lore = lore(entry(s.title()));
                int tier = (int) c[3];
                assertTrue(lore.containsAll(List.of(line("STATUS", (String) c[1]), line("LEVEL", c[2] + " / " + max),
                        reward(s.tiers()[tier] + " " + s.done(), s.coins()[tier]))), s.title() + " " + c[0] + " " + lore);
            }
        }
    }

    @Test
    void entityAndBiomeRegistriesNameRateAndLevelEveryId() {
        // getLevel counts the thresholds reached: 1 reaches the first, 9 is still level 1, 60 is
        // level 3, and 10000 reaches all 10.
        assertEquals(List.of(0, 1, 1, 3, 9, 10), List.of(0, 1, 9, 60, 9999, 10000).stream().map(QuestEntityRegistry::getLevel).toList());
        assertEquals(QuestEntityRegistry.KILL_TIERS.length, QuestEntityRegistry.getMaxLevel());
        assertEquals(QuestEntityRegistry.EntityRarity.VERY_RARE, QuestEntityRegistry.getRarity("tensura:pegasus"));
        assertEquals(QuestBiomeRegistry.BiomeRarity.LEGENDARY, QuestBiomeRegistry.getRarity("minecraft:deep_dark"));

        // Long, multi-part entity and biome ids must still yield these exact titles.
        Server.send(QuestPayload.openEntitiesMenu(Map.of()));
        entry("Tensura Neb Rimuru Tempest");
        entry("Tensura Neb Luminous Valentine");
        Server.send(QuestPayload.openExplorerMenu(java.util.Set.of()));
        entry("Minecraft Old Growth Pine Taiga");

        // Each call returns a new stack instance. At level 5, the item matches the icon the shop
        // resolves for the same spawner id.
        assertNotSame(QuestEntityRegistry.getEntityItemStack("minecraft:zombie", 0), QuestEntityRegistry.getEntityItemStack("minecraft:zombie", 0));
        assertEquals(ShopSpawnerOffer.resolveIcon("minecraft:zombie"), QuestEntityRegistry.getEntityItemStack("minecraft:zombie", 5).method_7909());
    }
}
