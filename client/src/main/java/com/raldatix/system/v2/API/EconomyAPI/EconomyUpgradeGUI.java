/*
 * Shows a three-row screen of economy ranks, with one rank per slot from 10 to 16 in enum order
 * and the player's head in slot 4 acting as a back button. The constructor keeps a snapshot of the
 * rank, balances and history it is given. Those same values are passed back unchanged when the
 * user leaves with slot 4 or Escape. Each frame, rendering builds item stacks from these fields
 * and the live inventory. Init registers click handlers, and only the rank right after the current
 * one gets an upgrade handler, which sends an upgrade payload when the bank balance and carried
 * items meet that rank's requirements.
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
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_5250;
import net.minecraft.class_7923;
import net.minecraft.class_9290;
import net.minecraft.class_9296;
import net.minecraft.class_9334;

import org.lwjgl.glfw.GLFW;

public class EconomyUpgradeGUI extends Inventory3Rows {

    /**
     * Never null after construction: a null argument falls back to BRONZE, so the ordinal
     * comparisons in click handlers and lore can always read it.
     */
    private final EconomyRank currentRank;
    private final double walletBalance;
    private final double bankBalance;
    private final List<EconomyPayload.HistoryEntry> history;

    public EconomyUpgradeGUI(EconomyRank currentRank, double walletBalance, double bankBalance, List<EconomyPayload.HistoryEntry> history) {
        super(
                class_2561.method_43470("")
                        .method_10852(class_2561.method_43470(StringUtils.toWarpFont("ECONOMY: ")).method_27692(class_124.field_1063))
                        .method_10852(class_2561.method_43470(StringUtils.toWarpFont("UPGRADES")).method_27692(class_124.field_1065)),
                false
        );
        this.currentRank = currentRank != null ? currentRank : EconomyRank.BRONZE;
        // Negative inputs are clamped, so a bank value of -50 is stored, shown and compared as 0.
        this.walletBalance = Math.max(0, walletBalance);
        this.bankBalance = Math.max(0, bankBalance);
        // A null history becomes an empty list, so the economy screen opened on the way back
        // always receives a list.
        this.history = history != null ? history : new ArrayList<>();
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        // Handlers are registered after the parent init, and registerSlotClicks clears existing
        // ones first, so a repeated init call does not stack duplicate handlers.
        registerSlotClicks();
    }

    private void registerSlotClicks() {
        clearSlotClicks();

        // Back button (slot 4)
        setSlotClick(4, (button, hasShiftDown) -> {
            // Only a plain left click acts; right clicks and shift-left clicks do nothing.
            if (button == 0 && !hasShiftDown) {
                playClickSound();
                class_310 client = class_310.method_1551();
                client.method_1507(new EconomyGUI(currentRank, walletBalance, bankBalance, history));
            }
        });

        EconomyRank[] ranks = EconomyRank.values();
        // Slots 10 to 16 map to rank indexes 0 to 6; if the enum holds fewer than seven ranks, the
        // bounds check leaves the trailing slots without a handler.
        for (int i = 10; i <= 16; i++) {
            int rankIndex = i - 10;
            if (rankIndex >= 0 && rankIndex < ranks.length) {
                EconomyRank rank = ranks[rankIndex];
                
                // Only the rank whose ordinal is exactly one above the current one is clickable.
                // For example, a current rank at ordinal 1 makes only slot 12 (ordinal 2) active,
                // and at the last rank no slot qualifies.
                if (rank.ordinal() == currentRank.ordinal() + 1) {
                    // Slot for next rank in the sequence
                    setSlotClick(i, (button, hasShiftDown) -> {
                        if (button == 0 && !hasShiftDown) {
                            // The same requirement test that decides the upgrade lore is repeated
                            // at click time, so a click with too little in the bank or missing
                            // items sends nothing and plays no sound; the payload itself names no
                            // rank.
                            boolean canAfford = bankBalance >= rank.getUpgradeMoneyRequirement();
                            if (canAfford && hasRequiredItem(rank)) {
                                playClickSound();
                                ClientPlayNetworking.send(EconomyPayload.upgrade());
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Returns true when the rank needs no item (null id or a count of zero or less). It returns
     * false when there is no player or the id does not parse or is unregistered. Otherwise it adds
     * up the counts of matching stacks in every inventory slot, so stacks of 32 and 20 give 52,
     * which meets a requirement of 50.
     */
    private boolean hasRequiredItem(EconomyRank rank) {
        if (rank == null || rank.getUpgradeItemId() == null || rank.getUpgradeItemCount() <= 0) {
            return true; // No item required
        }

        class_310 client = class_310.method_1551();
        if (client.field_1724 == null) return false;

        class_2960 itemId = class_2960.method_12829(rank.getUpgradeItemId());
        if (itemId == null || !class_7923.field_41178.method_10250(itemId)) return false;
        
        class_1792 requiredItem = class_7923.field_41178.method_10223(itemId);
        int countInInv = 0;
        for (int i = 0; i < client.field_1724.method_31548().method_5439(); i++) {
            class_1799 stack = client.field_1724.method_31548().method_5438(i);
            if (stack.method_31574(requiredItem)) {
                countInInv += stack.method_7947();
            }
        }
        return countInInv >= rank.getUpgradeItemCount();
    }

    private void playClickSound() {
        ClientSound.playClick();
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // The base screen is drawn first, then the slot contents over it, and the tooltip last so
        // it sits above both.
        super.method_25394(context, mouseX, mouseY, delta);

        class_1799 hoveredStack = renderContent(context, mouseX, mouseY);

        // Draw tooltip for hovered slot
        if (hoveredStack != null) {
            drawFilteredTooltip(context, hoveredStack, mouseX, mouseY);
        }
    }

    /**
     * Fills every slot of the grid and returns the stack under the mouse, or null. Slot 4 gets the
     * head, slots 10 to 16 the rank items, and other border slots a filler; remaining inner slots
     * stay empty.
     */
    private class_1799 renderContent(class_332 context, int mouseX, int mouseY) {
        int totalSlots = getTotalSlots();
        class_1799 hoveredStack = null;
        EconomyRank[] ranks = EconomyRank.values();

        for (int i = 0; i < totalSlots; i++) {
            int slotX = getSlotX(i);
            int slotY = getSlotY(i);
            boolean isBorder = isBorderSlot(i);
            class_1799 stack = null;

            if (i == 4) {
                // Player Head
                stack = createPlayerHeadItem();
                drawSlotButton(context, slotX, slotY, mouseX, mouseY, true);
            } else if (i >= 10 && i <= 16) {
                // Rank items
                int rankIndex = i - 10;
                if (rankIndex < ranks.length) {
                    stack = createRankItem(ranks[rankIndex]);
                    drawSlotButton(context, slotX, slotY, mouseX, mouseY, true);
                }
            } else if (isBorder) {
                // Border
                stack = createBorderItem();
                drawSlotButton(context, slotX, slotY, mouseX, mouseY, false);
            }

            if (stack != null && !stack.method_7960()) {
                drawItem(context, stack, slotX, slotY);
                // The explicit slot-4 test keeps the head's tooltip even if slot 4 counts as a
                // border slot, while filler border items never produce a tooltip.
                if (isMouseOverSlot(mouseX, mouseY, slotX, slotY) && (i == 4 || !isBorder)) {
                    hoveredStack = stack;
                }
            }
        }

        return hoveredStack;
    }

    /**
     * With a player present, the head gets the player's profile, a name, and lore showing rank,
     * formatted wallet and bank, and the back hint. With no player it is returned as a plain head
     * without these components.
     */
    private class_1799 createPlayerHeadItem() {
        class_1799 stack = new class_1799(class_1802.field_8575);

        class_310 client = class_310.method_1551();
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
            lore.add(loreDescription("BACK", "LEFT CLICK", class_124.field_1054));
            stack.method_57379(class_9334.field_49632,
                    new class_9290(lore));
        }

        return stack;
    }

    /**
     * Builds the icon and lore for one rank. The status line compares against the current rank:
     * the same rank is CURRENT, lower ranks OWNED, the one directly above NEXT, and anything
     * further LOCKED.
     */
    private class_1799 createRankItem(EconomyRank rank) {
        class_1792 headerItem;
        switch (rank) {
            case BRONZE -> headerItem = class_1802.field_27022;
            case SILVER -> {
                class_2960 silberId = class_2960.method_12829("tensura:silber");
                // Uses the registry entry for this id when it exists, otherwise the same item
                // shown for IRON.
                headerItem = (silberId != null && class_7923.field_41178.method_10250(silberId))
                    ? class_7923.field_41178.method_10223(silberId) : class_1802.field_8620;
            }
            case IRON -> headerItem = class_1802.field_8620;
            case GOLD -> headerItem = class_1802.field_8695;
            case DIAMOND -> headerItem = class_1802.field_8477;
            case EMERALD -> headerItem = class_1802.field_8687;
            case NETHERITE -> headerItem = class_1802.field_22020;
            // A rank without a case here throws, so any new rank needs its own branch.
            default -> throw new MatchException(null, null);
        }

        class_2561 itemLoreTitle = class_2561.method_43470(StringUtils.toWarpFont(rank.getName()))
                .method_54663(rank.getColor());

        List<class_2561> itemLoreDescription = new ArrayList<>();
        itemLoreDescription.add(class_2561.method_43473());

        itemLoreDescription.add(loreTitle("INFORMATION"));
        if (rank == currentRank) {
            itemLoreDescription.add(loreDescription("STATUS", "CURRENT", class_124.field_1060));
        } else if (rank.ordinal() < currentRank.ordinal()) {
            itemLoreDescription.add(loreDescription("STATUS", "OWNED", class_124.field_1060));
        } else if (rank.ordinal() == currentRank.ordinal() + 1) {
            itemLoreDescription.add(loreDescription("STATUS", "NEXT", class_124.field_1054));
        } else {
            itemLoreDescription.add(loreDescription("STATUS", "LOCKED", class_124.field_1061));
        }

        itemLoreDescription.add(class_2561.method_43473());
        itemLoreDescription.add(loreDescription("BANK LIMIT", rank.getFormattedBankLimit(), class_124.field_1068));
        itemLoreDescription.add(class_2561.method_43473());
        itemLoreDescription.add(loreDescription("INTEREST", rank.getInterestPercentage() + "%", class_124.field_1068));
        itemLoreDescription.add(class_2561.method_43473());
        itemLoreDescription.add(loreDescription("TRANSACTION FEE", rank.getTransactionFeePercentage() + "%", class_124.field_1068));
        itemLoreDescription.add(loreDescription("TRANSFER FEE", rank.getTransferFeePercentage() + "%", class_124.field_1068));

        // Requirements are listed for every higher rank, not only the next, but only when its coin
        // requirement is positive; a rank asking for items with zero coins shows no requirement
        // block.
        if (rank.ordinal() > currentRank.ordinal() && rank.getUpgradeMoneyRequirement() > 0) {
            itemLoreDescription.add(class_2561.method_43473());
            itemLoreDescription.add(loreTitle("REQUIREMENT"));
            itemLoreDescription.add(loreDescription("COINS", StringUtils.formatNumber(rank.getUpgradeMoneyRequirement()), class_124.field_1065));
            if (rank.getUpgradeItemId() != null) {
                class_2960 itemId = class_2960.method_12829(rank.getUpgradeItemId());
                // The raw id string is the label when the id does not parse or is not registered;
                // otherwise the item's translated name replaces it.
                String itemName = rank.getUpgradeItemId();
                if (itemId != null && class_7923.field_41178.method_10250(itemId)) {
                    class_1792 item = class_7923.field_41178.method_10223(itemId);
                    itemName = class_2561.method_43471(item.method_7876()).getString();
                }
                itemLoreDescription.add(loreDescription("ITEMS", rank.getUpgradeItemCount() + "x " + itemName, class_124.field_1065));
            }
        }

        // The upgrade hint uses the same conditions as the slot-click handler, so the lore and the
        // click stay in step only while both checks match.
        if (rank.ordinal() == currentRank.ordinal() + 1) {
            boolean canAfford = bankBalance >= rank.getUpgradeMoneyRequirement();
            if (canAfford && hasRequiredItem(rank)) {
                itemLoreDescription.add(class_2561.method_43473());
                itemLoreDescription.add(loreTitle("INTERACTION"));
                itemLoreDescription.add(loreDescription("UPGRADE", "LEFT CLICK", class_124.field_1054));
            }
        }

        return addItem(headerItem, itemLoreTitle, itemLoreDescription);
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Escape goes back to the economy screen instead of closing, and returning true consumes
        // the key.
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            class_310 client = class_310.method_1551();
            client.method_1507(new EconomyGUI(currentRank, walletBalance, bankBalance, history));
            return true;
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }
}
