/*
 * Builds a three-row menu: the player's head with a playtime line in slot 4, entries in slots 11
 * and 13 that open RewardDailyGUI and RewardPlayTimeGUI, border items, and a COMING SOON item in
 * every other slot. The reward list and playtime are only shown here or handed on, since both
 * click handlers pass them to the screen they open. Handlers are registered in method_25426 after
 * super. Each method_25394 call rebuilds every slot's stack, so setter changes show on the next
 * frame.
 */
package com.raldatix.system.v2.API.RewardAPI;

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
import net.minecraft.class_5250;
import net.minecraft.class_9290;
import net.minecraft.class_9296;
import net.minecraft.class_9334;

// REWARD GUI
public class RewardGUI extends Inventory3Rows {

    /**
     * Final, so getRewards always returns the same live object; setRewards and the constructors
     * copy entries into it rather than replace it, and a null input leaves it unchanged.
     */
    private final List<RewardPlayTimeGUI.RewardInfo> rewards = new ArrayList<>();
    /**
     * Never null, because each constructor and setter turns null into "".
     */
    private String playtime = "";

    public RewardGUI() {
        this(class_2561.method_43470("")
                .method_10852(class_2561.method_43470(StringUtils.toWarpFont("REWARDS"))
                        .method_27692(class_124.field_1065)), false);
    }

    public RewardGUI(List<RewardPlayTimeGUI.RewardInfo> rewards) {
        this(rewards, "");
    }

    public RewardGUI(List<RewardPlayTimeGUI.RewardInfo> rewards, String playtime) {
        this();
        if (rewards != null) this.rewards.addAll(rewards);
        this.playtime = playtime != null ? playtime : "";
    }

    public RewardGUI(class_2561 title) { this(title, false); }
    public RewardGUI(class_2561 title, List<RewardPlayTimeGUI.RewardInfo> rewards) { this(title, false, rewards, ""); }
    public RewardGUI(class_2561 title, List<RewardPlayTimeGUI.RewardInfo> rewards, String playtime) { this(title, false, rewards, playtime); }
    public RewardGUI(class_2561 title, boolean showPlayerInventory) { super(title, showPlayerInventory); }

    public RewardGUI(class_2561 title, boolean showPlayerInventory, List<RewardPlayTimeGUI.RewardInfo> rewards) {
        this(title, showPlayerInventory, rewards, "");
    }

    public RewardGUI(class_2561 title, boolean showPlayerInventory, List<RewardPlayTimeGUI.RewardInfo> rewards, String playtime) {
        super(title, showPlayerInventory);
        if (rewards != null) this.rewards.addAll(rewards);
        this.playtime = playtime != null ? playtime : "";
    }

    /**
     * Returns the internal list itself, so changes made by callers reach what later clicks hand to
     * the sub-screens.
     */
    public List<RewardPlayTimeGUI.RewardInfo> getRewards() { return rewards; }

    public void setRewards(List<RewardPlayTimeGUI.RewardInfo> rewards) {
        this.rewards.clear();
        if (rewards != null) this.rewards.addAll(rewards);
    }

    public String getPlaytime() { return playtime; }
    public void setPlaytime(String playtime) { this.playtime = playtime != null ? playtime : ""; }

    public void addReward(RewardPlayTimeGUI.RewardInfo reward) {
        if (reward != null) rewards.add(reward);
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        // Runs after super so the inherited setup is finished before the slot 11 and 13 handlers
        // are added.
        registerSlotClicks();
    }

    private void registerSlotClicks() {
        // Starting from clearSlotClicks means a repeated init registers these handlers afresh.
        clearSlotClicks();

        setSlotClick(11, (button, hasShift) -> {
            // Only a plain left click (button 0, no shift) acts; other buttons and shift-clicks
            // are ignored.
            if (button == 0 && !hasShift) {
                ClientSound.playClick();
                // Passes this screen's own rewards list object and playtime, with no copy made
                // here.
                class_310.method_1551().method_1507(new RewardDailyGUI(rewards, playtime));
            }
        });

        setSlotClick(13, (button, hasShift) -> {
            if (button == 0 && !hasShift) {
                ClientSound.playClick();
                class_310.method_1551().method_1507(new RewardPlayTimeGUI(rewards, playtime));
            }
        });
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // super draws first, and the tooltip comes last, so it sits above every slot.
        super.method_25394(context, mouseX, mouseY, delta);

        class_1799 hoveredStack = renderContent(context, mouseX, mouseY);
        if (hoveredStack != null) drawFilteredTooltip(context, hoveredStack, mouseX, mouseY);
    }

