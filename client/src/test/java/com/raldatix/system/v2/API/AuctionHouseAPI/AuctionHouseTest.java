/*
 * Runs whole auction house jobs, each starting from an OPEN_AUCTION_HOUSE payload and ending in
 * what the screens show or the AuctionHousePayloads the client sends. Its static helpers build
 * lots as the server stores them, open the house, set the held item, retype anvil prompts and read
 * lot names; AuctionHouseRulesTest imports and reuses them. Each test runs with the hand emptied
 * afterwards and a cleared server, so sentAuction() holds only that test's payloads.
 */
package com.raldatix.system.v2.API.AuctionHouseAPI;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import com.raldatix.system.GameTest;
import com.raldatix.system.COMMON.StringUtils;
import com.raldatix.system.v2.API.AuctionHouseAPI.AuctionHousePayload.Action;
import com.raldatix.system.v2.API.AuctionHouseAPI.AuctionHousePayload.AuctionEntryData;

import host.Input;
import host.Server;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_9290;
import net.minecraft.class_9334;

/** The auction house jobs, each from the server's OPEN_AUCTION_HOUSE to what the screens send or show. */
class AuctionHouseTest extends GameTest {

    @AfterEach
    void emptyHand() {
        hold(class_1799.field_8037);
    }

    /**
     * The same name always gives the same UUID, so sellers and bidders match across calls and the
     * local "Player" is recognised as the owner.
     */
    static UUID uuid(String name) {
        return UUID.nameUUIDFromBytes(name.getBytes());
    }

    /**
     * An auction as the server keeps it, sent the way the server sends it (fromEntry). It ends in
     * 1h {created}m 30s, so its shown time left holds for half a minute.
     */
    static AuctionEntryData lot(int id, String seller, String item, double start, double bid, String bidder,
                                long created, String status, String... bidders) {
        // Two items, so the count shown in the slot can be checked; "Well kept" is the item's own
        // lore, which the screens are expected to keep at the end.
        class_1799 stack = new class_1799(class_1802.field_8477, 2);
        stack.method_57379(class_9334.field_49631, class_2561.method_43470(item));
        stack.method_57379(class_9334.field_49632, new class_9290(List.of(class_2561.method_43470("Well kept"))));
        List<AuctionBid> bids = new ArrayList<>();
        // Each named bidder gets one bid record at the lot's current bid, with created as its last
        // value.
        for (String b : bidders) bids.add(new AuctionBid(uuid(b), b, bid, created));
        return AuctionEntryData.fromEntry(new AuctionEntry(id, uuid(seller), seller, stack, start, bid,
                bidder == null ? null : uuid(bidder), bidder, created,
                System.currentTimeMillis() + 3_630_000L + created * 60_000L,
                AuctionStatus.valueOf(status), false, false, bids));
    }

    static void open(List<AuctionEntryData> lots, int maxAuctions, int maxBids) {
        // Only the lots and the two slot limits vary between tests; the other values stay fixed
        // for every test.
        Server.send(AuctionHousePayload.openAuctionHouse(5000, 1, 1, 5.0, lots, maxAuctions, maxBids));
    }

    static void hold(class_1799 stack) {
        client().field_1724.method_31548().method_5447(0, stack);
    }

    /** Replaces the text of the open anvil prompt and presses Enter. */
    static void replaceText(String text) {
        // Forty backspaces clear any earlier text of up to 40 characters before typing.
        for (int i = 0; i < 40; i++) Input.key(GLFW.GLFW_KEY_BACKSPACE);
        Input.type(text);
        Input.key(GLFW.GLFW_KEY_ENTER);
    }

    /** A " • KEY: value" lore line as the screens write it. */
    static String line(String key, String value) {
        return StringUtils.toWarpFont(" • ") + StringUtils.toWarpFont(key + ": ") + StringUtils.toWarpFont(value);
    }

    static List<AuctionHousePayload> sentAuction() {
        return sent(AuctionHousePayload.class);
    }

    static List<String> lotNames() {
        // The "Lot " prefix keeps out controls and placeholders, so only auction items are
        // counted, in the order they are drawn.
        return items().stream().map(i -> name(i.stack())).filter(n -> n.startsWith("Lot ")).toList();
    }

