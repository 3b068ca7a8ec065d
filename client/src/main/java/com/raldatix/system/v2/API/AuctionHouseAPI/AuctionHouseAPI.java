/*
 * Keeps a static client-side cache of the player's auction-house state (wallet balance, active
 * auction and bid counts, auction and bid limits, tax percent, auction list) plus a set of auction
 * ids whose outbid notice was dismissed. The setClientData overloads fill the cache, the getters
 * read it back, and the open methods build screens from cached values or from their arguments.
 * Request methods send AuctionHousePayload packets only when ClientPlayNetworking.canSend accepts
 * PACKET_ID and otherwise drop the request, except requestOpenAuctionHouse, which falls back to
 * opening the GUI from the cache. Because all state is static and shared, screens opened from the
 * cache show whatever the last setClientData call stored.
 */
package com.raldatix.system.v2.API.AuctionHouseAPI;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_437;

public class AuctionHouseAPI {
    private static double cachedWalletBalance = 0.0;
    private static int cachedActiveAuctions = 0;
    private static int cachedActiveBids = 0;
    /**
     * Default of 3 for both limits; only the seven-argument setClientData changes them, clamping
     * them into 3 to 7.
     */
    private static int cachedMaxAuctions = 3;
    private static int cachedMaxBids = 3;
    private static double cachedTaxPercent = 0.0;
    /**
     * Holds the list reference handed to setClientData, not a copy, and getCachedAuctions returns
     * that same list, so callers and screens share it. Every setter swaps null for an empty list,
     * so it is never null.
     */
    private static java.util.List<AuctionHousePayload.AuctionEntryData> cachedAuctions = new java.util.ArrayList<>();
    /**
     * Entries are added by dismissOutbidAuction and removed only by undismissAuction, which
     * placeBid calls before sending a bid. A Set makes a repeated dismiss a no-op.
     */
    private static final java.util.Set<Integer> dismissedOutbidAuctions = new java.util.HashSet<>();
    
    public static void dismissOutbidAuction(int auctionId) {
        dismissedOutbidAuctions.add(auctionId);
    }
    
    public static boolean isOutbidDismissed(int auctionId) {
        return dismissedOutbidAuctions.contains(auctionId);
    }
    
    public static void undismissAuction(int auctionId) {
        dismissedOutbidAuctions.remove(auctionId);
    }

    /**
     * Updates only the three counters, clamping negatives to 0; tax, limits and the auction list
     * keep their previous values.
     */
    public static void setClientData(double walletBalance, int activeAuctions, int activeBids) {
        cachedWalletBalance = Math.max(0, walletBalance);
        cachedActiveAuctions = Math.max(0, activeAuctions);
        cachedActiveBids = Math.max(0, activeBids);
    }

    public static void setClientData(double walletBalance, int activeAuctions, int activeBids, java.util.List<AuctionHousePayload.AuctionEntryData> auctions) {
        cachedWalletBalance = Math.max(0, walletBalance);
        cachedActiveAuctions = Math.max(0, activeAuctions);
        cachedActiveBids = Math.max(0, activeBids);
        cachedAuctions = auctions != null ? auctions : new java.util.ArrayList<>();
    }
    
    /**
     * Delegates with maxAuctions and maxBids both 3, so calling this overload resets any higher
     * limits set earlier.
     */
    public static void setClientData(double walletBalance, int activeAuctions, int activeBids, double taxPercent, java.util.List<AuctionHousePayload.AuctionEntryData> auctions) {
        setClientData(walletBalance, activeAuctions, activeBids, taxPercent, auctions, 3, 3);
    }

    public static void setClientData(double walletBalance, int activeAuctions, int activeBids, double taxPercent, java.util.List<AuctionHousePayload.AuctionEntryData> auctions, int maxAuctions, int maxBids) {
        cachedWalletBalance = Math.max(0, walletBalance);
        cachedActiveAuctions = Math.max(0, activeAuctions);
        cachedActiveBids = Math.max(0, activeBids);
        cachedTaxPercent = Math.max(0, taxPercent);
        cachedAuctions = auctions != null ? auctions : new java.util.ArrayList<>();
        // Clamped into 3 to 7: for example 10 becomes 7, 0 becomes 3, and 5 stays 5.
        cachedMaxAuctions = Math.min(7, Math.max(3, maxAuctions));
        cachedMaxBids = Math.min(7, Math.max(3, maxBids));
    }

