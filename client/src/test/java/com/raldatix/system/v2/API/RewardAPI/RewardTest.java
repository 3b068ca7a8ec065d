/*
 * Drives the reward screens with server payloads and slot clicks, then checks the names and lore
 * they show and the RewardPayload messages the client sends back. Each test starts from
 * Server.send of an open or sync payload and reads the resulting screen through the GameTest
 * helpers. claimed() gathers what was sent, so a test can assert which daily days were claimed.
 * The daily tests read today's date, so which day counts as claimable depends on when they run.
 */
package com.raldatix.system.v2.API.RewardAPI;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.raldatix.system.GameTest;

import host.Server;
import net.minecraft.class_1802;

class RewardTest extends GameTest {

    /**
     * Builds a day entry with a fixed 3 and a one-line "+N Coins" list, so across the tests only
     * the day number and the icon vary.
     */
    private static RewardPayload.DailyRewardData daily(int day, String icon) {
        return new RewardPayload.DailyRewardData(day, "Day " + day, icon, 3, List.of("+" + day + " Coins"));
    }

    /**
     * Maps every RewardPayload the client sent to its day, and fails the test at once if any of
     * them is not a CLAIM_DAILY action.
     */
    private static List<Integer> claimed() {
        return sent(RewardPayload.class).stream()
                .peek(p -> assertEquals(RewardPayload.Action.CLAIM_DAILY, p.action()))
                .map(RewardPayload::dailyDay).toList();
    }

    @Test
    void playTimeRewardsArePagedAndShowStatusRequirementsAndRewards() {
        List<RewardPayload.RewardData> rewards = new ArrayList<>();
        for (int i = 1; i <= 23; i++) {
            // Odd-numbered rewards are built unlocked and even ones locked, so R1 must show
            // UNLOCKED and R2 LOCKED.
            rewards.add(new RewardPayload.RewardData("R" + i, i % 2 == 1, List.of("Play " + i + "h"), List.of("Gift " + i)));
        }
        Server.send(RewardPayload.openMenu(rewards, "5h 3m"));

        screen(RewardGUI.class);
        assertTrue(lore(slot(4)).contains(font(" • ") + font("PLAYTIME: ") + font("5h 3m")), lore(slot(4)).toString());
        clickSlot(13, 0, false);

        screen(RewardPlayTimeGUI.class);
        assertEquals(font("R1"), name(slot(10)));
        assertTrue(lore(slot(10)).containsAll(List.of(font(" • ") + font("STATUS: ") + font("UNLOCKED"),
                font(" • ") + font("Play 1h"), font(" • ") + font("Gift 1"))), lore(slot(10)).toString());
        assertEquals(font("R2"), name(slot(11)));
        assertTrue(lore(slot(11)).contains(font(" • ") + font("STATUS: ") + font("LOCKED")));
        // R21 in slot 34, then R22 and R23 in slots 10 and 11 after slot 41, show that 23 rewards
        // split into pages of 21 and 2.
        assertEquals(font("R21"), name(slot(34)));

        clickSlot(41, 0, false);
        assertEquals(font("R22"), name(slot(10)));
        assertEquals(font("R23"), name(slot(11)));
        // Slot 12 lies past R23 on the second page and must hold class_1802.field_8871 rather than
        // a reward.
        assertEquals(class_1802.field_8871, slot(12).method_7909());
        clickSlot(39, 0, false);
        assertEquals(font("R1"), name(slot(10)));
    }

    @Test
    void anAddedLimitRewardCountsFromTheLimitsBeforeIt() {
        Server.send(RewardPayload.openMenu(List.of(new RewardPayload.RewardData("R1", true, List.of(), List.of("slimesadventure.homes.5"))), ""));
        clickSlot(13, 0, false);
        RewardPlayTimeGUI playTime = screen(RewardPlayTimeGUI.class);
        // R2 goes onto the open screen directly. Its +3 is 8 minus R1's 5, and R1 with no limit
        // before it must show +2.
        playTime.addReward(new RewardPlayTimeGUI.RewardInfo("R2", false, List.of(), List.of("slimesadventure.homes.8")));

        assertTrue(lore(slot(10)).contains(font(" • ") + font("+2 Home Slots")), lore(slot(10)).toString());
        assertTrue(lore(slot(11)).contains(font(" • ") + font("+3 Home Slots")), lore(slot(11)).toString());
    }

