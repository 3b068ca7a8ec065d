/*
 * Shows a three-row bidding screen for one auction and handles clicks on it. Set slots show a
 * profile head, the last five bids, the auction item, the player's bid and a confirm button; every
 * other slot gets a filler pane. Each frame, render looks up the auction again in the
 * AuctionHouseAPI cache by auctionId, so what it shows follows cache updates, and it falls back to
 * the stored item when there is no match. yourBid is the only mutable state: calculateDefaultBid
 * seeds it, the amount-input callback replaces it, the lore reads it, and placeBid sends it.
 */
package com.raldatix.system.v2.API.AuctionHouseAPI;

import com.mojang.authlib.GameProfile;
import com.raldatix.system.COMMON.StringUtils;
import com.raldatix.system.client.util.ClientSound;
import com.raldatix.system.client.util.TooltipCleaner;
import com.raldatix.system.client.util.inventory.row.Inventory3Rows;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3902;
import net.minecraft.class_437;
import net.minecraft.class_9290;
import net.minecraft.class_9296;
import net.minecraft.class_9334;

import org.lwjgl.glfw.GLFW;

public class AuctionHouseBidGUI extends Inventory3Rows {
    /**
     * May be null; going back or closing then opens a new AuctionHouseGUI.
     */
    private final class_437 parentScreen;
    /**
     * Used both for the cache lookup on each frame and as the id sent by placeBid; it is -1 when
     * findAuctionId found no match.
     */
    private final int auctionId;
    private final class_1799 auctionItem;
    private final String sellerName;
    /**
     * Fixed at construction and used only to seed yourBid and to set the minimum for the amount
     * input; the shown bid comes from the cache entry.
     */
    private final double currentBid;
    private final String timeRemaining;
    /**
     * Starts at calculateDefaultBid(currentBid) and is overwritten by the callback given to
     * AuctionHouseAmountGUI.createBidInput.
     */
    private double yourBid;

    /**
     * Placeholder instance with auction id 0, seller "Player" and a current bid of 100.
     */
    public AuctionHouseBidGUI() {
        this(null, 0, new class_1799(class_1802.field_8802), "Player", 100d, "23h 59m");
    }

    /**
     * Resolves the id from the cache once, at construction, so an auction that is not yet cached
     * leaves auctionId at -1.
     */
    public AuctionHouseBidGUI(class_437 parentScreen, class_1799 auctionItem, String sellerName, double currentBid) {
        this(parentScreen, findAuctionId(auctionItem, sellerName), auctionItem, sellerName, currentBid, "23h 59m");
    }

    public AuctionHouseBidGUI(class_437 parentScreen, int auctionId, class_1799 auctionItem, String sellerName,
            double currentBid) {
        this(parentScreen, auctionId, auctionItem, sellerName, currentBid, "23h 59m");
    }

    public AuctionHouseBidGUI(class_437 parentScreen, class_1799 auctionItem, String sellerName, double currentBid, double buyNowPrice) {
        this(parentScreen, findAuctionId(auctionItem, sellerName), auctionItem, sellerName, currentBid, "23h 59m");
    }

    public AuctionHouseBidGUI(class_437 parentScreen, int auctionId, class_1799 auctionItem, String sellerName, double currentBid, double buyNowPrice) {
        this(parentScreen, auctionId, auctionItem, sellerName, currentBid, "23h 59m");
    }

    /**
     * Every other constructor delegates here.
     */
    public AuctionHouseBidGUI(class_437 parentScreen, int auctionId, class_1799 auctionItem, String sellerName,
            double currentBid, String timeRemaining) {
        super(
                class_2561.method_43470("")
                        .method_10852(class_2561.method_43470(StringUtils.toWarpFont("PLACE BID"))
                                .method_27692(class_124.field_1065)),
                false);

        this.parentScreen = parentScreen;
        this.auctionId = auctionId;
        // An item that is null falls back to a new stack, so later copies never dereference null.
        this.auctionItem = auctionItem != null ? auctionItem : new class_1799(class_1802.field_8077);
        this.sellerName = sellerName != null ? sellerName : "Unknown";
        this.currentBid = currentBid;
        // Both null and "" fall back to the default duration text.
        this.timeRemaining = timeRemaining != null && !timeRemaining.isEmpty() ? timeRemaining : "23h 59m";
        this.yourBid = calculateDefaultBid(currentBid);
    }