    public static double getCachedWalletBalance() {
        return cachedWalletBalance;
    }

    public static int getCachedActiveAuctions() {
        return cachedActiveAuctions;
    }

    public static int getCachedActiveBids() {
        return cachedActiveBids;
    }
    
    public static int getCachedMaxAuctions() {
        return cachedMaxAuctions;
    }
    
    public static int getCachedMaxBids() {
        return cachedMaxBids;
    }
    
    public static double getCachedTaxPercent() {
        return cachedTaxPercent;
    }
    
    public static java.util.List<AuctionHousePayload.AuctionEntryData> getCachedAuctions() {
        return cachedAuctions;
    }

    /**
     * When the channel cannot be sent on, the screen is built from whatever is cached, with no
     * server round trip.
     */
    public static void requestOpenAuctionHouse() {
        if (ClientPlayNetworking.canSend(AuctionHousePayload.PACKET_ID)) {
            ClientPlayNetworking.send(AuctionHousePayload.requestOpen());
        } else {
            AuctionHouseAPI.openAuctionHouseGUI();
        }
    }

    public static void openAuctionHouseGUI() {
        AuctionHouseAPI.openAuctionHouseGUI(null);
    }

    /**
     * parent may be null. If method_1551 returns null, nothing is opened.
     */
    public static void openAuctionHouseGUI(class_437 parent) {
        class_310 client = class_310.method_1551();
        if (client != null) {
            client.method_1507(new AuctionHouseGUI(parent, cachedWalletBalance, cachedActiveAuctions, cachedActiveBids, cachedAuctions));
        }
    }

    public static void openAuctionHouseGUI(double walletBalance, int activeAuctions, int activeBids) {
        openAuctionHouseGUI(null, walletBalance, activeAuctions, activeBids, cachedAuctions);
    }

    public static void openAuctionHouseGUI(double walletBalance, int activeAuctions, int activeBids, java.util.List<AuctionHousePayload.AuctionEntryData> auctions) {
        openAuctionHouseGUI(null, walletBalance, activeAuctions, activeBids, auctions);
    }

    public static void openAuctionHouseGUI(class_437 parent, double walletBalance, int activeAuctions, int activeBids) {
        openAuctionHouseGUI(parent, walletBalance, activeAuctions, activeBids, cachedAuctions);
    }

    /**
     * Writes the values into the cache first (tax and limits unchanged), so later profile or
     * create screens see them. The screen gets cachedAuctions, which is the given list, or a fresh
     * empty list when auctions is null.
     */
    public static void openAuctionHouseGUI(class_437 parent, double walletBalance, int activeAuctions, int activeBids, java.util.List<AuctionHousePayload.AuctionEntryData> auctions) {
        setClientData(walletBalance, activeAuctions, activeBids, auctions);
        class_310 client = class_310.method_1551();
        if (client != null) {
            client.method_1507(new AuctionHouseGUI(parent, walletBalance, activeAuctions, activeBids, cachedAuctions));
        }
    }

    /**
     * initialTab is passed through unchecked; range handling is left to AuctionHouseProfileGUI.
     */
    public static void openProfileGUI(class_437 parent, int initialTab) {
        class_310 client = class_310.method_1551();
        if (client != null) {
            client.method_1507(new AuctionHouseProfileGUI(parent, cachedWalletBalance, cachedActiveAuctions, cachedActiveBids, initialTab, cachedAuctions));
        }
    }

    public static void openProfileGUI(int initialTab) {
        AuctionHouseAPI.openProfileGUI(null, initialTab);
    }

