/*
 * Tests the shop screen and the spawner shop behind it. ShopPayload messages from the server set
 * the wallet and the purchase counts per offer. The spawner shop lists ShopSpawnerOffer.OFFERS 21
 * per page across the CONTENT slots, and buys go back as ShopPayload messages, read through
 * sent(). The search screen is reached with clickSearch() and GLFW key input, and tests check that
 * the same ShopSpawnerGUI instance comes back afterwards. Purchase counts are static in
 * ShopSpawnerGUI, so noCounts clears them before each test.
 */
package com.raldatix.system.v2.API.ShopAPI;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import com.raldatix.system.COMMON.StringUtils;
import com.raldatix.system.GameTest;
import com.raldatix.system.v2.API.SpawnerAPI.SpawnerRarity;

import host.Input;
import host.Server;

class ShopTest extends GameTest {

    private static final List<ShopSpawnerOffer> OFFERS = ShopSpawnerOffer.OFFERS;
    /**
     * Three rows of seven slots (10–16, 19–25, 28–34), so the offer at list index i shows in
     * CONTENT[i % 21] of page i / 21.
     */
    private static final int[] CONTENT = {10, 11, 12, 13, 14, 15, 16, 19, 20, 21, 22, 23, 24, 25, 28, 29, 30, 31, 32, 33, 34};

    /**
     * The counts are set through a static method and would otherwise carry over from an earlier
     * test.
     */
    @BeforeEach
    void noCounts() {
        ShopSpawnerGUI.setClientSpawnerPurchases(Map.of());
    }

    /**
     * Builds an expected lore line in the warp font, for example " • WALLET: " plus coins(...), so
     * it can be compared with lore text.
     */
    private static String line(String key, String value) {
        return StringUtils.toWarpFont(" • " + key + ": " + value);
    }

    private static String coins(double amount) {
        return StringUtils.formatNumber(amount) + " COINS";
    }

    private static String spawnerName(ShopSpawnerOffer offer) {
        return StringUtils.toWarpFont(offer.displayName().toUpperCase() + " SPAWNER");
    }

    private static void openSpawnerShop(double wallet, Map<String, Integer> counts) {
        Server.send(new ShopPayload(ShopPayload.Action.OPEN_SPAWNER_SHOP, "", wallet, counts));
    }

    /** Replaces the spawner shop's query through its search screen. */
    private static void searchOffers(String query) {
        clickSearch();
        // Thirty-two backspaces erase an earlier query of up to 32 characters before the new one
        // is typed.
        for (int i = 0; i < 32; i++) Input.key(GLFW.GLFW_KEY_BACKSPACE);
        Input.type(query);
        Input.key(GLFW.GLFW_KEY_ENTER);
    }

    private static List<String> offerNames() {
        // Keeps only names that contain the SPAWNER text, so blank slots drop out, and keeps slot
        // order.
        return java.util.Arrays.stream(CONTENT).mapToObj(s -> name(slot(s))).filter(n -> n.contains(StringUtils.toWarpFont("SPAWNER"))).toList();
    }

    @Test
    void openShopShowsTheWalletAndItsSpawnerSlotOpensTheSpawnerShop() {
        Server.send(ShopPayload.openShop(1234567));

        screen(ShopGUI.class);
        assertTrue(lore(slot(4)).contains(line("WALLET", coins(1234567))));
        clickSlot(13, 0, false);
        screen(ShopSpawnerGUI.class);
        assertTrue(lore(slot(4)).contains(line("WALLET", coins(1234567))));
    }

    @Test
    void spawnerShopShowsOffersByPageAndBuysWhatTheWalletCovers() {
        ShopSpawnerOffer first = OFFERS.get(0);
        // The wallet equals the first price and the count is one below the limit, so exactly one
        // buy is possible and the second click must send nothing.
        openSpawnerShop(first.price(), Map.of(first.entityId(), first.globalLimit() - 1));

        screen(ShopSpawnerGUI.class);
        assertTrue(lore(slot(4)).contains(line("WALLET", coins(first.price()))));
        assertEquals(OFFERS.subList(0, 21).stream().map(ShopTest::spawnerName).toList(), offerNames());
        List<String> lore = lore(slot(10));
        assertTrue(lore.contains(line("COST", coins(first.price()))), lore::toString);
        assertTrue(lore.contains(line("RARITY", first.rarity().getDisplayName().toUpperCase())));
        // AVAILABLE is the limit minus the count: limit − (limit − 1) gives 1.
        assertTrue(lore.contains(line("AVAILABLE", "1 / " + first.globalLimit())));

        clickSlot(10, 0, false);
        assertEquals(List.of(ShopPayload.buySpawner(first.entityId())), sent(ShopPayload.class));
        // SOLD OUT shows straight after the click, before any server reply, so the client counts
        // its own buy.
        assertTrue(lore(slot(10)).contains(line("AVAILABLE", "SOLD OUT")));
        clickSlot(10, 0, false);
        assertEquals(1, sent(ShopPayload.class).size());

        // Slot 41 turns the page forward and slot 39 turns it back. Offer 21 comes first on page
        // two.
        clickSlot(41, 0, false);
        assertEquals(spawnerName(OFFERS.get(21)), name(slot(10)));
        clickSlot(39, 0, false);
        assertEquals(spawnerName(first), name(slot(10)));
    }