    /**
     * The id of the cached auction that holds this item from this seller, or -1, which names no
     * auction, when none does.
     */
    private static int findAuctionId(class_1799 auctionItem, String sellerName) {
        // Linear scan in cache order; the first entry whose stack and seller name both match wins,
        // so a duplicate later in the list is never returned.
        for (AuctionHousePayload.AuctionEntryData e : AuctionHouseAPI.getCachedAuctions()) {
            if (class_1799.method_7973(e.itemStack(), auctionItem) && java.util.Objects.equals(e.sellerName(), sellerName)) {
                return e.id();
            }
        }
        return -1;
    }

    /**
     * Raises the bid by at least 1 coin or about 10 percent rounded up, whichever is larger; zero
     * or negative bids start at 10. Examples: 3 gives max(4, ceil(3.3)) = 4, and 0.5 gives
     * max(1.5, ceil(0.55) = 1) = 1.5, so the +1 floor wins for small bids.
     */
    public static double calculateDefaultBid(double currentBid) {
        if (currentBid <= 0d)
            return 10d;
        return Math.max(currentBid + 1d, Math.ceil(currentBid * 1.1d));
    }

    /**
     * Builds the slot-13 stack from a live cache entry: it copies the cached stack, writes info
     * sections, appends the item's own tooltip lines, then sets and removes data components so the
     * new lore is the one shown.
     */
    private class_1799 buildAuctionDisplayItem(AuctionHousePayload.AuctionEntryData auction) {
        class_1799 stack = auction.itemStack().method_7972();

        List<class_2561> lore = new ArrayList<>();
        lore.add(class_2561.method_43473());

        lore.add(loreTitle("AUCTION INFORMATION"));
        lore.add(loreDescription("TIME REMAINING", formatRemainingTime(auction.expiresAt()), class_124.field_1054));

        lore.add(class_2561.method_43473());

        lore.add(loreTitle("SELLER INFORMATION"));
        lore.add(loreDescription("SELLER", auction.sellerName(), class_124.field_1068));
        lore.add(loreDescription("STARTING BID", StringUtils.formatNumber(auction.startPrice()) + " Coins", class_124.field_1065));

        lore.add(class_2561.method_43473());

        lore.add(loreTitle("BIDDER INFORMATION"));
        // A blank bidder name counts as no bidder, the same as null.
        if (auction.highestBidderName() != null && !auction.highestBidderName().isEmpty()) {
            lore.add(loreDescription("BIDDER", auction.highestBidderName(), class_124.field_1054));
        } else {
            lore.add(loreDescription("BIDDER", "N/A", class_124.field_1061));
        }
        // A bid of zero or less shows N/A rather than "0 Coins".
        if (auction.currentBid() > 0) {
            lore.add(loreDescription("CURRENT BID", StringUtils.formatNumber(auction.currentBid()) + " Coins", class_124.field_1065));
        } else {
            lore.add(loreDescription("CURRENT BID", "N/A", class_124.field_1061));
        }

        lore.add(class_2561.method_43473());

        lore.add(loreTitle("INTERACTION"));
        lore.add(loreDescription("BID", "LEFT CLICK", class_124.field_1054));

        lore.add(class_2561.method_43473());

        lore.add(class_2561.method_43470(StringUtils.toWarpFont("--------------------------------"))
                .method_27692(class_124.field_1063)
                .method_27694(s -> s.method_10978(false)));
        lore.add(class_2561.method_43473());

        class_310 client = class_310.method_1551();
        // The tooltip is built from the cached stack, not the copy, and placed in a mutable list;
        // cleanAuctionTooltip's return value is not used, so any changes it makes are read back
        // through that same list.
        List<class_2561> originalTooltip = new ArrayList<>(class_437.method_25408(client, auction.itemStack()));
        TooltipCleaner.cleanAuctionTooltip(auction.itemStack(), originalTooltip);
        // Starts at index 1, so the tooltip's first line is left out; a tooltip with one line or
        // none adds nothing.
        if (originalTooltip.size() > 1) {
            for (int i = 1; i < originalTooltip.size(); i++) {
                lore.add(originalTooltip.get(i));
            }
        }

        // Caps the lore at 256 lines, so 300 lines keep the first 256. The subList is copied so
        // the lore is not left as a view of the longer list.
        if (lore.size() > 256) {
            lore = new ArrayList<>(lore.subList(0, 256));
        }

        stack.method_57379(class_9334.field_49638, class_3902.field_17274);
        stack.method_57379(class_9334.field_49641, auction.itemStack().method_7958());
        stack.method_57381(class_9334.field_49633);
        stack.method_57381(class_9334.field_49643);
        stack.method_57381(class_9334.field_49636);
        stack.method_57379(class_9334.field_49632, new class_9290(lore));

        return stack;
    }

