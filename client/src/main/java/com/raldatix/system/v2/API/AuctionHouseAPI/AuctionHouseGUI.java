/*
 * Renders a five-row auction browser and turns clicks on it into page, sort and search changes, or
 * into switches to the bid, profile, create and search screens. Each frame and each click rebuild
 * the visible list through getFilteredAndSortedAuctions. That method keeps active listings not
 * sold by the local player, narrows them by searchQuery and orders them by selectedSort.
 * renderContent and method_25402 then cut that list into pages of 21 using the same currentPage
 * arithmetic and CONTENT_SLOTS mapping, so the slot clicked is the slot drawn. searchQuery,
 * selectedSort and currentPage are the mutable state, and Escape or close hands control back to
 * parentScreen.
 */
package com.raldatix.system.v2.API.AuctionHouseAPI;

import com.raldatix.system.COMMON.StringUtils;
import com.raldatix.system.client.util.ClientSound;
import com.raldatix.system.client.util.inventory.row.Inventory5Rows;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_5250;
import net.minecraft.class_9290;
import net.minecraft.class_9334;

import org.lwjgl.glfw.GLFW;

/**
 * Main Auction House GUI - 9x5 layout.
 *
 * Layout:
 *   Slot 2 (col 2, row 0) : Filter/Sort button
 *   Slot 4 (col 4, row 0) : My Profile / My Auctions
 *   Slot 6 (col 6, row 0) : Create Auction
 *   Rows 1-3, cols 1-7    : Auction grid (21 items max)
 *   Slot 39 (col 3, row 4): Arrow Left / Previous page
 *   Slot 41 (col 5, row 4): Arrow Right / Next page
 *   Separator: filter by search (search icon at x+backgroundWidth-25, y+2)
 */
public class AuctionHouseGUI extends Inventory5Rows {

    /**
     * Screen restored on close and passed as the back target to each sub-screen opened from here;
     * it is null when built by the constructors that take no parent.
     */
    private final class_437 parentScreen;
    /**
     * Shown in the profile head lore and forwarded to the profile and create screens; the main
     * constructor clamps these three values to zero or more.
     */
    private final double walletBalance;
    private final int activeAuctions;
    private final int activeBids;
    /**
     * Unfiltered listing source; the constructor substitutes the cached list when given null or an
     * empty list.
     */
    private final List<AuctionHousePayload.AuctionEntryData> auctions;
    /**
     * Zero-based page index; lore shows it plus one, and renderContent pulls it back inside the
     * page count when the filtered list shrinks.
     */
    private int currentPage = 0;
    /**
     * An empty or whitespace-only value means no search filter; it is set only by the callback
     * handed to AuctionHouseSearchGUI.
     */
    private String searchQuery = "";
    /**
     * Left-clicking slot 2 advances it as (selectedSort + 1) % 4, so it cycles 0, 1, 2, 3, 0; a
     * value outside 0 to 3 would leave the list unsorted and be labelled ENDING SOON.
     */
    private int selectedSort = 0; // 0: Newest, 1: Low to High, 2: High to Low, 3: Ending Soonest

    /**
     * Equals CONTENT_SLOTS.length; the page count and start index both use it, so the two must
     * change together. Example: 45 listings give ceil(45 / 21) = 3 pages, and page index 2 starts
     * at listing 42.
     */
    private static final int ITEMS_PER_PAGE = 21;

    // Content item slot indices (3 rows across, middle columns)
    // Row 1: cols 1-7 -> slots 10-16
    // Row 2: cols 1-7 -> slots 19-25
    // Row 3: cols 1-7 -> slots 28-34
    private static final int[] CONTENT_SLOTS = {
        10, 11, 12, 13, 14, 15, 16,
        19, 20, 21, 22, 23, 24, 25,
        28, 29, 30, 31, 32, 33, 34
    };

    /**
     * Takes every value from the AuctionHouseAPI cache and has no parent, so closing passes a null
     * parentScreen on.
     */
    public AuctionHouseGUI() {
        this(null, AuctionHouseAPI.getCachedWalletBalance(), AuctionHouseAPI.getCachedActiveAuctions(), AuctionHouseAPI.getCachedActiveBids(), AuctionHouseAPI.getCachedAuctions());
    }

