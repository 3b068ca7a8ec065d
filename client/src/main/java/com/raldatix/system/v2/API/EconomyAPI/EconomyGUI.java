/*
 * Shows a three-row bank menu from a fixed snapshot of the player's rank, wallet and bank
 * balances, claimable interest, next interest time and transaction history. Every frame it
 * rebuilds the item stacks for four interactive slots (player head, interest, deposit/withdraw,
 * history) and fills all other slots with border items. The tooltip of whichever interactive slot
 * is under the mouse is drawn last. Clicks on three of those slots open the upgrade screen, send
 * an interest claim, or open an amount screen whose confirmed value is sent as a deposit or
 * withdraw payload. All fields are final, so the values shown change only when a new instance is
 * built.
 */
package com.raldatix.system.v2.API.EconomyAPI;

import com.mojang.authlib.GameProfile;
import com.raldatix.system.COMMON.StringUtils;
import com.raldatix.system.client.util.ClientSound;
import com.raldatix.system.client.util.inventory.row.Inventory3Rows;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1935;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_5250;
import net.minecraft.class_9290;
import net.minecraft.class_9296;
import net.minecraft.class_9334;

public class EconomyGUI extends Inventory3Rows {

    /**
     * Never null: a missing rank falls back to BRONZE.
     */
    private final EconomyRank currentRank;
    private final double walletBalance;
    private final double bankBalance;
    private final double claimableInterest;
    /**
     * Absolute epoch time in milliseconds, compared with the system clock when the countdown is
     * drawn; the shorter constructors pass 0, which shows as an elapsed countdown.
     */
    private final long nextInterestUpdateMillis;
    private final List<EconomyPayload.HistoryEntry> history;

    public EconomyGUI() {
        this(EconomyRank.BRONZE, 0, 0, new ArrayList<>(), 0, 0);
    }

    public EconomyGUI(EconomyRank currentRank, double walletBalance, double bankBalance) {
        this(currentRank, walletBalance, bankBalance, new ArrayList<>(), 0, 0);
    }

    public EconomyGUI(EconomyRank currentRank, double walletBalance, double bankBalance,
                      List<EconomyPayload.HistoryEntry> history) {
        this(currentRank, walletBalance, bankBalance, history, 0, 0);
    }

    public EconomyGUI(EconomyRank currentRank, double walletBalance, double bankBalance,
                      List<EconomyPayload.HistoryEntry> history, double claimableInterest, long nextInterestUpdateMillis) {
        super(class_2561.method_43470("")
                        .method_10852(class_2561.method_43470(StringUtils.toWarpFont("ECONOMY: ")).method_27692(class_124.field_1063))
                        .method_10852(class_2561.method_43470(StringUtils.toWarpFont("BANK")).method_27692(class_124.field_1065)),
                false);

        // Balances and claimable interest are clamped to at least zero, and a null history becomes
        // an empty list, so rendering code need not re-check them.
        this.currentRank = currentRank != null ? currentRank : EconomyRank.BRONZE;
        this.walletBalance = Math.max(0, walletBalance);
        this.bankBalance = Math.max(0, bankBalance);
        this.history = history != null ? history : new ArrayList<>();
        this.claimableInterest = Math.max(0, claimableInterest);
        this.nextInterestUpdateMillis = nextInterestUpdateMillis;
    }

    @Override
    protected void method_25426() {
        // Handlers are registered only after the base setup runs, so they attach to slots that
        // already exist.
        super.method_25426();
        registerSlotClicks();
    }

    private void registerSlotClicks() {
        // Earlier handlers are cleared first, so each initialisation ends up with one handler per
        // slot.
        clearSlotClicks();

        setSlotClick(4, (button, hasShift) -> {
            // Only a plain right click opens upgrades; the new screen gets the same snapshot
            // values but not the interest data.
            if (button == 1 && !hasShift) {
                playClickSound();
                class_310.method_1551().method_1507(new EconomyUpgradeGUI(currentRank, walletBalance, bankBalance, history));
            }
        });

        setSlotClick(11, (button, hasShift) -> {
            // The claim is sent only when there is something to claim, the same condition that
            // adds the CLAIM hint to the tooltip.
            if (button == 0 && !hasShift && claimableInterest > 0) {
                playClickSound();
                ClientPlayNetworking.send(EconomyPayload.claimInterest());
            }
        });

        setSlotClick(13, (button, hasShift) -> {
            if (!hasShift) {
                if (button == 0) {
                    playClickSound();
                    // Space left under the rank's limit, never negative: limit 10000 with 12000
                    // already banked gives 0.
                    double remainingSpace = Math.max(0, currentRank.getBankLimit() - bankBalance);
                    // This screen is passed as the parent, so after confirming the player comes
                    // back to this same snapshot, not to refreshed balances.
                    class_310.method_1551().method_1507(EconomyAmountGUI.createDeposit(this, walletBalance, remainingSpace, (amount) -> {
                        ClientPlayNetworking.send(EconomyPayload.deposit(amount));
                    }));
                } else if (button == 1) {
                    playClickSound();
                    class_310.method_1551().method_1507(EconomyAmountGUI.createWithdraw(this, bankBalance, (amount) -> {
                        ClientPlayNetworking.send(EconomyPayload.withdraw(amount));
                    }));
                }
            }
        });
    }