    /**
     * Used when auctionId matches no cached entry; a copy keeps the stored stack unchanged, and an
     * empty stack is swapped for a new one.
     */
    private class_1799 buildAuctionPreviewItem() {
        if (auctionItem == null || auctionItem.method_7960()) {
            return new class_1799(class_1802.field_8077);
        }
        return auctionItem.method_7972();
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // The base inventory is drawn first so the slot content and tooltip draw over it.
        super.method_25394(context, mouseX, mouseY, delta);
        renderContent(context, mouseX, mouseY);
    }

    /**
     * Clamps past times to zero and prints the two largest units. Examples: 3,725,000 ms left
     * gives hours 1 and minutes 62 % 60 = 2, so "1h 02m"; 125,000 ms gives "2m 05s"; 45,000 ms
     * gives "45s"; any expiry now or earlier gives "Expired".
     */
    private String formatRemainingTime(long expiresAt) {
        long millis = Math.max(0L, expiresAt - System.currentTimeMillis());
        if (millis <= 0L)
            return "Expired";
        long hours = millis / 3_600_000L;
        long minutes = (millis / 60_000L) % 60L;
        long seconds = (millis / 1_000L) % 60L;
        if (hours > 0L)
            return String.format("%dh %02dm", hours, minutes);
        if (minutes > 0L)
            return String.format("%dm %02ds", minutes, seconds);
        return String.format("%ds", seconds);
    }

