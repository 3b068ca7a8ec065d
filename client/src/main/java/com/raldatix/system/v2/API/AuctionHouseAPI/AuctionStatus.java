/*
 * Enumerates four auction states: active, expired, sold and cancelled.
 */
package com.raldatix.system.v2.API.AuctionHouseAPI;

public enum AuctionStatus {
    ACTIVE,
    EXPIRED,
    SOLD,
    CANCELLED
}