    /**
     * Same cached values as the no-argument form, but with a screen to return to on close or
     * Escape.
     */
    public AuctionHouseGUI(class_437 parentScreen) {
        this(parentScreen, AuctionHouseAPI.getCachedWalletBalance(), AuctionHouseAPI.getCachedActiveAuctions(), AuctionHouseAPI.getCachedActiveBids(), AuctionHouseAPI.getCachedAuctions());
    }

    /**
     * Takes explicit counts but still reads the listings from the cache.
     */
    public AuctionHouseGUI(double walletBalance, int activeAuctions, int activeBids) {
        this(null, walletBalance, activeAuctions, activeBids, AuctionHouseAPI.getCachedAuctions());
    }

    public AuctionHouseGUI(class_437 parentScreen, double walletBalance, int activeAuctions, int activeBids) {
        this(parentScreen, walletBalance, activeAuctions, activeBids, AuctionHouseAPI.getCachedAuctions());
    }

    /**
     * Every other constructor ends here. The title is an empty text with the warp-font heading
     * appended, and the false argument goes to Inventory5Rows as is.
     */
    public AuctionHouseGUI(class_437 parentScreen, double walletBalance, int activeAuctions, int activeBids, List<AuctionHousePayload.AuctionEntryData> auctions) {
        super(class_2561.method_43470("")
                .method_10852(class_2561.method_43470(StringUtils.toWarpFont("AUCTION HOUSE")).method_27692(class_124.field_1065)),
                false);
        this.parentScreen = parentScreen;
        // Negative inputs become 0, so the profile lore never shows a negative wallet or count.
        this.walletBalance = Math.max(0.0, walletBalance);
        this.activeAuctions = Math.max(0, activeAuctions);
        this.activeBids = Math.max(0, activeBids);
        // An empty list passed in is treated like null and replaced by the cached listings.
        this.auctions = auctions != null && !auctions.isEmpty() ? auctions : AuctionHouseAPI.getCachedAuctions();
    }

    public class_437 getParentScreen() {
        return parentScreen;
    }
    
    /**
     * Filters and sorts the current auction list.
     */
    private List<AuctionHousePayload.AuctionEntryData> getFilteredAndSortedAuctions() {
        // Falls back to the cache again at call time, so a field that holds an empty list still
        // picks up listings cached later.
        List<AuctionHousePayload.AuctionEntryData> sourceList = (auctions != null && !auctions.isEmpty())
                ? auctions
                : AuctionHouseAPI.getCachedAuctions();

        // Active listings only, and hide the current player's own auctions.
        java.util.UUID playerUuid = net.minecraft.class_310.method_1551().field_1724 != null
                ? net.minecraft.class_310.method_1551().field_1724.method_5667() : null;
        // With no player, both identity values stay null and no listing is hidden as the player's
        // own.
        String playerName = net.minecraft.class_310.method_1551().field_1724 != null
                ? net.minecraft.class_310.method_1551().field_1724.method_5477().getString() : null;

        // Drops null entries and empty stacks, keeps listings whose status is null or ACTIVE in
        // any letter case, and removes a listing when its seller UUID or its seller name matches
        // the local player.
        List<AuctionHousePayload.AuctionEntryData> list = sourceList.stream()
                .filter(a -> a != null && a.itemStack() != null && !a.itemStack().method_7960())
                .filter(a -> a.status() == null || "ACTIVE".equalsIgnoreCase(a.status()))
                .filter(a -> {
                    if (playerUuid != null && playerUuid.equals(a.sellerUuid())) return false;
                    // Either match alone hides the listing; the name test ignores case.
                    if (playerName != null && playerName.equalsIgnoreCase(a.sellerName())) return false;
                    return true;
                })
                .collect(java.util.stream.Collectors.toList());
        
        // Example: the query "  Diamond " becomes "diamond", which matches an item named "Diamond
        // Sword" or a seller "diamondking" as a substring. The listing id must equal the whole
        // query, so "12" finds id 12 but not 120.
        if (searchQuery != null && !searchQuery.trim().isEmpty()) {
            String lower = searchQuery.toLowerCase().trim();
            list = list.stream()
                    .filter(a -> {
                        String itemName = a.itemStack().method_7964().getString().toLowerCase();
                        // A null seller name becomes empty, so only the item name and the id can
                        // match for that listing.
                        String seller = a.sellerName() != null ? a.sellerName().toLowerCase() : "";
                        String idStr = String.valueOf(a.id());
                        return itemName.contains(lower) || seller.contains(lower) || idStr.equals(lower);
                    })
                    .collect(java.util.stream.Collectors.toList());
        }
        
        // List.sort is stable, so listings with equal keys keep their order from the source list.
        switch (selectedSort) {
            case 0: // Newest First
                list.sort(java.util.Comparator.comparingLong(AuctionHousePayload.AuctionEntryData::createdAt).reversed());
                break;
            case 1: // Low to High
                // The price key is the current bid when it is above 0, otherwise the start price.
                // A listing that starts at 100 with no bid sorts as 100, ahead of one with a bid
                // of 150.
                list.sort(java.util.Comparator.comparingDouble(a -> a.currentBid() > 0 ? a.currentBid() : a.startPrice()));
                break;
            case 2: // High to Low
                // Compares b before a to give descending order on the same price key as case 1.
                list.sort((a, b) -> Double.compare(
                        b.currentBid() > 0 ? b.currentBid() : b.startPrice(), 
                        a.currentBid() > 0 ? a.currentBid() : a.startPrice()));
                break;
            case 3: // Ending Soonest
                // The smallest expiresAt comes first, so the listing closest to expiry leads.
                list.sort(java.util.Comparator.comparingLong(AuctionHousePayload.AuctionEntryData::expiresAt));
                break;
        }
        
        return list;
    }

