/*
 * Static, stateless drawing helpers for inventory screens that turn a position and mouse
 * coordinates into method_25294 fills on a class_332 context, with slot highlights gated by
 * isMouseOverSlot.
 */
package com.raldatix.system.API.TeleportAPI.util.inventory.button;

import net.minecraft.class_332;

public class InventoryButton {
    private static final int ITEM_SIZE = 16;
    private static final int HIGHLIGHT_COLOR = 0x80FFFFFF;

    public static void drawSlotButton(class_332 context, int x, int y, int mouseX, int mouseY) {
        if (isMouseOverSlot(mouseX, mouseY, x, y)) {
            renderSlotHighlight(context, x, y);
        }
    }

    /**
     * Returns before any hit test when highlight is false, so this overload then draws nothing at
     * all.
     */
    public static void drawSlotButton(class_332 context, int x, int y, int mouseX, int mouseY, boolean highlight) {
        if (!highlight) return;
        if (isMouseOverSlot(mouseX, mouseY, x, y)) {
            renderSlotHighlight(context, x, y);
        }
    }

    /**
     * The far edges are exclusive, so x=10 accepts mouseX 10 through 27 and the next slot's
     * area begins at 28.
     */
    public static boolean isMouseOverSlot(int mouseX, int mouseY, int x, int y) {
        return mouseX >= x && mouseX < x + 18 && mouseY >= y && mouseY < y + 18;
    }

    public static void renderSlotHighlight(class_332 context, int x, int y) {
        context.method_25294(x, y, x + ITEM_SIZE, y + ITEM_SIZE, HIGHLIGHT_COLOR);
    }

    public static void drawButton(class_332 context, int x, int y, int width, int height, int mouseX, int mouseY, boolean highlight) {
        context.method_25294(x, y, x + width, y + height, 0xFF333333);
        // Inset by one pixel on each side and drawn after the outer fill, so a one-pixel outer
        // border stays visible.
        context.method_25294(x + 1, y + 1, x + width - 1, y + height - 1, 0xFF555555);
        // Far edges are inclusive here, so x=10 with width 20 accepts mouseX 10 through 30.
        if (highlight && mouseX >= x && mouseX <= x + width && mouseY >= y && mouseY <= y + height) {
            context.method_25294(x, y, x + width, y + height, 0x40FFFFFF);
        }
    }
}
