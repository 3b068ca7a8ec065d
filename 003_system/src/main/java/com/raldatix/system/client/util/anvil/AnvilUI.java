package com.raldatix.system.client.util.anvil;

import com.raldatix.system.client.util.anvil.box.AnvilTextBox;

import java.util.function.Consumer;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_437;

/**
 * Anvil-themed GUI for text input.
 * Simple implementation using vanilla textures.
 */
public class AnvilUI extends class_437 {
    protected static final class_2960 ANVIL_TEXTURE =
        class_2960.method_60655("minecraft", "textures/gui/container/anvil.png");

    protected final class_437 parent;
    protected final String initialName;
    protected final Consumer<String> onConfirm;

    protected final class_2561 displayTitle;

    protected int backgroundWidth = 176;
    protected int backgroundHeight = 45;
    protected int x;
    protected int y;

    protected AnvilTextBox nameField;

    public AnvilUI(class_437 parent, String initialName, class_2561 displayTitle, Consumer<String> onConfirm) {
        // A null title becomes empty text, both for the screen and for the title drawn on the
        // panel.
        super(displayTitle != null ? displayTitle : class_2561.method_43473());
        this.parent = parent;
        // A null initial name becomes an empty string before it is put into the field.
        this.initialName = initialName != null ? initialName : "";
        this.displayTitle = displayTitle != null ? displayTitle : class_2561.method_43473();
        this.onConfirm = onConfirm;
    }

    @Override
    protected void method_25426() {
        super.method_25426();

        // Centres the panel. With a 480×270 screen: x = (480-176)/2 = 152 and y = (270-45)/2 =
        // 112.
        this.x = (this.field_22789 - this.backgroundWidth) / 2;
        this.y = (this.field_22790 - this.backgroundHeight) / 2;

        // Built in init, so resizing rebuilds the field and refills it from initialName. The width
        // of 162 matches the grey fill from x+7 to x+169.
        nameField = new AnvilTextBox(this.field_22793, x + 7, y + 17, 162,
            class_2561.method_43470("Name...").method_27692(class_124.field_1063));
        nameField.setText(initialName);
        nameField.setFocused(true);
    }

    // No default screen background; the anvil panel is drawn in method_25394
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        method_25420(context, mouseX, mouseY, delta);
        super.method_25394(context, mouseX, mouseY, delta);

        // Draws the top 38 rows of the anvil texture, then a 7-row strip from v=159 to close the
        // panel. 38+7 = 45 = backgroundHeight.
        context.method_25302(ANVIL_TEXTURE, x, y, 0, 0, this.backgroundWidth, 38);
        context.method_25302(ANVIL_TEXTURE, x, y + 38, 0, 159, this.backgroundWidth, 7);

        // Drawn after the texture and before the title and field, so it covers the texture and
        // stays underneath the text.
        int bgColor = 0xFFC6C6C6;
        context.method_25294(x + 7, y + 7, x + 169, y + 42, bgColor);

        context.method_51439(this.field_22793, displayTitle, x + 7, y + 6, 0x404040, false);

        if (nameField != null) {
            nameField.render(context, mouseX, mouseY, delta);
        }
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // 257 and 335 are the GLFW Enter and keypad Enter keys, and both confirm.
        if (keyCode == 257 || keyCode == 335) {
            confirm();
            return true;
        }
        // 256 is GLFW Escape. It returns to the parent without calling onConfirm.
        if (keyCode == 256) {
            if (this.field_22787 != null) {
                this.field_22787.method_1507(parent);
            }
            return true;
        }
        if (nameField != null && nameField.keyPressed(keyCode, scanCode, modifiers)) {
            return true;
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        if (nameField != null && nameField.charTyped(chr, modifiers)) {
            return true;
        }
        return super.method_25400(chr, modifiers);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Clicking outside the field removes its focus before the click is passed to the screen.
        if (nameField != null) {
            if (nameField.mouseClicked(mouseX, mouseY, button)) {
                nameField.setFocused(true);
                return true;
            }
            nameField.setFocused(false);
        }
        return super.method_25402(mouseX, mouseY, button);
    }

    /**
     * onConfirm may be null. In that case confirming only returns to the parent.
     */
    protected void confirm() {
        if (onConfirm != null && nameField != null) {
            onConfirm.accept(nameField.getText());
        }
        if (this.field_22787 != null) {
            this.field_22787.method_1507(parent);
        }
    }

    /**
     * Returns false, so the screen never pauses the game.
     */
    @Override
    public boolean method_25421() {
        return false;
    }
}
