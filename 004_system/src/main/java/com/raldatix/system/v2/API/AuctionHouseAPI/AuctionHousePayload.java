package com.raldatix.system.v2.API.AuctionHouseAPI;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * One record serves every action. Fields an action does not use are 0.
 */
public record AuctionHousePayload(
    Action action,
    double walletBalance,
    int activeAuctions,
    int activeBids,
    int auctionId,
    double amount,
    int durationHours
) implements class_8710 {

    public static final class_2960 ID = class_2960.method_60655("slimes-adventure", "auction_house_menu");
    public static final class_8710.class_9154<AuctionHousePayload> PACKET_ID = new class_8710.class_9154<>(ID);
    public static final class_9139<class_9129, AuctionHousePayload> CODEC = class_9139.method_56438(
        (payload, buf) -> payload.write(buf),
        AuctionHousePayload::new
    );

    public enum Action {
        OPEN_AUCTION_HOUSE, REQUEST_OPEN,
        CREATE_AUCTION, PLACE_BID, CANCEL_AUCTION,
        CLAIM_ITEM, CLAIM_PROCEEDS, CLAIM_ALL
    }

    /**
     * Reads action, double, three varints, double, varint. This order must match write exactly.
     */
    public AuctionHousePayload(class_9129 buf) {
        this(
            buf.method_10818(Action.class),
            buf.readDouble(),
            buf.method_10816(),
            buf.method_10816(),
            buf.method_10816(),
            buf.readDouble(),
            buf.method_10816()
        );
    }

    public void write(class_9129 buf) {
        // A null action goes out as OPEN_AUCTION_HOUSE.
        buf.method_10817(action != null ? action : Action.OPEN_AUCTION_HOUSE);
        buf.method_52940(walletBalance);
        buf.method_10804(activeAuctions);
        buf.method_10804(activeBids);
        buf.method_10804(auctionId);
        buf.method_52940(amount);
        buf.method_10804(durationHours);
    }

    /**
     * Sends all numbers as 0. Use the three-argument form to include wallet and counts.
     */
    public static AuctionHousePayload openAuctionHouse() {
        return new AuctionHousePayload(Action.OPEN_AUCTION_HOUSE, 0, 0, 0, 0, 0, 0);
    }

    public static AuctionHousePayload openAuctionHouse(double walletBalance, int activeAuctions, int activeBids) {
        return new AuctionHousePayload(Action.OPEN_AUCTION_HOUSE, walletBalance, activeAuctions, activeBids, 0, 0, 0);
    }

    public static AuctionHousePayload requestOpen() {
        return new AuctionHousePayload(Action.REQUEST_OPEN, 0, 0, 0, 0, 0, 0);
    }

    /**
     * The start price goes in amount. auctionId stays 0 because the auction does not exist yet.
     */
    public static AuctionHousePayload createAuction(double startPrice, int durationHours) {
        return new AuctionHousePayload(Action.CREATE_AUCTION, 0, 0, 0, 0, startPrice, durationHours);
    }

    /**
     * The bid goes in amount, next to the target auctionId.
     */
    public static AuctionHousePayload placeBid(int auctionId, double bidAmount) {
        return new AuctionHousePayload(Action.PLACE_BID, 0, 0, 0, auctionId, bidAmount, 0);
    }

    /**
     * Only auctionId is set. The same holds for the two claim factories below.
     */
    public static AuctionHousePayload cancelAuction(int auctionId) {
        return new AuctionHousePayload(Action.CANCEL_AUCTION, 0, 0, 0, auctionId, 0, 0);
    }

    public static AuctionHousePayload claimItem(int auctionId) {
        return new AuctionHousePayload(Action.CLAIM_ITEM, 0, 0, 0, auctionId, 0, 0);
    }

    public static AuctionHousePayload claimProceeds(int auctionId) {
        return new AuctionHousePayload(Action.CLAIM_PROCEEDS, 0, 0, 0, auctionId, 0, 0);
    }

    /**
     * Carries no auctionId, only the action.
     */
    public static AuctionHousePayload claimAll() {
        return new AuctionHousePayload(Action.CLAIM_ALL, 0, 0, 0, 0, 0, 0);
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return PACKET_ID;
    }
}
