/*
 * Base for chest-style screens drawn from the generic_54 texture: the constructor fixes rows and
 * derives backgroundHeight, method_25426 centres the box, and method_25394 draws method_25420,
 * drawBackground, super, then drawForeground in that order. Subclasses place items with getSlotX
 * and getSlotY, which lay slots out nine per row, and register SlotClickHandler callbacks by slot
 * index that method_25402 hit-tests against the same positions. Static helpers build class_1799
 * icons with non-italic names and lore.
 */
package com.raldatix.system.client.util.inventory;

import com.raldatix.system.COMMON.StringUtils;
import com.raldatix.system.v2.API.AuctionHouseAPI.AuctionHouseTooltipRenderer;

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
 * Wiederverwendbares Base-UI für Inventarseiten (Chest-Style).
 *
 * Enthält:
 * - Hintergrund-Textur (generic_54.png)
 * - optionaler Spieler-Inventar-Bereich
 * - Items rendern + Tooltip
 * - Klick-Handler pro Slot
 */
public abstract class GenericInventoryUI extends class_437 {

    // ==================== Texturen ====================

    protected static final class_2960 TEXTURE =
            class_2960.method_60655("minecraft", "textures/gui/container/generic_54.png");

    // ==================== Konstanten ====================

    protected static final int ITEM_SIZE = 16;

    // Standard-Inventory-Slots
    protected static final int SLOT_SIZE = 18;
    
    // Farben
    protected static final int HIGHLIGHT_COLOR = 0x80FFFFFF;
    /**
     * Border and fill are opaque ARGB; the hover tint has alpha 0x40, so drawButton lays it
     * translucently over the fill.
     */
    protected static final int BUTTON_BG_COLOR = 0xFF333333;
    protected static final int BUTTON_INNER_COLOR = 0xFF555555;
    protected static final int BUTTON_HOVER_COLOR = 0x40FFFFFF;

    // ==================== Felder ====================

    protected final int rows;
    /**
     * Defaults to 176, the texture's own width, but every constructor path overwrites it with the
     * width argument.
     */
    protected int backgroundWidth = 176;
    protected int backgroundHeight;
    protected final boolean showPlayerInventory;

    /**
     * The constructor stores a non-null value; drawForeground still checks for null because
     * subclasses can reassign it.
     */
    protected class_2561 title;
    /**
     * Top-left corner of the box, set in method_25426 and, for x, in setBackgroundWidth; both are
     * 0 until then.
     */
    protected int x;
    protected int y;
    
    // ==================== Helper Classes ====================

    @FunctionalInterface
    public interface SlotClickHandler {
        /**
         * Handles a click on a slot.
         * @param button 0 = Left, 1 = Right
         * @param shift Shift key pressed
         */
        void onClick(int button, boolean shift);
    }

    // Event handling
    protected final Map<Integer, SlotClickHandler> slotClickHandlers = new HashMap<>();

    // ==================== Konstruktoren ====================

    protected GenericInventoryUI(class_2561 title, int rows) {
        // Shows the player inventory and, through the next constructor, uses the standard 176
        // width.
        this(title, rows, true);
    }

    protected GenericInventoryUI(class_2561 title, int rows, boolean showPlayerInventory) {
        this(title, rows, showPlayerInventory, 176);
    }

    protected GenericInventoryUI(class_2561 title, int rows, boolean showPlayerInventory, int width) {
        super(title != null ? title : class_2561.method_43473());
        this.title = title != null ? title : class_2561.method_43473();
        this.rows = rows;
        this.showPlayerInventory = showPlayerInventory;
        // Height comes from rows only: with the player inventory 114 + rows * 18, so 3 rows give
        // 168; without it 17 + rows * 18 + 7, so 3 rows give 78.
        this.backgroundWidth = width;

        // Höhe berechnen
        if (showPlayerInventory) {
            // Container-Bereich + Spieler-Inventar
            this.backgroundHeight = 114 + (rows * SLOT_SIZE);
        } else {
            // Nur Container-Bereich
            this.backgroundHeight = 17 + (rows * SLOT_SIZE) + 7;
        }
    }

    /**
     * Registers a click handler for a specific slot.
     */
    public void setSlotClick(int slot, SlotClickHandler handler) {
        // A null handler unregisters the slot instead of storing null, so method_25402 never calls
        // a null handler; registering again replaces the earlier one.
        if (handler == null) {
            slotClickHandlers.remove(slot);
        } else {
            slotClickHandlers.put(slot, handler);
        }
    }

    /**
     * Clears all click handlers.
     */
    public void clearSlotClicks() {
        slotClickHandlers.clear();
    }
    
