/*
 * Checks the bank screens against server payloads. EconomyGUI shows rank, amounts, interest and
 * history; EconomyAmountGUI takes typed deposit and withdraw amounts; EconomyUpgradeGUI lists the
 * ranks. Each test sends an EconomyPayload, reads slot lore through lines(), clicks or types
 * through Input, and compares the actions the client sent back. Cases where a click must do
 * nothing are checked by an empty action list.
 */
package com.raldatix.system.v2.API.EconomyAPI;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import com.raldatix.system.GameTest;

import host.Input;
import host.Server;
import net.minecraft.class_1799;

class EconomyTest extends GameTest {

    /**
     * Joins the lore lines so one contains() check spans the whole tooltip. The joined text also
     * serves as the failure message.
     */
    private static String lines(class_1799 stack) {
        return String.join("\n", lore(stack));
    }

    private static List<EconomyPayload.Action> actions() {
        return sent(EconomyPayload.class).stream().map(EconomyPayload::action).toList();
    }

    /**
     * True only if some drawn text matches exactly, so "15" does not match "150".
     */
    private static boolean fieldShows(String text) {
        return Input.render(0, 0).texts.stream().anyMatch(t -> t.text().equals(text));
    }

    @Test
    void openMenuShowsTheAccountAndClaimsInterest() {
        List<EconomyPayload.HistoryEntry> history = List.of(new EconomyPayload.HistoryEntry("WITHDRAW", 700, "today"));
        // The 90 seconds past 2h 1m leave a margin, so the time that passes before rendering
        // cannot push the shown value below 02h 01m.
        long next = System.currentTimeMillis() + 2 * 3_600_000L + 90_000L;
        Server.send(EconomyPayload.openMenu(EconomyRank.SILVER, 1500, 20000, history, 250, next));

        screen(EconomyGUI.class);
        String head = lines(slot(4));
        // Amounts use a dot as the thousands separator: 1500 shows as 1.500 and 20000 as 20.000.
        assertTrue(head.contains(font("SILVER")) && head.contains(font("1.500")) && head.contains(font("20.000")), head);
        String interest = lines(slot(11));
        assertTrue(interest.contains(font("250")) && interest.contains(font("02h 01m")), interest);
        assertTrue(lines(slot(15)).contains(font("WITHDRAW: ") + font("700")), lines(slot(15)));

        clickSlot(11, 0, false);
        assertEquals(List.of(EconomyPayload.Action.CLAIM_INTEREST), actions());
    }

    @Test
    void depositAndWithdrawSendTheTypedAmountAndAnEmptyFieldNothing() {
        // The wallet holds 150.75 and the bank 9900. Per the assertion message, the deposit field
        // starts at 100, the space left, because that is smaller than the wallet.
        Server.send(EconomyPayload.openMenu(EconomyRank.BRONZE, 150.75, 9900, List.of(), 0, 0));

        clickSlot(13, 0, false);
        screen(EconomyAmountGUI.class);
        assertTrue(fieldShows("100"), "deposit starts at the smaller of wallet and remaining space");
        // Two backspaces leave "1". Of "-5x,a" only the digit is kept, giving 15.
        Input.key(GLFW.GLFW_KEY_BACKSPACE);
        Input.key(GLFW.GLFW_KEY_BACKSPACE);
        Input.type("-5x,a");
        assertTrue(fieldShows("15"));
        Input.key(GLFW.GLFW_KEY_ENTER);
        screen(EconomyGUI.class);

        // A right-click on the same slot opens the withdraw side, which starts at the full bank
        // balance of 9900.
        clickSlot(13, 1, false);
        assertTrue(fieldShows("9900"));
        Input.key(GLFW.GLFW_KEY_ENTER);

        clickSlot(13, 1, false);
        // Four backspaces empty the four-digit field. Enter then sends nothing and the prompt
        // stays open.
        for (int i = 0; i < 4; i++) Input.key(GLFW.GLFW_KEY_BACKSPACE);
        Input.key(GLFW.GLFW_KEY_ENTER);
        screen(EconomyAmountGUI.class);

        List<EconomyPayload> sent = sent(EconomyPayload.class);
        assertEquals(List.of(EconomyPayload.Action.DEPOSIT, EconomyPayload.Action.WITHDRAW), actions());
        assertEquals(15, sent.get(0).amount());
        assertEquals(9900, sent.get(1).amount());
    }

