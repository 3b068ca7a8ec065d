/*
 * Checks the rules behind the auction house screens: sort order, search matching, amount and price
 * limits, profile slot limits, outbid dismissal, tooltip panning and null handling on the wire.
 * Each test opens the house through AuctionHouseTest.open with lots built by lot(), then clicks
 * slots and reads names, lore or the payloads sent. Slot positions are fixed per screen, for
 * example 2 for sorting, 4 for the profile and 6 for creating on the browse screen, and 15 and 22
 * for the amount and confirm on the bid screen.
 */
package com.raldatix.system.v2.API.AuctionHouseAPI;

import static com.raldatix.system.v2.API.AuctionHouseAPI.AuctionHouseTest.clickSearchIcon;
import static com.raldatix.system.v2.API.AuctionHouseAPI.AuctionHouseTest.replaceText;
import static com.raldatix.system.v2.API.AuctionHouseAPI.AuctionHouseTest.hold;
import static com.raldatix.system.v2.API.AuctionHouseAPI.AuctionHouseTest.line;
import static com.raldatix.system.v2.API.AuctionHouseAPI.AuctionHouseTest.lot;
import static com.raldatix.system.v2.API.AuctionHouseAPI.AuctionHouseTest.lotNames;
import static com.raldatix.system.v2.API.AuctionHouseAPI.AuctionHouseTest.open;
import static com.raldatix.system.v2.API.AuctionHouseAPI.AuctionHouseTest.sentAuction;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import com.raldatix.system.GameTest;
import com.raldatix.system.COMMON.StringUtils;
import com.raldatix.system.v2.API.AuctionHouseAPI.AuctionHousePayload.AuctionEntryData;

import host.Input;
import net.minecraft.class_1799;
import net.minecraft.class_1802;

/** The rules the auction house jobs rest on: sorting, search, amount limits, slot limits and the wire. */
class AuctionHouseRulesTest extends GameTest {

    /**
     * The held item lives in the player's inventory, which GameTest does not reset, so it is
     * emptied here to keep one test's item out of the next.
     */
    @AfterEach
    void emptyHand() {
        hold(class_1799.field_8037);
    }

