/*
 * Holds one bid and serializes it by hand. write emits a presence flag, then the bidder UUID only
 * when it is set, then the name, amount and timestamp, and read must consume them in exactly that
 * order.
 */
package com.raldatix.system.v2.API.AuctionHouseAPI;

import java.util.UUID;

import net.minecraft.class_9129;

/**
 * Represents a single bid in an auction's bid history.
 */
public record AuctionBid(
    UUID bidderUuid,
    String bidderName,
    double amount,
    long timestamp
) {
    
    public void write(class_9129 buf) {
        buf.method_52964(bidderUuid != null);
        if (bidderUuid != null) {
            buf.method_10797(bidderUuid);
        }
        // A null name is sent as "Unknown", so a decoded bid never has a null name, while a null
        // bidderUuid round-trips as null.
        buf.method_10814(bidderName != null ? bidderName : "Unknown");
        buf.method_52940(amount);
        buf.method_52974(timestamp);
    }
    
    public static AuctionBid read(class_9129 buf) {
        UUID uuid = buf.readBoolean() ? buf.method_10790() : null;
        String name = buf.method_19772();
        double amount = buf.readDouble();
        long timestamp = buf.readLong();
        return new AuctionBid(uuid, name, amount, timestamp);
    }
}