    /**
     * Turns an absolute expiry in epoch milliseconds into a countdown that shows only the two
     * largest units. Example: 3,725,000 ms left gives hours 1, minutes 62 % 60 = 2 and seconds
     * 3725 % 60 = 5, so "1h 02m". 125,000 ms gives "2m 05s", and 9,400 ms gives "9s".
     */
    private String formatRemainingTime(long expiresAt) {
        long millis = Math.max(0L, expiresAt - System.currentTimeMillis());
        // A past or current expiry clamps to 0 and reports Expired rather than "0s"; 500 ms left
        // still shows "0s".
        if (millis <= 0) {
            return "Expired";
        }

        long hours = millis / 3600000L;
        long minutes = (millis / 60000L) % 60L;
        long seconds = (millis / 1000L) % 60L;

        if (hours > 0) {
            return String.format("%dh %02dm", hours, minutes);
        }
        if (minutes > 0) {
            return String.format("%dm %02ds", minutes, seconds);
        }
        return String.format("%ds", seconds);
    }

    /**
     * Builds the item drawn in a grid slot. It adds the auction sections first, then the listing's
     * own tooltip lines, and stores them all as lore; the component setters below act on the copy
     * made on the next line.
     */
    private class_1799 buildAuctionDisplayItem(AuctionHousePayload.AuctionEntryData auction) {
        class_1799 stack = auction.itemStack().method_7972(); // clone the item

        // Build auction lore
        List<class_2561> lore = new ArrayList<>();
        
        lore.add(class_2561.method_43473());
        lore.add(loreTitle("AUCTION INFORMATION"));
        // Remaining time is fixed when the item is built, and renderContent rebuilds the item
        // every frame, so the countdown stays current.
        lore.add(loreDescription("TIME REMAINING", formatRemainingTime(auction.expiresAt()), class_124.field_1054));
        
        lore.add(class_2561.method_43473());
        
        lore.add(loreTitle("SELLER INFORMATION"));
        lore.add(loreDescription("SELLER", auction.sellerName(), class_124.field_1068));
        lore.add(loreDescription("STARTING BID", StringUtils.formatNumber(auction.startPrice()) + " Coins", class_124.field_1065));
        
        lore.add(class_2561.method_43473());
        
        lore.add(loreTitle("BIDDER INFORMATION"));
        // A null or empty bidder name shows N/A.
        if (auction.highestBidderName() != null && !auction.highestBidderName().isEmpty()) {
            lore.add(loreDescription("BIDDER", auction.highestBidderName(), class_124.field_1054));
        } else {
            lore.add(loreDescription("BIDDER", "N/A", class_124.field_1061));
        }
        // A bid of 0 or less counts as no bid, the same rule the price sorts use.
        if (auction.currentBid() > 0) {
            lore.add(loreDescription("CURRENT BID", StringUtils.formatNumber(auction.currentBid()) + " Coins", class_124.field_1065));
        } else {
            lore.add(loreDescription("CURRENT BID", "N/A", class_124.field_1061));
        }
        
        lore.add(class_2561.method_43473());
        lore.add(loreTitle("INTERACTION"));
        lore.add(loreDescription("BID", "LEFT CLICK", class_124.field_1054));
        
        lore.add(class_2561.method_43473());
        lore.add(class_2561.method_43470(StringUtils.toWarpFont("--------------------------------")).method_27692(class_124.field_1063).method_27694(s -> s.method_10978(false)));
        lore.add(class_2561.method_43473());

        // Append the cleaned original item tooltip (skipping its first line)
        net.minecraft.class_310 client = net.minecraft.class_310.method_1551();
        // The tooltip is taken from the listing's own stack, not the copy, so the lore added above
        // does not feed back into it.
        List<class_2561> originalTooltip = new ArrayList<>(net.minecraft.class_437.method_25408(client, auction.itemStack()));
        
        // Clean the original tooltip for auction display
        com.raldatix.system.client.util.TooltipCleaner.cleanAuctionTooltip(auction.itemStack(), originalTooltip);

        // The cleaner's return value is unused, so only changes it makes to originalTooltip in
        // place reach the lore. Starting at index 1 leaves out the first line, and a tooltip of
        // one line or none adds nothing.
        if (originalTooltip.size() > 1) {
            for (int i = 1; i < originalTooltip.size(); i++) {
                lore.add(originalTooltip.get(i));
            }
        }

        // Keep the lore within 256 lines
        if (lore.size() > 256) {
            // Example: 300 collected lines keep the first 256, so the dropped part is the tail of
            // the item's own tooltip.
            lore = new ArrayList<>(lore.subList(0, 256));
        }

        stack.method_57379(net.minecraft.class_9334.field_49638, net.minecraft.class_3902.field_17274); // Hide additional vanilla tooltip info
        stack.method_57379(net.minecraft.class_9334.field_49641, auction.itemStack().method_7958());
        // These three calls remove components from the copy before the lore is set.
        stack.method_57381(net.minecraft.class_9334.field_49633);
        stack.method_57381(net.minecraft.class_9334.field_49643);
        stack.method_57381(net.minecraft.class_9334.field_49636);
        // Set last, so the copy carries the lore built above, capped at 256 lines.
        stack.method_57379(net.minecraft.class_9334.field_49632, new net.minecraft.class_9290(lore));

        return stack;
    }

