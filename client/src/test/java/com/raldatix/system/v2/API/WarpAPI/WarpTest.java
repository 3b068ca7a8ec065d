/*
 * Drives the warp menu and its create, rename, icon, rating and search screens through WarpPayload
 * messages from the server, text entry and slot clicks. It then checks the names shown and the
 * WarpPayload messages sent back. The warp helper fixes every field except name, owner, server
 * flag, id and rating. open passes its admin flag as both of the last two arguments.
 */
package com.raldatix.system.v2.API.WarpAPI;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.raldatix.system.GameTest;

import host.Server;

class WarpTest extends GameTest {

    /**
     * The id decides the newest-first order in the sort test, where the highest id lists first. A
     * rating above 0 comes with 1 in the last argument, otherwise 0.
     */
    private static WarpPayload.WarpInfo warp(String name, String owner, boolean server, int id, double rating) {
        return new WarpPayload.WarpInfo(name, "world", 1, 64, 2, 0, 0, "minecraft:stone", owner, "", "",
                server, 0, id, rating, rating > 0 ? 1 : 0);
    }

    private static void open(boolean admin, WarpPayload.WarpInfo... warps) {
        Server.send(WarpPayload.openMenu(List.of(warps), List.of(), 0, 0, 0, 0, 2, admin, admin));
    }

    @Test
    void menuShowsTheWarpsSentAndSendsDeleteAndTeleport() {
        // Clicking home with 1 and true deletes it. Slot 3 then brings the server warp spawn into
        // slot 10, and a plain click teleports with "SERVER" as the owner, after which the screen
        // closes.
        open(false, warp("home", "Player", false, 1, 0), warp("spawn", "", true, 2, 0), warp("shop", "Bob", false, 3, 0));

        assertEquals(font("home"), name(slot(10)));
        clickSlot(10, 1, true);
        clickSlot(3, 0, false);
        assertEquals(font("spawn"), name(slot(10)));
        clickSlot(10, 0, false);

        assertEquals(List.of(WarpPayload.delete("home", "Player"), WarpPayload.teleport("spawn", "SERVER")), sent(WarpPayload.class));
        assertNull(client().field_1755);
    }

    @Test
    void createSendsTheTrimmedNameFromPayloadAvailableSlotAndServerSlot() {
        Server.send(WarpPayload.openCreate(true));
        // Names are trimmed, so "  Base " goes out as "Base". The server flag comes from
        // openCreate's argument or, from the menu, from open's admin flag.
        enter("  Base ");
        open(false);
        clickSlot(10, 0, false);
        enter("Mine");
        screen(WarpGUI.class);
        open(true);
        clickSlot(10, 0, false);
        enter("Spawn");

        assertEquals(List.of(WarpPayload.create("Base", true), WarpPayload.create("Mine", false), WarpPayload.create("Spawn", true)),
                sent(WarpPayload.class));
    }

    @Test
    void renameStartsFromTheOldNameAndSendsOldNewAndOwner() {
        Server.send(WarpPayload.openRename("home", "Player"));
        // "\b" erases the last letter of the prefilled "home", so "hom" plus "e2" gives "home2".
        enter("\be2");
        open(false, warp("farm", "Player", false, 1, 0));
        // A click with 1 opens the rename screen filled with the warp's name, so typing "s" makes
        // "farms".
        clickSlot(10, 1, false);
        enter("s");

        assertEquals(List.of(WarpPayload.rename("home", "home2", "Player"), WarpPayload.rename("farm", "farms", "Player")),
                sent(WarpPayload.class));
        screen(WarpGUI.class);
    }

    @Test
    void iconSelectSendsTheItemIdAndReturns() {
        Server.send(WarpPayload.openIconSelect("home", "Player"));
        clickSlot(10, 0, false);
        assertNull(client().field_1755);
        open(false, warp("farm", "Player", false, 1, 0));
        // A click with true on a warp leads to the icon screen for that warp, where slot 11 sends
        // the recovery compass.
        clickSlot(10, 0, true);
        clickSlot(11, 0, false);

        assertEquals(List.of(WarpPayload.setIcon("home", "minecraft:compass", "Player"),
                WarpPayload.setIcon("farm", "minecraft:recovery_compass", "Player")), sent(WarpPayload.class));
        screen(WarpGUI.class);
    }