    /**
     * Fixed slots 4, 11 and 13 are tested before isBorderSlot, so they keep their items even if
     * they count as border slots. If several interactive slots report a hover, the highest index
     * wins, because later matches overwrite hoveredStack; null means nothing interactive is
     * hovered.
     */
    private class_1799 renderContent(class_332 context, int mouseX, int mouseY) {
        int totalSlots = getTotalSlots();
        class_1799 hoveredStack = null;

        for (int i = 0; i < totalSlots; i++) {
            int slotX = getSlotX(i);
            int slotY = getSlotY(i);
            boolean isBorder = isBorderSlot(i);
            class_1799 stack;
            boolean isInteractive = false;

            if (i == 4) {
                stack = createPlayerHeadItem();
                isInteractive = true;
            } else if (i == 11) {
                stack = createDailyRewardItem();
                isInteractive = true;
            } else if (i == 13) {
                stack = createPlaytimeRewardItem();
                isInteractive = true;
            } else if (isBorder) {
                // Border slots stay non-interactive, so they never produce a tooltip.
                stack = createBorderItem();
            } else {
                stack = createComingSoonItem();
                // Filler counts as interactive, so it gets the hover look and shows its COMING
                // SOON tooltip.
                isInteractive = true;
            }

            drawSlotButton(context, slotX, slotY, mouseX, mouseY, isInteractive);
            drawItem(context, stack, slotX, slotY);

            if (isInteractive && isMouseOverSlot(mouseX, mouseY, slotX, slotY)) {
                hoveredStack = stack;
            }
        }

        return hoveredStack;
    }

    /**
     * With field_1724 null the stack is returned bare, with no head profile, name or lore.
     * Otherwise the head takes field_1724's profile, the title takes the name from method_53462(),
     * and an INFORMATION block adds PLAYTIME.
     */
    private class_1799 createPlayerHeadItem() {
        class_1799 stack = new class_1799(class_1802.field_8575);
        class_310 client = class_310.method_1551();
        if (client.field_1724 != null) {
            stack.method_57379(class_9334.field_49617, new class_9296(client.field_1724.method_7334()));

            GameProfile profile = client.method_53462();
            class_5250 profileTitle = class_2561.method_43470("")
                    .method_10852(class_2561.method_43470(StringUtils.toWarpFont(profile.getName()))
                            .method_27692(class_124.field_1065));
            stack.method_57379(class_9334.field_49631, profileTitle);

            List<class_2561> lore = new ArrayList<>();
            lore.add(class_2561.method_43473());
            lore.add(loreTitle("INFORMATION"));
            // An empty playtime shows as "0m"; "3h 12m" is shown as given.
            lore.add(loreDescription("PLAYTIME", (playtime != null && !playtime.isEmpty()) ? playtime : "0m", class_124.field_1068));
            stack.method_57379(class_9334.field_49632, new class_9290(lore));
        }
        return stack;
    }

    /**
     * Both entry items share one layout, a title, a blank line and an INTERACTION line naming LEFT
     * CLICK, which matches the rule in registerSlotClicks.
     */
    private class_1799 createDailyRewardItem() {
        class_5250 itemLoreTitle = class_2561.method_43470("")
                .method_10852(class_2561.method_43470(StringUtils.toWarpFont("DAILY REWARDS"))
                        .method_27692(class_124.field_1065));

        List<class_2561> itemLoreDescription = new ArrayList<>();
        itemLoreDescription.add(class_2561.method_43473());
        itemLoreDescription.add(loreTitle("INTERACTION"));
        itemLoreDescription.add(loreDescription("DAILY REWARDS", "LEFT CLICK", class_124.field_1054));

        return addItem(class_1802.field_8106, itemLoreTitle, itemLoreDescription);
    }

    private class_1799 createPlaytimeRewardItem() {
        class_5250 itemLoreTitle = class_2561.method_43470("")
                .method_10852(class_2561.method_43470(StringUtils.toWarpFont("PLAYTIME REWARDS"))
                        .method_27692(class_124.field_1065));

        List<class_2561> itemLoreDescription = new ArrayList<>();
        itemLoreDescription.add(class_2561.method_43473());
        itemLoreDescription.add(loreTitle("INTERACTION"));
        itemLoreDescription.add(loreDescription("PLAYTIME REWARDS", "LEFT CLICK", class_124.field_1054));

        return addItem(class_1802.field_8557, itemLoreTitle, itemLoreDescription);
    }

    private class_1799 createComingSoonItem() {
        class_5250 itemLoreTitle = class_2561.method_43470("")
                .method_10852(class_2561.method_43470(StringUtils.toWarpFont("COMING SOON"))
                        .method_27692(class_124.field_1061));
        // Empty lore and the field_1061 colour set it apart from the working entries.
        return addItem(class_1802.field_8298, itemLoreTitle, List.of());
    }
}