    private void playClickSound() {
        ClientSound.playClick();
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        // Slot contents are drawn after the base screen, and the hovered tooltip is drawn after
        // both so it appears on top.
        class_1799 hoveredStack = renderContent(context, mouseX, mouseY);
        if (hoveredStack != null) {
            drawFilteredTooltip(context, hoveredStack, mouseX, mouseY);
        }
    }

    private class_1799 renderContent(class_332 context, int mouseX, int mouseY) {
        int totalSlots = getTotalSlots();
        class_1799 hoveredStack = null;

        for (int i = 0; i < totalSlots; i++) {
            int slotX = getSlotX(i);
            int slotY = getSlotY(i);
            class_1799 stack;
            boolean isInteractive = false;

            // Slot 15 is interactive only for hover highlighting and its tooltip; no click handler
            // is registered for it.
            if (i == 4) {
                stack = createPlayerHeadItem();
                isInteractive = true;
            } else if (i == 11) {
                stack = createInterestItem();
                isInteractive = true;
            } else if (i == 13) {
                stack = createDepositWithdrawItem();
                isInteractive = true;
            } else if (i == 15) {
                stack = createHistoryItem();
                isInteractive = true;
            } else {
                stack = createBorderItem();
            }

            drawSlotButton(context, slotX, slotY, mouseX, mouseY, isInteractive);

            if (stack != null && !stack.method_7960()) {
                drawItem(context, stack, slotX, slotY);
                // Border items never produce a tooltip, and if several slots matched, the last one
                // checked would win.
                if (isInteractive && isMouseOverSlot(mouseX, mouseY, slotX, slotY)) {
                    hoveredStack = stack;
                }
            }
        }
        return hoveredStack;
    }

    private class_1799 createPlayerHeadItem() {
        class_1799 stack = new class_1799(class_1802.field_8575);

        class_310 client = class_310.method_1551();
        // Without a client player the head is returned bare, with no owner, name or lore.
        if (client.field_1724 != null) {
            stack.method_57379(class_9334.field_49617, new class_9296(client.field_1724.method_7334()));
            GameProfile profile = client.method_53462();
            class_5250 profileTitle = class_2561.method_43470("")
                    .method_10852(class_2561.method_43470(StringUtils.toWarpFont(profile.getName())).method_27692(class_124.field_1065));
            stack.method_57379(class_9334.field_49631, profileTitle);

            List<class_2561> lore = new ArrayList<>();
            lore.add(class_2561.method_43473());
            lore.add(loreTitle("INFORMATION"));
            lore.add(loreDescription("RANK", currentRank.getName(), currentRank.getColor()));
            lore.add(class_2561.method_43473());
            lore.add(loreDescription("WALLET", StringUtils.formatNumber(walletBalance), class_124.field_1068));
            lore.add(loreDescription("BANK", StringUtils.formatNumber(bankBalance), class_124.field_1068));
            lore.add(class_2561.method_43473());
            lore.add(loreTitle("INTERACTION"));
            lore.add(loreDescription("UPGRADES", "RIGHT CLICK", class_124.field_1054));
            stack.method_57379(class_9334.field_49632, new class_9290(lore));
        }
        return stack;
    }

    private class_1799 createInterestItem() {
        class_1935 itemHeader = class_1802.field_8357;

        class_2561 itemLoreTitle = class_2561.method_43470("")
                .method_10852(class_2561.method_43470(StringUtils.toWarpFont("INTEREST")).method_27692(class_124.field_1065));

        List<class_2561> itemLoreDescription = new ArrayList<>();
        itemLoreDescription.add(class_2561.method_43473());
        itemLoreDescription.add(loreTitle("INFORMATION"));
        itemLoreDescription.add(loreDescription("RATE", currentRank.getInterestPercentage() + "%", class_124.field_1068));
        itemLoreDescription.add(class_2561.method_43473());
        itemLoreDescription.add(loreDescription("CLAIMABLE", StringUtils.formatNumber(claimableInterest), class_124.field_1068));
        itemLoreDescription.add(loreDescription("CALCULATION", StringUtils.formatNumber(bankBalance) + " * " + currentRank.getInterestPercentage() + "%", class_124.field_1068));
        itemLoreDescription.add(class_2561.method_43473());

        // The countdown is computed at render time, so it updates every frame, while the INTERVAL
        // line is fixed text.
        itemLoreDescription.add(loreDescription("NEXT UPDATE", formatTimeRemaining(nextInterestUpdateMillis), class_124.field_1068));
        itemLoreDescription.add(loreDescription("INTERVAL", "7 DAYS", class_124.field_1068));

        if (claimableInterest > 0) {
            itemLoreDescription.add(class_2561.method_43473());
            itemLoreDescription.add(loreTitle("INTERACTION"));
            itemLoreDescription.add(loreDescription("CLAIM", "LEFT CLICK", class_124.field_1054));
        }

        return addItem(itemHeader, itemLoreTitle, itemLoreDescription);
    }