    @Test
    void searchFiltersOffersResetsThePageAndEscapeKeepsTheQuery() {
        openSpawnerShop(0, Map.of());
        ShopSpawnerGUI shop = screen(ShopSpawnerGUI.class);
        // Moves to page two first, so the list seen after the search shows that the search reset
        // the page.
        clickSlot(41, 0, false);

        clickSearch();
        screen(ShopSearchGUI.class);
        // The query has spaces around it, but the expected list below matches the trimmed
        // "minecraft:".
        Input.type("  minecraft: ");
        Input.key(GLFW.GLFW_KEY_ENTER);

        assertSame(shop, screen(ShopSpawnerGUI.class));
        List<String> names = OFFERS.stream().filter(o -> o.entityId().contains("minecraft:")).limit(21).map(ShopTest::spawnerName).toList();
        assertEquals(names, offerNames());

        clickSearch();
        // Reopening the search shows the stored query. The "x" typed after it is dropped by
        // escape, so the list stays the same.
        assertTrue(Input.render(0, 0).texts.stream().anyMatch(t -> t.text().equals("minecraft:")));
        Input.type("x");
        Input.key(GLFW.GLFW_KEY_ESCAPE);
        assertSame(shop, screen(ShopSpawnerGUI.class));
        assertEquals(names, offerNames());

        // A second escape leaves the spawner shop for ShopGUI.
        Input.key(GLFW.GLFW_KEY_ESCAPE);
        screen(ShopGUI.class);
    }

    @Test
    void secondOpenUpdatesTheOpenSpawnerShopOrTheOneBehindItsSearch() {
        ShopSpawnerOffer first = OFFERS.get(0);
        openSpawnerShop(10, Map.of());
        ShopSpawnerGUI shop = screen(ShopSpawnerGUI.class);

        // A second open while the spawner shop is shown updates that same instance: the wallet
        // becomes 20, and a count equal to the limit sells the first offer out.
        openSpawnerShop(20, Map.of(first.entityId(), first.globalLimit()));
        assertSame(shop, screen(ShopSpawnerGUI.class));
        assertTrue(lore(slot(4)).contains(line("WALLET", coins(20))));
        assertTrue(lore(slot(10)).contains(line("AVAILABLE", "SOLD OUT")));

        clickSearch();
        ShopSearchGUI search = screen(ShopSearchGUI.class);
        // While the search is open, the payload must not replace it. Its wallet and counts show
        // once escape returns to the shop, where a count of 0 gives limit / limit.
        openSpawnerShop(30, Map.of(first.entityId(), 0));
        assertSame(search, screen(ShopSearchGUI.class));
        Input.key(GLFW.GLFW_KEY_ESCAPE);
        assertSame(shop, screen(ShopSpawnerGUI.class));
        assertTrue(lore(slot(4)).contains(line("WALLET", coins(30))));
        assertTrue(lore(slot(10)).contains(line("AVAILABLE", first.globalLimit() + " / " + first.globalLimit())));
    }

    /** Turns the pages of the open spawner shop to the offer and gives its slot. */
    private static int pageTo(ShopSpawnerOffer offer) {
        int index = OFFERS.indexOf(offer);
        // For example, index 45 clicks forward 45 / 21 = 2 times and gives CONTENT[45 % 21] =
        // CONTENT[3] = slot 13.
        for (int page = 0; page < index / 21; page++) clickSlot(41, 0, false);
        return CONTENT[index % 21];
    }

    private static ShopSpawnerOffer offer(String entityId) {
        // orElseThrow fails the test when the id is not in OFFERS.
        return OFFERS.stream().filter(o -> o.entityId().equals(entityId)).findFirst().orElseThrow();
    }

    @Test
    void buyingNeedsAPlainLeftClickAndTheWalletLeftAfterEarlierBuys() {
        ShopSpawnerOffer first = OFFERS.get(0), second = OFFERS.get(1);
        // The wallet is one short of both prices together, so after the first buy only
        // second.price() − 1 is left and the second offer loses its BUY line.
        openSpawnerShop(first.price() + second.price() - 1, Map.of());

        // Neither a click with 1 as its second argument nor one with true as its third sends a
        // buy.
        clickSlot(10, 1, false);
        clickSlot(10, 0, true);
        assertEquals(List.of(), sent(ShopPayload.class));
        assertTrue(lore(slot(11)).contains(line("BUY", "LEFT CLICK")));

        clickSlot(10, 0, false);
        assertTrue(lore(slot(4)).contains(line("WALLET", coins(second.price() - 1))));
        assertFalse(lore(slot(11)).contains(line("BUY", "LEFT CLICK")));
        clickSlot(11, 0, false);
        assertEquals(List.of(ShopPayload.buySpawner(first.entityId())), sent(ShopPayload.class));
        // With no counts from the server, AVAILABLE still drops from limit to limit − 1 after the
        // one buy.
        assertTrue(lore(slot(10)).contains(line("AVAILABLE", (first.globalLimit() - 1) + " / " + first.globalLimit())));
    }

