/*
 * Wraps one class_342 text field, setting its background, two colors, 32-character limit and
 * placeholder once in the constructor. After that it forwards rendering, input and text access to
 * the field. The wrapper keeps its own copy of x, y, width and height, and each setter updates
 * both that copy and the field. The getters stay in step only while position and size are changed
 * through this class rather than through getTextField().
 */
package com.raldatix.system.client.util.anvil.box;

import java.util.function.Consumer;

import net.minecraft.class_2561;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_342;

/**
 * Wrapper class for TextFieldWidget to provide a consistent interface.
 */
public class AnvilTextBox {
    /**
     * Created once and never replaced. getTextField hands out this same instance, so changes made
     * through it bypass the cached bounds below.
     */
    private final class_342 textField;
    private int x;
    private int y;
    private int width;
    private int height;

    public AnvilTextBox(class_327 textRenderer, int x, int y, int width, int height, class_2561 placeholder) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;

        // The widget's own message is empty text from method_43473; the caller's placeholder is
        // applied separately with method_47404.
        this.textField = new class_342(
                textRenderer,
                x, y, width, height,
                class_2561.method_43473()
        );
        this.textField.method_1858(true);
        this.textField.method_1868(0xFFFFFF);
        this.textField.method_1860(0xAAAAAA);
        // This sets the default limit to 32 characters, and setMaxLength can change it later.
        this.textField.method_1880(32);
        // A null placeholder becomes empty text, so null is accepted here and in setPlaceholder.
        this.textField.method_47404(placeholder != null ? placeholder : class_2561.method_43473());
    }

    public AnvilTextBox(class_327 textRenderer, int x, int y, int width, class_2561 placeholder) {
        // Height defaults to 12 when the caller gives none.
        this(textRenderer, x, y, width, 12, placeholder);
    }

    public void setDrawsBackground(boolean drawsBackground) {
        this.textField.method_1858(drawsBackground);
    }

    public void setPlaceholder(class_2561 placeholder) {
        this.textField.method_47404(placeholder != null ? placeholder : class_2561.method_43473());
    }

    public void render(class_332 context, int mouseX, int mouseY, float delta) {
        this.textField.method_25394(context, mouseX, mouseY, delta);
    }

    /**
     * Each input method returns the field's own boolean result unchanged, so the owning screen can
     * decide whether to pass the event on.
     */
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        return this.textField.method_25404(keyCode, scanCode, modifiers);
    }

    public boolean charTyped(char chr, int modifiers) {
        return this.textField.method_25400(chr, modifiers);
    }

    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        return this.textField.method_25402(mouseX, mouseY, button);
    }

    public String getText() {
        return this.textField.method_1882();
    }

    public void setText(String text) {
        // Null is replaced with the empty string before it reaches the field.
        this.textField.method_1852(text != null ? text : "");
    }

    public void setFocused(boolean focused) {
        this.textField.method_25365(focused);
    }

    public boolean isFocused() {
        return this.textField.method_25370();
    }

    public void setChangedListener(Consumer<String> consumer) {
        this.textField.method_1863(consumer);
    }

    public void setMaxLength(int length) {
        this.textField.method_1880(length);
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
        this.textField.method_46421(x);
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
        this.textField.method_46419(y);
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
        this.textField.method_25358(width);
    }

    /**
     * No setter changes height, so this always returns the value given at construction.
     */
    public int getHeight() {
        return height;
    }

    public class_342 getTextField() {
        return textField;
    }
}
