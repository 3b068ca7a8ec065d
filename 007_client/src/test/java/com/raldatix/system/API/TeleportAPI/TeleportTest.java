package com.raldatix.system.API.TeleportAPI;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.raldatix.system.GameTest;
import com.raldatix.system.API.TeleportAPI.TeleportPayload.RequestEntry;
import com.raldatix.system.COMMON.StringUtils;

import host.Input;
import host.Server;
import net.minecraft.class_1802;
import net.minecraft.class_332;
import net.minecraft.class_9129;

class TeleportTest extends GameTest {

    private static String warp(String text) {
        return StringUtils.toWarpFont(text);
    }

    private static List<String> names() {
        return items().stream().map(item -> name(item.stack())).toList();
    }

    private static void openMenu(String... others) {
        List<String> players = new ArrayList<>(List.of("Player"));
        players.addAll(List.of(others));
        Server.setPlayers(players.toArray(String[]::new));
        Server.send(TeleportPayload.openMenu());
        screen(TeleportGUI.class);
    }

    private static void clickSearchIcon() {
        class_332.DrawnItem icon = items().stream()
                .filter(item -> item.stack().method_7909() == class_1802.field_8251).findFirst().orElseThrow();
        click(icon, 0, false);
    }

    private static void search(String text) {
        clickSearchIcon();
        screen(TeleportSearchGUI.class);
        Input.type(text);
        Input.key(257);
        screen(TeleportGUI.class);
    }

    private static List<RequestEntry> requests(int count) {
        List<RequestEntry> list = new ArrayList<>();
        for (int i = 0; i < count; i++) list.add(new RequestEntry("R" + (char) ('a' + i), "TPA", i));
        return list;
    }

    @Test
    void menuShowsPagedPlayersSearchesAndSendsTeleportCommands() {
        List<String> others = new ArrayList<>(List.of("Steve", "alex"));
        for (int i = 1; i <= 28; i++) others.add(String.format("Z%02d", i));
        openMenu(others.toArray(String[]::new));

        List<String> page1 = names();
        assertTrue(page1.containsAll(List.of(warp("alex"), warp("Steve"), warp("Z26"))));
        assertFalse(page1.contains(warp("Z27")) || page1.contains(warp("Player")));
        click(item(warp("NÄCHSTE SEITE")), 0, false);
        assertTrue(names().containsAll(List.of(warp("Z27"), warp("Z28"))));
        click(item(warp("Z28")), 1, false);
        assertNull(client().field_1755);

        openMenu(others.toArray(String[]::new));
        search("  ste ");
        assertFalse(names().contains(warp("alex")));
        click(item(warp("Steve")), 0, false);
        assertNull(client().field_1755);

        openMenu("Alex");
        click(item(warp("TELEPORT ANFRAGEN")), 0, false);
        assertEquals(List.of("tpahere Z28", "tpa Steve", "tparequest"), Server.commands());
    }

    @Test
    void requestsMenuAcceptsDeniesPagesAndGoesBack() {
        Server.send(TeleportPayload.openRequestsMenu(List.of(
                new RequestEntry("Alex", "tpa_here", 1), new RequestEntry("Steve", "other", 2))));
        screen(TeleportRequestGUI.class);
        assertTrue(lore(item(warp("Alex")).stack()).contains(warp(" • ") + warp("TYP: ") + warp("TPA-HERE")));
        assertTrue(lore(item(warp("Steve")).stack()).contains(warp(" • ") + warp("TYP: ") + warp("TPA")));
        click(item(warp("Steve")), 1, false);
        screen(TeleportRequestGUI.class);
        click(item(warp("Alex")), 0, false);
        assertNull(client().field_1755);
        assertEquals(List.of("tpadeny Steve", "tpaaccept Alex"), Server.commands());

        Server.send(TeleportPayload.openRequestsMenu(requests(8)));
        assertFalse(names().contains(warp("Rh")));
        click(item(warp("NÄCHSTE SEITE")), 0, false);
        assertTrue(names().contains(warp("Rh")));
        click(item(warp("TELEPORT MENÜ")), 0, false);
        screen(TeleportGUI.class);
        Server.send(TeleportPayload.openRequestsMenu(List.of()));
        click(item(warp("SCHLIESSEN")), 0, false);
        assertNull(client().field_1755);
    }

    @Test
    void searchIconClearsAnActiveSearchABlankOneTurnsItOffAndAShrinkingListPullsThePageBack() {
        List<String> others = new ArrayList<>(List.of("alex"));
        for (int i = 1; i <= 28; i++) others.add(String.format("Z%02d", i));
        openMenu(others.toArray(String[]::new));

        search("z0");
        assertEquals(9, names().stream().filter(n -> n.startsWith(warp("Z0"))).count());
        assertFalse(names().contains(warp("alex")));
        clickSearchIcon();
        assertTrue(names().contains(warp("alex")));
        search("   ");
        clickSearchIcon();
        screen(TeleportSearchGUI.class);
        Input.key(256);

        click(item(warp("NÄCHSTE SEITE")), 0, false);
        assertTrue(names().contains(warp("Z28")));
        Server.setPlayers("Player", "alex");
        assertTrue(names().contains(warp("alex")));
        assertFalse(names().contains(warp("VORHERIGE SEITE")));
    }

    @Test
    void payloadReadsNullsAsDefaultsAndRejectsACountPastItsBytes() {
        class_9129 buf = new class_9129();
        TeleportPayload.CODEC.encode(buf, new TeleportPayload(TeleportPayload.Action.OPEN_MENU, null));
        TeleportPayload.CODEC.encode(buf, TeleportPayload.openRequestsMenu(List.of(new RequestEntry(null, null, 7))));
        assertEquals(List.of(), TeleportPayload.CODEC.decode(buf).requests());
        assertEquals(List.of(new RequestEntry("", "TPA", 7)), TeleportPayload.CODEC.decode(buf).requests());

        buf.method_10817(TeleportPayload.Action.OPEN_REQUESTS_MENU);
        buf.method_10804(5);
        assertThrows(IllegalArgumentException.class, () -> TeleportPayload.CODEC.decode(buf));
    }
}
