/*
 * Tests the home menu and its prompts. HomeGUI lists homes followed by free and locked slots,
 * while the create, rename and icon-select screens send HomePayload requests. Tests either open a
 * prompt straight from a server payload or reach it from the menu by a click, then compare the
 * exact payloads sent and the screen left open. Paging, search by name or world, blank and
 * unchanged names, and icon search are covered too.
 */
package com.raldatix.system.v2.API.HomeAPI;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.raldatix.system.GameTest;

import host.Server;

class HomeTest extends GameTest {

    /**
     * Every home shares its coordinates and the white bed icon; only name and world vary, which
     * the search tests rely on.
     */
    private static HomePayload.HomeEntry home(String name, String world) {
        return new HomePayload.HomeEntry(name, world, 1, 64, 2, "minecraft:white_bed");
    }

    @Test
    void menuShowsTheHomesAndLockedSlotsAndSendsDeleteAndTeleport() {
        // Allowance 3 with 2 homes: slots 10 and 11 hold the homes, slot 12 the one free slot and
        // slot 13 the first locked slot.
        Server.send(HomePayload.openMenu(List.of(home("base", "world"), home("mine", "nether")), 3));

        assertEquals(List.of(font("base"), font("mine"), font("HOME AVAILABLE"), font("HOME LOCKED")), names(10, 11, 12, 13));
        // A shift right-click deletes. A plain left-click teleports and leaves no screen open.
        clickSlot(11, 1, true);
        clickSlot(10, 0, false);

        assertEquals(List.of(HomePayload.delete("mine"), HomePayload.teleport("base")), sent(HomePayload.class));
        assertNull(client().field_1755);
    }

    @Test
    void createSendsTheTrimmedNameFromPayloadAndAvailableSlot() {
        Server.send(HomePayload.openCreate());
        // Leading and trailing spaces are trimmed before the create request is sent.
        enter("  base ");
        Server.send(HomePayload.openMenu(List.of(), 2));
        // In a menu with no homes, the free slot opens the same create prompt.
        clickSlot(10, 0, false);
        enter("mine");

        assertEquals(List.of(HomePayload.create("base"), HomePayload.create("mine")), sent(HomePayload.class));
        screen(HomeGUI.class);
    }

    @Test
    void renameStartsFromTheOldNameAndSendsOldAndNew() {
        Server.send(HomePayload.openRename("base"));
        // The rename field starts with the old name, so typing "2" sends base2.
        enter("2");
        Server.send(HomePayload.openMenu(List.of(home("mine", "world")), 2));
        // A right-click on a home opens rename for that home.
        clickSlot(10, 1, false);
        enter("s");

        assertEquals(List.of(HomePayload.rename("base", "base2"), HomePayload.rename("mine", "mines")), sent(HomePayload.class));
        screen(HomeGUI.class);
    }

    @Test
    void iconSelectSendsTheItemIdAndReturns() {
        Server.send(HomePayload.openIconSelect("base"));
        // Slot 10 of the icon list is the red bed and slot 11 the white bed. A pick sends setIcon
        // and closes the screen.
        clickSlot(10, 0, false);
        assertNull(client().field_1755);
        Server.send(HomePayload.openMenu(List.of(home("mine", "world")), 2));
        // A shift left-click on a home opens its icon picker. Picking from there returns to the
        // home menu.
        clickSlot(10, 0, true);
        clickSlot(11, 0, false);

        assertEquals(List.of(HomePayload.setIcon("base", "minecraft:red_bed"), HomePayload.setIcon("mine", "minecraft:white_bed")),
                sent(HomePayload.class));
        screen(HomeGUI.class);
    }

    @Test
    void pagesCoverTheAllowanceAndSearchMatchesNameOrWorldIgnoringCase() {
        List<HomePayload.HomeEntry> homes = new ArrayList<>();
        for (int i = 0; i < 23; i++) homes.add(home("h" + i, i == 22 ? "Nether" : "world"));
        // 23 homes with allowance 24: page two holds h21 and h22, then the single free slot and a
        // locked slot.
        Server.send(HomePayload.openMenu(homes, 24));

        clickSlot(41, 0, false);
        assertEquals(List.of(font("h21"), font("h22"), font("HOME AVAILABLE"), font("HOME LOCKED")), names(10, 11, 12, 13));
        // Clicking a locked slot does nothing, and the menu stays open.
        clickSlot(13, 0, false);
        screen(HomeGUI.class);
        // The query is trimmed and compared to the world ignoring case, so only h22 in Nether
        // matches. Filtered views show no free or locked slots, so Air follows the last hit.
        search(" NETHER ");
        assertEquals(List.of(font("h22"), "Air"), names(10, 11));
        search("\b\b\b\b\b\bH1");
        // H1 matches h1 and h10 to h19, 11 homes in list order. They fill slots 10 to 16 and 19 to
        // 22, leaving slot 23 empty.
        assertEquals(List.of(font("h1"), font("h10"), font("h19"), "Air"), names(10, 11, 22, 23));
        // Clicking the empty slot keeps the menu open.
        clickSlot(23, 0, false);
        screen(HomeGUI.class);
    }

    @Test
    void namePromptsKeepBlankNamesOpenAndRenameClosesOnAnUnchangedName() {
        Server.send(HomePayload.openCreate());
        // A blank name sends nothing and keeps the prompt open.
        enter("   ");
        screen(HomeCreateGUI.class);
        Server.send(HomePayload.openRename("base"));
        enter("\b\b\b\b ");
        screen(HomeRenameGUI.class);
        // A name equal to the old one closes the prompt without sending anything.
        enter("base");

        assertEquals(List.of(), sent(HomePayload.class));
        assertNull(client().field_1755);
    }

    @Test
    void iconSelectPagesBy21AndItsSearchFiltersByNameOrId() {
        Server.send(HomePayload.openIconSelect("base"));
        // Four page turns reach page five, where the last icon, Player Head, sits in slot 33: 4 ×
        // 21 + 20 = 104 icons in all.
        for (int i = 0; i < 4; i++) clickSlot(41, 0, false);
        assertEquals(List.of(font("Player Head"), "Air"), names(33, 34));
        // Search matches display names ignoring case, so COMPASS finds both compasses. A full item
        // id matches too.
        search("COMPASS");
        assertEquals(List.of(font("Compass"), font("Recovery Compass"), "Air"), names(10, 11, 12));
        search("\b\b\b\b\b\b\bminecraft:lodestone");
        clickSlot(10, 0, false);

        assertEquals(List.of(HomePayload.setIcon("base", "minecraft:lodestone")), sent(HomePayload.class));
    }

    @Test
    void renameThatChangesOnlyTheCaseIsSent() {
        Server.send(HomePayload.openRename("cabin"));
        // Only the case differs from the old name, yet the rename is sent, so the unchanged-name
        // check is case-sensitive.
        enter("\b\b\b\b\bCabin");

        assertEquals(List.of(HomePayload.rename("cabin", "Cabin")), sent(HomePayload.class));
    }
}