    public static void openCreateGUI(class_437 parent) {
        class_310 client = class_310.method_1551();
        if (client != null) {
            client.method_1507(new AuctionHouseCreateGUI(parent, cachedWalletBalance, cachedActiveAuctions, cachedActiveBids));
        }
    }

    public static void openCreateGUI() {
        AuctionHouseAPI.openCreateGUI(null);
    }

    /**
     * Built entirely from the arguments; none of the cached state is read.
     */
    public static void openBidGUI(class_437 parent, int auctionId, class_1799 auctionItem, String sellerName, double currentBid, String timeRemaining) {
        class_310 client = class_310.method_1551();
        if (client != null) {
            client.method_1507(new com.raldatix.system.v2.API.AuctionHouseAPI.AuctionHouseBidGUI(
                parent,
                auctionId,
                auctionItem,
                sellerName,
                currentBid,
                timeRemaining
            ));
        }
    }

    public static void openBidGUI(class_437 parent, int auctionId, class_1799 auctionItem, String sellerName, double currentBid) {
        // Overloads without timeRemaining pass the fixed label "23h 59m" rather than a value
        // derived from the auction.
        AuctionHouseAPI.openBidGUI(parent, auctionId, auctionItem, sellerName, currentBid, "23h 59m");
    }
    
    public static void openBidGUI(int auctionId, class_1799 auctionItem, String sellerName, double currentBid, String timeRemaining) {
        AuctionHouseAPI.openBidGUI(null, auctionId, auctionItem, sellerName, currentBid, timeRemaining);
    }
    
    public static void openBidGUI(int auctionId, class_1799 auctionItem, String sellerName, double currentBid) {
        AuctionHouseAPI.openBidGUI(null, auctionId, auctionItem, sellerName, currentBid, "23h 59m");
    }

    /**
     * Overloads without auctionId pass 0 as the id.
     */
    public static void openBidGUI(class_437 parent, class_1799 auctionItem, String sellerName, double currentBid) {
        AuctionHouseAPI.openBidGUI(parent, 0, auctionItem, sellerName, currentBid, "23h 59m");
    }

    public static void openBidGUI(class_1799 auctionItem, String sellerName, double currentBid) {
        AuctionHouseAPI.openBidGUI(null, 0, auctionItem, sellerName, currentBid, "23h 59m");
    }
    
    /**
     * No feedback is given when the channel cannot be sent on; the request is dropped.
     */
    public static void createAuction(double startPrice, int durationHours) {
        if (ClientPlayNetworking.canSend(AuctionHousePayload.PACKET_ID)) {
            ClientPlayNetworking.send(AuctionHousePayload.createAuction(startPrice, durationHours));
        }
    }
    
    public static void placeBid(int auctionId, double bidAmount) {
        // Clearing the dismissal before sending means a later outbid on this auction is shown
        // again. This happens even when the packet cannot be sent.
        undismissAuction(auctionId);
        if (ClientPlayNetworking.canSend(AuctionHousePayload.PACKET_ID)) {
            ClientPlayNetworking.send(AuctionHousePayload.placeBid(auctionId, bidAmount));
        }
    }
    
    public static void cancelAuction(int auctionId) {
        if (ClientPlayNetworking.canSend(AuctionHousePayload.PACKET_ID)) {
            ClientPlayNetworking.send(AuctionHousePayload.cancelAuction(auctionId));
        }
    }
    
    public static void claimItem(int auctionId) {
        if (ClientPlayNetworking.canSend(AuctionHousePayload.PACKET_ID)) {
            ClientPlayNetworking.send(AuctionHousePayload.claimItem(auctionId));
        }
    }
    
    public static void claimProceeds(int auctionId) {
        if (ClientPlayNetworking.canSend(AuctionHousePayload.PACKET_ID)) {
            ClientPlayNetworking.send(AuctionHousePayload.claimProceeds(auctionId));
        }
    }
    
    public static void claimAll() {
        if (ClientPlayNetworking.canSend(AuctionHousePayload.PACKET_ID)) {
            ClientPlayNetworking.send(AuctionHousePayload.claimAll());
        }
    }
}
