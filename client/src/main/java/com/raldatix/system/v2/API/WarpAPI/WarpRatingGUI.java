/*
 * Shows a rating screen for one warp: slot 4 shows its icon, owner and current rating, slots 11 to
 * 15 offer five down to one stars, and every other slot is filler. A left click on a star slot
 * sends WarpPayload.rate with the warp name, owner and star count, then returns to parentScreen.
 * Closing also goes back to parentScreen. All warp data is fixed at construction, so changed
 * ratings need a new instance.
 */
package com.raldatix.system.v2.API.WarpAPI;

import com.raldatix.system.COMMON.StringUtils;
import com.raldatix.system.client.util.ClientSound;
import com.raldatix.system.client.util.inventory.row.Inventory3Rows;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_5250;
import net.minecraft.class_7923;
import net.minecraft.class_9290;
import net.minecraft.class_9334;

import org.lwjgl.glfw.GLFW;

public class WarpRatingGUI extends Inventory3Rows {
    
    private final class_437 parentScreen;
    private final String warpName;
    private final String owner;
    private final String icon;
    private final double currentRating;
    private final int ratingCount;
    
    public WarpRatingGUI(class_437 parentScreen, String warpName, String owner) {
        this(parentScreen, warpName, owner, "minecraft:player_head", 0.0, 0);
    }

    /**
     * Unpacks a WarpInfo, using the three-argument constructor's defaults when warp is null.
     */
    public WarpRatingGUI(class_437 parentScreen, WarpPayload.WarpInfo warp) {
        this(parentScreen, warp != null ? warp.name() : "", warp != null ? warp.owner() : "",
                warp != null ? warp.icon() : "minecraft:player_head", warp != null ? warp.rating() : 0.0,
                warp != null ? warp.ratingCount() : 0);
    }
    
    public WarpRatingGUI(class_437 parentScreen, String warpName, String owner, String icon, double currentRating, int ratingCount) {
        // The title reads the raw warpName argument because the fields are set only after super
        // returns, so null is turned into "" here as well.
        super(
            class_2561.method_43470("")
                .method_10852(class_2561.method_43470(StringUtils.toWarpFont("RATE WARP: "))
                    .method_27692(class_124.field_1063))
                .method_10852(class_2561.method_43470(StringUtils.toWarpFont(warpName != null ? warpName : ""))
                    .method_27692(class_124.field_1065)),
            false
        );
        this.parentScreen = parentScreen;
        this.warpName = warpName != null ? warpName : "";
        this.owner = owner != null ? owner : "";
        this.icon = icon != null ? icon : "minecraft:player_head";
        this.currentRating = currentRating;
        this.ratingCount = ratingCount;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);

        // rows comes from the superclass, and slots run nine per row from index 0.
        int totalSlots = rows * 9;
        class_1799 hoveredStack = null;
        
