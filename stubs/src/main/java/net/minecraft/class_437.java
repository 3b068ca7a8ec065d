// Stand-in for Minecraft's Screen (intermediary class_437): only what the mod calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 implements class_364, class_4068 {
    protected final class_2561 field_22785;
    protected class_310 field_22787;
    protected class_327 field_22793;
    public int field_22789;
    public int field_22790;
    private final List<class_364> children = new ArrayList<>();

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    /** Sets client, text renderer and size, clears the children and runs method_25426 (init). */
    public void init(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22793 = client.field_1772;
        this.field_22789 = width;
        this.field_22790 = height;
        this.children.clear();
        method_25426();
    }

    protected void method_25426() {
    }

    public List<? extends class_364> method_25396() {
        return children;
    }

    protected void method_37066(class_364 child) {
        children.remove(child);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        method_25420(context, mouseX, mouseY, delta);
        // The game draws its separate list of drawables; this stub draws each child that is
        // drawable.
        for (class_364 child : children) {
            if (child instanceof class_4068 drawable) {
                drawable.method_25394(context, mouseX, mouseY, delta);
            }
        }
    }

    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
    }

    public void method_25393() {
    }

    public boolean method_25421() {
        return true;
    }

    public boolean method_25422() {
        return true;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // 256 is GLFW's escape; the game's screen also moves focus with tab and arrows here, which
        // this stub does not.
        if (keyCode == 256 && method_25422()) {
            method_25419();
            return true;
        }
        return false;
    }

    public void method_25419() {
        field_22787.method_1507(null);
    }

    public static boolean method_25442() {
        return host.Input.shiftDown();
    }

    public static List<class_2561> method_25408(class_310 client, class_1799 stack) {
        return stack.method_7950(class_1792.class_9635.field_51353, client.field_1724, class_1836.field_41070);
    }
}
