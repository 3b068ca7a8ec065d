/*
 * Builds the client-side quest hub screen. Slot 4 shows the player's head with a count of open
 * quests, and slots 11 to 15 open the explorer, entities, ores, wood and potion quest screens.
 * Border slots get filler items, and every other slot shows a coming-soon item. method_25426
 * registers click handlers for slots 11 to 15 after the parent's setup. Each render pass rebuilds
 * every item through renderContent and then draws a tooltip for the interactive slot under the
 * mouse. The head item recomputes progress on every frame from the registry lists and the static
 * counters on each quest screen class, so it reflects their current values without any state kept
 * here.
 */
package com.raldatix.system.v2.API.QuestAPI;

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

/**
 * Holds no fields of its own; slot layout, click dispatch and drawing helpers come from
 * Inventory3Rows, and the click indices registered below must match the indices renderContent
 * decorates.
 */
public class QuestGUI extends Inventory3Rows {

    /**
     * The default title is QUESTS passed through StringUtils.toWarpFont and styled with
     * class_124.field_1065, the same style as the quest item titles, and the player inventory is
     * hidden.
     */
    public QuestGUI() {
        super(class_2561.method_43470("")
                .method_10852(class_2561.method_43470(StringUtils.toWarpFont("QUESTS")).method_27692(class_124.field_1065)), false);
    }

    public QuestGUI(class_2561 title) {
        super(title, false);
    }

    /**
     * Lets a caller choose whether the parent also shows the player inventory; the other two
     * constructors always pass false.
     */
    public QuestGUI(class_2561 title, boolean showPlayerInventory) {
        super(title, showPlayerInventory);
    }

    @Override
    protected void method_25426() {
        // Parent setup runs first, so the handlers below are added after whatever Inventory3Rows
        // prepares during init.
        super.method_25426();
        registerSlotClicks();
    }

    private void registerSlotClicks() {
        // Cleared first so each call of method_25426 starts from an empty handler set before the
        // five below are added.
        clearSlotClicks();

        // Each handler reacts only to button 0 with shift not held; any other button or a
        // shift-click does nothing and plays no sound. A new quest screen instance is built on
        // every click.
        setSlotClick(11, (button, hasShiftDown) -> {
            if (button == 0 && !hasShiftDown) {
                ClientSound.playClick();
                // Uses this screen's field_22787 when it is set and falls back to the static
                // class_310.method_1551() otherwise, so the click still has a client if the field
                // is null; the four handlers below repeat this pattern.
                class_310 client = this.field_22787 != null ? this.field_22787 : class_310.method_1551();
                // Hands a freshly built QuestExplorerGUI to method_1507; no state from this screen
                // is passed to it.
                client.method_1507(new QuestExplorerGUI());
            }
        });

        setSlotClick(12, (button, hasShiftDown) -> {
            if (button == 0 && !hasShiftDown) {
                ClientSound.playClick();
                class_310 client = this.field_22787 != null ? this.field_22787 : class_310.method_1551();
                client.method_1507(new QuestEntitiesGUI());
            }
        });

        setSlotClick(13, (button, hasShiftDown) -> {
            if (button == 0 && !hasShiftDown) {
                ClientSound.playClick();
                class_310 client = this.field_22787 != null ? this.field_22787 : class_310.method_1551();
                client.method_1507(new QuestOresGUI());
            }
        });

        setSlotClick(14, (button, hasShiftDown) -> {
            if (button == 0 && !hasShiftDown) {
                ClientSound.playClick();
                class_310 client = this.field_22787 != null ? this.field_22787 : class_310.method_1551();
                client.method_1507(new QuestWoodGUI());
            }
        });

        setSlotClick(15, (button, hasShiftDown) -> {
            if (button == 0 && !hasShiftDown) {
                ClientSound.playClick();
                class_310 client = this.field_22787 != null ? this.field_22787 : class_310.method_1551();
                client.method_1507(new QuestPotionsGUI());
            }
        });
    }

    /**
     * Override render to use our custom button methods
     */
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Render the base screen
        super.method_25394(context, mouseX, mouseY, delta);

        // Draw backgrounds and items
        class_1799 hoveredStack = renderContent(context, mouseX, mouseY);

