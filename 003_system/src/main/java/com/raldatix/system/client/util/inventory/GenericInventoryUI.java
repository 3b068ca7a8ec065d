package com.raldatix.system.client.util.inventory;

import com.raldatix.system.COMMON.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_124;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1935;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_9290;
import net.minecraft.class_9334;

/**
 * Draws a chest-style panel with rows of nine slots, an optional player inventory section below,
 * and click handlers attached to slot indices.
 */
public abstract class GenericInventoryUI extends class_437 {

    protected static final class_2960 TEXTURE = class_2960.method_60655("minecraft", "textures/gui/container/generic_54.png");
    protected static final int ITEM_SIZE = 16;
    protected static final int SLOT_SIZE = 18;
    protected static final int HIGHLIGHT_COLOR = 0x80FFFFFF;
    protected static final int BUTTON_BG_COLOR = 0xFF333333;
    protected static final int BUTTON_INNER_COLOR = 0xFF555555;
    protected static final int BUTTON_HOVER_COLOR = 0x40FFFFFF;

    protected final int rows;
    protected int backgroundWidth = 176;
    protected int backgroundHeight;
    protected final boolean showPlayerInventory;

    protected class_2561 title;

    protected int x;
    protected int y;

    /**
     * Keyed by slot index, so a slot holds at most one handler and setting it again replaces the
     * old one.
     */
    protected final Map<Integer, SlotClickHandler> slotClickHandlers = new HashMap<>();

    @FunctionalInterface
    public interface SlotClickHandler {
        void onClick(int button, boolean shiftPressed);
    }

    protected GenericInventoryUI(class_2561 title, int rows) {
        this(title, rows, true);
    }

    protected GenericInventoryUI(class_2561 title, int rows, boolean showPlayerInventory) {
        this(title, rows, showPlayerInventory, 176);
    }

    /**
     * Width may exceed the 176-pixel texture; drawBackground fills the extra. A null title becomes
     * empty text, so the superclass title and this field both start non-null.
     */
    protected GenericInventoryUI(class_2561 title, int rows, boolean showPlayerInventory, int width) {
        super(title != null ? title : class_2561.method_43473());
        this.title = title != null ? title : class_2561.method_43473();
        this.rows = rows;
        this.showPlayerInventory = showPlayerInventory;
        this.backgroundWidth = width;

        if (showPlayerInventory) {
            // For example, 3 rows give 114 + 54 = 168 with the player inventory, and 17 + 54 + 7 =
            // 78 without it. The height is only used to centre the panel vertically.
            this.backgroundHeight = 114 + this.rows * SLOT_SIZE;
        } else {
            this.backgroundHeight = 17 + this.rows * SLOT_SIZE + 7;
        }
    }

    // ==================== Slot Click API ====================
    public void setSlotClick(int slot, SlotClickHandler handler) {
        // Passing null unregisters the slot instead of storing a null handler.
        if (handler == null) {
            slotClickHandlers.remove(slot);
        } else {
            slotClickHandlers.put(slot, handler);
        }
    }

    public void clearSlotClicks() {
        slotClickHandlers.clear();
    }

    /**
     * Set custom background width and recalculate positioning
     */
    protected void setBackgroundWidth(int width) {
        this.backgroundWidth = width;
        // Only x is recomputed because the height does not depend on width; init recentres both.
        this.x = (this.field_22789 - this.backgroundWidth) / 2;
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        // Centres the panel. For example, a screen 320 wide with width 176 gives x = 72.
        this.x = (this.field_22789 - this.backgroundWidth) / 2;
        this.y = (this.field_22790 - this.backgroundHeight) / 2;
    }

    // Suppresses the default screen background; subclasses may override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {}

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        method_25420(context, mouseX, mouseY, delta);