    // ===== FLOATING SEARCH ICON & RENDER =====

    /**
     * Draw the floating search icon on the separator.
     */
    @Override
    protected void drawForeground(class_332 context) {
        super.drawForeground(context);

        // These offsets must match the hit box in method_25402, which recomputes the same x and y.
        int searchIconX = this.x + this.backgroundWidth - 25;
        int searchIconY = this.y + 2;

        // Draw the search icon item
        class_1799 searchStack = new class_1799(class_1802.field_8251);
        context.method_51427(searchStack, searchIconX, searchIconY);
    }

    /**
     * The base screen draws first, so the slot items and the tooltip from renderContent land on
     * top of it.
     */
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Draw base GUI
        super.method_25394(context, mouseX, mouseY, delta);

        // Render the dynamic content
        renderContent(context, mouseX, mouseY);
    }

    /**
     * Redraws all rows * 9 slots every frame from the current state: fixed buttons at 2, 4 and 6,
     * listings on CONTENT_SLOTS, page arrows at 39 and 41 when there is more than one page, and a
     * blank pane everywhere else. It records the item under the mouse and draws that tooltip last,
     * over every slot.
     */
    private void renderContent(class_332 context, int mouseX, int mouseY) {
        class_1799 hoveredStack = null;
        int totalSlots = rows * 9;

        // Filter and sort list
        List<AuctionHousePayload.AuctionEntryData> filtered = getFilteredAndSortedAuctions();
        // An empty list still yields one page. Example: 0 listings give 1 page, 21 give 1, and 22
        // give 2.
        int maxPages = Math.max(1, (int) Math.ceil((double) filtered.size() / ITEMS_PER_PAGE));
        // Clamps after a search or other change shrinks the list. On page index 2 with 10 listings
        // left, maxPages is 1, so the page resets to 0.
        if (currentPage >= maxPages) currentPage = Math.max(0, maxPages - 1);

        // Build slot-to-auction mapping for rendering
        java.util.Map<Integer, AuctionHousePayload.AuctionEntryData> slotToAuction = new java.util.HashMap<>();
        // Maps slot numbers to listings for this page only. Example: page index 1 puts listing 21
        // in slot 10 and listing 41 in slot 34. On a short last page the remaining content slots
        // stay unmapped and fall to the pane branch.
        int startIndex = currentPage * ITEMS_PER_PAGE;
        for (int i = 0; i < CONTENT_SLOTS.length; i++) {
            int auctionIndex = startIndex + i;
            if (auctionIndex < filtered.size()) {
                slotToAuction.put(CONTENT_SLOTS[i], filtered.get(auctionIndex));
            }
        }

        for (int i = 0; i < totalSlots; i++) {
            int slotX = getSlotX(i);
            int slotY = getSlotY(i);

            // The fixed buttons are tested before the listing map; their slots are not in
            // CONTENT_SLOTS, so the order only matters if either set changes.
            if (i == 2) {
                // Filter & Sort button (col 2, row 0)
                class_1799 hopper = new class_1799(class_1802.field_8239);
                hopper.method_57379(class_9334.field_49631, 
                        class_2561.method_43470(StringUtils.toWarpFont("FILTER & SORTING")).method_27692(class_124.field_1054).method_27694(s -> s.method_10978(false)));
                
                // Any value other than 0, 1 or 2 gets the ENDING SOON label.
                String sortLabel = selectedSort == 0 ? "NEWEST FIRST" : 
                                   selectedSort == 1 ? "PRICE: LOW TO HIGH" : 
                                   selectedSort == 2 ? "PRICE: HIGH TO LOW" : "ENDING SOON";
                                   
                List<class_2561> lore = new ArrayList<>();
                lore.add(class_2561.method_43473());
                lore.add(loreTitle("INFORMATION"));
                lore.add(loreDescription("SORTING", sortLabel, class_124.field_1068));
                // Shows the raw query untrimmed; only an empty string hides this line, although a
                // whitespace-only query filters nothing.
                if (searchQuery != null && !searchQuery.isEmpty()) {
                    lore.add(loreDescription("SEARCH", searchQuery, class_124.field_1075));
                }
                lore.add(class_2561.method_43473());
                lore.add(loreTitle("INTERACTION"));
                lore.add(loreDescription("CHANGE", "LEFT CLICK", class_124.field_1054));
                hopper.method_57379(class_9334.field_49632, new class_9290(lore));

                drawSlotButton(context, slotX, slotY, mouseX, mouseY, true);
                drawItem(context, hopper, slotX, slotY);
                
                if (isMouseOverSlot(mouseX, mouseY, slotX, slotY)) {
                    hoveredStack = hopper;
                }
                
            } else if (i == 4) {
                // My Profile / Auctions (col 4, row 0)
                class_1799 head = new class_1799(class_1802.field_8575); // Player head
                
                // Get player's skin if possible
                com.mojang.authlib.GameProfile profile = net.minecraft.class_310.method_1551().method_53462();
                // Starts from the profile returned by method_53462 and swaps in the in-world
                // player's own profile when a player exists; a null profile leaves the head
                // without one.
                if (net.minecraft.class_310.method_1551().field_1724 != null) {
                    profile = net.minecraft.class_310.method_1551().field_1724.method_7334();
                }
                if (profile != null) {
                    head.method_57379(class_9334.field_49617, new net.minecraft.class_9296(profile));
                }
                
                head.method_57379(class_9334.field_49631,
                        class_2561.method_43470(StringUtils.toWarpFont("MY PROFILE / AUCTIONS")).method_27692(class_124.field_1065).method_27694(s -> s.method_10978(false)));

                List<class_2561> lore = new ArrayList<>();
                lore.add(class_2561.method_43473().method_27694(s -> s.method_10978(false)));
                lore.add(loreTitle("INFORMATION"));
                lore.add(loreDescription("WALLET", StringUtils.formatNumber(walletBalance) + " Coins", class_124.field_1065));
                lore.add(class_2561.method_43473().method_27694(s -> s.method_10978(false)));
                // The counts are this screen's clamped values, while the limits are read from the
                // AuctionHouseAPI cache on every frame.
                lore.add(loreDescription("ACTIVE AUCTIONS", activeAuctions + " / " + AuctionHouseAPI.getCachedMaxAuctions(), class_124.field_1068));
                lore.add(loreDescription("ACTIVE BIDS", activeBids + " / " + AuctionHouseAPI.getCachedMaxBids(), class_124.field_1068));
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
                
            } else if (i == 6) {
                // Create Auction (col 6, row 0)
                class_1799 createItem = new class_1799(class_1802.field_8687);
                createItem.method_57379(class_9334.field_49631,
                        class_2561.method_43470(StringUtils.toWarpFont("CREATE AUCTION")).method_27692(class_124.field_1060).method_27694(s -> s.method_10978(false)));

                List<class_2561> lore = new ArrayList<>();
                lore.add(class_2561.method_43473());
                lore.add(loreTitle("INFORMATION"));
                lore.add(loreDescription("OFFER ITEM", class_124.field_1080));
                lore.add(class_2561.method_43473());
                lore.add(loreTitle("INTERACTION"));
                lore.add(loreDescription("CREATE", "LEFT CLICK", class_124.field_1054));
                createItem.method_57379(class_9334.field_49632, new class_9290(lore));

                drawSlotButton(context, slotX, slotY, mouseX, mouseY, true);
                drawItem(context, createItem, slotX, slotY);
                
                if (isMouseOverSlot(mouseX, mouseY, slotX, slotY)) {
                    hoveredStack = createItem;
                }
                
            } else if (slotToAuction.containsKey(i)) {
                // Auction item slot
                AuctionHousePayload.AuctionEntryData auction = slotToAuction.get(i);
                // Rebuilt every frame, including the tooltip fetch and the countdown.
                class_1799 displayStack = buildAuctionDisplayItem(auction);
                
                drawSlotButton(context, slotX, slotY, mouseX, mouseY, true);
                drawItem(context, displayStack, slotX, slotY);
                if (isMouseOverSlot(mouseX, mouseY, slotX, slotY)) {
                    hoveredStack = displayStack;
                }
                
            } else if (i == 39 && maxPages > 1) {
                // Arrow Left / Previous page using Quartz Arrow custom textures
                class_1799 arrowLeft = createArrowLeftItem(maxPages);
                // The button is drawn with false on the first page, the same bound the click
                // handler checks before moving back.
                drawSlotButton(context, slotX, slotY, mouseX, mouseY, currentPage > 0);
                drawItem(context, arrowLeft, slotX, slotY);
                
                if (isMouseOverSlot(mouseX, mouseY, slotX, slotY)) {
                    hoveredStack = arrowLeft;
                }
                
            } else if (i == 41 && maxPages > 1) {
                // Arrow Right / Next page using Quartz Arrow custom textures
                class_1799 arrowRight = createArrowRightItem(maxPages);
                // The flag is false on the last page, matching the click handler, which does not
                // go past maxPages - 1.
                drawSlotButton(context, slotX, slotY, mouseX, mouseY, currentPage < maxPages - 1);
                drawItem(context, arrowRight, slotX, slotY);
                
                if (isMouseOverSlot(mouseX, mouseY, slotX, slotY)) {
                    hoveredStack = arrowRight;
                }
                
            } else {
                // Background pane
                class_1799 pane = new class_1799(class_1802.field_8871);
                // Panes are never recorded as hovered, so no tooltip is drawn for them.
                pane.method_57379(class_9334.field_49631, class_2561.method_43470(" "));
                context.method_51427(pane, slotX, slotY);
            }
        }

        // If several slots matched the mouse, the last one in slot order would be the one shown.
        if (hoveredStack != null) {
            AuctionHouseTooltipRenderer.drawVanillaTooltip(context, this.field_22793, hoveredStack, mouseX, mouseY);
        }
    }

    /**
     * Builds a player-head item with a fixed profile and a textures property, named PREVIOUS PAGE,
     * and showing the current page one-based against maxPages. A new one is built on each frame
     * that shows the arrow.
     */
    private class_1799 createArrowLeftItem(int maxPages) {
        class_1799 arrowLeft = new class_1799(class_1802.field_8575);
        java.util.UUID arrowUuid = new java.util.UUID(48180943137746L, 48180943137746L);
        com.mojang.authlib.GameProfile profile = new com.mojang.authlib.GameProfile(
                arrowUuid, "Quartz Arrow Left");
        profile.getProperties().put("textures", new com.mojang.authlib.properties.Property("textures", 
            "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvNWYxMzNlOTE5MTlkYjBhY2VmZGMyNzJkNjdmZDg3YjRiZTg4ZGM0NGE5NTg5NTg4MjQ0NzRlMjFlMDZkNTNlNiJ9fX0="));
        arrowLeft.method_57379(class_9334.field_49617, new net.minecraft.class_9296(profile));

        class_5250 title = class_2561.method_43470("")
                .method_10852(class_2561.method_43470(StringUtils.toWarpFont("PREVIOUS PAGE")).method_27692(class_124.field_1065).method_27694(s -> s.method_10978(false)));
        arrowLeft.method_57379(class_9334.field_49631, title);

        List<class_2561> lore = new ArrayList<>();
        lore.add(class_2561.method_43473());
        lore.add(loreDescription("PAGE", (currentPage + 1) + " / " + maxPages, class_124.field_1068));
        arrowLeft.method_57379(class_9334.field_49632, new class_9290(lore));
        return arrowLeft;
    }

    /**
     * Same construction as createArrowLeftItem, with its own fixed profile, texture value and the
     * NEXT PAGE name.
     */
    private class_1799 createArrowRightItem(int maxPages) {
        class_1799 arrowRight = new class_1799(class_1802.field_8575);
        java.util.UUID arrowUuid = new java.util.UUID(48168058235855L, 48168058235855L);
        com.mojang.authlib.GameProfile profile = new com.mojang.authlib.GameProfile(
                arrowUuid, "Quartz Arrow Right");
        profile.getProperties().put("textures", new com.mojang.authlib.properties.Property("textures", 
            "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvZTNmYzUyMjY0ZDhhZDllNjU0ZjQxNWJlZjAxYTIzOTQ3ZWRiY2NjY2Y2NDkzNzMyODliZWE0ZDE0OTU0MWY3MCJ9fX0="));
        arrowRight.method_57379(class_9334.field_49617, new net.minecraft.class_9296(profile));

        class_5250 title = class_2561.method_43470("")
                .method_10852(class_2561.method_43470(StringUtils.toWarpFont("NEXT PAGE")).method_27692(class_124.field_1065).method_27694(s -> s.method_10978(false)));
        arrowRight.method_57379(class_9334.field_49631, title);

        List<class_2561> lore = new ArrayList<>();
        lore.add(class_2561.method_43473());
        lore.add(loreDescription("PAGE", (currentPage + 1) + " / " + maxPages, class_124.field_1068));
        arrowRight.method_57379(class_9334.field_49632, new class_9290(lore));
        return arrowRight;
    }

    // ===== INTERACTION =====

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Buttons other than left (0) and right (1) go straight to the superclass.
        if (button != 0 && button != 1) return super.method_25402(mouseX, mouseY, button);

        // Check floating search icon
        int searchIconX = this.x + this.backgroundWidth - 25;
        int searchIconY = this.y + 2;
        // Bounds are inclusive on both edges and use the same offsets as drawForeground. A
        // right-click inside them is not consumed and falls through to the slot checks.
        if (mouseX >= searchIconX && mouseX <= searchIconX + ITEM_SIZE
                && mouseY >= searchIconY && mouseY <= searchIconY + ITEM_SIZE) {
            if (button == 0) {
                ClientSound.playClick();
                if (this.field_22787 != null) {
                    // The search screen gets this screen as its parent plus the current query. The
                    // callback runs only when that screen invokes it; it stores the new query and
                    // returns to page 0 so the results start at the top.
                    this.field_22787.method_1507(new AuctionHouseSearchGUI(this, searchQuery, query -> {
                        searchQuery = query;
                        currentPage = 0;
                    }));
                }
                return true;
            }
        }

        // Rebuilt with the current query, sort and page, so the listing picked by a click comes
        // from the same rules renderContent draws with.
        List<AuctionHousePayload.AuctionEntryData> filtered = getFilteredAndSortedAuctions();
        int maxPages = Math.max(1, (int) Math.ceil((double) filtered.size() / ITEMS_PER_PAGE));

        // Check slot clicks
        int startIndex = currentPage * ITEMS_PER_PAGE;
        for (int i = 0; i < rows * 9; i++) {
            int slotX = getSlotX(i);
            int slotY = getSlotY(i);
            // Mouse coordinates are truncated to int before the slot test, since renderContent
            // passes int values.
            if (isMouseOverSlot((int)mouseX, (int)mouseY, slotX, slotY)) {

                // Right-clicks on slot 2 or 6 do not match here; they pass through the remaining
                // checks and end at the superclass.
                if (i == 2 && button == 0) {
                    ClientSound.playClick();
                    // Filter & Sort toggle
                    selectedSort = (selectedSort + 1) % 4;
                    return true;
                }

                if (i == 4) {
                    ClientSound.playClick();
                    // My Profile / Auctions. Left-click opens My Auctions and
                    // right-click opens My Bids, matching the tab hints above.
                    if (this.field_22787 != null) {
                        // A right-click opens tab 1 and a left-click opens tab 0; the unfiltered
                        // auctions field is forwarded, not the filtered list.
                        int tab = button == 1 ? 1 : 0;
                        this.field_22787.method_1507(new AuctionHouseProfileGUI(this, walletBalance, activeAuctions, activeBids, tab, auctions));
                    }
                    return true;
                }

                if (i == 6 && button == 0) {
                    ClientSound.playClick();
                    // Create Auction
                    if (this.field_22787 != null) {
                        this.field_22787.method_1507(new AuctionHouseCreateGUI(this, walletBalance, activeAuctions, activeBids));
                    }
                    return true;
                }

                // Auction item slot
                for (int slotIdx = 0; slotIdx < CONTENT_SLOTS.length; slotIdx++) {
                    if (CONTENT_SLOTS[slotIdx] == i) {
                        // Uses the same index rule as renderContent: content position slotIdx on
                        // the current page. An empty content slot on a short last page, or a
                        // right-click, is not consumed here.
                        int auctionIndex = startIndex + slotIdx;
                        if (auctionIndex < filtered.size() && button == 0) {
                            ClientSound.playClick();
                            AuctionHousePayload.AuctionEntryData auction = filtered.get(auctionIndex);
                            if (this.field_22787 != null) {
                                // Uses the same effective price as the price sorts: the current
                                // bid when above 0, otherwise the start price. The countdown is
                                // passed as text fixed at click time.
                                double effectiveBid = auction.currentBid() > 0 ? auction.currentBid()
                                        : auction.startPrice();
                                this.field_22787.method_1507(new AuctionHouseBidGUI(
                                        this,
                                        auction.id(),
                                        auction.itemStack(),
                                        auction.sellerName(),
                                        effectiveBid,
                                        formatRemainingTime(auction.expiresAt())));
                            }
                            return true;
                        }
                    }
                }

                // Left-clicks on slot 39 are consumed even when the page does not change,
                // including when there is only one page and a pane is drawn there.
                if (i == 39 && button == 0) {
                    // Previous page
                    if (currentPage > 0) {
                        ClientSound.playClick();
                        currentPage--;
                    }
                    return true;
                }

                // Moves forward only while below the last page index; with maxPages 3, page index
                // 2 stays where it is.
                if (i == 41 && button == 0) {
                    // Next page
                    if (currentPage < maxPages - 1) {
                        ClientSound.playClick();
                        currentPage++;
                    }
                    return true;
                }
            }
        }

        // Anything not handled above, such as a click outside every slot, goes to the superclass.
        return super.method_25402(mouseX, mouseY, button);
    }

    /**
     * Replaces this screen with parentScreen; for the constructors that take no parent, a null
     * parentScreen is passed on as is.
     */
    @Override
    public void method_25419() {
        if (this.field_22787 != null) {
            this.field_22787.method_1507(parentScreen);
        }
    }

    /**
     * Escape is handled here before the superclass sees it, so it always goes through method_25419
     * and returns true.
     */
    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // On Escape, the click sound plays only when there is a parent screen to go back to.
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            if (parentScreen != null) {
                ClientSound.playClick();
            }
            method_25419();
            return true;
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }
}
