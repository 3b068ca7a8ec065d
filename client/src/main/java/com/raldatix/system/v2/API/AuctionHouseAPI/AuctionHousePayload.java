/*
 * Moves every auction house exchange through one payload type: a record carrying an Action and a
 * fixed set of fields, of which each action fills only the ones it needs while the rest stay zero
 * or empty. The static factories build the open, request and claim variants. write and the buffer
 * constructor serialize all fields in one fixed order, with the auction list nested as
 * AuctionEntryData entries that each carry their AuctionBid history. Nothing in the layout marks
 * field boundaries, so a field added to write must be read at the same position, or every later
 * field decodes from the wrong bytes.
 */
package com.raldatix.system.v2.API.AuctionHouseAPI;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * Which fields matter depends on the action. PLACE_BID uses auctionId and amount, and
 * CREATE_AUCTION puts the start price in amount and sets durationHours. Cancel and the single-item
 * claims use only auctionId, and the open variant carries the wallet, counts, tax, auctions and
 * limits.
 */
public record AuctionHousePayload(
    Action action,
    double walletBalance,
    int activeAuctions,
    int activeBids,
    int auctionId,
        double amount,
    int durationHours,
    double taxPercent,
    List<AuctionEntryData> auctions,
    int maxAuctions,
    int maxBids
) implements class_8710 {
    
    public static final class_2960 ID = class_2960.method_60655("slimes-adventure", "auction_house_menu");
    public static final class_8710.class_9154<AuctionHousePayload> PACKET_ID = new class_8710.class_9154<>(ID);
    /**
     * This codec expects a class_9129 buffer on both encode and decode.
     */
    public static final class_9139<class_9129, AuctionHousePayload> CODEC = class_9139.method_56438(
        (payload, buf) -> payload.write(buf),
        buf -> new AuctionHousePayload(buf)
    );
    
    /**
     * The buffer constructor decodes the first field into this enum, so both peers need the same
     * set of constants.
     */
    public enum Action {
        OPEN_AUCTION_HOUSE,
        REQUEST_OPEN,
        CREATE_AUCTION,
        PLACE_BID,
        CANCEL_AUCTION,
        CLAIM_ITEM,
        CLAIM_PROCEEDS,
        CLAIM_ALL
    }
    
    /**
     * This is the wire form of one auction, with status sent as a string. It is built either by
     * read from a buffer or by fromEntry from an AuctionEntry.
     */
    public record AuctionEntryData(
        int id,
        UUID sellerUuid,
        String sellerName,
        class_1799 itemStack,
        double startPrice,
        double currentBid,
        UUID highestBidderUuid,
        String highestBidderName,
        long createdAt,
        long expiresAt,
        String status,
        boolean claimedBySeller,
        boolean claimedByBuyer,
        List<AuctionBid> bids
    ) {
        // Constructor without bid history
        public AuctionEntryData(int id, UUID sellerUuid, String sellerName, class_1799 itemStack, 
                                double startPrice, double currentBid, UUID highestBidderUuid,
                                String highestBidderName, long createdAt, long expiresAt, 
                                String status, boolean claimedBySeller, boolean claimedByBuyer) {
            // Hands the canonical constructor a fresh mutable list, so bids is non-null and can be
            // appended to later.
            this(id, sellerUuid, sellerName, itemStack, startPrice, currentBid, highestBidderUuid,
                 highestBidderName, createdAt, expiresAt, status, claimedBySeller, claimedByBuyer,
                 new ArrayList<>());
        }
        
        /**
         * Each nullable UUID is preceded by a presence flag and is written only when it is set.
         * Null strings are replaced (a seller name by "Unknown", a status by "ACTIVE"), so a
         * decoded entry has non-null strings. For example, a null sellerUuid writes a false flag
         * and no UUID bytes, and read then keeps it null.
         */
        public void write(class_9129 buf) {
            buf.method_10804(id);
            buf.method_52964(sellerUuid != null);
            if (sellerUuid != null) {
                buf.method_10797(sellerUuid);
            }
            buf.method_10814(sellerName != null ? sellerName : "Unknown");
            // A null stack is sent as class_1799.field_8037, so the encoder is never handed null.
            class_1799.field_49268.encode(buf, itemStack != null ? itemStack : class_1799.field_8037);
            buf.method_52940(startPrice);
            buf.method_52940(currentBid);
            buf.method_52964(highestBidderUuid != null);
            if (highestBidderUuid != null) {
                buf.method_10797(highestBidderUuid);
            }
            buf.method_10814(highestBidderName != null ? highestBidderName : "");
            buf.method_52974(createdAt);
            buf.method_52974(expiresAt);
            buf.method_10814(status != null ? status : "ACTIVE");
            buf.method_52964(claimedBySeller);
            buf.method_52964(claimedByBuyer);
            
            // Write bid history
            int bidSize = bids != null ? bids.size() : 0;
            buf.method_10804(bidSize);
            if (bids != null) {
                for (AuctionBid bid : bids) {
                    bid.write(buf);
                }
            }
        }
        
        /**
         * Reads fields strictly in write's order, so any change to write needs the same change
         * here at the same position.
         */
        public static AuctionEntryData read(class_9129 buf) {
            int id = buf.method_10816();
            boolean hasSellerUuid = buf.readBoolean();
            UUID sellerUuid = hasSellerUuid ? buf.method_10790() : null;
            String sellerName = buf.method_19772();
            class_1799 itemStack = class_1799.field_49268.decode(buf);
            double startPrice = buf.readDouble();
            double currentBid = buf.readDouble();
            boolean hasHighestBidderUuid = buf.readBoolean();
            UUID highestBidderUuid = hasHighestBidderUuid ? buf.method_10790() : null;
            String highestBidderName = buf.method_19772();
            long createdAt = buf.readLong();
            long expiresAt = buf.readLong();
            String status = buf.method_19772();
            boolean claimedBySeller = buf.readBoolean();
            boolean claimedByBuyer = buf.readBoolean();
            
            // Read bid history
            int bidSize = buf.method_10816();
            // The initial capacity is capped by the bytes still readable, so a corrupt count
            // cannot force a huge allocation before the loop runs out of data. For example, a
            // count of 1000000 with 200 bytes left reserves room for 200.
            List<AuctionBid> bids = new ArrayList<>(Math.min(bidSize, buf.readableBytes()));
            for (int i = 0; i < bidSize; i++) {
                bids.add(AuctionBid.read(buf));
            }
            
            return new AuctionEntryData(id, sellerUuid, sellerName, itemStack, startPrice, currentBid,
                                        highestBidderUuid, highestBidderName, createdAt, expiresAt,
                                        status, claimedBySeller, claimedByBuyer, bids);
        }
        
        /**
         * Returns null for a null entry. The bid history is copied into a new ArrayList, so later
         * changes to the entry's history do not alter this record. A null stack or status falls
         * back to class_1799.field_8037 or "ACTIVE".
         */
        public static AuctionEntryData fromEntry(AuctionEntry entry) {
            if (entry == null) return null;
            return new AuctionEntryData(
                entry.getId(),
                entry.getSellerUuid(),
                entry.getSellerName(),
                entry.getItemStack() != null ? entry.getItemStack().method_7972() : class_1799.field_8037,
                entry.getStartPrice(),
                entry.getCurrentBid(),
                entry.getHighestBidderUuid(),
                entry.getHighestBidderName(),
                entry.getCreatedAt(),
                entry.getExpiresAt(),
                entry.getStatus() != null ? entry.getStatus().name() : "ACTIVE",
                entry.isClaimedBySeller(),
                entry.isClaimedByBuyer(),
                entry.getBidHistory() != null ? new ArrayList<>(entry.getBidHistory()) : new ArrayList<>()
            );
        }
    }
    
    public AuctionHousePayload(class_9129 buf) {
        // Java evaluates arguments left to right, so these reads happen in the order write emits
        // the fields. That is why readAuctionList sits between taxPercent and maxAuctions.
        this(
                buf.method_10818(Action.class),
                buf.readDouble(),
                buf.method_10816(),
                buf.method_10816(),
                buf.method_10816(),
                buf.readDouble(),
                buf.method_10816(),
                buf.readDouble(),
                readAuctionList(buf),
                buf.method_10816(),
                buf.method_10816()
        );
    }

    /**
     * Reads the count that write emitted, then that many entries, each of which consumes its own
     * nested bid list.
     */
    private static List<AuctionEntryData> readAuctionList(class_9129 buf) {
        int size = buf.method_10816();
        // Uses the same capacity cap as the bid list: never more slots than there are readable
        // bytes.
        List<AuctionEntryData> list = new ArrayList<>(Math.min(size, buf.readableBytes()));
        for (int i = 0; i < size; i++) {
            list.add(AuctionEntryData.read(buf));
        }
        return list;
    }
    
    public void write(class_9129 buf) {
        // A null action is sent as OPEN_AUCTION_HOUSE, so the receiver always decodes a concrete
        // action.
        buf.method_10817(action != null ? action : Action.OPEN_AUCTION_HOUSE);
        buf.method_52940(walletBalance);
        buf.method_10804(activeAuctions);
        buf.method_10804(activeBids);
        buf.method_10804(auctionId);
                buf.method_52940(amount);
        buf.method_10804(durationHours);
        buf.method_52940(taxPercent);
        
        // Count only the entries that are actually written, so the reader stays in sync
        int auctionCount = 0;
        if (auctions != null) {
            for (AuctionEntryData auction : auctions) {
                if (auction != null) {
                    auctionCount++;
                }
            }
        }
        // With auctions [a, null, b], the count written is 2 and only a and b follow. Writing the
        // list size of 3 would make the reader parse maxAuctions' bytes as a third entry.
        buf.method_10804(auctionCount);
        if (auctions != null) {
            for (AuctionEntryData auction : auctions) {
                if (auction != null) {
                    auction.write(buf);
                }
            }
        }
        
        // The limits follow the list, so the reader reaches them only after consuming every entry.
        buf.method_10804(maxAuctions);
        buf.method_10804(maxBids);
    }
    
    /**
     * The shorter overloads set maxAuctions and maxBids to 3 and taxPercent to 0.0, and only the
     * last overload takes the limits as arguments. Every overload zeros auctionId, amount and
     * durationHours.
     */
    public static AuctionHousePayload openAuctionHouse() {
        return new AuctionHousePayload(Action.OPEN_AUCTION_HOUSE, 0.0, 0, 0, 0, 0.0, 0, 0.0, new ArrayList<>(), 3, 3);
    }
    
    public static AuctionHousePayload openAuctionHouse(double walletBalance, int activeAuctions, int activeBids) {
        return new AuctionHousePayload(Action.OPEN_AUCTION_HOUSE, walletBalance, activeAuctions, activeBids, 0, 0.0, 0, 0.0, new ArrayList<>(), 3, 3);
    }
    
    public static AuctionHousePayload openAuctionHouse(double walletBalance, int activeAuctions, int activeBids, List<AuctionEntryData> auctions) {
        // A null list becomes an empty one, so the payload never holds a null list.
        return new AuctionHousePayload(Action.OPEN_AUCTION_HOUSE, walletBalance, activeAuctions, activeBids, 0, 0.0, 0, 0.0, auctions != null ? auctions : new ArrayList<>(), 3, 3);
    }
    
    public static AuctionHousePayload openAuctionHouse(double walletBalance, int activeAuctions, int activeBids, double taxPercent, List<AuctionEntryData> auctions) {
        return new AuctionHousePayload(Action.OPEN_AUCTION_HOUSE, walletBalance, activeAuctions, activeBids, 0, 0.0, 0, taxPercent, auctions != null ? auctions : new ArrayList<>(), 3, 3);
    }
    
    public static AuctionHousePayload openAuctionHouse(double walletBalance, int activeAuctions, int activeBids, double taxPercent, List<AuctionEntryData> auctions, int maxAuctions, int maxBids) {
        return new AuctionHousePayload(Action.OPEN_AUCTION_HOUSE, walletBalance, activeAuctions, activeBids, 0, 0.0, 0, taxPercent, auctions != null ? auctions : new ArrayList<>(), maxAuctions, maxBids);
    }
    
    /**
     * Carries nothing but the action, with every other field zero or empty.
     */
    public static AuctionHousePayload requestOpen() {
        return new AuctionHousePayload(Action.REQUEST_OPEN, 0.0, 0, 0, 0, 0.0, 0, 0.0, new ArrayList<>(), 3, 3);
    }
    
    /**
     * The start price travels in the shared amount field alongside durationHours, and auctionId
     * stays 0.
     */
    public static AuctionHousePayload createAuction(double startPrice, int durationHours) {
        return new AuctionHousePayload(Action.CREATE_AUCTION, 0.0, 0, 0, 0, startPrice, durationHours, 0.0, new ArrayList<>(), 3, 3);
    }
    
    /**
     * The bid amount also uses the amount field, next to the target auctionId.
     */
    public static AuctionHousePayload placeBid(int auctionId, double bidAmount) {
        return new AuctionHousePayload(Action.PLACE_BID, 0.0, 0, 0, auctionId, bidAmount, 0, 0.0, new ArrayList<>(), 3, 3);
    }
    
    public static AuctionHousePayload cancelAuction(int auctionId) {
        return new AuctionHousePayload(Action.CANCEL_AUCTION, 0.0, 0, 0, auctionId, 0.0, 0, 0.0, new ArrayList<>(), 3, 3);
    }
    
    public static AuctionHousePayload claimItem(int auctionId) {
        return new AuctionHousePayload(Action.CLAIM_ITEM, 0.0, 0, 0, auctionId, 0.0, 0, 0.0, new ArrayList<>(), 3, 3);
    }
    
    public static AuctionHousePayload claimProceeds(int auctionId) {
        return new AuctionHousePayload(Action.CLAIM_PROCEEDS, 0.0, 0, 0, auctionId, 0.0, 0, 0.0, new ArrayList<>(), 3, 3);
    }
    
    /**
     * Names no auction, so auctionId stays 0, as in requestOpen.
     */
    public static AuctionHousePayload claimAll() {
        return new AuctionHousePayload(Action.CLAIM_ALL, 0.0, 0, 0, 0, 0.0, 0, 0.0, new ArrayList<>(), 3, 3);
    }
    
    /**
     * Every instance reports PACKET_ID, whatever its action.
     */
    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return PACKET_ID;
    }
}
