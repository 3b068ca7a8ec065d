/*
 * Checks the quest main menu: the count of open quests in slot 4, slots 11 to 15 opening the
 * category screens, and that only a plain left click opens one. line is the lore-line builder the
 * other quest tests import.
 */
package com.raldatix.system.v2.API.QuestAPI;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

import com.raldatix.system.GameTest;
import com.raldatix.system.COMMON.StringUtils;

import host.Server;

class QuestMenuTest extends GameTest {

    @Test
    void openMenuFillsEveryCacheAndCountsOpenQuests() {
        // Zombie 10000 and the ore, log and potion counts reach their top tiers, pig 9999 falls
        // one short, and plains counts as done, so five quests are complete.
        Server.send(QuestPayload.openMenu(Set.of("minecraft:plains"), Map.of("minecraft:zombie", 10000, "minecraft:pig", 9999),
                Map.of("minecraft:coal_ore", 500000), Map.of("minecraft:oak_log", 500000), Map.of("minecraft:water", 250000)));

        screen(QuestGUI.class);
        int all = QuestBiomeRegistry.ALL_BIOMES.size() + QuestEntityRegistry.ALL_ENTITIES.size()
                + QuestOreRegistry.ALL_ORES.size() + QuestWoodRegistry.ALL_WOODS.size() + QuestPotionRegistry.ALL_POTIONS.size();
        assertTrue(lore(slot(4)).contains(line("AVAILABLE QUESTS", StringUtils.formatNumber(all - 5) + " / " + StringUtils.formatNumber(all))),
                lore(slot(4)).toString());
    }

    /**
     * The lore-line layout shared by the quest tests: a bullet, the key with a colon, then the
     * value, each converted by toWarpFont.
     */
    static String line(String key, String value) {
        return StringUtils.toWarpFont(" • ") + StringUtils.toWarpFont(key + ": ") + StringUtils.toWarpFont(value);
    }

    @Test
    void categorySlotsOpenTheirScreens() {
        List<Class<?>> screens = List.of(QuestExplorerGUI.class, QuestEntitiesGUI.class, QuestOresGUI.class, QuestWoodGUI.class, QuestPotionsGUI.class);
        for (int i = 0; i < 5; i++) {
            // Each category click replaces the menu, so the menu is reopened before every step.
            // Slots 11 to 15 follow the order of the screens list.
            Server.send(QuestPayload.openMenu());
            clickSlot(11 + i, 0, false);
            screen(screens.get(i));
        }
    }

    @Test
    void onlyAPlainLeftClickOpensACategory() {
        Server.send(QuestPayload.openMenu());
        // A right-click and a shift left-click both leave the menu open.
        clickSlot(11, 1, false);
        clickSlot(11, 0, true);
        screen(QuestGUI.class);
    }
}
