/*
 * Wraps a single text field, configures it at construction with a placeholder, and exposes
 * forwarding methods for drawing, input, text, focus and layout. The wrapper is not a widget
 * itself, so it draws and receives input only when its owner calls these methods, as the anvil
 * screen does. Each input method returns whether the field used the event, which lets the owner
 * fall back to its own handling.
 */
package com.raldatix.system.API.TeleportAPI.util.anvil.box;

import java.util.function.Consumer;

import net.minecraft.class_2561;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_342;

public class AnvilTextBox {
    private final class_342 textField;
    private final int x, y, width, height;

    public AnvilTextBox(
            class_327 textRenderer,
            int x,
            int y,
            int width,
            int height,
            class_2561 placeholder
    ) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;

        // The field's own message is empty; the placeholder passed in is set separately below.
        this.textField = new class_342(textRenderer, x, y, width, height, class_2561.method_43470(""));
        // Background drawing starts on; setDrawsBackground can turn it off later.
        this.textField.method_1858(true);
        this.textField.method_1868(0xFFFFFF);
        this.textField.method_1860(0xAAAAAA);
        this.textField.method_1880(32);
        this.textField.method_47404(placeholder);
    }

    public AnvilTextBox(
            class_327 textRenderer,
            int x,
            int y,
            int width,
            class_2561 placeholder
    ) {
        // Uses a fixed height of 12 when the caller gives none.
        this(textRenderer, x, y, width, 12, placeholder);
    }

    public void setDrawsBackground(boolean value) {
        this.textField.method_1858(value);
    }

    public void setPlaceholder(class_2561 placeholder) {
        this.textField.method_47404(placeholder);
    }

    public void render(class_332 context, int mouseX, int mouseY, float delta) {
        textField.method_25394(context, mouseX, mouseY, delta);
    }

    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        return textField.method_25404(keyCode, scanCode, modifiers);
    }

    public boolean charTyped(char chr, int modifiers) {
        return textField.method_25400(chr, modifiers);
    }

    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        return textField.method_25402(mouseX, mouseY, button);
    }

    public String getText() {
        return textField.method_1882();
    }

    public void setFocused(boolean focused) {
        textField.method_25365(focused);
    }

    // Registers a listener that is called whenever the text changes
    public void setChangedListener(Consumer<String> listener) {
        textField.method_1863(listener);
    }

    public void setX(int x) {
        textField.method_46421(x);
    }

    public void setY(int y) {
        textField.method_46419(y);
    }

    public void setWidth(int width) {
        textField.method_25358(width);
    }

    /**
     * Replaces the whole content, e.g. the anvil screen seeds it with the starting name before
     * focusing it.
     */
    public void setText(String text) {
        textField.method_1852(text);
    }

    /**
     * Gives direct access for settings the wrapper does not forward; changes made through it apply
     * to the same field the wrapper uses.
     */
    public class_342 getTextField() {
        return textField;
    }
}