    /**
     * Dynamically resizes the UI width. Re-centers the UI.
     */
    protected void setBackgroundWidth(int width) {
        // Only x is recomputed, since height does not depend on width; y keeps its current value.
        this.backgroundWidth = width;
        // Re-center X
        this.x = (this.field_22789 - this.backgroundWidth) / 2;
    }

    // ==================== Lifecycle ====================

    @Override
    protected void method_25426() {
        super.method_25426();
        // With field_22789 at 400 and width 176, x = 112; with field_22790 at 300 and height 168,
        // y = 66.
        this.x = (this.field_22789 - this.backgroundWidth) / 2;
        this.y = (this.field_22790 - this.backgroundHeight) / 2;
    }

    /**
     * Left empty so no backdrop is drawn under the box; subclasses may override it, since
     * method_25394 calls it first.
     */
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        // Default: kein abgedunkelter Hintergrund
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        method_25420(context, mouseX, mouseY, delta);
        drawBackground(context);
        // Child widgets are rendered over the background.
        super.method_25394(context, mouseX, mouseY, delta);
        // Runs last so the title and inventory label stay visible over anything super draws.
        drawForeground(context);
    }

    // ==================== Rendering ====================

    protected void drawBackground(class_332 context) {
        // A 17-pixel header plus 18 per row: 6 rows give 125, the height of the strip copied from
        // v 0.
        int containerHeight = 17 + rows * SLOT_SIZE;

        // Container (Header + Rows)
        context.method_25302(TEXTURE, x, y, 0, 0, 176, containerHeight);

        // Bottom: player inventory or closing border
        if (showPlayerInventory) {
            // With the player inventory, the 96-pixel strip from v 126 follows; otherwise the
            // 7-pixel border from v 215 closes the box, matching the constructor's 17 + rows * 18
            // + 7.
            context.method_25302(TEXTURE, x, y + containerHeight, 0, 126, 176, 96);
        } else {
            context.method_25302(TEXTURE, x, y + containerHeight, 0, 215, 176, 7);
        }

        // Wider UI: repeat the rightmost texture column (u=175)
        if (backgroundWidth > 176) {
            // Extra width is filled one pixel column at a time by repeating texture column u 175
            // for the container and the bottom part; a width of 200 gives 24 columns of two draws
            // each.
            int extraWidth = backgroundWidth - 176;
            int startX = x + 176;
            for (int i = 0; i < extraWidth; i++) {
                context.method_25302(TEXTURE, startX + i, y, 175, 0, 1, containerHeight);
                if (showPlayerInventory) {
                    context.method_25302(TEXTURE, startX + i, y + containerHeight, 175, 126, 1, 96);
                } else {
                    context.method_25302(TEXTURE, startX + i, y + containerHeight, 175, 215, 1, 7);
                }
            }
        }
    }

    protected void drawForeground(class_332 context) {
        // Titel (y+6), bei breiterem Fenster zentriert
        if (title != null) {
            // Wider boxes centre the title: with width 220 and a title measuring 60, it starts at
            // x + 80.
            if (backgroundWidth > 176) {
                // Center title in the wider window
                context.method_51439(
                    this.field_22793,
                    title,
                    x + (backgroundWidth - this.field_22793.method_27525(title)) / 2,
                    y + 6,
                    0xFFFFFF,
                    false
                );
            } else {
                // Standard left-aligned (x+8)
                 context.method_51439(
                    this.field_22793,
                    title,
                    x + 8,
                    y + 6,
                    0xFFFFFF,
                    false
                );
            }
        }

        // Spieler-Inventar Label (über Spieleritemen)
        if (showPlayerInventory) {
            // The label sits at rows * 18 + 21, four pixels into the bottom strip that starts at
            // 17 + rows * 18; 3 rows put it at y + 75.
            context.method_51439(
                    this.field_22793,
                    class_2561.method_43471("container.inventory"),
                    x + 8,
                    y + rows * SLOT_SIZE + 21,
                    0x333333,
                    false
            );
        }
    }

    // ==================== Item Rendering ====================

    /**
     * Rendert ein Item an absoluter Position inkl. Overlay.
     */
    protected void drawItem(class_332 context, class_1799 stack, int x, int y) {
        if (stack == null || stack.method_7960()) return;
        context.method_51427(stack, x, y);
        context.method_51431(this.field_22793, stack, x, y);
    }

    // ==================== Helper Methods für Slots ====================

    public int getSlotX(int slot) {
        // Slots run nine per row: slot 10 is column 1 of row 1, giving x + 26 here and y + 36 from
        // getSlotY.
        return this.x + 8 + (slot % 9) * SLOT_SIZE;
    }

    public int getSlotY(int slot) {
        return this.y + 18 + (slot / 9) * SLOT_SIZE;
    }

    /**
     * Bounds are half-open, so on a shared edge only the right or lower slot matches and one point
     * never hits two neighbours.
     */
    public boolean isMouseOverSlot(int mouseX, int mouseY, int x, int y) {
        // Clickable area covers the full 18x18 slot, ending where the next slot begins
        return mouseX >= x && mouseX < x + SLOT_SIZE && mouseY >= y && mouseY < y + SLOT_SIZE;
    }

    public boolean isMouseOverSlot(int mouseX, int mouseY, int slotIndex) {
        return isMouseOverSlot(mouseX, mouseY, getSlotX(slotIndex), getSlotY(slotIndex));
    }

    /**
     * Unlike the slot test, both edges are inclusive, so a 20-wide area at x 0 also matches mouseX
     * 20.
     */
    public boolean isMouseOverArea(int mouseX, int mouseY, int x, int y, int width, int height) {
        return mouseX >= x && mouseX <= x + width && mouseY >= y && mouseY <= y + height;
    }
    
    // ==================== Visuals ====================

    public void renderSlotHighlight(class_332 context, int x, int y) {
        // Render white overlay on top of the item
        context.method_25294(x, y, x + ITEM_SIZE, y + ITEM_SIZE, HIGHLIGHT_COLOR);
    }

    /**
     * Highlights while the mouse is anywhere in the 18x18 slot, though renderSlotHighlight fills
     * only 16x16 from the same corner.
     */
    public void drawSlotButton(class_332 context, int x, int y, int mouseX, int mouseY) {
        if (isMouseOverSlot(mouseX, mouseY, x, y)) {
            renderSlotHighlight(context, x, y);
        }
    }

    public void drawSlotButton(class_332 context, int x, int y, int mouseX, int mouseY, boolean isUnlocked) {
        if (isUnlocked && isMouseOverSlot(mouseX, mouseY, x, y)) {
            renderSlotHighlight(context, x, y);
        }
    }
    
    /**
     * Overload with slot index taking locked state.
     */
    public void drawSlotButton(class_332 context, int slotIndex, int mouseX, int mouseY, boolean isUnlocked) {
        drawSlotButton(context, getSlotX(slotIndex), getSlotY(slotIndex), mouseX, mouseY, isUnlocked);
    }

    /**
     * Generic button rendering with border and fill.
     */
    public void drawButton(class_332 context, int x, int y, int width, int height, int mouseX, int mouseY, boolean hover) {
        // Border
        context.method_25294(x, y, x + width, y + height, BUTTON_BG_COLOR);
        // Fill
        context.method_25294(x + 1, y + 1, x + width - 1, y + height - 1, BUTTON_INNER_COLOR);
        
        if (hover && isMouseOverArea(mouseX, mouseY, x, y, width, height)) {
            context.method_25294(x, y, x + width, y + height, BUTTON_HOVER_COLOR);
        }
    }

    /**
     * Zeigt einen Tooltip aus Name und Lore des Items.
     */
    protected void drawFilteredTooltip(class_332 context, class_1799 stack, int x, int y) {
        // Builds the list from the stack's method_7964 name plus, when the field_49632 component
        // is present, its lines; nothing else from the stack is added.
        if (stack == null || stack.method_7960()) return;

        List<class_2561> tooltip = new ArrayList<>();
        tooltip.add(stack.method_7964());
        // Lore anhängen
        class_9290 lore = stack.method_57824(class_9334.field_49632);
        if (lore != null) tooltip.addAll(lore.comp_2400());
        if (!tooltip.isEmpty()) {
            context.method_51434(this.field_22793, tooltip, x, y);
        }
    }
    
    // ==================== Utility ====================

    public int getTotalSlots() {
        return rows * 9;
    }

    /**
     * Border means column 0 or 8, or the first or last row: with 5 rows, slot 22 (row 2, column 4)
     * is inside and slot 36 (row 4) is border.
     */
    public boolean isBorderSlot(int slot) {
        int col = slot % 9;
        int row = slot / 9;
        return col == 0 || col == 8 || row == 0 || row == rows - 1;
    }

    /**
     * The name is a single space styled with field_1063 and italics off.
     */
    public static class_1799 createBorderItem() {
        class_1799 pane = new class_1799(class_1802.field_8871);
        pane.method_57379(
                class_9334.field_49631,
                class_2561.method_43470(" ")
                        .method_27692(class_124.field_1063)
                        .method_27694(s -> s.method_10978(false))
        );
        return pane;
    }

    /**
     * Erstellt ein Item mit angepasstem Tooltip (nicht italic).
     *
     * @param item Item-Typ
     * @param name Anzeigename
     * @param lore Liste der Beschreibungen / Zeilen
     * @return ItemStack mit Beschreibung
     */
    public static class_1799 createGuiItem(class_1935 item, class_2561 name, List<class_2561> lore) {
        return addItem(item, name, lore);
    }

    public static class_1799 addItem(class_1935 item, class_2561 name, List<class_2561> lore) {
        class_1799 itemStack = new class_1799(item);

        // Set display name (no italics)
        if (name != null) {
            // A null name leaves the name component unset.
            itemStack.method_57379(
                class_9334.field_49631,
                name.method_27661().method_27694(s -> s.method_10978(false))
            );
        }

        // Add lore (max. 256 lines)
        if (lore != null && !lore.isEmpty()) {
            List<class_2561> safeLore = lore;
            // Lore longer than 256 lines is cut to the first 256 through subList, a view of the
            // caller's list; shorter lists are passed as given.
            if (safeLore.size() > 256) {
                safeLore = safeLore.subList(0, 256);
            }

            itemStack.method_57379(
                class_9334.field_49632,
                new class_9290(safeLore)
            );
        }

        return itemStack;
    }
    
    /**
     * Appends ": " to s, converts it with StringUtils.toWarpFont, and styles it with field_1080
     * and italics off.
     */
    public static class_2561 loreTitle(String s) {
        return class_2561.method_43470(StringUtils.toWarpFont(s + ": ")).method_27692(class_124.field_1080).method_27694(style -> style.method_10978(false));
    }
    
    /**
     * Each loreDescription overload appends a bullet, a "key: " part and a value part as separate
     * children, each with italics off; this one colours the value with the given class_124.
     */
    public static class_2561 loreDescription(String key, String value, class_124 formatting) {
        return class_2561.method_43470(StringUtils.toWarpFont(" • ")).method_27692(class_124.field_1063).method_27694(style -> style.method_10978(false)).method_10852(
                class_2561.method_43470(StringUtils.toWarpFont(key + ": ")).method_27692(class_124.field_1080).method_27694(style -> style.method_10978(false))
        ).method_10852(class_2561.method_43470(StringUtils.toWarpFont(value)).method_27692(formatting).method_27694(style -> style.method_10978(false)));
    }

    public static class_2561 loreDescription(String key, String value, int rgbColor) {
        return class_2561.method_43470(StringUtils.toWarpFont(" • ")).method_27692(class_124.field_1063).method_27694(style -> style.method_10978(false)).method_10852(
                class_2561.method_43470(StringUtils.toWarpFont(key + ": ")).method_27692(class_124.field_1080).method_27694(style -> style.method_10978(false))
        ).method_10852(class_2561.method_43470(StringUtils.toWarpFont(value)).method_54663(rgbColor).method_27694(style -> style.method_10978(false)));
    }

    /**
     * A null value appends method_43473() so the line still reads " • key: "; a non-null value
     * goes through method_27661 and is not converted by toWarpFont.
     */
    public static class_2561 loreDescription(String key, class_2561 value) {
        return class_2561.method_43470(StringUtils.toWarpFont(" • ")).method_27692(class_124.field_1063).method_27694(style -> style.method_10978(false)).method_10852(
                class_2561.method_43470(StringUtils.toWarpFont(key + ": ")).method_27692(class_124.field_1080).method_27694(style -> style.method_10978(false))
        ).method_10852(value != null ? value.method_27661().method_27694(style -> style.method_10978(false)) : class_2561.method_43473());
    }
    
    /**
     * Helper for simple text description line
     */
    public static class_2561 loreDescription(String text, class_124 formatting) {
         return class_2561.method_43470(StringUtils.toWarpFont(" • ")).method_27692(class_124.field_1063).method_27694(style -> style.method_10978(false)).method_10852(
                class_2561.method_43470(StringUtils.toWarpFont(text)).method_27692(formatting).method_27694(style -> style.method_10978(false))
        );
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        // Scrolling goes to AuctionHouseTooltipRenderer first; the superclass sees it only when
        // that call returns false.
        if (AuctionHouseTooltipRenderer.handleMouseScrolled(horizontalAmount, verticalAmount)) {
            return true;
        }
        return super.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
    }

    // ==================== Event Handling ====================

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Check registered slot handlers
        for (Map.Entry<Integer, SlotClickHandler> entry : slotClickHandlers.entrySet()) {
            // Mouse coordinates are truncated to int first; HashMap order is not fixed, but
            // distinct non-negative slots occupy separate half-open cells, so at most one of them
            // can match.
            if (isMouseOverSlot((int) mouseX, (int) mouseY, entry.getKey())) {
                // The handler gets the raw button and method_25442() as its shift flag; returning
                // true keeps the click from the superclass.
                entry.getValue().onClick(button, method_25442());
                return true;
            }
        }
        return super.method_25402(mouseX, mouseY, button);
    }

    public boolean method_25421() {
        return false;
    }
}