    private static String formatTimeRemaining(long targetMillis) {
        // A target at or before now, including the default 0, shows "00m 00s".
        long diff = targetMillis - System.currentTimeMillis();
        if (diff <= 0) {
            return "00m 00s";
        }

        // The product 86,400,000 still fits in an int; the hour and minute values are taken modulo
        // the next larger unit.
        long days = diff / (1000 * 60 * 60 * 24);
        long hours = (diff / (1000 * 60 * 60)) % 24;
        long minutes = (diff / (1000 * 60)) % 60;

        // Seconds appear only when under an hour is left; 90,061,000 ms gives "1d 01h 01m",
        // 3,725,000 gives "01h 02m", and 125,000 gives "02m 05s".
        if (days > 0) {
            return String.format("%dd %02dh %02dm", days, hours, minutes);
        } else if (hours > 0) {
            return String.format("%02dh %02dm", hours, minutes);
        } else {
            long seconds = (diff / 1000) % 60;
            return String.format("%02dm %02ds", minutes, seconds);
        }
    }

    private class_1799 createDepositWithdrawItem() {
        class_1935 itemHeader = class_1802.field_8397;

        class_2561 itemLoreTitle = class_2561.method_43470("")
                .method_10852(class_2561.method_43470(StringUtils.toWarpFont("DEPOSIT")).method_27692(class_124.field_1060))
                .method_10852(class_2561.method_43470(StringUtils.toWarpFont(" / ")).method_27692(class_124.field_1063))
                .method_10852(class_2561.method_43470(StringUtils.toWarpFont("WITHDRAW")).method_27692(class_124.field_1061));

        List<class_2561> itemLoreDescription = new ArrayList<>();
        itemLoreDescription.add(class_2561.method_43473());
        itemLoreDescription.add(loreTitle("INTERACTION"));
        itemLoreDescription.add(loreDescription("DEPOSIT", "LEFT CLICK", class_124.field_1054));
        itemLoreDescription.add(loreDescription("WITHDRAW", "RIGHT CLICK", class_124.field_1054));

        return addItem(itemHeader, itemLoreTitle, itemLoreDescription);
    }

    private class_1799 createHistoryItem() {
        class_1935 itemHeader = class_1802.field_8407;

        class_2561 itemLoreTitle = class_2561.method_43470("")
                .method_10852(class_2561.method_43470(StringUtils.toWarpFont("TRANSACTION HISTORY")).method_27692(class_124.field_1065));

        List<class_2561> itemLoreDescription = new ArrayList<>();
        itemLoreDescription.add(class_2561.method_43473());
        itemLoreDescription.add(loreTitle("HISTORY"));

        // An empty history shows a single NO TRANSACTIONS line instead of entries.
        if (history == null || history.isEmpty()) {
            itemLoreDescription.add(loreDescription("NO TRANSACTIONS", class_124.field_1080));
        } else {
            for (EconomyPayload.HistoryEntry entry : history) {
                // Null entries are skipped rather than shown as blank lines.
                if (entry == null) continue;

                class_124 color;
                // DEPOSIT, INTEREST and TRANSFER_RECEIVED share one style, WITHDRAW, TRANSFER_SENT
                // and UPGRADE share another, and any other type gets the default style.
                switch (entry.type()) {
                    case "DEPOSIT":
                    case "INTEREST":
                    case "TRANSFER_RECEIVED":
                        color = class_124.field_1060;
                        break;
                    case "WITHDRAW":
                    case "TRANSFER_SENT":
                    case "UPGRADE":
                        color = class_124.field_1061;
                        break;
                    default:
                        color = class_124.field_1054;
                }

                // Each entry becomes one line of the form " • TYPE: amount", with the amount
                // formatted the same way as the balances.
                itemLoreDescription.add(class_2561.method_43470(StringUtils.toWarpFont(" • ")).method_27692(class_124.field_1063)
                        .method_10852(class_2561.method_43470(StringUtils.toWarpFont(entry.type() + ": "))
                                .method_27692(color))
                        .method_10852(class_2561.method_43470(StringUtils.toWarpFont(StringUtils.formatNumber(entry.amount())))
                                .method_27692(class_124.field_1068)));
            }
        }

        return addItem(itemHeader, itemLoreTitle, itemLoreDescription);
    }
}
