/*
 * Carries economy-menu traffic as one record: an action tag plus rank, wallet and bank balances, a
 * transaction amount, up to 100 history entries and interest data. The compact constructor
 * normalises every field, so each instance holds a non-null action and rank, non-negative finite
 * doubles, a non-negative time and an unmodifiable history list. CODEC ties write to the buffer
 * constructor, and the two must agree on field order. Static factories build one instance per
 * action and fill the fields that action does not use with neutral defaults.
 */
package com.raldatix.system.v2.API.EconomyAPI;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record EconomyPayload(
        Action action,
        EconomyRank currentRank,
        double walletBalance,
        double bankBalance,
        double amount,
        List<HistoryEntry> history,
        double claimableInterest,   // Interest information
        long nextInterestUpdateMillis
) implements class_8710 {

    /**
     * Identifier in the slimes-adventure namespace; PACKET_ID wraps it, and method_56479 returns
     * that wrapper for every instance.
     */
    public static final class_2960 ID =
            class_2960.method_60655("slimes-adventure", "economy_menu");

    public static final class_8710.class_9154<EconomyPayload> PACKET_ID =
            new class_8710.class_9154<>(ID);

    /**
     * Encoding goes through write and decoding through the buffer constructor, so a field added to
     * the record must be added to both at the same position.
     */
    public static final class_9139<class_9129, EconomyPayload> CODEC =
            class_9139.method_56438(
                    (payload, buf) -> payload.write(buf),
                    EconomyPayload::new
            );

    /**
     * One tag serves both directions; the factories below show which fields each constant fills,
     * e.g. DEPOSIT and WITHDRAW set only amount beyond the tag.
     */
    public enum Action {
        OPEN_MENU,
        DEPOSIT,
        WITHDRAW,
        UPGRADE,
        OPEN_HISTORY,
        SEND_HISTORY,
        CLAIM_INTEREST,
        OPEN_INTEREST_MENU,
        DISPLAY_INTEREST_MENU
    }

    /**
     * Immutable history entry with validation
     */
    public record HistoryEntry(String type, double amount, String timestamp) {
        public HistoryEntry {
            // Blank or null types become UNKNOWN and other types are trimmed, e.g. "  DEPOSIT "
            // becomes "DEPOSIT"; negative, NaN or infinite amounts become 0.0, and a null
            // timestamp becomes an empty string.
            type = (type != null && !type.trim().isEmpty()) ? type.trim() : "UNKNOWN";
            amount = (Double.isNaN(amount) || Double.isInfinite(amount) || amount < 0)
                    ? 0.0
                    : amount;
            timestamp = timestamp != null ? timestamp : "";
        }
    }

    /**
     * Constructor with defensive programming
     */
    public EconomyPayload {
        // A missing action or rank falls back to OPEN_MENU or BRONZE, the same defaults write
        // uses, so a null never reaches the buffer.
        action = action != null ? action : Action.OPEN_MENU;
        currentRank = currentRank != null ? currentRank : EconomyRank.BRONZE;
        // Validate wallet balance
        walletBalance = (Double.isNaN(walletBalance) || Double.isInfinite(walletBalance) || walletBalance < 0)
                ? 0.0
                : walletBalance;
        // Validate bank balance
        bankBalance = (Double.isNaN(bankBalance) || Double.isInfinite(bankBalance) || bankBalance < 0)
                ? 0.0
                : bankBalance;
        // Validate transaction amount
        amount = (Double.isNaN(amount) || Double.isInfinite(amount) || amount < 0)
                ? 0.0
                : amount;
        // Defensive copy of history list
        history = history != null
                ? Collections.unmodifiableList(new ArrayList<>(history))
                : Collections.emptyList();
        // Validate claimable interest
        claimableInterest = (Double.isNaN(claimableInterest) || Double.isInfinite(claimableInterest) || claimableInterest < 0)
                ? 0.0
                : claimableInterest;
        // Every double above follows one rule: NaN, infinities and negatives collapse to 0.0 and
        // other values stay, e.g. a wallet of -50.0 is stored as 0.0 and 1234.5 is kept; a
        // negative time such as -1 is raised to 0.
        nextInterestUpdateMillis = Math.max(0, nextInterestUpdateMillis);
    }

    /**
     * Deserialize from network buffer
     */
    public EconomyPayload(class_9129 buf) {
        // Reads action, rank, wallet, bank, amount, history, claimable interest and then the long,
        // which is the order write emits them; the result still passes through the compact
        // constructor, so wire values are normalised as well.
        this(
                buf.method_10818(Action.class),
                buf.method_10818(EconomyRank.class),
                buf.readDouble(),
                buf.readDouble(),
                buf.readDouble(),
                readHistory(buf),
                buf.readDouble(),  // Read claimable interest
                buf.readLong()
        );
    }

    /**
     * Helper method to read history data
     */
    private static List<HistoryEntry> readHistory(class_9129 buf) {
        int rawSize = buf.readInt();
        // A negative count reads no entries and a count above 100 reads only 100, e.g. 250 becomes
        // 100; write caps at the same 100, so counts agree for payloads built here.
        int size = Math.max(0, Math.min(rawSize, 100));  // CLAMP: 0 to 100
        List<HistoryEntry> list = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            String type = buf.method_19772();
            double amount = buf.readDouble();
            String timestamp = buf.method_19772();
            // Each entry passes through the HistoryEntry constructor, so wire data gets the same
            // trimming and amount clamping as entries built locally.
            list.add(new HistoryEntry(type, amount, timestamp));
        }
        return list;
    }

    /**
     * Serialize to network buffer with defensive handling
     */
    public void write(class_9129 buf) {
        buf.method_10817(action != null ? action : Action.OPEN_MENU);
        buf.method_10817(currentRank != null ? currentRank : EconomyRank.BRONZE);
        buf.method_52940(walletBalance);
        buf.method_52940(bankBalance);
        buf.method_52940(amount);
        // A history of 150 entries sends a count of 100 and only the first 100 entries, staying
        // within the bound readHistory accepts.
        int size = history != null ? Math.min(history.size(), 100) : 0;  // CLAMP: 0 to 100
        buf.method_53002(size);
        if (history != null) {
            for (int i = 0; i < size; i++) {
                HistoryEntry e = history.get(i);
                // The copied list can hold null elements; these are written as an UNKNOWN entry
                // with 0.0 and an empty timestamp, so the count written earlier still matches the
                // number of entries.
                if (e != null) {
                    buf.method_10814(e.type());
                    buf.method_52940(e.amount());
                    buf.method_10814(e.timestamp());
                } else {
                    // Safe null handling
                    buf.method_10814("UNKNOWN");
                    buf.method_52940(0.0);
                    buf.method_10814("");
                }
            }
        }
        // These two fields follow the history block, matching their place at the end of the buffer
        // constructor.
        buf.method_52940(claimableInterest);
        buf.method_52974(nextInterestUpdateMillis);
    }

    /**
     * Factory: Open menu
     */
    public static EconomyPayload openMenu(EconomyRank currentRank, double walletBalance, double bankBalance, List<HistoryEntry> history, double claimableInterest, long nextInterestUpdateMillis) {
        // Menu responses carry the full account state with amount fixed at 0.0;
        // displayInterestMenu takes the same values but with history as its last parameter.
        return new EconomyPayload(Action.OPEN_MENU, currentRank, walletBalance, bankBalance, 0.0, history, claimableInterest, nextInterestUpdateMillis);
    }

    /**
     * Factory: Display interest menu
     */
    public static EconomyPayload displayInterestMenu(EconomyRank currentRank, double walletBalance, double bankBalance, double claimableInterest, long nextInterestUpdateMillis, List<HistoryEntry> history ) {
        return new EconomyPayload(Action.DISPLAY_INTEREST_MENU, currentRank, walletBalance, bankBalance, 0.0, history, claimableInterest, nextInterestUpdateMillis);
    }

    /**
     * Factory: Deposit action
     */
    public static EconomyPayload deposit(double amount) {
        // Request factories fill unused fields with BRONZE, zeros and a null history, which the
        // compact constructor turns into an empty list; a negative deposit amount is stored as
        // 0.0.
        return new EconomyPayload(Action.DEPOSIT, EconomyRank.BRONZE, 0.0, 0.0, amount, null, 0.0, 0L);
    }

    /**
     * Factory: Withdraw action
     */
    public static EconomyPayload withdraw(double amount) {
        return new EconomyPayload(Action.WITHDRAW, EconomyRank.BRONZE, 0.0, 0.0, amount, null, 0.0, 0L);
    }

    /**
     * Factory: Upgrade action
     */
    public static EconomyPayload upgrade() {
        return new EconomyPayload(Action.UPGRADE, EconomyRank.BRONZE, 0.0, 0.0, 0.0, null, 0.0, 0L);
    }

    /**
     * Factory: Open history action
     */
    public static EconomyPayload openHistory() {
        return new EconomyPayload(Action.OPEN_HISTORY, EconomyRank.BRONZE, 0.0, 0.0, 0.0, null, 0.0, 0L);
    }

    /**
     * Factory: Send history
     */
    public static EconomyPayload sendHistory(List<HistoryEntry> history) {
        // Only history carries data here; the constructor copies the list, so later changes to the
        // caller's list do not affect this payload.
        return new EconomyPayload(Action.SEND_HISTORY, EconomyRank.BRONZE, 0.0, 0.0, 0.0, history, 0.0, 0L);
    }

    /**
     * Factory: Claim interest action
     */
    public static EconomyPayload claimInterest() {
        return new EconomyPayload(Action.CLAIM_INTEREST, EconomyRank.BRONZE, 0.0, 0.0, 0.0, null, 0.0, 0L);
    }

    /**
     * Factory: Open interest menu action
     */
    public static EconomyPayload openInterestMenu() {
        return new EconomyPayload(Action.OPEN_INTEREST_MENU, EconomyRank.BRONZE, 0.0, 0.0, 0.0, null, 0.0, 0L);
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return PACKET_ID;
    }
}
