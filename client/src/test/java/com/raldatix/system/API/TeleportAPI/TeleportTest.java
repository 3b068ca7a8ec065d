/*
 * Exercises the teleport screens through the running client: the server sends a TeleportPayload,
 * the test clicks drawn items found by their display-font names, and it checks the chat commands
 * the client sends back through Server.commands(). openMenu and searchPlayers carry the shared
 * setup, and searchPlayers needs an open TeleportGUI that draws its search compass. Commands pile
 * up within one test, because GameTest clears the server only before each test, so every command
 * list asserted holds all the clicks made so far in that test. The tests cover player paging and
 * search, accepting and denying requests, the payload codec's handling of nulls and counts, and
 * the click sound.
 */
package com.raldatix.system.API.TeleportAPI;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import com.raldatix.system.GameTest;
import com.raldatix.system.client.util.ClientSound;
import com.raldatix.system.API.TeleportAPI.TeleportPayload.RequestEntry;

import host.Input;
import host.Server;
import net.minecraft.class_332;
import net.minecraft.class_9129;

class TeleportTest extends GameTest {

    /**
     * Reads the names of every item the current screen draws, controls included, so assertions can
     * look for player heads and buttons alike.
     */
    private static List<String> names() {
        return items().stream().map(item -> name(item.stack())).toList();
    }

    /**
     * The list always starts with "Player", the local player, and the first test expects the menu
     * to leave that name out.
     */
    private static void openMenu(String... others) {
        List<String> players = new ArrayList<>(List.of("Player"));
        players.addAll(List.of(others));
        Server.setPlayers(players.toArray(String[]::new));
        Server.send(TeleportPayload.openMenu());
        screen(TeleportGUI.class);
    }

    /**
     * Enter must return to TeleportGUI, or the screen check at the end fails the test.
     */
    private static void searchPlayers(String text) {
        clickSearch();
        screen(TeleportSearchGUI.class);
        Input.type(text);
        Input.key(GLFW.GLFW_KEY_ENTER);
        screen(TeleportGUI.class);
    }

    /**
     * Names run Ra, Rb, Rc and so on, so eight entries end at Rh; each entry gets type "TPA".
     */
    private static List<RequestEntry> requests(int count) {
        List<RequestEntry> list = new ArrayList<>();
        for (int i = 0; i < count; i++) list.add(new RequestEntry("R" + (char) ('a' + i), "TPA", i));
        return list;
    }

    @Test
    void menuShowsPagedPlayersSearchesAndSendsTeleportCommands() {
        List<String> others = new ArrayList<>(List.of("Steve", "alex"));
        // Adds 28 more players, 30 in all: the first page is expected to hold alex, Steve and Z01
        // to Z26, with Z27 and Z28 pushed to the second page.
        for (int i = 1; i <= 28; i++) others.add(String.format("Z%02d", i));
        openMenu(others.toArray(String[]::new));

        List<String> page1 = names();
        assertTrue(page1.containsAll(List.of(font("alex"), font("Steve"), font("Z26"))));
        assertFalse(page1.contains(font("Z27")) || page1.contains(font("Player")));
        click(item(font("NÄCHSTE SEITE")), 0, false);
        assertTrue(names().containsAll(List.of(font("Z27"), font("Z28"))));
        // A right-click (button 1) on a head sends "tpahere" and a left-click sends "tpa", and
        // either one closes the screen, as the command list at the end confirms.
        click(item(font("Z28")), 1, false);
        assertNull(client().field_1755);

        openMenu(others.toArray(String[]::new));
        // The leading and trailing spaces are trimmed and case is ignored, so "ste" matches Steve
        // and alex is filtered out.
        searchPlayers("  ste ");
        assertFalse(names().contains(font("alex")));
        click(item(font("Steve")), 0, false);
        assertNull(client().field_1755);

        openMenu("Alex");
        click(item(font("TELEPORT ANFRAGEN")), 0, false);
        // The order shows that each click sends exactly one command, and the request button sends
        // "tparequest" with no name.
        assertEquals(List.of("tpahere Z28", "tpa Steve", "tparequest"), Server.commands());
    }