    static void clickSearchIcon() {
        AuctionHouseGUI gui = screen(AuctionHouseGUI.class);
        // The icon is reached by a fixed offset from slot 0 rather than by searching for its item.
        Input.click(gui.getSlotX(0) - 8 + 176 - 25 + 8, gui.getSlotY(0) - 18 + 2 + 8, 0, false);
    }

    @Test
    void browseListsOtherSellersActiveAuctionsByPageAndSearch() {
        List<AuctionEntryData> lots = new ArrayList<>();
        for (int i = 1; i <= 23; i++) lots.add(lot(i, "Seller" + i, "Lot " + i, 1000 + i, 0, null, i, "ACTIVE"));
        lots.add(lot(24, "Player", "Lot 24", 1000, 0, null, 99, "ACTIVE"));
        lots.add(lot(25, "Bob", "Lot 25", 1000, 0, null, 98, "SOLD"));
        open(lots, 3, 3);

        List<String> first = lotNames();
        assertEquals(21, first.size());
        assertEquals("Lot 23", first.get(0));
        assertEquals(2, slot(10).method_7947());
        assertEquals("Well kept", lore(slot(10)).get(lore(slot(10)).size() - 1));
        clickSlot(41, 0, false);
        assertEquals(List.of("Lot 2", "Lot 1"), lotNames());
        clickSlot(39, 0, false);
        assertEquals(first, lotNames());

        clickSearchIcon();
        screen(AuctionHouseSearchGUI.class);
        replaceText("seller2");
        screen(AuctionHouseGUI.class);
        assertEquals(List.of("Lot 23", "Lot 22", "Lot 21", "Lot 20", "Lot 2"), lotNames());
    }

    @Test
    void bidOpensFromAnAuctionTakesAnAmountAndSendsPlaceBid() {
        open(List.of(lot(7, "Alice", "Lot 7", 2000, 0, null, 1, "ACTIVE")), 3, 3);
        click(item("Lot 7"), 0, false);

        screen(AuctionHouseBidGUI.class);
        assertEquals("Lot 7", name(slot(13)));
        List<String> shown = lore(slot(13));
        assertTrue(shown.contains(line("SELLER", "Alice")), shown.toString());
        assertTrue(shown.contains(line("STARTING BID", StringUtils.formatNumber(2000) + " Coins")), shown.toString());
        // The lot ends 1h 1m 30s from creation, so the time left still starts with "1h".
        assertTrue(shown.stream().anyMatch(l -> l.startsWith(line("TIME REMAINING", "1h"))), shown.toString());
        clickSlot(15, 0, false);
        screen(AuctionHouseAmountGUI.class);
        replaceText("2500");
        screen(AuctionHouseBidGUI.class);
        clickSlot(22, 0, false);

        assertEquals(1, sentAuction().size());
        AuctionHousePayload bid = sentAuction().get(0);
        assertEquals(Action.PLACE_BID, bid.action());
        assertEquals(7, bid.auctionId());
        assertEquals(2500.0, bid.amount());
        assertNull(client().field_1755);
    }

    @Test
    void aBidScreenGivenNoIdBidsOnTheCachedAuctionOfItsItemAndSeller() {
        open(List.of(lot(3, "Alice", "Lot 3", 2000, 0, null, 1, "ACTIVE"), lot(8, "Bob", "Lot 8", 2000, 0, null, 2, "ACTIVE")), 3, 3);
        class_1799 shown = AuctionHouseAPI.getCachedAuctions().stream().filter(a -> a.id() == 8).findFirst().orElseThrow().itemStack();
        client().method_1507(new AuctionHouseBidGUI(null, shown.method_7972(), "Bob", 2000));

        assertTrue(lore(slot(13)).contains(line("SELLER", "Bob")), lore(slot(13)).toString());
        clickSlot(22, 0, false);
        assertEquals(8, sentAuction().get(0).auctionId());
    }

