// Stand-in for Minecraft's ClickableWidget (intermediary class_339): only what the mod calls.
package net.minecraft;

public abstract class class_339 implements class_364, class_4068 {
    protected int x;
    protected int y;
    protected int width;
    protected int height;
    protected class_2561 message;
    private boolean focused;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public class_2561 method_25369() {
        return message;
    }

    public void method_46421(int x) {
        this.x = x;
    }

    public void method_46419(int y) {
        this.y = y;
    }

    public void method_25358(int width) {
        this.width = width;
    }

    public void method_25365(boolean focused) {
        this.focused = focused;
    }

    public boolean method_25370() {
        return focused;
    }

    protected boolean isInside(double mouseX, double mouseY) {
        return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // The game also checks active and visible, plays a click sound and calls onClick; here
        // only button 0 and the bounds count.
        return button == 0 && isInside(mouseX, mouseY);
    }
}
