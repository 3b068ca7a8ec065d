/*
 * Lists auction sort orders, each with a numeric id and display label; fromId maps an id back to
 * its order.
 */
package com.raldatix.system.v2.API.AuctionHouseAPI;

public enum AuctionSort {
    NEWEST_FIRST(0, "NEWEST FIRST"),
    PRICE_LOW_TO_HIGH(1, "PRICE: LOW TO HIGH"),
    PRICE_HIGH_TO_LOW(2, "PRICE: HIGH TO LOW"),
    ENDING_SOON(3, "ENDING SOON");

    private final int id;
    private final String displayName;

    AuctionSort(int id, String displayName) {
        this.id = id;
        this.displayName = displayName;
    }

    public int getId() { return id; }
    public String getDisplayName() { return displayName; }

    public static AuctionSort fromId(int id) {
        for (AuctionSort sort : values()) {
            if (sort.id == id) return sort;
        }
        // Unmatched ids, such as 7, fall back to NEWEST_FIRST rather than null.
        return NEWEST_FIRST;
    }
}