    @Test
    void createShowsTheHeldItemAndSendsPriceAndDuration() {
        open(List.of(), 3, 3);
        hold(new class_1799(class_1802.field_8802));
        clickSlot(6, 0, false);

        screen(AuctionHouseCreateGUI.class);
        assertEquals("Diamond Sword", name(slot(13)));
        clickSlot(11, 0, false);
        replaceText("1500");
        clickSlot(15, 0, false);
        clickSlot(15, 0, false);
        clickSlot(22, 0, false);

        AuctionHousePayload create = sentAuction().get(0);
        assertEquals(Action.CREATE_AUCTION, create.action());
        assertEquals(1500.0, create.amount());
        // Two duration clicks move the duration to 12 hours.
        assertEquals(12, create.durationHours());
        assertNull(client().field_1755);
    }

    @Test
    void profileClaimsCancelsAndDismissesOnItsTabs() {
        open(List.of(
                lot(1, "Player", "Lot 1", 1000, 1200, "Bob", 1, "SOLD"),
                lot(2, "Player", "Lot 2", 1000, 0, null, 2, "EXPIRED"),
                lot(3, "Player", "Lot 3", 1000, 0, null, 3, "ACTIVE"),
                lot(4, "Bob", "Lot 4", 1000, 1500, "Player", 4, "SOLD", "Player"),
                lot(5, "Bob", "Lot 5", 1000, 1600, "Carl", 5, "ACTIVE", "Player", "Carl")), 4, 3);

        clickSlot(4, 0, false);
        assertEquals(0, screen(AuctionHouseProfileGUI.class).getViewTab());
        assertEquals(StringUtils.toWarpFont("LOCKED SLOT"), name(slot(14)));
        assertEquals(StringUtils.toWarpFont("EMPTY AUCTION SLOT"), name(slot(13)));
        clickSlot(10, 0, false);
        clickSlot(11, 0, false);
        clickSlot(12, 1, false);
        clickSlot(6, 0, false);
        assertEquals(1, screen(AuctionHouseProfileGUI.class).getViewTab());
        assertEquals(StringUtils.toWarpFont("LOCKED SLOT"), name(slot(13)));
        clickSlot(10, 0, false);
        assertEquals("Lot 5", name(slot(11)));
        clickSlot(11, 1, false);
        assertEquals(StringUtils.toWarpFont("EMPTY BID SLOT"), name(slot(11)));

        assertEquals(List.of("CLAIM_PROCEEDS 1", "CLAIM_ITEM 2", "CANCEL_AUCTION 3", "CLAIM_ITEM 4"),
                sentAuction().stream().map(p -> p.action() + " " + p.auctionId()).toList());
    }

    @Test
    void refreshReopensTheScreenThatIsOpen() {
        open(List.of(), 3, 3);
        AuctionHouseGUI browse = screen(AuctionHouseGUI.class);
        clickSlot(4, 1, false);
        open(List.of(), 3, 3);
        AuctionHouseProfileGUI profile = screen(AuctionHouseProfileGUI.class);
        assertEquals(1, profile.getViewTab());
        assertSame(browse, profile.getParentScreen());

        client().method_1507(browse);
        AuctionHouseAPI.openAuctionHouseGUI(profile);
        open(List.of(), 3, 3);
        assertSame(profile, screen(AuctionHouseGUI.class).getParentScreen());

        client().method_1507(null);
        open(List.of(), 3, 3);
        assertNull(screen(AuctionHouseGUI.class).getParentScreen());
    }

    @Test
    void apiCallsSendTheirPayloadsAndTooltipsTakeTheWheel() {
        AuctionHouseAPI.requestOpenAuctionHouse();
        AuctionHouseAPI.claimAll();
        assertEquals(List.of(Action.REQUEST_OPEN, Action.CLAIM_ALL), sentAuction().stream().map(AuctionHousePayload::action).toList());

        open(List.of(lot(1, "Alice", "Lot 1", 1000, 0, null, 1, "ACTIVE")), 3, 3);
        AuctionHouseGUI gui = screen(AuctionHouseGUI.class);
        int x = gui.getSlotX(10) + 8, y = gui.getSlotY(10) + 8;
        int[] before = Input.render(x, y).tooltipCorners.get(0);
        // Without Shift, two notches down move the tooltip up 30 pixels, and scroll returns true
        // because the screen takes the wheel.
        assertTrue(Input.scroll(x, y, -2));
        int[] after = Input.render(x, y).tooltipCorners.get(0);
        assertEquals(List.of(before[0], before[1] - 30), List.of(after[0], after[1]));
    }
}
