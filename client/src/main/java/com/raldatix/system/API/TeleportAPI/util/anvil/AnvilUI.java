/*
 * Shows a small anvil-textured panel with a title and one text box, and returns the typed text to
 * a callback. Initialisation centres the panel and creates the box with the starting text, so it
 * must run before rendering or input, which all use the box. Rendering draws the panel, a grey
 * fill, the title and then the box. Key, character and click events go to the box first; Enter
 * passes the text to the callback, and both Enter and Escape switch back to the parent screen.
 */
package com.raldatix.system.API.TeleportAPI.util.anvil;

import com.raldatix.system.API.TeleportAPI.util.anvil.box.AnvilTextBox;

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
    /**
     * 45 is the 38-pixel top strip plus the 7-pixel bottom strip drawn in rendering.
     */
    protected int backgroundHeight = 45;
    protected int x, y;

    protected AnvilTextBox nameField;

    public AnvilUI(class_437 parent, String initialName, class_2561 displayTitle, Consumer<String> onConfirm) {
        super(displayTitle);
        this.parent = parent;
        this.initialName = initialName;
        this.displayTitle = displayTitle;
        this.onConfirm = onConfirm;
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        // Centres the panel using half the leftover space, e.g. width 400 gives x = (400 - 176) /
        // 2 = 112.
        this.x = (this.field_22789 - backgroundWidth) / 2;
        this.y = (this.field_22790 - backgroundHeight) / 2;

        // The box spans x+7 to x+169 (162 wide), the same columns as the grey fill, and takes the
        // five-argument constructor's default height of 12.
        this.nameField = new AnvilTextBox(
                this.field_22793,
                this.x + 7,
                this.y + 17,
                162,
                class_2561.method_43470("Name...").method_27692(class_124.field_1063)
        );
        this.nameField.setText(initialName);
        this.nameField.setFocused(true);
    }

    // Suppresses the default screen background
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {

    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        method_25420(context, mouseX, mouseY, delta);
        super.method_25394(context, mouseX, mouseY, delta);
        // Draws rows 0-37 of the texture, then rows 159-165 directly below, so the panel closes
        // after 45 rows.
        context.method_25302(ANVIL_TEXTURE, x, y, 0, 0, backgroundWidth, 38);
        context.method_25302(ANVIL_TEXTURE, x, y + 38, 0, 159, backgroundWidth, 7);

        int bgColor = 0xFFC6C6C6;
        // Drawn after the texture, so it paints over the panel interior; the title and box come
        // after it so they stay visible.
        context.method_25294(x + 7, y + 7, x + 169, y + 42, bgColor);

        context.method_51439(this.field_22793, displayTitle, x + 7, y + 6, 0x404040, false);
        nameField.render(context, mouseX, mouseY, delta);
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Enter and keypad enter confirm, escape returns to the parent screen
        if (keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_KP_ENTER) {
            confirm();
            return true;
        }
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            this.field_22787.method_1507(parent);
            return true;
        }
        // The box gets the key first; the screen's default handling runs only if the box did not
        // use it.
        return nameField.keyPressed(keyCode, scanCode, modifiers) || super.method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        return nameField.charTyped(chr, modifiers) || super.method_25400(chr, modifiers);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Any click outside the box removes its focus, so typing stops reaching it until it is
        // clicked again.
        if (nameField.mouseClicked(mouseX, mouseY, button)) {
            nameField.setFocused(true);
            return true;
        }
        nameField.setFocused(false);
        return super.method_25402(mouseX, mouseY, button);
    }

    /**
     * With a null callback the text is discarded, but the screen still switches back to the
     * parent.
     */
    protected void confirm() {
        if (onConfirm != null) {
            onConfirm.accept(nameField.getText());
        }
        this.field_22787.method_1507(parent);
    }

    @Override
    public void method_25419() {
        super.method_25419();
    }
}
