/*
 * Draws a scrollable item tooltip. drawVanillaTooltip gets the stack's lines and lets
 * TooltipCleaner edit them. It then turns them into components, adds the stack's optional extra
 * component and passes the list to drawVanillaComponents. The scroll offsets are static fields
 * shared by every caller: handleMouseScrolled changes them, and they are zeroed whenever the drawn
 * stack is missing or differs from the remembered one. drawVanillaComponents measures the
 * components and asks the positioner for a placement, then shifts that placement by the offsets.
 * It draws a background, then two passes over the components, at a raised depth.
 */
package com.raldatix.system.v2.API.AuctionHouseAPI;

import com.raldatix.system.client.util.TooltipCleaner;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_5632;
import net.minecraft.class_5684;
import net.minecraft.class_8000;
import net.minecraft.class_8001;
import net.minecraft.class_8002;

import org.joml.Vector2ic;

/**
 * Client-side renderer for item tooltips.
 */
public class AuctionHouseTooltipRenderer {

    /**
     * Pixel offsets added after the positioner has chosen its placement; resetScroll zeroes both.
     */
    private static double scrollX = 0.0;
    private static double scrollY = 0.0;
    /**
     * The scroll handler only reacts while this is non-null and method_7960 is false on it, so
     * after a missing stack the wheel is left to other handlers.
     */
    private static class_1799 lastHoveredStack = class_1799.field_8037;
    private static int lastMouseX = -1;
    private static int lastMouseY = -1;

    /**
     * Returns true only when it used the scroll. With shift held, the vertical amount (or the
     * horizontal one when the vertical is 0) goes to scrollX, so a vertical amount of 1 adds 15 to
     * scrollX. Without shift, 1 adds 15 to scrollY, and any horizontal amount also moves scrollX.
     */
    public static boolean handleMouseScrolled(double horizontalAmount, double verticalAmount) {
        if (lastHoveredStack != null && !lastHoveredStack.method_7960()) {
            boolean hasShift = class_437.method_25442();
            double scrollStep = 15.0;

            if (hasShift) {
                scrollX += (verticalAmount != 0 ? verticalAmount : horizontalAmount) * scrollStep;
            } else {
                scrollY += verticalAmount * scrollStep;
                if (horizontalAmount != 0) {
                    scrollX += horizontalAmount * scrollStep;
                }
            }
            return true;
        }
        return false;
    }

    public static void resetScroll() {
        scrollX = 0.0;
        scrollY = 0.0;
    }

    public static void drawVanillaTooltip(class_332 context, class_327 textRenderer, class_1799 stack, int mouseX, int mouseY) {
        // A missing stack clears the remembered one and the offsets, so the next tooltip starts at
        // the positioner's spot.
        if (stack == null || stack.method_7960()) {
            lastHoveredStack = class_1799.field_8037;
            resetScroll();
            return;
        }

        // A stack that method_7973 finds different from the remembered one counts as a new tooltip
        // and starts unscrolled; the remembered value is the result of method_7972, not the passed
        // reference.
        if (lastHoveredStack == null || lastHoveredStack.method_7960() || !class_1799.method_7973(lastHoveredStack, stack)) {
            lastHoveredStack = stack.method_7972();
            resetScroll();
        }

        lastMouseX = mouseX;
        lastMouseY = mouseY;

        class_310 client = class_310.method_1551();
        List<class_2561> lines = class_437.method_25408(client, stack);
        // The cleaner's result is not read, so any change it makes must be made in lines; it runs
        // before the conversion below so those changes reach the components.
        TooltipCleaner.cleanAuctionTooltip(stack, lines);

        Optional<class_5632> data = stack.method_32347();
        
        List<class_5684> components = lines.stream()
                .map(class_2561::method_30937)
                .map(class_5684::method_32662)
                .collect(Collectors.toCollection(ArrayList::new));
        
        data.ifPresent(d -> {
            // The extra component goes second, after the first line, or first when there are no
            // lines at all.
            int insertIndex = components.isEmpty() ? 0 : 1;
            components.add(insertIndex, class_5684.method_32663(d));
        });

        drawVanillaComponents(context, textRenderer, components, mouseX, mouseY, class_8001.field_41687);
    }

    public static void drawVanillaComponents(class_332 context, class_327 textRenderer, List<class_5684> components, int x, int y, class_8000 positioner) {
        if (components == null || components.isEmpty()) return;

        int width = 0;
        // Height is the sum of component heights, but a lone component starts from -2: heights
        // 10,10,10 give 30, while a single 10 gives 8. Width is the widest component.
        int height = components.size() == 1 ? -2 : 0;
        for (class_5684 component : components) {
            int w = component.method_32664(textRenderer);
            if (w > width) width = w;
            height += component.method_32661();
        }

        // The scroll offsets are added to the positioner's result, not passed into it, so
        // scrolling moves the box freely from the chosen spot.
        Vector2ic pos = positioner.method_47944(context.method_51421(), context.method_51443(), x, y, width, height);
        
        int posX = (int)(pos.x() + scrollX);
        int posY = (int)(pos.y() + scrollY);

        int bgWidth = width;
        int bgHeight = height;
        
        // This push must pair with the pop at the end, otherwise the depth translation below would
        // apply to everything drawn afterwards.
        context.method_51448().method_22903();

        // The background is drawn at depth 400 through method_51741, and the matrix is then moved
        // to depth 400 so the component passes land at the same depth.
        context.method_51741(() -> {
            class_8002.method_47946(context, posX, posY, bgWidth, bgHeight, 400);
        });

        context.method_51448().method_46416(0, 0, 400.0f);

        int currY = posY;
        // First pass uses the current matrix. Each row advances by its height, plus 2 after the
        // first row, so rows of 10 start at posY, posY+12 and posY+22.
        for (int i = 0; i < components.size(); i++) {
            class_5684 comp = components.get(i);
            comp.method_32665(textRenderer, posX, currY, context.method_51448().method_23760().method_23761(), context.method_51450());
            currY += comp.method_32661() + (i == 0 ? 2 : 0);
        }

        // The second pass restarts at posY with the same spacing, so each component's method_32666
        // output lines up with its row from the first pass.
        currY = posY;
        for (int i = 0; i < components.size(); i++) {
            class_5684 comp = components.get(i);
            comp.method_32666(textRenderer, posX, currY, context);
            currY += comp.method_32661() + (i == 0 ? 2 : 0);
        }

        context.method_51448().method_22909();
    }
}