    @Test
    void ratingAnotherPlayersWarpSendsTheStarsAndReturns() {
        open(false, warp("shop", "Bob", false, 1, 0));
        // Slot 5 shows Bob's warp, a click with 1 on it opens the rating screen, and slot 12 there
        // sends 4 stars.
        clickSlot(5, 0, false);
        clickSlot(10, 1, false);
        screen(WarpRatingGUI.class);
        clickSlot(12, 0, false);

        assertEquals(List.of(WarpPayload.rate("shop", "Bob", 4)), sent(WarpPayload.class));
        screen(WarpGUI.class);
    }

    @Test
    void tabsFilterTheWarpsAndPagesHold21AndATabSwitchGoesBackToPageZero() {
        List<WarpPayload.WarpInfo> warps = new ArrayList<>();
        for (int i = 0; i < 23; i++) warps.add(warp("w" + i, "Bob", false, i, 0));
        warps.add(warp("mine", "player", false, 50, 0));
        warps.add(warp("spawn", "", true, 51, 0));
        Server.send(WarpPayload.openMenu(warps, List.of(), 0, 0, 0, 0, 2, false, false));

        // The tab shown first holds "mine", then an available slot and a locked slot. Clicking the
        // locked slot leaves the menu open.
        assertEquals(List.of(font("mine"), font("WARP AVAILABLE"), font("WARP LOCKED")), names(10, 11, 12));
        clickSlot(12, 0, false);
        screen(WarpGUI.class);
        clickSlot(5, 0, false);
        // Under slot 5, Bob's 23 warps list highest id first: w22 in slot 10 down to w2 in slot
        // 34, which makes 21. Page two holds w1 and w0, then a blank.
        assertEquals(List.of(font("w22"), font("w2")), names(10, 34));
        clickSlot(41, 0, false);
        assertEquals(List.of(font("w1"), font("w0"), " "), names(10, 11, 12));
        // Clicking slot 5 again returns to page zero, with w22 first.
        clickSlot(5, 0, false);
        assertEquals(font("w22"), name(slot(10)));
    }

    @Test
    void searchFiltersByNameOrOwnerIgnoringCaseAndHidesTheCreateSlots() {
        open(false, warp("Alpha", "Bob", false, 1, 0), warp("beta", "Carl", false, 2, 0), warp("gamma", "Bobby", false, 3, 0));
        clickSlot(5, 0, false);
        // "  BOB " is trimmed and matched without case, so it matches the owners Bob and Bobby.
        // gamma, with id 3, lists before Alpha.
        search("  BOB ");
        assertEquals(List.of(font("gamma"), font("Alpha"), " "), names(10, 11, 12));
        search("ALP");
        assertEquals(List.of(font("Alpha"), " "), names(10, 11));
        // With "ALP" still set, the view under slot 4 shows a blank slot 10 and no create slot.
        clickSlot(4, 0, false);
        assertEquals(" ", name(slot(10)));
    }

    @Test
    void sortButtonCyclesNewestOldestRatingHighAndRatingLow() {
        // Ratings 2, 5, 1 with ids 1, 2, 3 give newest c b a, oldest a b c, highest rating b a c
        // and lowest c a b. The fifth click is back at newest.
        open(false, warp("a", "Bob", false, 1, 2), warp("b", "Bob", false, 2, 5), warp("c", "Bob", false, 3, 1));
        clickSlot(5, 0, false);
        List<List<String>> orders = new ArrayList<>();
        for (int click = 0; click < 5; click++) {
            orders.add(names(10, 11, 12));
            clickSlot(2, 0, false);
        }
        List<String> newest = List.of(font("c"), font("b"), font("a"));
        assertEquals(List.of(newest, List.of(font("a"), font("b"), font("c")), List.of(font("b"), font("a"), font("c")),
                List.of(font("c"), font("a"), font("b")), newest), orders);
    }

    @Test
    void othersWarpsAreRatedNotDeletedServerWarpsNeitherAndTheAdminDeletesAny() {
        open(false, warp("shop", "Bob", false, 1, 0), warp("spawn", "", true, 2, 0));
        // For a non-admin, clicks on the server warp and on Bob's warp send no delete. A click
        // with 1 and true on Bob's warp opens the rating screen instead.
        clickSlot(3, 0, false);
        clickSlot(10, 1, false);
        clickSlot(10, 1, true);
        clickSlot(5, 0, false);
        clickSlot(10, 0, true);
        screen(WarpGUI.class);
        clickSlot(10, 1, true);
        screen(WarpRatingGUI.class);
        // Only the admin's click with 1 and true on Bob's warp sends the one delete.
        open(true, warp("shop", "Bob", false, 1, 0));
        clickSlot(5, 0, false);
        clickSlot(10, 1, true);

        assertEquals(List.of(WarpPayload.delete("shop", "Bob")), sent(WarpPayload.class));
    }

