// Stand-in harness: delivers input to the current screen as the game would.
package host;

import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;

public final class Input {
    private static boolean shift;

    private Input() {
    }

    private static class_437 screen() {
        return class_310.method_1551().field_1755;
    }

    /** Shift state read by Screen.method_25442 (hasShiftDown). */
    public static boolean shiftDown() {
        return shift;
    }

    /** Holds or releases shift for the input that follows. */
    public static void shift(boolean down) {
        shift = down;
    }

    public static class_332 render(int mouseX, int mouseY) {
        class_332 context = new class_332();
        class_437 screen = screen();
        if (screen != null) {
            screen.method_25394(context, mouseX, mouseY, 0.0f);
        }
        return context;
    }

    public static boolean click(double x, double y, int button, boolean shiftHeld) {
        class_437 screen = screen();
        if (screen == null) {
            return false;
        }
        boolean before = shift;
        shift = shiftHeld;
        try {
            return screen.method_25402(x, y, button);
        } finally {
            shift = before;
        }
    }

    public static boolean key(int keyCode) {
        class_437 screen = screen();
        // Scan code and modifiers are always passed as 0, where the game passes the real values of
        // the key press.
        return screen != null && screen.method_25404(keyCode, 0, 0);
    }

    public static boolean type(char chr) {
        class_437 screen = screen();
        return screen != null && screen.method_25400(chr, 0);
    }

    public static void type(String text) {
        for (char c : text.toCharArray()) {
            type(c);
        }
    }

    public static boolean scroll(double x, double y, double amount) {
        class_437 screen = screen();
        // Horizontal scroll is always 0; only the vertical amount reaches the screen.
        return screen != null && screen.method_25401(x, y, 0.0, amount);
    }

    public static void tick() {
        class_437 screen = screen();
        if (screen != null) {
            screen.method_25393();
        }
    }
}
