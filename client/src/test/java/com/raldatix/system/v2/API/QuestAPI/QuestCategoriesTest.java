/*
 * Checks the five quest category screens one at a time. Each test opens a screen with a progress
 * map, finds an entry by its title, and checks status, level, count and next reward in its lore.
 * It then closes the screen and sends a sync payload, which must update the static progress cache
 * without opening anything. entry and reward are shared with QuestRulesTest.
 */
package com.raldatix.system.v2.API.QuestAPI;

import static com.raldatix.system.v2.API.QuestAPI.QuestMenuTest.line;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

import com.raldatix.system.GameTest;
import com.raldatix.system.COMMON.StringUtils;

import host.Server;
import net.minecraft.class_1799;
import net.minecraft.class_1802;

class QuestCategoriesTest extends GameTest {

    /**
     * Finds the first shown item whose name equals the title in toWarpFont form. If none matches,
     * it throws an AssertionError carrying the title, so a missing entry stops the test at that
     * point.
     */
    static class_1799 entry(String name) {
        String text = StringUtils.toWarpFont(name);
        return items().stream().map(i -> i.stack()).filter(s -> name(s).equals(text)).findFirst().orElseThrow(() -> new AssertionError(name));
    }

    /**
     * Builds the next-reward lore line: a bullet, the requirement with a colon, then the coin
     * amount formatted by StringUtils.formatNumber.
     */
    static String reward(String need, int coins) {
        return StringUtils.toWarpFont(" • ") + StringUtils.toWarpFont(need + ": ") + StringUtils.toWarpFont("+ " + StringUtils.formatNumber(coins) + " Coins");
    }

    @Test
    void explorerShowsEachBiomeDiscoveredOrNotWithRarityReward() {
        // Only plains is discovered, so plains is COMPLETED with +50 and cherry grove is
        // UNCOMPLETED with a larger +250.
        Server.send(QuestPayload.openExplorerMenu(Set.of("minecraft:plains")));

        screen(QuestExplorerGUI.class);
        List<String> plains = lore(entry("Minecraft Plains"));
        assertTrue(plains.contains(line("STATUS", "COMPLETED")), plains.toString());
        assertTrue(plains.contains(StringUtils.toWarpFont(" • ") + StringUtils.toWarpFont("+ 50 Coins")), plains.toString());
        List<String> cherry = lore(entry("Minecraft Cherry Grove"));
        assertTrue(cherry.contains(line("STATUS", "UNCOMPLETED")), cherry.toString());
        assertTrue(cherry.contains(StringUtils.toWarpFont(" • ") + StringUtils.toWarpFont("+ 250 Coins")), cherry.toString());

        // With no screen open, the sync must not open the menu. It replaces the cached set read by
        // getClientDiscoveredBiomes, so plains is gone afterwards.
        client().method_1507(null);
        Server.send(QuestPayload.syncDiscoveredBiomes(Set.of("minecraft:cherry_grove")));
        assertNull(client().field_1755);
        assertEquals(Set.of("minecraft:cherry_grove"), QuestExplorerGUI.getClientDiscoveredBiomes());
    }

    @Test
    void entitiesShowKillsLevelAndNextReward() {
        // 60 kills is level 3 of 10, so the reward shown is tier index 3: 100 kills for 2500
        // coins. Index 3 pays 2500 in every category below.
        Server.send(QuestPayload.openEntitiesMenu(Map.of("minecraft:wither", 60)));

        screen(QuestEntitiesGUI.class);
        class_1799 wither = entry("Minecraft Wither");
        assertEquals(class_1802.field_8137, wither.method_7909());
        List<String> lore = lore(wither);
        assertTrue(lore.containsAll(List.of(line("LEVEL", "3 / 10"), line("KILLS", "60"), reward("100 KILLS", 2500))), lore.toString());

        client().method_1507(null);
        // The sync overwrites the cached 60 with 7 even though the count went down.
        Server.send(QuestPayload.syncEntityKills(Map.of("minecraft:wither", 7)));
        assertNull(client().field_1755);
        assertEquals(7, QuestEntitiesGUI.getKills("minecraft:wither"));
    }

    @Test
    void oresShowMinedLevelAndNextTier() {
        // 150 mined is level 3 of 10, and the next tier is 1000 mined.
        Server.send(QuestPayload.openOresMenu(Map.of("minecraft:coal_ore", 150)));

        screen(QuestOresGUI.class);
        List<String> lore = lore(entry("Minecraft Coal Ore"));
        assertTrue(lore.containsAll(List.of(line("LEVEL", "3 / 10"), line("MINED", "150"), reward("1000 MINED", 2500))), lore.toString());

        client().method_1507(null);
        Server.send(QuestPayload.syncMinedOres(Map.of("minecraft:coal_ore", 9)));
        assertNull(client().field_1755);
        assertEquals(9, QuestOresGUI.getMined("minecraft:coal_ore"));
    }

    @Test
    void woodShowsChoppedLevelAndNextTier() {
        // 600 chopped is level 3 of 10, and the next tier is 2500 chopped.
        Server.send(QuestPayload.openWoodMenu(Map.of("minecraft:oak_log", 600)));

        screen(QuestWoodGUI.class);
        List<String> lore = lore(entry("Minecraft Oak Log"));
        assertTrue(lore.containsAll(List.of(line("LEVEL", "3 / 10"), line("CHOPPED", "600"), reward("2500 CHOPPED", 2500))), lore.toString());

        client().method_1507(null);
        Server.send(QuestPayload.syncChoppedWood(Map.of("minecraft:oak_log", 4)));
        assertNull(client().field_1755);
        assertEquals(4, QuestWoodGUI.getChopped("minecraft:oak_log"));
    }

    @Test
    void potionsShowBrewedLevelAndNextTier() {
        // Potions have 12 levels instead of 10. 60 brewed is level 3, and the next tier is 250
        // brewed.
        Server.send(QuestPayload.openPotionsMenu(Map.of("minecraft:water", 60)));

        screen(QuestPotionsGUI.class);
        List<String> lore = lore(entry("Minecraft Water"));
        assertTrue(lore.containsAll(List.of(line("LEVEL", "3 / 12"), line("BREWED", "60"), reward("250 BREWED", 2500))), lore.toString());

        client().method_1507(null);
        Server.send(QuestPayload.syncBrewedPotions(Map.of("minecraft:water", 3)));
        assertNull(client().field_1755);
        assertEquals(3, QuestPotionsGUI.getBrewed("minecraft:water"));
    }
}