    @Test
    void dailyMenuClaimsOnlyAClaimableDay() {
        // Days are compared with today's day of the month, so one entry is the past day 1 and one
        // is today. On the 1st, both entries are day 1.
        int today = LocalDate.now().getDayOfMonth();
        List<RewardPayload.DailyRewardData> days = List.of(daily(1, "minecraft:bread"), daily(today, "minecraft:apple"));
        // Day 1 arrives already claimed, so clicking it must send nothing. The second open sends
        // no claimed days, so today's slot then claims.
        Server.send(RewardPayload.openMenu(List.of(), "1h", List.of(1), days));
        clickSlot(11, 0, false);

        screen(RewardDailyGUI.class);
        assertEquals(font("DAY 1"), name(slot(10)));
        assertEquals(font("DAY " + today), name(slot(11)));
        clickSlot(10, 0, false);
        assertEquals(List.of(), claimed());

        Server.send(RewardPayload.openDailyMenu(List.of(), "1h", List.of(), days));
        screen(RewardDailyGUI.class);
        clickSlot(11, 0, false);
        assertEquals(List.of(today), claimed());
    }

    @Test
    void aDayStillAheadSendsNothing() {
        int today = LocalDate.now().getDayOfMonth();
        // Skips the test on the last day of the month, where today + 1 is not a day of this month.
        assumeTrue(today < LocalDate.now().lengthOfMonth(), "no day of this month is ahead");
        Server.send(RewardPayload.openDailyMenu(List.of(), "", List.of(), List.of(daily(today + 1, "minecraft:apple"))));
        assertTrue(lore(slot(10)).contains(font(" • ") + font("STATUS: ") + font("LOCKED")));
        clickSlot(10, 0, false);
        assertEquals(List.of(), claimed());
    }

    @Test
    void syncDailyRefreshesAnOpenDailyScreenAndOpensNothingElse() {
        Server.send(RewardPayload.openDailyMenu(List.of(), "", List.of(), List.of(daily(1, "minecraft:bread"))));
        // The sync must change the open screen in place: slot 10 takes the new icon and shows
        // CLAIMED, and a second day appears in slot 11.
        Server.send(RewardPayload.syncDaily(List.of(1), List.of(daily(1, "minecraft:diamond"), daily(2, "minecraft:apple"))));

        screen(RewardDailyGUI.class);
        assertEquals(class_1802.field_8477, slot(10).method_7909());
        assertTrue(lore(slot(10)).contains(font(" • ") + font("STATUS: ") + font("CLAIMED")));
        assertEquals(font("DAY 2"), name(slot(11)));

        // With the screen set to null, a sync must open nothing. The last sync arrives while
        // RewardGUI is open and must leave that screen in place.
        client().method_1507(null);
        Server.send(RewardPayload.syncDaily(List.of(), List.of(daily(1, "minecraft:bread"))));
        assertNull(client().field_1755);
        Server.send(RewardPayload.openMenu(List.of(), ""));
        Server.send(RewardPayload.syncDaily(List.of()));
        screen(RewardGUI.class);
    }

    @Test
    void dailyDaysPageByListPositionAndClicksFollowThePage() {
        List<RewardPayload.DailyRewardData> days = new ArrayList<>();
        for (int d = 2; d <= 22; d++) days.add(daily(d, "minecraft:bread"));
        // Day 1 is the 22nd entry, after days 2 to 22. It therefore sits first on page two, and
        // claiming it there proves a slot maps to its list position plus the page, not to its day
        // number.
        days.add(daily(1, "minecraft:bread"));
        Server.send(RewardPayload.openDailyMenu(List.of(), "", List.of(), days));
        clickSlot(41, 0, false);
        assertEquals(font("DAY 1"), name(slot(10)));
        clickSlot(10, 0, false);
        assertEquals(List.of(1), claimed());
    }
}