    @Test
    void upgradeShowsTheRanksSendsTheNextAndGoesBack() {
        Server.send(EconomyPayload.openMenu(EconomyRank.BRONZE, 0, 10000, List.of(), 0, 0));
        // A right-click on the account slot opens the upgrade screen.
        clickSlot(4, 1, false);

        screen(EconomyUpgradeGUI.class);
        // Ranks sit in declaration order from slot 10, one slot per ordinal.
        for (EconomyRank rank : EconomyRank.values()) {
            assertEquals(font(rank.getName()), name(slot(10 + rank.ordinal())));
        }
        // From BRONZE the next rank is in slot 11. It is marked NEXT, and clicking it sends
        // UPGRADE.
        assertTrue(lines(slot(11)).contains(font("NEXT")));
        clickSlot(11, 0, false);
        assertEquals(List.of(EconomyPayload.Action.UPGRADE), actions());

        // Both the back slot and Escape must return to the bank menu.
        clickSlot(4, 0, false);
        screen(EconomyGUI.class);
        clickSlot(4, 1, false);
        Input.key(GLFW.GLFW_KEY_ESCAPE);
        screen(EconomyGUI.class);
    }

    @Test
    void refreshActionsOpenTheBankButRebuildAnOpenUpgradeScreen() {
        // sendHistory opens the bank menu by itself, even when no menu was open.
        Server.send(EconomyPayload.sendHistory(List.of(new EconomyPayload.HistoryEntry("DEPOSIT", 40, ""))));
        screen(EconomyGUI.class);
        assertTrue(lines(slot(15)).contains(font("DEPOSIT: ")));

        clickSlot(4, 1, false);
        // While the upgrade screen is open, this refresh rebuilds it in place rather than
        // switching to the bank: 77777 shows as 77.777 and the GOLD slot is marked CURRENT.
        Server.send(EconomyPayload.displayInterestMenu(EconomyRank.GOLD, 1, 77777, 5, 0, List.of()));
        screen(EconomyUpgradeGUI.class);
        assertTrue(lines(slot(4)).contains(font("77.777")) && lines(slot(13)).contains(font("CURRENT")));
    }

    @Test
    void noInterestNoFundsOrALaterRankSendNothing() {
        // This is one coin less than the upgrade test had, and there is no interest. Neither the
        // claim slot, the next rank nor the later rank in slot 12 may send anything.
        Server.send(EconomyPayload.openMenu(EconomyRank.BRONZE, 0, 9999, List.of(), 0, 0));
        clickSlot(11, 0, false);
        assertTrue(!lines(slot(11)).contains(font("CLAIM: ")));

        clickSlot(4, 1, false);
        clickSlot(11, 0, false);
        clickSlot(12, 0, false);
        assertEquals(List.of(), actions());
    }

    @Test
    void upgradeWithEnoughCoinsStillNeedsTheRequiredItems() {
        Server.send(EconomyPayload.openMenu(EconomyRank.SILVER, 0, 100000, List.of(), 0, 0));
        clickSlot(4, 1, false);

        String iron = lines(slot(12));
        // IRON lists its 2 required items and offers no UPGRADE line, so 100000 coins alone do not
        // allow the upgrade.
        assertTrue(iron.contains(font("2x " + EconomyRank.IRON.getUpgradeItemId())) && !iron.contains(font("UPGRADE: ")), iron);
        clickSlot(12, 0, false);
        assertEquals(List.of(), actions());
    }
}