        // Render tooltip if hovering over an item
        if (hoveredStack != null) {
            // Use custom tooltip
            drawFilteredTooltip(context, hoveredStack, mouseX, mouseY);
        }
    }

    /**
     * Renders all GUI content: backgrounds and items
     */
    private class_1799 renderContent(class_332 context, int mouseX, int mouseY) {
        // Visits every slot index from 0 to getTotalSlots() - 1. For each one it picks an item by
        // index, draws the slot button and then the item, and it returns the item of the
        // interactive slot under the mouse, or null if there is none. The render override calls
        // this after super.method_25394, so content is drawn over the base screen and the tooltip
        // comes last, on top.
        int totalSlots = getTotalSlots();
        class_1799 hoveredStack = null;

        for (int i = 0; i < totalSlots; i++) {
            int slotX = getSlotX(i);
            int slotY = getSlotY(i);
            boolean isBorder = isBorderSlot(i);

            class_1799 stack;
            boolean isInteractive = false;

            // Determine item based on slot position
            if (i == 4) {
                // The fixed indices are tested before isBorder, so slots 4 and 11 to 15 get their
                // own items even if isBorderSlot reports them as border slots. Slot 4 is
                // interactive only for its tooltip, since no click handler is registered for it.
                stack = createPlayerHeadItem();
                isInteractive = true;
            } else if (i == 11) {
                stack = createExplorerQuestItem();
                isInteractive = true;
            } else if (i == 12) {
                stack = createEntitiesQuestItem();
                isInteractive = true;
            } else if (i == 13) {
                stack = createMiningQuestItem();
                isInteractive = true;
            } else if (i == 14) {
                stack = createLumberjackQuestItem();
                isInteractive = true;
            } else if (i == 15) {
                stack = createAlchemyQuestItem();
                isInteractive = true;
            } else if (isBorder) {
                stack = createBorderItem();
            } else {
                // Any slot that is neither a fixed index nor a border ends up here. It is marked
                // interactive so its tooltip shows on hover, while no click handler is registered
                // for it.
                stack = createComingSoonItem();
                isInteractive = true;
            }

            // Draw slot button
            drawSlotButton(context, slotX, slotY, mouseX, mouseY, isInteractive);

            // Draw the item icon
            if (stack != null && !stack.method_7960()) {
                // Null or empty stacks skip drawItem, so only the button is drawn.
                drawItem(context, stack, slotX, slotY);
            }

            // Track hovered interactive items
            if (isInteractive && isMouseOverSlot(mouseX, mouseY, slotX, slotY)) {
                // The loop has no break, so if several interactive slots report the mouse over
                // them, the highest index wins.
                hoveredStack = stack;
            }
        }

        return hoveredStack;
    }

    // ---- Items ------------------------------------------------------------------------------------------------------

    private class_1799 createPlayerHeadItem() {
        // Calculate progress stats across all quests
        int totalQuests = QuestBiomeRegistry.ALL_BIOMES.size() + QuestEntityRegistry.ALL_ENTITIES.size() + QuestOreRegistry.ALL_ORES.size() + QuestWoodRegistry.ALL_WOODS.size() + QuestPotionRegistry.ALL_POTIONS.size();
        // The total is the sum of the five list sizes. A tiered quest counts as completed only
        // when its count reaches the last entry of its tier array. For entities, for example,
        // getKills(e) must be at least KILL_TIERS[KILL_TIERS.length - 1], and reaching earlier
        // tiers adds nothing here.
        int completedQuests = 0;

        // A biome counts once it is in the client's discovered set; biomes have no tiers.
        for (String b : QuestBiomeRegistry.ALL_BIOMES) { if (QuestExplorerGUI.getClientDiscoveredBiomes().contains(b)) completedQuests++; }
        for (String e : QuestEntityRegistry.ALL_ENTITIES) { if (QuestEntitiesGUI.getKills(e) >= QuestEntityRegistry.KILL_TIERS[QuestEntityRegistry.KILL_TIERS.length - 1]) completedQuests++; }
        for (String ore : QuestOreRegistry.ALL_ORES) { if (QuestOresGUI.getMined(ore) >= QuestOreRegistry.MINE_TIERS[QuestOreRegistry.MINE_TIERS.length - 1]) completedQuests++; }
        for (String wood : QuestWoodRegistry.ALL_WOODS) { if (QuestWoodGUI.getChopped(wood) >= QuestWoodRegistry.CHOP_TIERS[QuestWoodRegistry.CHOP_TIERS.length - 1]) completedQuests++; }
        for (String potion : QuestPotionRegistry.ALL_POTIONS) { if (QuestPotionsGUI.getBrewed(potion) >= QuestPotionRegistry.BREW_TIERS[QuestPotionRegistry.BREW_TIERS.length - 1]) completedQuests++; }

        // Get player's profile information
        class_1799 stack = new class_1799(class_1802.field_8575);
        // Starts from the profile given by method_53462 and switches to field_1724's method_7334
        // when field_1724 is non-null, so the head gets a profile either way.
        GameProfile profile = class_310.method_1551().method_53462();
        if (class_310.method_1551().field_1724 != null) {
            profile = class_310.method_1551().field_1724.method_7334();
        }
        // The profile is wrapped in class_9296 and stored as component field_49617 on the
        // field_8575 stack.
        stack.method_57379(class_9334.field_49617, new class_9296(profile));

        // Set the item name using the player's username
        class_5250 profileTitle = class_2561.method_43470("")
                .method_10852(class_2561.method_43470(StringUtils.toWarpFont(profile.getName())).method_27692(class_124.field_1065));
        stack.method_57379(class_9334.field_49631, profileTitle);

        // Create lore lines
        List<class_2561> lore = new ArrayList<>();
        lore.add(class_2561.method_43473()); // Blank line at top

        // Stats Section
        lore.add(loreTitle("INFORMATION"));
        // Shows open quests over total quests. With 50 quests in all and 12 completed, the values
        // 38 and 50 go through formatNumber, joined by " / ", and the value part is styled
        // field_1068.
        lore.add(loreDescription("AVAILABLE QUESTS", StringUtils.formatNumber(totalQuests - completedQuests) + " / " + StringUtils.formatNumber(totalQuests), class_124.field_1068));

        // Lore is stored under field_49632 wrapped in class_9290; the blank first entry leaves a
        // gap above the INFORMATION heading.
        stack.method_57379(class_9334.field_49632, new class_9290(lore));
        return stack;
    }

    /**
     * The five quest items differ only in their warp-font title text and the item passed to
     * addItem. Each carries the same INTERACTION lore, which asks for a left click, matching the
     * button 0 check in the click handlers.
     */
    private class_1799 createExplorerQuestItem() {
        class_5250 title = class_2561.method_43470("")
                .method_10852(class_2561.method_43470(StringUtils.toWarpFont("EXPLORER")).method_27692(class_124.field_1065));

        List<class_2561> lore = new ArrayList<>();
        lore.add(class_2561.method_43473());
        lore.add(loreTitle("INTERACTION"));
        lore.add(loreDescription("OPEN", "LEFT CLICK", class_124.field_1054));

        return addItem(class_1802.field_8251, title, lore);
    }

    private class_1799 createEntitiesQuestItem() {
        class_5250 title = class_2561.method_43470("")
                .method_10852(class_2561.method_43470(StringUtils.toWarpFont("ENTITIES")).method_27692(class_124.field_1065));

        List<class_2561> lore = new ArrayList<>();
        lore.add(class_2561.method_43473());
        lore.add(loreTitle("INTERACTION"));
        lore.add(loreDescription("OPEN", "LEFT CLICK", class_124.field_1054));

        return addItem(class_1802.field_8802, title, lore);
    }

    private class_1799 createMiningQuestItem() {
        class_5250 title = class_2561.method_43470("")
                .method_10852(class_2561.method_43470(StringUtils.toWarpFont("MINING")).method_27692(class_124.field_1065));

        List<class_2561> lore = new ArrayList<>();
        lore.add(class_2561.method_43473());
        lore.add(loreTitle("INTERACTION"));
        lore.add(loreDescription("OPEN", "LEFT CLICK", class_124.field_1054));

        return addItem(class_1802.field_8377, title, lore);
    }

    private class_1799 createLumberjackQuestItem() {
        class_5250 title = class_2561.method_43470("")
                .method_10852(class_2561.method_43470(StringUtils.toWarpFont("LUMBERJACK")).method_27692(class_124.field_1065));

        List<class_2561> lore = new ArrayList<>();
        lore.add(class_2561.method_43473());
        lore.add(loreTitle("INTERACTION"));
        lore.add(loreDescription("OPEN", "LEFT CLICK", class_124.field_1054));

        return addItem(class_1802.field_8556, title, lore);
    }

    private class_1799 createAlchemyQuestItem() {
        class_5250 title = class_2561.method_43470("")
                .method_10852(class_2561.method_43470(StringUtils.toWarpFont("ALCHEMY")).method_27692(class_124.field_1065));

        List<class_2561> lore = new ArrayList<>();
        lore.add(class_2561.method_43473());
        lore.add(loreTitle("INTERACTION"));
        lore.add(loreDescription("OPEN", "LEFT CLICK", class_124.field_1054));

        return addItem(class_1802.field_8740, title, lore);
    }

    private class_1799 createComingSoonItem() {
        // Styled with class_124.field_1061 rather than field_1065, so it stands apart from the
        // active entries.
        class_5250 title = class_2561.method_43470("")
                .method_10852(class_2561.method_43470(StringUtils.toWarpFont("COMING SOON")).method_27692(class_124.field_1061));

        // List.of() supplies an immutable empty lore list, so this item has a title and no lore
        // lines.
        return addItem(class_1802.field_8298, title, List.of());
    }
}