    private void renderContent(class_332 context, int mouseX, int mouseY) {
        class_1799 hoveredStack = null;
        // Slot count comes from the inherited rows field, nine slots per row.
        int totalSlots = rows * 9;

        // Resolve live auction data from the client-side cache for real-time info
        AuctionHousePayload.AuctionEntryData entryData = null;
        // Runs on every frame, so bids and the highest bidder update while the screen is open;
        // entryData stays null for an id such as -1 that no entry has.
        for (AuctionHousePayload.AuctionEntryData e : AuctionHouseAPI.getCachedAuctions()) {
            if (e.id() == auctionId) {
                entryData = e;
                break;
            }
        }

        for (int i = 0; i < totalSlots; i++) {
            int slotX = getSlotX(i);
            int slotY = getSlotY(i);

            if (i == 4) {
                // Slot 4: My Profile / Auctions head
                class_1799 head = new class_1799(class_1802.field_8575);
                // Starts from the client's session profile and switches to the in-world player's
                // profile when a player exists; if both are absent, the head gets no profile.
                GameProfile profile = class_310.method_1551().method_53462();
                if (class_310.method_1551().field_1724 != null) {
                    profile = class_310.method_1551().field_1724.method_7334();
                }
                if (profile != null) {
                    head.method_57379(class_9334.field_49617, new class_9296(profile));
                }
                head.method_57379(class_9334.field_49631,
                        class_2561.method_43470(StringUtils.toWarpFont("MY PROFILE / AUCTIONS"))
                                .method_27692(class_124.field_1065)
                                .method_27694(s -> s.method_10978(false)));

                List<class_2561> lore = new ArrayList<>();
                lore.add(class_2561.method_43473().method_27694(s -> s.method_10978(false)));

                lore.add(loreTitle("INFORMATION"));
                lore.add(loreDescription("WALLET", StringUtils.formatNumber(AuctionHouseAPI.getCachedWalletBalance()) + " Coins", class_124.field_1065));
                lore.add(class_2561.method_43473().method_27694(s -> s.method_10978(false)));
                lore.add(loreDescription("ACTIVE AUCTIONS",
                        AuctionHouseAPI.getCachedActiveAuctions() + " / " + AuctionHouseAPI.getCachedMaxAuctions(),
                        class_124.field_1068));
                lore.add(loreDescription("ACTIVE BIDS",
                        AuctionHouseAPI.getCachedActiveBids() + " / " + AuctionHouseAPI.getCachedMaxBids(),
                        class_124.field_1068));

                lore.add(class_2561.method_43473().method_27694(s -> s.method_10978(false)));

                lore.add(loreTitle("INTERACTION"));
                lore.add(loreDescription("MY AUCTIONS", "LEFT CLICK", class_124.field_1054));
                lore.add(loreDescription("MY BIDS", "RIGHT CLICK", class_124.field_1054));

                head.method_57379(class_9334.field_49632, new class_9290(lore));

                drawSlotButton(context, slotX, slotY, mouseX, mouseY, true);
                drawItem(context, head, slotX, slotY);
                if (isMouseOverSlot(mouseX, mouseY, slotX, slotY)) {
                    hoveredStack = head;
                }

            } else if (i == 11) {
                // Slot 11: Last 5 Bids (left)
                class_1799 info = new class_1799(class_1802.field_8407);
                info.method_57379(class_9334.field_49631,
                        class_2561.method_43470(StringUtils.toWarpFont("LAST 5 BIDS"))
                                .method_27692(class_124.field_1054)
                                .method_27694(s -> s.method_10978(false)));

                List<class_2561> lore = new ArrayList<>();
                lore.add(class_2561.method_43473().method_27694(s -> s.method_10978(false)));

                lore.add(loreTitle("BID HISTORY"));

                // A missing entry or a null bid list both become an empty list, so the checks
                // below need no null tests.
                java.util.List<com.raldatix.system.v2.API.AuctionHouseAPI.AuctionBid> bids =
                        (entryData != null && entryData.bids() != null) ? entryData.bids() : (java.util.Collections.emptyList());

                if (bids.isEmpty()) {
                    // Fall back: show current highest bidder as #1 if available
                    String highestBidder = (entryData != null && entryData.highestBidderUuid() != null && entryData.highestBidderName() != null && !entryData.highestBidderName().isEmpty())
                            ? entryData.highestBidderName() : null;
                    double effectiveBid = (entryData != null && entryData.currentBid() > 0) ? entryData.currentBid() : 0d;

                    if (highestBidder != null && effectiveBid > 0d) {
                        lore.add(loreDescription("1", highestBidder + " - " + StringUtils.formatNumber(effectiveBid) + " Coins", class_124.field_1065));
                    } else {
                        lore.add(loreDescription("1", "---", class_124.field_1080));
                    }
                    // Ranks 2 to 5 stay empty in the fallback because only the highest bid is
                    // known.
                    for (int rank = 2; rank <= 5; rank++) {
                        lore.add(loreDescription(String.valueOf(rank), "---", class_124.field_1063));
                    }
                } else {
                    // Shows the first five bids in list order; a shorter list pads with "---" and
                    // bids past the fifth are not shown.
                    for (int rank = 1; rank <= 5; rank++) {
                        int idx = rank - 1;
                        if (idx < bids.size()) {
                            com.raldatix.system.v2.API.AuctionHouseAPI.AuctionBid b = bids.get(idx);
                            String name = (b.bidderName() != null && !b.bidderName().isEmpty()) ? b.bidderName() : "Unknown";
                            lore.add(loreDescription(String.valueOf(rank),
                                    name + " - " + StringUtils.formatNumber(b.amount()) + " Coins",
                                    class_124.field_1065));
                        } else {
                            lore.add(loreDescription(String.valueOf(rank), "---", class_124.field_1063));
                        }
                    }
                }

                info.method_57379(class_9334.field_49632, new class_9290(lore));

                drawSlotButton(context, slotX, slotY, mouseX, mouseY, false);
                drawItem(context, info, slotX, slotY);
                if (isMouseOverSlot(mouseX, mouseY, slotX, slotY)) {
                    hoveredStack = info;
                }

            } else if (i == 13) {
                // Slot 13: Auction item display
                class_1799 preview = (entryData != null) ? buildAuctionDisplayItem(entryData) : buildAuctionPreviewItem();
                drawSlotButton(context, slotX, slotY, mouseX, mouseY, true);
                drawItem(context, preview, slotX, slotY);
                if (isMouseOverSlot(mouseX, mouseY, slotX, slotY)) {
                    hoveredStack = preview;
                }

            } else if (i == 15) {
                // Slot 15: Your Bid (editable)
                class_1799 gold = new class_1799(class_1802.field_8397);
                gold.method_57379(class_9334.field_49631,
                        class_2561.method_43470(StringUtils.toWarpFont("YOUR BID"))
                                .method_27692(class_124.field_1065)
                                .method_27694(s -> s.method_10978(false)));

                List<class_2561> lore = new ArrayList<>();
                lore.add(class_2561.method_43473());

                lore.add(loreTitle("YOUR BIDDER INFORMATION"));
                lore.add(loreDescription("AMOUNT", StringUtils.formatNumber(yourBid) + " Coins", class_124.field_1054));

                lore.add(class_2561.method_43473());

                lore.add(loreTitle("INTERACTION"));
                lore.add(loreDescription("CHANGE", "LEFT CLICK", class_124.field_1054));

                gold.method_57379(class_9334.field_49632, new class_9290(lore));

                drawSlotButton(context, slotX, slotY, mouseX, mouseY, true);
                drawItem(context, gold, slotX, slotY);
                if (isMouseOverSlot(mouseX, mouseY, slotX, slotY)) {
                    hoveredStack = gold;
                }

            } else if (i == 22) {
                // Slot 22: Confirm bid button
                class_1799 bid = new class_1799(class_1802.field_8131);
                bid.method_57379(class_9334.field_49631,
                        class_2561.method_43470(StringUtils.toWarpFont("PLACE BID"))
                                .method_27692(class_124.field_1060)
                                .method_27694(s -> s.method_10978(false)));

                List<class_2561> lore = new ArrayList<>();
                lore.add(class_2561.method_43473());

                lore.add(loreTitle("YOUR BIDDER INFORMATION"));
                lore.add(loreDescription("AMOUNT", StringUtils.formatNumber(yourBid) + " Coins", class_124.field_1054));

                lore.add(class_2561.method_43473());

                lore.add(loreTitle("INTERACTION"));
                lore.add(loreDescription("CONFIRM", "LEFT CLICK", class_124.field_1054));

                bid.method_57379(class_9334.field_49632, new class_9290(lore));

                drawSlotButton(context, slotX, slotY, mouseX, mouseY, true);
                drawItem(context, bid, slotX, slotY);
                if (isMouseOverSlot(mouseX, mouseY, slotX, slotY)) {
                    hoveredStack = bid;
                }

            } else {
                // Other slots: blank-named filler panes
                class_1799 pane = new class_1799(class_1802.field_8871);
                pane.method_57379(class_9334.field_49631,
                        class_2561.method_43470(" "));
                // Filler panes are drawn directly, with no slot button and no hover check, so they
                // never show a tooltip.
                context.method_51427(pane, slotX, slotY);
            }
        }

        // Drawn after all slots so it stays on top; if several slots reported a hover, the last
        // one in slot order wins.
        if (hoveredStack != null) {
            AuctionHouseTooltipRenderer.drawVanillaTooltip(context, this.field_22793, hoveredStack, mouseX, mouseY);
        }
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Only left (0) and right (1) clicks reach the slot logic; every other button goes to the
        // superclass at once.
        if (button != 0 && button != 1) {
            return super.method_25402(mouseX, mouseY, button);
        }

        for (int i = 0; i < rows * 9; i++) {
            int slotX = getSlotX(i);
            int slotY = getSlotY(i);

            // Mouse coordinates are truncated to int to match the slot hit test used when
            // rendering.
            if (isMouseOverSlot((int) mouseX, (int) mouseY, slotX, slotY)) {

                if (i == 4) {
                    // My Profile / Auctions
                    ClientSound.playClick();
                    if (this.field_22787 != null) {
                        // Right click opens the profile screen on tab 1 (MY BIDS in the lore),
                        // left click on tab 0 (MY AUCTIONS).
                        int tab = (button == 1) ? 1 : 0;
                        this.field_22787.method_1507(
                                new AuctionHouseProfileGUI(this,
                                        AuctionHouseAPI.getCachedWalletBalance(),
                                        AuctionHouseAPI.getCachedActiveAuctions(),
                                        AuctionHouseAPI.getCachedActiveBids(),
                                        tab,
                                        AuctionHouseAPI.getCachedAuctions()));
                    }
                    return true;
                }

                // A right click here matches no branch, so it ends at the superclass handler after
                // the loop.
                if (i == 15 && button == 0) {
                    // Change bid amount – left click only
                    ClientSound.playClick();
                    if (this.field_22787 != null) {
                        // The minimum uses the currentBid from construction, not the live cache
                        // value; for example, 100 gives a minimum of 101.
                        double minBid = this.currentBid + 1.0;
                        this.field_22787.method_1507(
                                AuctionHouseAmountGUI.createBidInput(this, minBid, this.yourBid,
                                        newBid -> this.yourBid = newBid));
                    }
                    return true;
                }

                // Slot 19 only gets a filler pane when drawn, but a left click there goes back the
                // same way method_25419 does.
                if (i == 19 && button == 0) {
                    // Back button
                    ClientSound.playClick();
                    if (this.field_22787 != null) {
                        this.field_22787.method_1507(
                                this.parentScreen != null ? this.parentScreen : new AuctionHouseGUI());
                    }
                    return true;
                }

                if (i == 22 && button == 0) {
                    // Place Bid
                    ClientSound.playClick();
                    // Sends the current yourBid for auctionId, which may be -1 when constructed
                    // without a cache match, and then clears the screen instead of returning to
                    // the parent.
                    AuctionHouseAPI.placeBid(auctionId, yourBid);
                    if (this.field_22787 != null) {
                        this.field_22787.method_1507(null);
                    }
                    return true;
                }
            }
        }
        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public void method_25419() {
        // Replaces the usual close with navigation back to the parent screen, or to a new
        // AuctionHouseGUI when there is no parent.
        if (this.field_22787 != null) {
            this.field_22787.method_1507(this.parentScreen != null ? this.parentScreen : new AuctionHouseGUI());
        }
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Escape goes back through method_25419 instead of the default close.
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            ClientSound.playClick();
            method_25419();
            return true;
        }
        // Keys other than Escape keep their default handling.
        return super.method_25404(keyCode, scanCode, modifiers);
    }
}