    @Test
    void requestsMenuAcceptsDeniesPagesAndGoesBack() {
        Server.send(TeleportPayload.openRequestsMenu(List.of(
                new RequestEntry("Alex", "tpa_here", 1), new RequestEntry("Steve", "other", 2))));
        screen(TeleportRequestGUI.class);
        assertTrue(lore(item(font("Alex")).stack()).contains(font(" • ") + font("TYP: ") + font("TPA-HERE")));
        assertTrue(lore(item(font("Steve")).stack()).contains(font(" • ") + font("TYP: ") + font("TPA")));
        // A deny (right-click) leaves the requests screen open; the accept that follows closes it.
        click(item(font("Steve")), 1, false);
        screen(TeleportRequestGUI.class);
        click(item(font("Alex")), 0, false);
        assertNull(client().field_1755);
        assertEquals(List.of("tpadeny Steve", "tpaaccept Alex"), Server.commands());

        Server.send(TeleportPayload.openRequestsMenu(requests(8)));
        // The eighth request is missing from the first page, so that page holds at most seven.
        assertFalse(names().contains(font("Rh")));
        click(item(font("NÄCHSTE SEITE")), 0, false);
        assertTrue(names().contains(font("Rh")));
        click(item(font("TELEPORT MENÜ")), 0, false);
        screen(TeleportGUI.class);
        // An empty request list still opens a screen that has the close button.
        Server.send(TeleportPayload.openRequestsMenu(List.of()));
        click(item(font("SCHLIESSEN")), 0, false);
        assertNull(client().field_1755);
    }

    @Test
    void searchIconClearsAnActiveSearchABlankOneTurnsItOffAndAShrinkingListPullsThePageBack() {
        List<String> others = new ArrayList<>(List.of("alex"));
        for (int i = 1; i <= 28; i++) others.add(String.format("Z%02d", i));
        openMenu(others.toArray(String[]::new));

        // "z0" matches Z01 to Z09, which gives the count of 9, and alex drops out.
        searchPlayers("z0");
        assertEquals(9, names().stream().filter(n -> n.startsWith(font("Z0"))).count());
        assertFalse(names().contains(font("alex")));
        // With a search active, the compass clears it instead of opening the search screen, so
        // alex comes straight back.
        clickSearch();
        assertTrue(names().contains(font("alex")));
        // A blank search counts as no search, so the next compass click opens the search screen
        // again instead of clearing.
        searchPlayers("   ");
        clickSearch();
        screen(TeleportSearchGUI.class);
        Input.key(GLFW.GLFW_KEY_ESCAPE);

        click(item(font("NÄCHSTE SEITE")), 0, false);
        assertTrue(names().contains(font("Z28")));
        // Changing the players while page 2 is shown shrinks the list to a single page; the menu
        // is expected to fall back to page 1 and show no previous-page button.
        Server.setPlayers("Player", "alex");
        assertTrue(names().contains(font("alex")));
        assertFalse(names().contains(font("VORHERIGE SEITE")));
    }

    @Test
    void payloadReadsNullsAsDefaultsAndRejectsACountPastItsBytes() {
        class_9129 buf = new class_9129();
        // A null request list is written and read back as an empty list.
        TeleportPayload.CODEC.encode(buf, new TeleportPayload(TeleportPayload.Action.OPEN_MENU, null));
        // A null name decodes as an empty string and a null type decodes as TPA, while the number
        // 7 comes back unchanged.
        TeleportPayload.CODEC.encode(buf, TeleportPayload.openRequestsMenu(List.of(new RequestEntry(null, null, 7))));
        assertEquals(List.of(), TeleportPayload.CODEC.decode(buf).requests());
        assertEquals(List.of(new RequestEntry("", "TPA", 7)), TeleportPayload.CODEC.decode(buf).requests());

        // Writes a request-menu action and a count of 5 with no entries after it, so decoding runs
        // out of bytes and must throw IllegalArgumentException.
        buf.method_10817(TeleportPayload.Action.OPEN_REQUESTS_MENU);
        buf.method_10804(5);
        assertThrows(IllegalArgumentException.class, () -> TeleportPayload.CODEC.decode(buf));
    }

    @Test
    void denyDropsTheRequestFromTheServersListAndClicksPlayTheClickSound() {
        List<net.minecraft.class_1113> played = client().method_1483().played;
        Server.send(TeleportPayload.openRequestsMenu(List.of(new RequestEntry("Ada", "TPA", 1), new RequestEntry("Brom", "TPA", 2))));
        class_332.DrawnItem ada = item(font("Ada"));
        // Clearing the list after the menu opens means only the two clicks below are counted.
        played.clear();
        click(ada, 1, false);

        assertEquals(List.of("tpadeny Ada"), Server.commands());
        assertFalse(names().contains(font("Ada")));
        // Once Ada is denied, Brom is expected to move into the exact position Ada occupied.
        assertEquals(List.of(ada.x(), ada.y()), List.of(item(font("Brom")).x(), item(font("Brom")).y()));
        openMenu("Steve");
        click(item(font("Steve")), 0, false);
        assertEquals(List.of(ClientSound.GUI_CLICK, ClientSound.GUI_CLICK), played.stream().map(s -> s.sound()).toList());
    }
}
