/*
 * Drives the crate screens end to end. Each test sends a CratePayload as if from the server,
 * checks what CrateGUI or CrateOpenGUI draws in given slots, clicks slots, then reads which
 * payloads the client sent back. The tests cover overview paging, the reward view with drop
 * chances, the dropping of null crates and rewards, opening on a given category, key checks and
 * the opening animation. The helpers build crates and rewards with fixed fields, and opened()
 * turns the sent payloads into the list of opened crate ids.
 */
package com.raldatix.system.v2.API.CrateAPI;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.raldatix.system.GameTest;

import host.Server;
import net.minecraft.class_1802;

class CrateTest extends GameTest {

    /**
     * Only id, display name and drop chance vary. The chance is given as a percentage, so 75 is
     * shown as 75.00%.
     */
    private static CratePayload.RewardData reward(String id, String name, double chance) {
        return new CratePayload.RewardData(id, "minecraft:emerald", "", 2, 0, 0, chance, name, List.of(), List.of());
    }

    /**
     * The display name is "Crate " plus the id, which is what the assertions look up. The third
     * argument is left null.
     */
    private static CratePayload.CrateData crate(String id, int keys, CratePayload.RewardData... rewards) {
        return new CratePayload.CrateData(id, "Crate " + id, null, List.of(rewards), keys);
    }

    /**
     * Fails if any sent CratePayload is not OPEN_CRATE, so an empty result means no open request
     * was sent at all.
     */
    private static List<String> opened() {
        return sent(CratePayload.class).stream()
                .peek(p -> assertEquals(CratePayload.Action.OPEN_CRATE, p.action()))
                .map(CratePayload::category).toList();
    }

    @Test
    void overviewPagesShowsACratesRewardsAndOpensItWithAKey() {
        List<CratePayload.CrateData> crates = new ArrayList<>();
        // 22 filler crates plus vote make 23. With 21 per page, c1 fills slot 10 of page one, c22
        // fills slot 10 of page two, and vote follows it in slot 11.
        for (int i = 1; i <= 22; i++) crates.add(crate("c" + i, 0, reward("x", "Dust", 1)));
        crates.add(crate("vote", 2, reward("gem", "Gem", 75), reward("coin", "Coin", 25)));
        Server.send(CratePayload.openMenu(crates));

        screen(CrateGUI.class);
        assertEquals(font("Crate c1"), name(slot(10)));
        clickSlot(41, 0, false);
        assertEquals(font("Crate c22"), name(slot(10)));
        // On page two, slot 11 is vote, so this click opens its reward view.
        clickSlot(11, 0, false);

        assertEquals(font("Gem"), name(slot(10)));
        assertTrue(lore(slot(10)).contains(font(" • ") + font("DROP CHANCE: ") + font("75.00%")), lore(slot(10)).toString());
        assertEquals(font("Coin"), name(slot(11)));
        // vote has 2 keys, so slot 40 sends one OPEN_CRATE for it.
        clickSlot(40, 0, false);
        assertEquals(List.of("vote"), opened());
    }

    @Test
    void nullCratesAndRewardsAreLeftOutAndTheRestArrives() {
        CratePayload.CrateData vote = new CratePayload.CrateData("vote", "Crate vote", null,
                Arrays.asList(reward("gem", "Gem", 50), null, reward("coin", "Coin", 50)), 1);
        // The null crate and the null reward are dropped and the rest move up: vote lands in slot
        // 10 and other in slot 11.
        Server.send(CratePayload.openMenu(Arrays.asList(null, vote, crate("other", 0))));

        screen(CrateGUI.class);
        assertEquals(List.of(font("Crate vote"), font("Crate other")), names(10, 11));
        clickSlot(10, 0, false);
        assertEquals(List.of(font("Gem"), font("Coin")), names(10, 11));
    }

    @Test
    void theCategorySentOpensThatCrateAndWithoutKeysNothingIsSent() {
        // Category "LOCKED" selects crate id "locked" despite the case difference, so the screen
        // starts on its rewards instead of the overview.
        Server.send(CratePayload.openMenu("LOCKED", List.of(crate("vote", 1), crate("locked", 0, reward("a", "Apple", 1)))));

        screen(CrateGUI.class);
        assertEquals(font("Apple"), name(slot(10)));
        assertEquals(class_1802.field_8264, slot(40).method_7909());
        // With 0 keys, slot 40 holds a different item and clicking it must send nothing.
        clickSlot(40, 0, false);
        assertEquals(List.of(), opened());
    }

    @Test
    void animationLandsOnTheServersRewardAndOpensAgainOrGoesBack() {
        CratePayload.CrateData vote = crate("vote", 1, reward("gem", "Gem", 99), reward("coin", "Coin", 1));
        // The server picks COIN although Gem has 99 of 100 chance, so the landed reward must
        // follow the payload rather than the chances, again ignoring case.
        Server.send(CratePayload.openAnimation("vote", "COIN", List.of(crate("other", 0), vote)));

        screen(CrateOpenGUI.class);
        assertEquals(font("SKIP ANIMATION"), name(slot(18)));
        clickSlot(18, 0, false);
        assertEquals(font("Coin"), name(slot(13)));
        assertTrue(lore(slot(13)).contains(font(" • ") + font("STATUS: ") + font("WON")));

        // Slot 26 opens the crate again while keys remain. Slot 18 then leads back to the crate's
        // reward view.
        clickSlot(26, 0, false);
        assertEquals(List.of("vote"), opened());
        clickSlot(18, 0, false);
        screen(CrateGUI.class);
        assertEquals(font("Gem"), name(slot(10)));
    }

    @Test
    void withoutKeysLeftTheSpinOffersNoSecondOpening() {
        // No screen() check comes first, so skipping must already work right after the payload
        // arrives. With 0 keys, slot 26 holds class_1802.field_8871 and clicking it sends nothing.
        Server.send(CratePayload.openAnimation("vote", "gem", List.of(crate("vote", 0, reward("gem", "Gem", 1)))));
        clickSlot(18, 0, false);
        assertEquals(class_1802.field_8871, slot(26).method_7909());
        clickSlot(26, 0, false);
        assertEquals(List.of(), opened());
    }
}