    @Test
    void namePromptsKeepBlankNamesOpenCapAt16AndCloseOnAnUnchangedName() {
        Server.send(WarpPayload.openCreate(false));
        // A blank name keeps the create screen open and sends nothing.
        enter("   ");
        screen(WarpCreateGUI.class);
        enter("abcdefghijklmnopqrst");
        Server.send(WarpPayload.openRename("home", "Player"));
        // Four backspaces and a space leave a blank name, so the rename screen stays. Entering the
        // unchanged "home" then closes it without sending.
        enter("\b\b\b\b ");
        screen(WarpRenameGUI.class);
        enter("home");

        assertEquals(List.of(WarpPayload.create("abcdefghijklm", false)), sent(WarpPayload.class));
        assertNull(client().field_1755);
    }

    @Test
    void iconSelectPagesBy21AndItsSearchFiltersByNameOrId() {
        Server.send(WarpPayload.openIconSelect("home", "Player"));
        clickSlot(41, 0, false);
        assertEquals(List.of(font("Bookshelf"), font("Gold Ingot")), names(10, 34));
        search("BED");
        // "BED" matches only Red Bed. The next icon slot shows "", not the " " of the warp menu.
        assertEquals(List.of(font("Red Bed"), ""), names(10, 11));
        // Three backspaces clear "BED" before "obsidian" is typed. Slot 11 holds the second match,
        // crying obsidian.
        search("\b\b\bobsidian");
        clickSlot(11, 0, false);

        assertEquals(List.of(WarpPayload.setIcon("home", "minecraft:crying_obsidian", "Player")), sent(WarpPayload.class));
    }

    @Test
    void secondPageCountsCreateAndLockedSlotsByTheWarpsPlaceInTheList() {
        List<WarpPayload.WarpInfo> warps = new ArrayList<>();
        for (int i = 0; i < 22; i++) warps.add(warp("s" + i, "", true, i, 0));
        open(true, warps.toArray(WarpPayload.WarpInfo[]::new));
        clickSlot(41, 0, false);
        // With 22 server warps as admin, page two holds s21 and then the create slot.
        assertEquals(List.of(font("s21"), font("CREATE SERVER WARP")), names(10, 11));
        clickSlot(11, 0, false);
        enter("Plaza");

        warps.clear();
        for (int i = 0; i < 22; i++) warps.add(warp("m" + i, "Player", false, i, 0));
        Server.send(WarpPayload.openMenu(warps, List.of(), 0, 0, 0, 0, 25, false, false));
        clickSlot(41, 0, false);
        // With 25 in place of open's 2, page two after m21 shows three available slots, then a
        // locked one whose click sends nothing.
        assertEquals(List.of(font("m21"), font("WARP AVAILABLE"), font("WARP AVAILABLE"), font("WARP AVAILABLE"), font("WARP LOCKED")),
                names(10, 11, 12, 13, 14));
        clickSlot(14, 0, false);

        assertEquals(List.of(WarpPayload.create("Plaza", true)), sent(WarpPayload.class));
        screen(WarpGUI.class);
    }

    @Test
    void aFullPageOfWarpsGetsAnotherPageForTheCreateSlot() {
        List<WarpPayload.WarpInfo> warps = new ArrayList<>();
        // Exactly 21 warps fill page one, so the create slot stands alone in slot 10 of page two.
        for (int i = 0; i < 21; i++) warps.add(warp("s" + i, "", true, i, 0));
        open(true, warps.toArray(WarpPayload.WarpInfo[]::new));
        clickSlot(41, 0, false);
        assertEquals(font("CREATE SERVER WARP"), name(slot(10)));

        warps.clear();
        for (int i = 0; i < 21; i++) warps.add(warp("m" + i, "Player", false, i, 0));
        Server.send(WarpPayload.openMenu(warps, List.of(), 0, 0, 0, 0, 25, false, false));
        clickSlot(41, 0, false);
        clickSlot(10, 0, false);
        enter("Mine");
        assertEquals(List.of(WarpPayload.create("Mine", false)), sent(WarpPayload.class));
    }
}
