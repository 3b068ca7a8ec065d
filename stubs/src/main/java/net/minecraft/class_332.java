// Stand-in for Minecraft's DrawContext (intermediary class_332): records what is drawn, renders nothing.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    public record DrawnText(String text, int x, int y, int color) {}

    public record DrawnItem(class_1799 stack, int x, int y) {}

    /**
     * The game takes these from the scaled window size; here they are fixed.
     */
    public static final int WIDTH = 480;
    public static final int HEIGHT = 270;

    public final List<DrawnText> texts = new ArrayList<>();
    public final List<DrawnItem> items = new ArrayList<>();
    public final List<List<String>> tooltips = new ArrayList<>();
    /** Top left corner {x, y} of each tooltip background drawn, in order. */
    public final List<int[]> tooltipCorners = new ArrayList<>();

    private final class_4587 matrices = new class_4587();
    private final class_4597.class_4598 vertexConsumers = new class_4597.class_4598(this);
    private boolean newTooltip = true;

    public class_332() {
    }

    public int method_51421() {
        return WIDTH;
    }

    public int method_51443() {
        return HEIGHT;
    }

    public class_4587 method_51448() {
        return matrices;
    }

    public class_4597.class_4598 method_51450() {
        return vertexConsumers;
    }

    public void method_51741(Runnable drawer) {
        drawer.run();
    }

    /**
     * Draws and records nothing, where the game fills the rectangle.
     */
    public void method_25294(int x1, int y1, int x2, int y2, int color) {
    }

    /**
     * Ignored too; the game draws the texture region.
     */
    public void method_25302(class_2960 texture, int x, int y, int u, int v, int width, int height) {
    }

    public void method_51427(class_1799 stack, int x, int y) {
        items.add(new DrawnItem(stack, x, y));
    }

    public void method_51431(class_327 textRenderer, class_1799 stack, int x, int y) {
    }

    public int method_51433(class_327 textRenderer, String text, int x, int y, int color, boolean shadow) {
        if (text == null) {
            return x;
        }
        texts.add(new DrawnText(text, x, y, color));
        return x + textRenderer.method_1727(text);
    }

    public int method_51439(class_327 textRenderer, class_2561 text, int x, int y, int color, boolean shadow) {
        return method_51433(textRenderer, text == null ? null : text.getString(), x, y, color, shadow);
    }

    public int method_51430(class_327 textRenderer, class_5481 text, int x, int y, int color, boolean shadow) {
        return method_51433(textRenderer, text == null ? null : text.getString(), x, y, color, shadow);
    }

    /**
     * Unlike the game, which draws the tooltip box, this stub only records the line strings and
     * adds no entry to tooltipCorners.
     */
    public void method_51434(class_327 textRenderer, List<class_2561> lines, int x, int y) {
        List<String> strings = new ArrayList<>();
        for (class_2561 line : lines) {
            strings.add(line.getString());
        }
        tooltips.add(strings);
        newTooltip = true;
    }

    /** Starts a new tooltip at x, y; the next tooltip line goes into a fresh entry of {@code tooltips}. */
    public void beginTooltip(int x, int y) {
        tooltipCorners.add(new int[] {x, y});
        newTooltip = true;
    }

    /** Adds one line to the tooltip being drawn (what TooltipComponent.drawText draws). */
    public void addTooltipLine(String line) {
        if (newTooltip || tooltips.isEmpty()) {
            tooltips.add(new ArrayList<>());
            newTooltip = false;
        }
        tooltips.get(tooltips.size() - 1).add(line);
    }
}
