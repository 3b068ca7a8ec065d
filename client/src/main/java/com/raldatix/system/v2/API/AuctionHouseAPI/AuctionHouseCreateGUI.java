/*
 * Builds the client screen where a player lists the item in their main hand for auction, picking a
 * start price and duration before confirming. Each frame the slot grid is rebuilt from scratch:
 * fixed slot indices become buttons whose tooltip text shows the current price, duration and the
 * wallet and count values given at construction, and every other slot gets a filler pane. Clicks
 * are matched against the same slot indices to open the profile or price-input screens, step
 * through the duration list, go back, or send the listing. The price and duration fields are the
 * only state that changes, and they live only as long as this screen instance.
 */
package com.raldatix.system.v2.API.AuctionHouseAPI;

import com.mojang.authlib.GameProfile;
import com.raldatix.system.COMMON.StringUtils;
import com.raldatix.system.client.util.ClientSound;
import com.raldatix.system.client.util.inventory.row.Inventory3Rows;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_9290;
import net.minecraft.class_9296;
import net.minecraft.class_9334;

import org.lwjgl.glfw.GLFW;

public class AuctionHouseCreateGUI extends Inventory3Rows {

    /**
     * Both the starting value of price and the floor shown in the price tooltip; this class does
     * not clamp later prices against it.
     */
    private static final double MIN_START_PRICE = 1000.0;
    /**
     * Allowed auction lengths in hours, in the order a left click on the duration slot cycles
     * through them.
     */
    private static final int[] DURATIONS = {3, 6, 12, 24, 48, 72};

    /**
     * Screen to return to on back or close; when null a fresh main auction screen is built from
     * the stored counts instead.
     */
    private final class_437 parentScreen;
    private final double walletBalance;
    private final int activeAuctions;
    private final int activeBids;

    /**
     * Changed only by the price-input callback and sent as-is when the auction is confirmed.
     */
    private double price = MIN_START_PRICE;
    /**
     * Must match an entry of DURATIONS for cycling to advance from it; the starting 3 is the first
     * entry.
     */
    private int durationHours = 3;

    /**
     * Convenience constructors default missing values to null or zero and all delegate to the
     * four-argument form.
     */
    public AuctionHouseCreateGUI() {
        this(null, 0.0, 0, 0);
    }

    public AuctionHouseCreateGUI(class_437 parentScreen) {
        this(parentScreen, 0.0, 0, 0);
    }

    public AuctionHouseCreateGUI(double walletBalance, int activeAuctions, int activeBids) {
        this(null, walletBalance, activeAuctions, activeBids);
    }

    public AuctionHouseCreateGUI(class_437 parentScreen, double walletBalance, int activeAuctions, int activeBids) {
        super(
                class_2561.method_43470("")
                        .method_10852(class_2561.method_43470(StringUtils.toWarpFont("CREATE AUCTION"))
                                .method_27692(class_124.field_1065)),
                false
        );

        // Negative inputs are clamped to zero so the tooltips never show negative counts; for
        // example -5 active bids becomes 0.
        this.parentScreen = parentScreen;
        this.walletBalance = Math.max(0.0, walletBalance);
        this.activeAuctions = Math.max(0, activeAuctions);
        this.activeBids = Math.max(0, activeBids);
    }

    /**
     * Returns the local player's main-hand stack, or the shared empty stack when no player exists,
     * so callers can rely on a non-null result.
     */
    private class_1799 getHeldItem() {
        if (class_310.method_1551().field_1724 != null) {
            return class_310.method_1551().field_1724.method_6047();
        }
        return class_1799.field_8037;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // The base inventory frame is drawn first so the slot contents painted by renderContent
        // sit on top of it.
        super.method_25394(context, mouseX, mouseY, delta);
        renderContent(context, mouseX, mouseY);
    }

