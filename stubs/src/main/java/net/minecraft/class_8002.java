// Stand-in for Minecraft's TooltipBackgroundRenderer (intermediary class_8002): marks the start of a tooltip.
package net.minecraft;

public final class class_8002 {
    private class_8002() {
    }

    public static void method_47946(class_332 context, int x, int y, int width, int height, int z) {
        context.beginTooltip(x, y);
    }
}