    @Test
    void countsMatchOffersWithOrWithoutNamespaceAndAnEmptyMapKeepsTheLastCounts() {
        ShopSpawnerOffer pig = offer("minecraft:pig");
        // Counts keyed by the bare "pig", sent with an OPEN_SHOP action, must still mark
        // minecraft:pig sold out, and the later openShop must not clear them. The wallet equals
        // the price, so being sold out is the only thing that blocks the click.
        Server.send(new ShopPayload(ShopPayload.Action.OPEN_SHOP, "", pig.price(), Map.of("pig", pig.globalLimit())));
        Server.send(ShopPayload.openShop(pig.price()));
        clickSlot(13, 0, false);

        int slot = pageTo(pig);
        assertEquals(spawnerName(pig), name(slot(slot)));
        assertTrue(lore(slot(slot)).contains(line("AVAILABLE", "SOLD OUT")));
        clickSlot(slot, 0, false);
        assertEquals(List.of(), sent(ShopPayload.class));
    }

    @Test
    void everyTieredMobIsOfferedAndANamespacedIdFindsItsOwnOffer() {
        openSpawnerShop(0, Map.of());
        for (String entityId : List.of("minecraft:vex", "yungscavebiomes:sand_snapper")) {
            // A search for a full id must list exactly that one offer.
            searchOffers(entityId);
            assertEquals(List.of(spawnerName(offer(entityId))), offerNames());
        }
        // The static lookups must agree with the offer list for an id that has a namespace.
        assertEquals(SpawnerRarity.UNCOMMON, ShopSpawnerOffer.getRarity("tensura:slime"));
        assertEquals(offer("tensura:slime").price(), ShopSpawnerOffer.getPrice("tensura:slime"));
    }

    @Test
    void searchMatchesIdNameOrRarityAndAnEmptyResultLeavesOneEmptyPage() {
        openSpawnerShop(0, Map.of());
        // The queries hit the rarity name, an id prefix and a display name. The expected filter
        // lowercases the query, so "Iron Golem" matches regardless of case.
        for (String query : List.of("LEGENDARY", "tensura_neb:", "Iron Golem")) {
            searchOffers(query);
            String q = query.toLowerCase();
            List<String> expected = OFFERS.stream()
                    .filter(o -> o.entityId().contains(q) || o.displayName().toLowerCase().contains(q)
                            || o.rarity().getDisplayName().toLowerCase().contains(q))
                    .map(ShopTest::spawnerName).toList();
            // Each query must give at least one result and at most one page, so offerNames() sees
            // the whole result.
            assertTrue(!expected.isEmpty() && expected.size() <= 21, query);
            assertEquals(expected, offerNames(), query);
        }
        searchOffers("no such mob");
        assertEquals(List.of(), offerNames());
        // An empty result shows no PAGE item at all.
        assertTrue(items().stream().noneMatch(i -> name(i.stack()).contains(StringUtils.toWarpFont("PAGE"))));

        // A blank query lists from the first offer again.
        searchOffers("   ");
        assertEquals(spawnerName(OFFERS.get(0)), name(slot(10)));
    }

    @Test
    void pagesStopAtTheFirstAndTheLast() {
        openSpawnerShop(0, Map.of());
        // Rounds the page count up: for example, 50 offers give (50 + 20) / 21 = 3 pages.
        int pages = (OFFERS.size() + 20) / 21;
        clickSlot(39, 0, false);
        assertEquals(spawnerName(OFFERS.get(0)), name(slot(10)));
        // Clicks forward as many times as there are pages, one more than needed, so the last page
        // must hold.
        for (int i = 0; i < pages; i++) clickSlot(41, 0, false);
        int last = (pages - 1) * 21;
        assertEquals(OFFERS.subList(last, OFFERS.size()).stream().map(ShopTest::spawnerName).toList(), offerNames());
        assertTrue(lore(slot(41)).contains(line("PAGE", pages + " / " + pages)));
    }

    @Test
    void shopOpensTheSpawnerShopOnlyOnAPlainLeftClickAndShowsNoNegativeWallet() {
        // A wallet of −50 must show as 0 coins. None of the three clicks may leave ShopGUI: the
        // first two are not plain left clicks, and slot 12 is not the spawner slot.
        Server.send(ShopPayload.openShop(-50));
        assertTrue(lore(slot(4)).contains(line("WALLET", coins(0))));
        clickSlot(13, 1, false);
        clickSlot(13, 0, true);
        clickSlot(12, 0, false);
        screen(ShopGUI.class);
    }
}
