// Stand-in for Minecraft's HoveredTooltipPositioner (intermediary class_8001): near the mouse, kept on screen.
package net.minecraft;

import org.joml.Vector2i;
import org.joml.Vector2ic;

public class class_8001 implements class_8000 {
    public static final class_8000 field_41687 = new class_8001();

    private class_8001() {
    }

    @Override
    public Vector2ic method_47944(int screenWidth, int screenHeight, int x, int y, int width, int height) {
        int px = x + 12;
        int py = y - 12;
        if (px + width > screenWidth - 4) {
            px = Math.max(x - 24 - width, 4);
        }
        if (py + height > screenHeight - 4) {
            py = screenHeight - 4 - height;
        }
        py = Math.max(py, 4);
        return new Vector2i(px, py);
    }
}
