package com.raldatix.system.v2.API.EconomyAPI;

import com.raldatix.system.COMMON.StringUtils;

public enum EconomyRank {
    BRONZE(
            "BRONZE",
            10_000.0,
            2.0,
            10.0,
            0.0,
            0,
            null,
            0,
            0xFFCD7F32
    ),
    SILVER(
            "SILVER",
            100_000.0,
            3.0,
            8.0,
            0.0,
            10_000,
            null,
            0,
            0xFFC0C0C0
    ),
    IRON(
            "IRON",
            1_000_000.0,
            4.0,
            6.0,
            0.0,
            100_000,
            "tensura:magic_ore_block",
            2,
            0xFFD3D3D3
    ),
    GOLD(
            "GOLD",
            10_000_000.0,
            5.0,
            4.0,
            0.0,
            1_000_000,
            "tensura:low_magisteel_block",
            4,
            0xFFFFD700
    ),
    DIAMOND(
            "DIAMOND",
            100_000_000.0,
            6.0,
            2.0,
            0.0,
            10_000_000,
            "tensura:high_magisteel_block",
            8,
            0xFF00FFFF
    ),
    EMERALD(
            "EMERALD",
            1_000_000_000.0,
            8.0,
            1.0,
            0.0,
            100_000_000,
            "tensura:pure_magisteel_block",
            16,
            0xFF50C878
    ),
    NETHERITE(
            "NETHERITE",
            Long.MAX_VALUE,  // Effectively unlimited
            10.0,
            0.5,
            0.0,
            1_000_000_000,
            "tensura:hihiirokane_block",
            1,
            0xFF43364C
    );

    private final String name;
    private final double bankLimit;
    private final double interestPercentage;
    private final double transactionFeePercentage;
    private final double transferFeePercentage;
    private final int upgradeMoneyRequirement;
    private final String upgradeItemId;
    private final int upgradeItemCount;
    private final int color;

    EconomyRank(String name, double bankLimit, double interestPercentage,
                double transactionFeePercentage, double transferFeePercentage,
                int upgradeMoneyRequirement, String upgradeItemId, int upgradeItemCount, int color) {
        // Validate inputs
        this.name = name != null ? name : this.name();
        this.bankLimit = Math.max(0, bankLimit);
        this.interestPercentage = Math.max(0, interestPercentage);
        this.transactionFeePercentage = Math.max(0, transactionFeePercentage);
        this.transferFeePercentage = Math.max(0, transferFeePercentage);
        this.upgradeMoneyRequirement = Math.max(0, upgradeMoneyRequirement);
        this.upgradeItemId = upgradeItemId;
        this.upgradeItemCount = Math.max(0, upgradeItemCount);
        this.color = color;
    }

    // Getters
    public String getName() { return name; }
    public double getBankLimit() { return bankLimit; }

    /**
     * Get formatted bank limit - returns ∞ for effectively infinite limits
     */
    public String getFormattedBankLimit() {
        if (this == NETHERITE || bankLimit >= Long.MAX_VALUE) {
            return StringUtils.toWarpFont("∞");  // Return formatted infinity symbol
        }
        return StringUtils.formatNumber(bankLimit);
    }

    public double getInterestPercentage() { return interestPercentage; }
    public double getTransactionFeePercentage() { return transactionFeePercentage; }
    public double getTransferFeePercentage() { return transferFeePercentage; }
    public int getUpgradeMoneyRequirement() { return upgradeMoneyRequirement; }
    public String getUpgradeItemId() { return upgradeItemId; }
    public int getUpgradeItemCount() { return upgradeItemCount; }
    public int getColor() { return color; }

    /**
     * Check if this rank requires an item for upgrade
     */
    public boolean hasUpgradeItem() {
        return upgradeItemId != null && !upgradeItemId.trim().isEmpty() && upgradeItemCount > 0;
    }

    /**
     * Check if this is the maximum possible rank
     */
    public boolean isMaxRank() {
        return this.ordinal() == EconomyRank.values().length - 1;
    }

    /**
     * Check if this is the lowest rank
     */
    public boolean isLowestRank() {
        return this.ordinal() == 0;
    }

    /**
     * Get the next rank in progression
     * @return Next rank or null if current rank is max
     */
    public EconomyRank getNextRank() {
        int nextOrdinal = this.ordinal() + 1;
        EconomyRank[] ranks = EconomyRank.values();
        return nextOrdinal < ranks.length ? ranks[nextOrdinal] : null;
    }

    /**
     * Get the previous rank in progression
     * @return Previous rank or null if current rank is minimum
     */
    public EconomyRank getPreviousRank() {
        int prevOrdinal = this.ordinal() - 1;
        return prevOrdinal >= 0 ? EconomyRank.values()[prevOrdinal] : null;
    }

    /**
     * Get rank from string with fallback
     */
    public static EconomyRank fromString(String rankName) {
        if (rankName == null || rankName.trim().isEmpty()) {
            return BRONZE;  // Default fallback
        }

        // Try to match by name field first
        String clean = rankName.trim().toUpperCase(); // Normalize input

        for (EconomyRank rank : EconomyRank.values()) {
            if (rank.name().equals(clean) || rank.name.equalsIgnoreCase(clean)) {
                return rank;
            }
        }

        // Try to match by enum name as fallback
        try {
            return EconomyRank.valueOf(clean);
        } catch (IllegalArgumentException e) {
            return BRONZE;  // Default fallback
        }
    }

    /**
     * Get rank from ordinal with bounds checking
     */
    public static EconomyRank fromOrdinal(int ordinal) {
        EconomyRank[] ranks = EconomyRank.values();
        return (ordinal >= 0 && ordinal < ranks.length) ? ranks[ordinal] : BRONZE;
    }
}