        for (int i = 0; i < totalSlots; i++) {
            int slotX = getSlotX(i);
            int slotY = getSlotY(i);
            class_1799 stack = null;
            boolean isInteractive = false;

            if (i == 4) {
                stack = createIconStack(icon);
                class_5250 title = class_2561.method_43470("")
                    .method_10852(class_2561.method_43470(StringUtils.toWarpFont(warpName))
                        .method_27692(class_124.field_1065));
                stack.method_57379(class_9334.field_49631, title);

                List<class_2561> lore = new ArrayList<>();
                lore.add(class_2561.method_43473());
                lore.add(loreTitle("INFORMATION"));
                lore.add(loreDescription("OWNER", owner, class_124.field_1068));

                // Locale.ROOT keeps the decimal point a dot: currentRating 3.66 with 12 ratings
                // gives "3.7 / 5.0 (12)". With ratingCount at 0 or below, currentRating is
                // ignored.
                if (ratingCount > 0) {
                    lore.add(loreDescription(
                        "CURRENT RATING",
                        String.format(Locale.ROOT, "%.1f / 5.0 (%d)", currentRating, ratingCount),
                        class_124.field_1065
                    ));
                } else {
                    lore.add(loreDescription("CURRENT RATING", "NO RATINGS", class_124.field_1063));
                }

                stack.method_57379(class_9334.field_49632, new class_9290(lore));
                isInteractive = true;
            } else if (i >= 11 && i <= 15) {
                // Slot 11 gives 5 stars, 13 gives 3 and 15 gives 1, and the stack size equals that
                // count.
                int stars = 16 - i;
                stack = new class_1799(class_1802.field_8137, stars);

                // Singular only for one: "1 STAR" but "4 STARS".
                String starText = stars == 1 ? "1 STAR" : stars + " STARS";
                class_5250 title = class_2561.method_43470("")
                    .method_10852(class_2561.method_43470(StringUtils.toWarpFont(starText))
                        .method_27692(class_124.field_1065));
                stack.method_57379(class_9334.field_49631, title);

                List<class_2561> lore = new ArrayList<>();
                lore.add(class_2561.method_43473());
                lore.add(loreTitle("INFORMATION"));
                lore.add(loreDescription("RATING", starText, class_124.field_1054));
                lore.add(class_2561.method_43473());
                lore.add(loreTitle("INTERACTION"));
                lore.add(loreDescription("RATE", "LEFT CLICK", class_124.field_1054));

                stack.method_57379(class_9334.field_49632, new class_9290(lore));
                isInteractive = true;
            } else {
                stack = new class_1799(class_1802.field_8871);
                stack.method_57379(class_9334.field_49631, class_2561.method_43470(" "));
            }

            drawSlotButton(context, slotX, slotY, mouseX, mouseY, isInteractive);
            drawItem(context, stack, slotX, slotY);

            // Any hovered slot is kept, filler included, so filler also yields a stack for
            // drawFilteredTooltip.
            if (isMouseOverSlot(mouseX, mouseY, slotX, slotY)) {
                hoveredStack = stack;
            }
        }

        if (hoveredStack != null) {
            drawFilteredTooltip(context, hoveredStack, mouseX, mouseY);
        }
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Only left clicks are handled here.
        if (button != 0) return super.method_25402(mouseX, mouseY, button);

        int totalSlots = rows * 9;
        for (int i = 0; i < totalSlots; i++) {
            int slotX = getSlotX(i);
            int slotY = getSlotY(i);
            // Coordinates are truncated to int for the hit test. Only slots 11 to 15 react, so
            // slot 4 is not clickable.
            if (isMouseOverSlot((int) mouseX, (int) mouseY, slotX, slotY) && i >= 11 && i <= 15) {
                // Uses the same 16 - i mapping as drawing, so the sent count matches the star
                // clicked. Returning true keeps super from seeing the click, and one vote leaves
                // the screen.
                int stars = 16 - i;
                ClientSound.playClick();
                ClientPlayNetworking.send(WarpPayload.rate(warpName, owner, stars));
                if (field_22787 != null) field_22787.method_1507(parentScreen);
                return true;
            }
        }

        return super.method_25402(mouseX, mouseY, button);
    }

    /**
     * Replaces the inherited close with a return to parentScreen, and does nothing when
     * field_22787 is null.
     */
    @Override
    public void method_25419() {
        if (field_22787 != null) field_22787.method_1507(parentScreen);
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Escape plays the click sound and leaves through method_25419. Other keys go to super.
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            ClientSound.playClick();
            method_25419();
            return true;
        }

        return super.method_25404(keyCode, scanCode, modifiers);
    }

    /**
     * Falls back to field_8575 for null or blank text, the literal "minecraft:player_head", an id
     * that method_12829 cannot parse, or a lookup that yields field_8162. For example,
     * "minecraft:diamond" gives that item, while "Bad Id!" fails to parse and gives field_8575.
     */
    private class_1799 createIconStack(String iconData) {
        if (iconData == null || iconData.trim().isEmpty()) {
            return new class_1799(class_1802.field_8575);
        }

        if (iconData.equals("minecraft:player_head")) {
            return new class_1799(class_1802.field_8575);
        }

        class_2960 id = class_2960.method_12829(iconData);
        if (id == null) {
            return new class_1799(class_1802.field_8575);
        }

        class_1792 item = class_7923.field_41178.method_10223(id);
        return new class_1799(item == class_1802.field_8162 ? class_1802.field_8575 : item);
    }
}