    @Test
    void sortCyclesNewestPriceUpPriceDownEndingSoonOnTheEffectivePrice() {
        open(List.of(lot(1, "Ann", "Lot A", 3000, 0, null, 1, "ACTIVE"),
                lot(2, "Ann", "Lot B", 1000, 5000, "Bob", 2, "ACTIVE"),
                lot(3, "Ann", "Lot C", 2000, 0, null, 3, "ACTIVE")), 3, 3);

        List<List<String>> orders = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            orders.add(lotNames());
            clickSlot(2, 0, false);
        }
        assertEquals(List.of(List.of("Lot C", "Lot B", "Lot A"), List.of("Lot C", "Lot A", "Lot B"),
                List.of("Lot B", "Lot A", "Lot C"), List.of("Lot A", "Lot B", "Lot C"),
                List.of("Lot C", "Lot B", "Lot A")), orders);
    }

    @Test
    void searchMatchesNameOrSellerAnywhereButIdOnlyExactlyAndResetsThePage() {
        List<AuctionEntryData> lots = new ArrayList<>();
        for (int i = 0; i < 21; i++) lots.add(lot(100 + i, "Filler", "Lot Filler", 1000, 0, null, 0, "ACTIVE"));
        lots.add(lot(12, "Zed", "Lot Blade", 1000, 0, null, 1, "ACTIVE"));
        lots.add(lot(123, "Yan", "Lot Shield", 1000, 0, null, 2, "ACTIVE"));
        lots.add(lot(5, "Xavier12", "Lot Helm", 1000, 0, null, 3, "ACTIVE"));
        open(lots, 3, 3);

        clickSlot(41, 0, false);
        assertEquals(3, lotNames().size());
        clickSearchIcon();
        replaceText(" lot ");
        assertEquals(21, lotNames().size());
        clickSearchIcon();
        replaceText("12");
        // "12" matches seller Xavier12 and the exact id 12, but not id 123 or filler id 112; Helm
        // comes before Blade because it is newer.
        assertEquals(List.of("Lot Helm", "Lot Blade"), lotNames());
        clickSearchIcon();
        replaceText("SHIELD");
        assertEquals(List.of("Lot Shield"), lotNames());
    }

    @Test
    void bidAmountTakesDigitsOnlyAtLeastTheMinimumAndNeverEmpty() {
        open(List.of(lot(7, "Ann", "Lot 7", 2000, 0, null, 1, "ACTIVE")), 3, 3);
        click(item("Lot 7"), 0, false);
        clickSlot(15, 0, false);
        replaceText("19");
        screen(AuctionHouseBidGUI.class);
        clickSlot(15, 0, false);
        replaceText("2x600");
        clickSlot(15, 0, false);
        replaceText("");
        screen(AuctionHouseAmountGUI.class);
        Input.key(GLFW.GLFW_KEY_ESCAPE);
        clickSlot(22, 0, false);

        assertEquals(2600.0, sentAuction().get(0).amount());
    }

    @Test
    void createRefusesLowPricesWrapsTheDurationAndSendsNothingWithAnEmptyHand() {
        open(List.of(), 3, 3);
        clickSlot(6, 0, false);
        clickSlot(11, 0, false);
        replaceText("999");
        for (int i = 0; i < 6; i++) clickSlot(15, 0, false);
        assertTrue(lore(slot(11)).contains(line("START PRICE", StringUtils.formatNumber(1000) + " Coins")), lore(slot(11)).toString());
        assertTrue(lore(slot(15)).contains(line("TIME", "3 Hours")), lore(slot(15)).toString());

        clickSlot(22, 0, false);
        assertEquals(List.of(), sentAuction());
        screen(AuctionHouseCreateGUI.class);
        hold(new class_1799(class_1802.field_8620));
        clickSlot(22, 0, false);
        assertEquals(1000.0, sentAuction().get(0).amount());
        assertEquals(3, sentAuction().get(0).durationHours());
    }

    @Test
    void profileLimitsAreClampedAndLockedOrBidOnSlotsSendNothing() {
        open(List.of(lot(3, "Player", "Lot 3", 1000, 1200, "Bob", 3, "ACTIVE", "Bob")), 10, 0);
        clickSlot(4, 0, false);
        assertEquals("Lot 3", name(slot(10)));
        assertEquals(StringUtils.toWarpFont("EMPTY AUCTION SLOT"), name(slot(16)));
        clickSlot(10, 1, false);
        clickSlot(6, 0, false);
        assertEquals(StringUtils.toWarpFont("LOCKED SLOT"), name(slot(13)));
        clickSlot(13, 0, false);
        assertEquals(List.of(), sentAuction());
        clickSlot(2, 0, false);
        clickSlot(11, 0, false);
        screen(AuctionHouseCreateGUI.class);
    }

    @Test
    void aDismissedOutbidReturnsOnceThePlayerBidsAgain() {
        open(List.of(lot(15, "Bob", "Lot 15", 1000, 1600, "Carl", 5, "ACTIVE", "Player", "Carl")), 3, 3);
        clickSlot(4, 1, false);
        clickSlot(10, 1, false);
        assertEquals(StringUtils.toWarpFont("EMPTY BID SLOT"), name(slot(10)));
        AuctionHouseAPI.placeBid(15, 1800);
        open(List.of(lot(15, "Bob", "Lot 15", 1000, 1900, "Carl", 5, "ACTIVE", "Player", "Carl")), 3, 3);
        assertEquals("Lot 15", name(slot(10)));
    }

    @Test
    void tooltipScrollPansSidewaysWithShiftAndStartsOverOnAnotherItem() {
        open(List.of(lot(1, "Ann", "Lot A", 1000, 0, null, 1, "ACTIVE"),
                lot(2, "Ann", "Lot B", 1000, 0, null, 2, "ACTIVE")), 3, 3);
        AuctionHouseGUI gui = screen(AuctionHouseGUI.class);
        int x = gui.getSlotX(10) + 8, y = gui.getSlotY(10) + 8;
        int[] start = Input.render(x, y).tooltipCorners.get(0);
        Input.shift(true);
        try {
            Input.scroll(x, y, 1);
        } finally {
            Input.shift(false);
        }
        int[] panned = Input.render(x, y).tooltipCorners.get(0);
        assertEquals(List.of(start[0] + 15, start[1]), List.of(panned[0], panned[1]));

        Input.render(gui.getSlotX(11) + 8, y);
        int[] back = Input.render(x, y).tooltipCorners.get(0);
        assertEquals(List.of(start[0], start[1]), List.of(back[0], back[1]));
    }

    @Test
    void missingNamesAndIdsCrossTheWireAsUnknown() {
        AuctionEntryData bare = new AuctionEntryData(9, null, null, new class_1799(class_1802.field_8477), 1000, 1100,
                null, null, 1, System.currentTimeMillis() + 60_000, null, false, false,
                List.of(new AuctionBid(null, null, 1100, 1)));
        open(List.of(bare), 3, 3);
        click(item("Diamond"), 0, false);

        assertTrue(lore(slot(13)).contains(line("SELLER", "Unknown")), lore(slot(13)).toString());
        assertTrue(lore(slot(11)).contains(line("1", "Unknown - " + StringUtils.formatNumber(1100) + " Coins")), lore(slot(11)).toString());
    }
}
