// Stand-in for Minecraft's TextFieldWidget (intermediary class_342): a plain working text field.
package net.minecraft;

import java.util.function.Consumer;

public class class_342 extends class_339 {
    private final class_327 textRenderer;
    private String text = "";
    private int maxLength = 32;
    private boolean drawsBackground = true;
    private int editableColor = 0xE0E0E0;
    private int uneditableColor = 0x707070;
    private class_2561 placeholder;
    private Consumer<String> changedListener;

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
        this.textRenderer = textRenderer;
    }

    public String method_1882() {
        return text;
    }

    public void method_1852(String text) {
        String t = text.length() > maxLength ? text.substring(0, maxLength) : text;
        setInternal(t);
    }

    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
        if (text.length() > maxLength) {
            setInternal(text.substring(0, maxLength));
        }
    }

    public void method_1863(Consumer<String> listener) {
        this.changedListener = listener;
    }

    public void method_1858(boolean drawsBackground) {
        this.drawsBackground = drawsBackground;
    }

    public void method_1868(int color) {
        this.editableColor = color;
    }

    public void method_1860(int color) {
        this.uneditableColor = color;
    }

    public void method_47404(class_2561 placeholder) {
        this.placeholder = placeholder;
    }

    private void setInternal(String newText) {
        boolean changed = !newText.equals(text);
        this.text = newText;
        if (changed && changedListener != null) {
            changedListener.accept(newText);
        }
    }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        if (!method_25370()) {
            return false;
        }
        // Characters always go at the end: this stub keeps no cursor or selection, while the game
        // inserts at the cursor.
        if (chr >= ' ' && chr != 127 && chr != '\u00a7' && text.length() < maxLength) {
            setInternal(text + chr);
        }
        return true;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (!method_25370()) {
            return false;
        }
        // 259 is GLFW's backspace; the game's field also handles arrows, delete, home, end and
        // shortcuts, which this stub ignores.
        if (keyCode == 259) {
            if (!text.isEmpty()) {
                setInternal(text.substring(0, text.length() - 1));
            }
            return true;
        }
        return false;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Only text or placeholder is drawn, with no border, background or cursor as in the game.
        int tx = drawsBackground ? x + 4 : x;
        int ty = drawsBackground ? y + (height - 8) / 2 : y;
        if (text.isEmpty() && !method_25370() && placeholder != null) {
            context.method_51439(textRenderer, placeholder, tx, ty, uneditableColor, true);
        } else {
            context.method_51433(textRenderer, text, tx, ty, editableColor, true);
        }
    }
}
