/*
 * Opens the spawner menu with a SpawnerPayload for one fixed block position and checks which
 * SpawnerPayload messages the clicks on slots 4, 11, 13 and 15 send back.
 */
package com.raldatix.system.v2.API.SpawnerAPI;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.raldatix.system.GameTest;

import host.Server;
import net.minecraft.class_2338;

class SpawnerTest extends GameTest {

    private static final class_2338 POS = new class_2338(-120, 64, 3005);

    @Test
    void spawnerMenuTogglesAndUpgradesBelowTheMaximum() {
        // Four clicks must give only three messages, so one of the clicked upgrade slots sends
        // nothing at the levels and maxima sent here.
        Server.send(SpawnerPayload.openMenu(POS, "minecraft:pig", 1, 2, 3, true, 10, 20, 3, 3, 3, 100, 200, 300, 1000));
        screen(SpawnerGUI.class);

        clickSlot(4, 0, false);
        clickSlot(11, 0, false);
        clickSlot(13, 0, false);
        clickSlot(15, 0, false);

        assertEquals(List.of(SpawnerPayload.toggleEnabled(POS), SpawnerPayload.upgradeSpeed(POS), SpawnerPayload.upgradeRate(POS)),
                sent(SpawnerPayload.class));
    }

    @Test
    void onlyAPlainLeftClickSendsAndLevelsAtOrAboveAClampedMaximumSendNothing() {
        // Slots 4 and 11 get only clicks that are not plain left clicks. The plain clicks on 13
        // and 15 must be blocked by the levels and maxima in this payload.
        Server.send(SpawnerPayload.openMenu(POS, "minecraft:pig", 1, 1, 5, false, 0, 0, 2, 0, 3, 1, 1, 1, 0));
        clickSlot(4, 1, false);
        clickSlot(11, 0, true);
        clickSlot(11, 1, false);
        clickSlot(13, 0, false);
        clickSlot(15, 0, false);
        assertEquals(List.of(), sent(SpawnerPayload.class));
    }
}
