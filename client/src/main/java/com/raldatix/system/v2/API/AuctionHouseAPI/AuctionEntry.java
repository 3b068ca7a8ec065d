/*
 * Holds one auction's state in final fields that the constructor sets once and plain getters
 * return, with no checks or changes. fromEntry reads every getter, copies the item stack and bid
 * list, and turns the status into its name. The copy that goes out therefore stays separate from
 * this object's own stack and list.
 */
package com.raldatix.system.v2.API.AuctionHouseAPI;

import java.util.List;
import java.util.UUID;

import net.minecraft.class_1799;

/**
 * One auction as the server keeps it. AuctionHousePayload.AuctionEntryData.fromEntry takes a
 * snapshot of it for the wire.
 */
public class AuctionEntry {
    private final int id;
    private final UUID sellerUuid;
    private final String sellerName;
    private final class_1799 itemStack;
    private final double startPrice;
    /**
     * The profile screen treats zero or less as no bid yet, and only then offers cancelling.
     */
    private final double currentBid;
    /**
     * May be null while nobody has bid. The wire format writes a presence flag before it, and
     * fromEntry passes it through unchanged.
     */
    private final UUID highestBidderUuid;
    private final String highestBidderName;
    private final long createdAt;
    /**
     * Compared with System.currentTimeMillis() when the remaining time is shown, so it holds epoch
     * milliseconds.
     */
    private final long expiresAt;
    /**
     * May be null, and fromEntry then sends "ACTIVE".
     */
    private final AuctionStatus status;
    private final boolean claimedBySeller;
    private final boolean claimedByBuyer;
    /**
     * Stored as the caller's list rather than a copy, and getBidHistory returns it as is.
     * fromEntry copies it and turns null into an empty list.
     */
    private final List<AuctionBid> bidHistory;

    public AuctionEntry(int id, UUID sellerUuid, String sellerName, class_1799 itemStack, double startPrice,
                        double currentBid, UUID highestBidderUuid, String highestBidderName, long createdAt,
                        long expiresAt, AuctionStatus status, boolean claimedBySeller, boolean claimedByBuyer,
                        List<AuctionBid> bidHistory) {
        this.id = id;
        this.sellerUuid = sellerUuid;
        this.sellerName = sellerName;
        this.itemStack = itemStack;
        this.startPrice = startPrice;
        this.currentBid = currentBid;
        this.highestBidderUuid = highestBidderUuid;
        this.highestBidderName = highestBidderName;
        this.createdAt = createdAt;
        this.expiresAt = expiresAt;
        this.status = status;
        this.claimedBySeller = claimedBySeller;
        this.claimedByBuyer = claimedByBuyer;
        this.bidHistory = bidHistory;
    }

    public int getId() { return id; }
    public UUID getSellerUuid() { return sellerUuid; }
    public String getSellerName() { return sellerName; }
    public class_1799 getItemStack() { return itemStack; }
    public double getStartPrice() { return startPrice; }
    public double getCurrentBid() { return currentBid; }
    public UUID getHighestBidderUuid() { return highestBidderUuid; }
    public String getHighestBidderName() { return highestBidderName; }
    public long getCreatedAt() { return createdAt; }
    public long getExpiresAt() { return expiresAt; }
    public AuctionStatus getStatus() { return status; }
    public boolean isClaimedBySeller() { return claimedBySeller; }
    public boolean isClaimedByBuyer() { return claimedByBuyer; }
    public List<AuctionBid> getBidHistory() { return bidHistory; }
}
