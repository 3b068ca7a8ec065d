/*
 * Shows a single text field over a cropped copy of the anvil texture and reports the entered text
 * through onConfirm. method_25426 centres a 176x45 box and builds nameField, so x and y stay 0 and
 * nameField stays null before it runs. Rendering, key, char and click input then go to that field.
 * Enter or numpad Enter confirms, Escape does not report anything, and both paths hand parent to
 * field_22787.method_1507.
 */
package com.raldatix.system.client.util.anvil;

import com.raldatix.system.client.util.anvil.box.AnvilTextBox;

import java.util.function.Consumer;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_437;

import org.lwjgl.glfw.GLFW;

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

    public AnvilUI(class_437 parent,
                   String initialName,
                   class_2561 displayTitle,
                   Consumer<String> onConfirm) {
        super(displayTitle != null ? displayTitle : class_2561.method_43473());
        this.parent = parent;
        this.initialName = initialName != null ? initialName : "";
        // Null titles fall back to method_43473() here and in the super call, so the render code
        // never draws a null title.
        this.displayTitle = displayTitle != null ? displayTitle : class_2561.method_43473(); // Titel merken
        this.onConfirm = onConfirm;
    }

    @Override
    protected void method_25426() {
        super.method_25426();

        // Centres the box: with field_22789 at 320, x = (320 - 176) / 2 = 72; integer division
        // drops an odd pixel.
        this.x = (this.field_22789 - this.backgroundWidth) / 2;
        this.y = (this.field_22790 - this.backgroundHeight) / 2;

        // Textfeld in der Anvil-typischen Position
        this.nameField = new AnvilTextBox(
                this.field_22793,
                this.x + 7,
                this.y + 17,
                162,
                class_2561.method_43470("Name...")
                        .method_27692(class_124.field_1063)
        );
        // Each run of this method builds a new field, so its text is seeded from initialName,
        // which the constructor already turned from null into an empty string.
        this.nameField.setText(this.initialName);
        this.nameField.setFocused(true);
    }

    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        // optional
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        method_25420(context, mouseX, mouseY, delta);
        // The anvil art is drawn after the super call, so it covers whatever super draws; 38 rows
        // from v 0 plus 7 rows from v 159 fill the 45-pixel backgroundHeight.
        super.method_25394(context, mouseX, mouseY, delta);

        // Anvil-Hintergrund
        context.method_25302(ANVIL_TEXTURE, this.x, this.y, 0, 0, this.backgroundWidth, 38);

        // Spacer
        context.method_25302(ANVIL_TEXTURE, this.x, this.y + 38, 0, 159, this.backgroundWidth, 7);
        
        // Background Color behind EditBox
        int bgColor = 0xFFC6C6C6;
        
        // Area: x + 7 to x + 169, y + 7 to y + 42
        context.method_25294(this.x + 7, this.y + 7, this.x + 169, this.y + 42, bgColor);

        // Title
        context.method_51439(
                this.field_22793,
                this.displayTitle,
                this.x + 7,
                this.y + 6,
                0x404040,
                false
        );

        // The field is drawn last so it sits over the grey fill.
        if (this.nameField != null) {
            this.nameField.render(context, mouseX, mouseY, delta);
        }
    }

    @Override
    public void method_25419() {
        if (this.field_22787 != null) {
            this.field_22787.method_1507(this.parent);
        }
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Enter is caught before the field sees the key, so it is never typed into the text; it
        // reports the text and leaves.
        if (keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_KP_ENTER) {
            confirm();
            return true;
        }
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            method_25419();
            return true;
        }

        // Other keys go to the field first; only ones it does not consume reach the superclass.
        if (this.nameField != null && this.nameField.keyPressed(keyCode, scanCode, modifiers)) {
            return true;
        }

        return super.method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        if (this.nameField != null && this.nameField.charTyped(chr, modifiers)) {
            return true;
        }
        return super.method_25400(chr, modifiers);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (this.nameField != null) {
            // Clicks inside the field focus it; clicks elsewhere drop focus and fall through to
            // the superclass.
            if (this.nameField.mouseClicked(mouseX, mouseY, button)) {
                this.nameField.setFocused(true);
                return true;
            } else {
                this.nameField.setFocused(false);
            }
        }
        return super.method_25402(mouseX, mouseY, button);
    }

    protected void confirm() {
        // Without a callback or a built field nothing is reported, but the parent hand-off below
        // still runs.
        if (this.onConfirm != null && this.nameField != null) {
            this.onConfirm.accept(this.nameField.getText());
        }
        if (this.field_22787 != null) {
            this.field_22787.method_1507(this.parent);
        }
    }

    public boolean method_25421() {
        return false;
    }

    public class_437 getParent() {
        return parent;
    }
}
