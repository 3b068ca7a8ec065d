// Stand-in for Minecraft's TooltipComponent (intermediary class_5684): only what the mod calls.
package net.minecraft;

import org.joml.Matrix4f;

public interface class_5684 {
    int method_32661();

    int method_32664(class_327 textRenderer);

    default void method_32665(class_327 textRenderer, int x, int y, Matrix4f matrix, class_4597.class_4598 vertexConsumers) {
    }

    default void method_32666(class_327 textRenderer, int x, int y, class_332 context) {
    }

    static class_5684 method_32662(class_5481 text) {
        return new class_5684() {
            @Override
            public int method_32661() {
                return 10;
            }

            @Override
            public int method_32664(class_327 textRenderer) {
                return textRenderer.method_30880(text);
            }

            @Override
            public void method_32665(class_327 textRenderer, int x, int y, Matrix4f matrix, class_4597.class_4598 vertexConsumers) {
                // The game draws the text; this stub only records it as a tooltip line on the
                // carried DrawContext.
                vertexConsumers.context.addTooltipLine(text.getString());
            }
        };
    }

    /** Tooltip data has no picture here: an empty component. */
    static class_5684 method_32663(class_5632 data) {
        return new class_5684() {
            @Override
            public int method_32661() {
                return 0;
            }

            @Override
            public int method_32664(class_327 textRenderer) {
                return 0;
            }
        };
    }
}