    /**
     * Rebuilds every slot's display stack on each frame, so tooltip values such as price and
     * duration always reflect the latest field values without any refresh step.
     */
    private void renderContent(class_332 context, int mouseX, int mouseY) {
        class_1799 hoveredStack = null;

        // rows comes from the base class; every index from 0 to rows*9-1 is drawn, and the named
        // indices below pick the buttons.
        int totalSlots = rows * 9;
        class_1799 handStack = getHeldItem();
        // Read once per frame so the item slot and the confirm slot agree on whether a listing is
        // possible.
        boolean hasItem = handStack != null && !handStack.method_7960();

        for (int i = 0; i < totalSlots; i++) {
            int slotX = getSlotX(i);
            int slotY = getSlotY(i);

            if (i == 4) {
                class_1799 head = new class_1799(class_1802.field_8575);

                // Starts from the client session's profile and replaces it with the in-world
                // player's profile when one exists, so the head shows the player's skin; with no
                // profile at all the head stays plain.
                GameProfile profile = class_310.method_1551().method_53462();
                if (class_310.method_1551().field_1724 != null) {
                    profile = class_310.method_1551().field_1724.method_7334();
                }

                if (profile != null) {
                    head.method_57379(class_9334.field_49617, new class_9296(profile));
                }

                // Italics are switched off because custom item names are otherwise rendered
                // italic.
                head.method_57379(class_9334.field_49631, class_2561.method_43470(StringUtils.toWarpFont("MY PROFILE / AUCTIONS"))
                        .method_27692(class_124.field_1065)
                        .method_27694(style -> style.method_10978(false)));

                List<class_2561> lore = new ArrayList<>();
                lore.add(class_2561.method_43473().method_27694(style -> style.method_10978(false)));

                lore.add(loreTitle("INFORMATION"));
                lore.add(loreDescription("WALLET", StringUtils.formatNumber(walletBalance) + " Coins", class_124.field_1065));
                lore.add(class_2561.method_43473().method_27694(style -> style.method_10978(false)));

                // The limits come from cached values in AuctionHouseAPI, so these lines show
                // whatever was last cached there.
                lore.add(loreDescription("ACTIVE AUCTIONS", activeAuctions + " / " + AuctionHouseAPI.getCachedMaxAuctions(), class_124.field_1068));
                lore.add(loreDescription("ACTIVE BIDS", activeBids + " / " + AuctionHouseAPI.getCachedMaxBids(), class_124.field_1068));
                lore.add(class_2561.method_43473().method_27694(style -> style.method_10978(false)));

                lore.add(loreTitle("INTERACTION"));
                lore.add(loreDescription("MY AUCTIONS", "LEFT CLICK", class_124.field_1054));
                lore.add(loreDescription("MY BIDS", "RIGHT CLICK", class_124.field_1054));

                head.method_57379(class_9334.field_49632, new class_9290(lore));

                drawSlotButton(context, slotX, slotY, mouseX, mouseY, true);
                drawItem(context, head, slotX, slotY);

                if (isMouseOverSlot(mouseX, mouseY, slotX, slotY)) {
                    hoveredStack = head;
                }

            } else if (i == 11) {
                class_1799 gold = new class_1799(class_1802.field_8695);

                gold.method_57379(class_9334.field_49631, class_2561.method_43470(StringUtils.toWarpFont("PRICE SETTINGS"))
                        .method_27692(class_124.field_1065)
                        .method_27694(style -> style.method_10978(false)));

                List<class_2561> lore = new ArrayList<>();
                lore.add(class_2561.method_43473());
                lore.add(loreTitle("INFORMATION"));
                lore.add(loreDescription("MIN START PRICE", StringUtils.formatNumber(MIN_START_PRICE) + " Coins", class_124.field_1068));
                lore.add(class_2561.method_43473());
                lore.add(loreDescription("START PRICE", StringUtils.formatNumber(price) + " Coins", class_124.field_1065));
                lore.add(class_2561.method_43473());
                lore.add(loreTitle("INTERACTION"));
                lore.add(loreDescription("CHANGE", "LEFT CLICK", class_124.field_1054));

                gold.method_57379(class_9334.field_49632, new class_9290(lore));

                drawSlotButton(context, slotX, slotY, mouseX, mouseY, true);
                drawItem(context, gold, slotX, slotY);

                if (isMouseOverSlot(mouseX, mouseY, slotX, slotY)) {
                    hoveredStack = gold;
                }

            } else if (i == 13) {
                // With an item in hand the real held stack is drawn, so its own tooltip appears on
                // hover; otherwise a placeholder with an empty lore list is shown and the slot
                // button is drawn inactive.
                if (hasItem) {
                    drawSlotButton(context, slotX, slotY, mouseX, mouseY, true);
                    drawItem(context, handStack, slotX, slotY);

                    if (isMouseOverSlot(mouseX, mouseY, slotX, slotY)) {
                        hoveredStack = handStack;
                    }
                } else {
                    class_1799 noItem = new class_1799(class_1802.field_8077);

                    noItem.method_57379(class_9334.field_49631, class_2561.method_43470(StringUtils.toWarpFont("NO ITEM IN HAND"))
                            .method_27692(class_124.field_1061)
                            .method_27694(style -> style.method_10978(false)));

                    List<class_2561> lore = new ArrayList<>();

                    noItem.method_57379(class_9334.field_49632, new class_9290(lore));

                    drawSlotButton(context, slotX, slotY, mouseX, mouseY, false);
                    drawItem(context, noItem, slotX, slotY);

                    if (isMouseOverSlot(mouseX, mouseY, slotX, slotY)) {
                        hoveredStack = noItem;
                    }
                }

            } else if (i == 15) {
                class_1799 durationItem = new class_1799(class_1802.field_8557);

                durationItem.method_57379(class_9334.field_49631, class_2561.method_43470(StringUtils.toWarpFont("DURATION"))
                        .method_27692(class_124.field_1060)
                        .method_27694(style -> style.method_10978(false)));

                List<class_2561> lore = new ArrayList<>();
                lore.add(class_2561.method_43473());
                lore.add(loreTitle("INFORMATION"));
                lore.add(loreDescription("TIME", durationHours + " Hours", class_124.field_1068));
                lore.add(class_2561.method_43473());
                lore.add(loreTitle("INTERACTION"));
                lore.add(loreDescription("SWITCH", "LEFT CLICK", class_124.field_1054));

                durationItem.method_57379(class_9334.field_49632, new class_9290(lore));

                drawSlotButton(context, slotX, slotY, mouseX, mouseY, true);
                drawItem(context, durationItem, slotX, slotY);

                if (isMouseOverSlot(mouseX, mouseY, slotX, slotY)) {
                    hoveredStack = durationItem;
                }

            } else if (i == 22) {
                // The confirm button only shows as active when something is held; the click
                // handler rechecks the hand itself instead of trusting this frame's state.
                if (hasItem) {
                    class_1799 confirm = new class_1799(class_1802.field_8131);

                    confirm.method_57379(class_9334.field_49631, class_2561.method_43470(StringUtils.toWarpFont("START AUCTION"))
                            .method_27692(class_124.field_1060)
                            .method_27694(style -> style.method_10978(false)));

                    List<class_2561> lore = new ArrayList<>();
                    lore.add(class_2561.method_43473());

                    lore.add(loreTitle("INFORMATION"));
                    lore.add(loreDescription("PRICE", StringUtils.formatNumber(price) + " Coins", class_124.field_1065));
                    lore.add(loreDescription("DURATION", durationHours + " Hours", class_124.field_1068));
                    lore.add(class_2561.method_43473());

                    lore.add(loreTitle("INTERACTION"));
                    lore.add(loreDescription("CONFIRM", "LEFT CLICK", class_124.field_1060));

                    confirm.method_57379(class_9334.field_49632, new class_9290(lore));

                    drawSlotButton(context, slotX, slotY, mouseX, mouseY, true);
                    drawItem(context, confirm, slotX, slotY);

                    if (isMouseOverSlot(mouseX, mouseY, slotX, slotY)) {
                        hoveredStack = confirm;
                    }
                } else {
                    class_1799 cannotCreate = new class_1799(class_1802.field_8264);

                    cannotCreate.method_57379(class_9334.field_49631, class_2561.method_43470(StringUtils.toWarpFont("CANNOT CREATE AUCTION"))
                            .method_27692(class_124.field_1061)
                            .method_27694(style -> style.method_10978(false)));

                    List<class_2561> lore = new ArrayList<>();
                    lore.add(class_2561.method_43473());

                    lore.add(loreTitle("INFORMATION"));
                    lore.add(loreDescription("REQUIREMENT", "HOLD AN ITEM IN HAND", class_124.field_1061));

                    cannotCreate.method_57379(class_9334.field_49632, new class_9290(lore));

                    drawSlotButton(context, slotX, slotY, mouseX, mouseY, false);
                    drawItem(context, cannotCreate, slotX, slotY);

                    if (isMouseOverSlot(mouseX, mouseY, slotX, slotY)) {
                        hoveredStack = cannotCreate;
                    }
                }

            } else {
                // Every index without a button, including 19 which the click handler treats as
                // back, is drawn as a filler pane with a blank name.
                class_1799 pane = new class_1799(class_1802.field_8871);
                pane.method_57379(class_9334.field_49631, class_2561.method_43470(" "));
                context.method_51427(pane, slotX, slotY);
            }
        }

        // The tooltip is drawn after the whole grid so no later slot paints over it; if several
        // slots matched, the last one in the loop wins.
        if (hoveredStack != null) {
            AuctionHouseTooltipRenderer.drawVanillaTooltip(context, field_22793, hoveredStack, mouseX, mouseY);
        }
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Only left (0) and right (1) clicks are handled here; any other button goes straight to
        // the base class.
        if (button != 0 && button != 1) {
            return super.method_25402(mouseX, mouseY, button);
        }

        for (int i = 0; i < rows * 9; i++) {
            int slotX = getSlotX(i);
            int slotY = getSlotY(i);

            // Mouse coordinates are truncated to ints to match the integer slot hit test.
            if (isMouseOverSlot((int) mouseX, (int) mouseY, slotX, slotY)) {
                if (i == 4) {
                    ClientSound.playClick();

                    if (field_22787 != null) {
                        // Right click opens the profile screen on tab 1 (bids) and left click on
                        // tab 0 (auctions), matching the head's tooltip.
                        int tab = button == 1 ? 1 : 0;
                        field_22787.method_1507(new AuctionHouseProfileGUI(this, walletBalance, activeAuctions, activeBids, tab));
                    }

                    return true;
                }

                if (i == 11 && button == 0) {
                    ClientSound.playClick();

                    if (field_22787 != null) {
                        // The callback writes straight into price, so when the input screen
                        // returns to this instance the next frame shows the new value.
                        field_22787.method_1507(AuctionHouseAmountGUI.createPriceInput(
                                this,
                                price,
                                newPrice -> price = newPrice
                        ));
                    }

                    return true;
                }

                if (i == 15 && button == 0) {
                    ClientSound.playClick();

                    // If durationHours is somehow not in DURATIONS the search leaves index 0, so
                    // the next value is 6; from 72 the index wraps from 5 to 0, giving 3.
                    int currentIndex = 0;

                    for (int d = 0; d < DURATIONS.length; d++) {
                        if (DURATIONS[d] == durationHours) {
                            currentIndex = d;
                            break;
                        }
                    }

                    durationHours = DURATIONS[(currentIndex + 1) % DURATIONS.length];
                    return true;
                }

                if (i == 19 && button == 0) {
                    ClientSound.playClick();

                    if (field_22787 != null) {
                        // Same back behavior as method_25419: the stored parent if present, else a
                        // new main auction screen built from the stored counts.
                        field_22787.method_1507(parentScreen != null ? parentScreen : new AuctionHouseGUI(walletBalance, activeAuctions, activeBids));
                    }

                    return true;
                }

                if (i == 22 && button == 0) {
                    // The hand is read at click time rather than reusing the render state, since
                    // the held item may have changed since the last frame.
                    class_1799 handStack = getHeldItem();

                    if (handStack != null && !handStack.method_7960()) {
                        ClientSound.playClick();
                        // Only price and duration are passed; after sending, the screen is closed
                        // by setting no screen.
                        AuctionHouseAPI.createAuction(price, durationHours);

                        if (field_22787 != null) {
                            field_22787.method_1507(null);
                        }

                        return true;
                    }

                    // An empty hand plays the error sound but still consumes the click so it is
                    // not passed on.
                    ClientSound.playError();
                    return true;
                }
            }
        }

        // Clicks outside the handled slots, or with a button a slot ignores, fall through to the
        // base class.
        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public void method_25419() {
        if (field_22787 != null) {
            field_22787.method_1507(parentScreen != null ? parentScreen : new AuctionHouseGUI(walletBalance, activeAuctions, activeBids));
        }
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Escape is caught here so it plays a click and goes back through method_25419 rather than
        // using the base class key handling.
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            ClientSound.playClick();
            method_25419();
            return true;
        }

        return super.method_25404(keyCode, scanCode, modifiers);
    }
}