        // Widgets drawn by the superclass come before the panel, so the panel texture paints over
        // any widget that overlaps it.
        super.method_25394(context, mouseX, mouseY, delta);
        drawBackground(context);
        drawForeground(context);
    }

    protected void drawBackground(class_332 context) {
        // The top section is a 17-pixel title band plus 18 pixels per slot row. It is always taken
        // 176 wide from the texture, whatever backgroundWidth is.
        context.method_25302(
                TEXTURE,
                this.x, this.y,
                0, 0,
                176, rows * SLOT_SIZE + 17
        );

        if (showPlayerInventory) {
            // The player inventory section starts directly under the slot rows.
            context.method_25302(
                    TEXTURE,
                    this.x, this.y + rows * SLOT_SIZE + 17,
                    0, 126,
                    176, 96
            );
        } else {
            // Without the player inventory, only the 7-pixel bottom edge is drawn under the rows.
            context.method_25302(
                    TEXTURE,
                    this.x, this.y + rows * SLOT_SIZE + 17,
                    0, 215,
                    176, 7
            );
        }

        // If custom width > 176, extend by repeating the rightmost texture column
        if (backgroundWidth > 176) {
            int extraWidth = backgroundWidth - 176;
            int extraX = this.x + 176;

            // One 1-pixel blit per extra column for each section. A width of 240 means 64
            // iterations of two draws.
            for (int i = 0; i < extraWidth; i++) {
                // Copy pixel column x=175
                context.method_25302(
                        TEXTURE,
                        extraX + i, this.y,
                        175, 0,
                        1, rows * SLOT_SIZE + 17
                );

                // Player inventory area
                if (showPlayerInventory) {
                    context.method_25302(
                            TEXTURE,
                            extraX + i, this.y + rows * SLOT_SIZE + 17,
                            175, 126,
                            1, 96
                    );
                } else {
                    context.method_25302(
                            TEXTURE,
                            extraX + i, this.y + rows * SLOT_SIZE + 17,
                            175, 215,
                            1, 7
                    );
                }
            }
        }
    }

    protected void drawForeground(class_332 context) {
        if (title != null) {
            // For example, a width of 240 and a title 60 pixels wide put the title at x + 90.
            if (backgroundWidth > 176) {
                // Center title for wide inventories
                context.method_51439(
                        field_22793,
                        title,
                        this.x + (backgroundWidth - field_22793.method_27525(title)) / 2,
                        this.y + 6,
                        0xFFFFFF,
                        false
                );
            } else {
                // Standard title position
                context.method_51439(
                        field_22793,
                        title,
                        this.x + 8,
                        this.y + 6,
                        0xFFFFFF,
                        false
                );
            }
        }

        if (showPlayerInventory) {
            // The label sits 4 pixels below the top section, at rows * 18 + 21.
            context.method_51439(
                    field_22793,
                    class_2561.method_43471("container.inventory"),
                    this.x + 8,
                    this.y + rows * SLOT_SIZE + 21,
                    0x333333,
                    false
            );
        }
    }

    // Draw item with count and durability
    protected void drawItem(class_332 context, class_1799 stack, int x, int y) {
        // Null and empty stacks draw nothing.
        if (stack == null || stack.method_7960()) return;

        context.method_51427(stack, x, y);
        context.method_51431(field_22793, stack, x, y);
    }

    // Calculate slot X position (can be overridden for custom layouts)
    public int getSlotX(int slot) {
        // Slots run row-major, nine per row. Slot 10 is at (x + 26, y + 36). Indices past
        // getTotalSlots() map to positions below the slot rows.
        return this.x + 8 + (slot % 9) * SLOT_SIZE;
    }

    // Calculate slot Y position (can be overridden for custom layouts)
    public int getSlotY(int slot) {
        return this.y + 18 + (slot / 9) * SLOT_SIZE;
    }

    // Check if mouse is hovering over a slot at specific coordinates
    public boolean isMouseOverSlot(int mouseX, int mouseY, int x, int y) {
        // Both bounds are inclusive, so the hit area spans 19 pixels (x to x + 18). Neighbouring
        // slots share an edge pixel.
        return mouseX >= x && mouseX <= x + SLOT_SIZE
                && mouseY >= y && mouseY <= y + SLOT_SIZE;
    }

    // Check if mouse is hovering over a slot by slot index
    public boolean isMouseOverSlot(int mouseX, int mouseY, int slotIndex) {
        return isMouseOverSlot(mouseX, mouseY, getSlotX(slotIndex), getSlotY(slotIndex));
    }

    // Check if mouse is over a rectangular area
    public boolean isMouseOverArea(int mouseX, int mouseY, int x, int y, int width, int height) {
        return mouseX >= x && mouseX <= x + width
                && mouseY >= y && mouseY <= y + height;
    }

    // Default slot highlight rendering
    public void renderSlotHighlight(class_332 context, int x, int y) {
        // Covers only the 16x16 item area, while the hover test uses the 18-pixel slot.
        context.method_25294(x, y, x + ITEM_SIZE, y + ITEM_SIZE, HIGHLIGHT_COLOR);
    }

    // Draw a slot button with default highlight effect (always checks hover)
    public void drawSlotButton(class_332 context, int x, int y, int mouseX, int mouseY) {
        if (isMouseOverSlot(mouseX, mouseY, x, y)) {
            renderSlotHighlight(context, x, y);
        }
    }

    // Draw a slot button with conditional highlight effect
    public void drawSlotButton(class_332 context, int x, int y, int mouseX, int mouseY, boolean highlight) {
        if (highlight && isMouseOverSlot(mouseX, mouseY, x, y)) {
            renderSlotHighlight(context, x, y);
        }
    }

    // Draw a slot button by slot index with conditional highlight
    public void drawSlotButton(class_332 context, int slotIndex, int mouseX, int mouseY, boolean highlight) {
        drawSlotButton(context, getSlotX(slotIndex), getSlotY(slotIndex), mouseX, mouseY, highlight);
    }

    // Draw a custom-sized button with border and hover effect
    public void drawButton(class_332 context, int x, int y, int width, int height, int mouseX, int mouseY, boolean highlight) {
        // Border
        context.method_25294(x, y, x + width, y + height, BUTTON_BG_COLOR);
        // The inner fill is inset by one pixel, leaving a 1-pixel border in BUTTON_BG_COLOR.
        context.method_25294(x + 1, y + 1, x + width - 1, y + height - 1, BUTTON_INNER_COLOR);

        // Hover effect (conditional)
        if (highlight && isMouseOverArea(mouseX, mouseY, x, y, width, height)) {
            // The overlay covers the border as well as the inner fill.
            context.method_25294(x, y, x + width, y + height, BUTTON_HOVER_COLOR);
        }
    }

    // Draw tooltip for item filtering out unwanted components
    protected void drawFilteredTooltip(class_332 context, class_1799 stack, int x, int y) {
        if (stack == null || stack.method_7960()) return;

        List<class_2561> tooltip = new ArrayList<>();

        // Show the name only when a custom name is set
        if (stack.method_57826(class_9334.field_49631)) {
            tooltip.add(stack.method_7964());
        }

        // Append lore lines
        class_9290 lore = stack.method_57824(class_9334.field_49632);
        if (lore != null) {
            tooltip.addAll(lore.comp_2400());
        }

        // An item with neither a custom name nor lore gets no tooltip at all.
        if (tooltip.isEmpty()) return;

        context.method_51434(
                field_22793,
                tooltip,
                x,
                y
        );
    }

    // Get total inventory slots
    public int getTotalSlots() { return rows * 9; }

    // Check if slot is border (for custom layouts)
    public boolean isBorderSlot(int slot) {
        int col = slot % 9;
        int row = slot / 9;
        // With rows = 1, every slot is a border slot, since row 0 is also the last row.
        return col == 0 || col == 8 || row == 0 || row == rows - 1;
    }

    //==================== Item Creation Helpers ====================

    /**
     * Create a simple border/filler item for inventory decoration
     */
    public static class_1799 createBorderItem() {
        class_1799 pane = new class_1799(class_1802.field_8871);
        // A one-space custom name makes drawFilteredTooltip show a blank name line instead of the
        // item's default name.
        pane.method_57379(class_9334.field_49631,
                class_2561.method_43470(" ").method_27692(class_124.field_1063));
        return pane;
    }

    /**
     * Create a GUI item with custom name and lore
     */
    public static class_1799 createGuiItem(class_1935 material, class_2561 name, List<class_2561> lore) {
        // Same result as addItem.
        return addItem(material, name, lore);
    }

    /**
     * Create an item stack with custom name and lore
     */
    public static class_1799 addItem(class_1935 itemHeader, class_2561 itemLoreTitle, List<class_2561> itemLoreDescription) {
        class_1799 stack = new class_1799(itemHeader);

        // A null name keeps the item's default name. Null or empty lore adds no lore component.
        if (itemLoreTitle != null) {
            stack.method_57379(class_9334.field_49631, itemLoreTitle);
        }

        if (itemLoreDescription != null && !itemLoreDescription.isEmpty()) {
            stack.method_57379(class_9334.field_49632,
                    new class_9290(itemLoreDescription));
        }

        return stack;
    }

    //==================== Lore Formatting Helpers ====================

    public static class_2561 loreTitle(String title) {
        // The colon and space are appended before toWarpFont, so they go through it too.
        return class_2561.method_43470(StringUtils.toWarpFont(title + ": "))
                .method_27692(class_124.field_1080);
    }

    /**
     * Create a lore description line with colored value
     */
    public static class_2561 loreDescription(String key, String value, class_124 valueFormat) {
        // The bullet, the key with ": ", and the value are separate parts, each with its own
        // format.
        return class_2561.method_43470(StringUtils.toWarpFont(" • "))
                .method_27692(class_124.field_1063)
                .method_10852(class_2561.method_43470(StringUtils.toWarpFont(key + ": "))
                        .method_27692(class_124.field_1080))
                .method_10852(class_2561.method_43470(StringUtils.toWarpFont(value))
                        .method_27692(valueFormat));
    }

    /**
     * Create a lore description line with RGB color value
     */
    public static class_2561 loreDescription(String key, String value, int rgbColor) {
        return class_2561.method_43470(StringUtils.toWarpFont(" • "))
                .method_27692(class_124.field_1063)
                .method_10852(class_2561.method_43470(StringUtils.toWarpFont(key + ": "))
                        .method_27692(class_124.field_1080))
                .method_10852(class_2561.method_43470(StringUtils.toWarpFont(value))
                        .method_54663(rgbColor));
    }

    /**
     * Create a lore description line with custom Text value
     */
    public static class_2561 loreDescription(String key, class_2561 valueText) {
        // A null valueText becomes empty text, so the line ends after the key.
        return class_2561.method_43470(StringUtils.toWarpFont(" • "))
                .method_27692(class_124.field_1063)
                .method_10852(class_2561.method_43470(StringUtils.toWarpFont(key + ": "))
                        .method_27692(class_124.field_1080))
                .method_10852(valueText != null ? valueText : class_2561.method_43473());
    }

    /**
     * Create a simple lore line with formatting
     */
    public static class_2561 loreDescription(String text, class_124 format) {
        return class_2561.method_43470(StringUtils.toWarpFont(" • "))
                .method_27692(class_124.field_1063)
                .method_10852(class_2561.method_43470(StringUtils.toWarpFont(text))
                        .method_27692(format));
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Check if any registered slot was clicked
        for (Map.Entry<Integer, SlotClickHandler> entry : slotClickHandlers.entrySet()) {
            int slot = entry.getKey();

            // HashMap order is unspecified. The first handler whose slot contains the point gets
            // the click and consumes it, and no other handler runs. Coordinates are truncated to
            // int.
            if (isMouseOverSlot((int) mouseX, (int) mouseY, slot)) {
                // The result of method_25442 is passed as shiftPressed.
                entry.getValue().onClick(button, method_25442());
                return true;
            }
        }

        // Clicks outside registered slots go to the default screen handling.
        return super.method_25402(mouseX, mouseY, button);
    }

    /**
     * Returns false so ESC presses do not close the screen.
     */
    public boolean method_25421() { return false; }
}
