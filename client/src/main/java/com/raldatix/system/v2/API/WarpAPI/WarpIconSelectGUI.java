/*
 * Shows a paged grid of a fixed item list as choices for a warp's icon, lets the player narrow it
 * with a text search, and sends the chosen item's registry id to the server. method_25394 and
 * method_25402 each rebuild the filtered list and page count from searchQuery and currentPage, so
 * drawing and clicking agree on which item sits in which slot. The search item in the top-right
 * corner opens WarpIconSearchGUI with this screen as its parent, and its callback writes
 * searchQuery and resets currentPage on this same instance. Picking an icon sends
 * WarpPayload.setIcon and returns to the parent screen.
 */
package com.raldatix.system.v2.API.WarpAPI;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;
import com.raldatix.system.COMMON.StringUtils;
import com.raldatix.system.client.util.ClientSound;
import com.raldatix.system.client.util.inventory.row.Inventory5Rows;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_156;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_5250;
import net.minecraft.class_7923;
import net.minecraft.class_9290;
import net.minecraft.class_9296;
import net.minecraft.class_9334;

public class WarpIconSelectGUI extends Inventory5Rows {

    /**
     * Sent unchanged in the setIcon payload together with owner, so it must match the warp name
     * the server knows.
     */
    private final String warpName;
    private final String owner;
    /**
     * The screen shown again after an icon is picked; it is not shown again after a search,
     * because the search screen returns to this instance.
     */
    private final class_437 parent;
    /**
     * Zero-based page index; method_25394 clamps it to 0..maxPages-1 on every frame, because a
     * narrower search can leave it past the last page.
     */
    private int currentPage = 0;
    /**
     * Never null: both the constructor and the search callback replace null with "".
     */
    private String searchQuery = "";

    /**
     * The order of this list sets the order of the grid. Its 85 entries fill 21 per page, giving 5
     * pages when no search is active, with one icon on the last page.
     */
    private static final List<class_1792> ICONS =
            class_156.method_654(new ArrayList<>(), list -> {
                list.add(class_1802.field_8251);
                list.add(class_1802.field_38747);
                list.add(class_1802.field_8789);
                list.add(class_1802.field_23141);
                list.add(class_1802.field_8668);
                list.add(class_1802.field_23256);
                list.add(class_1802.field_16315);
                list.add(class_1802.field_17346);
                list.add(class_1802.field_8106);
                list.add(class_1802.field_8466);
                list.add(class_1802.field_8545);
                list.add(class_1802.field_16307);
                list.add(class_1802.field_8465);
                list.add(class_1802.field_8732);
                list.add(class_1802.field_16306);
                list.add(class_1802.field_16309);
                list.add(class_1802.field_8657);
                list.add(class_1802.field_8782);
                list.add(class_1802.field_16308);
                list.add(class_1802.field_16311);
                list.add(class_1802.field_8740);
                list.add(class_1802.field_8536);
                list.add(class_1802.field_8270);
                list.add(class_1802.field_8583);
                list.add(class_1802.field_17535);
                list.add(class_1802.field_8858);
                list.add(class_1802.field_8246);
                list.add(class_1802.field_8178);
                list.add(class_1802.field_8281);
                list.add(class_1802.field_22421);
                list.add(class_1802.field_8328);
                list.add(class_1802.field_20398);
                list.add(class_1802.field_8067);
                list.add(class_1802.field_20399);
                list.add(class_1802.field_20393);
                list.add(class_1802.field_8840);
                list.add(class_1802.field_8712);
                list.add(class_1802.field_20404);
                list.add(class_1802.field_8140);
                list.add(class_1802.field_8477);
                list.add(class_1802.field_8687);
                list.add(class_1802.field_8695);
                list.add(class_1802.field_8620);
                list.add(class_1802.field_22020);
                list.add(class_1802.field_8603);
                list.add(class_1802.field_8733);
                list.add(class_1802.field_8494);
                list.add(class_1802.field_22018);
                list.add(class_1802.field_8137);
                list.add(class_1802.field_27063);
                list.add(class_1802.field_8861);
                list.add(class_1802.field_8179);
                list.add(class_1802.field_8567);
                list.add(class_1802.field_8071);
                list.add(class_1802.field_8463);
                list.add(class_1802.field_8367);
                list.add(class_1802.field_16998);
                list.add(class_1802.field_8790);
                list.add(class_1802.field_17531);
                list.add(class_1802.field_17520);
                list.add(class_1802.field_20417);
                list.add(class_1802.field_8802);
                list.add(class_1802.field_22022);
                list.add(class_1802.field_8102);
                list.add(class_1802.field_8399);
                list.add(class_1802.field_8547);
                list.add(class_1802.field_49814);
                list.add(class_1802.field_8255);
                list.add(class_1802.field_8288);
                list.add(class_1802.field_8833);
                list.add(class_1802.field_8377);
                list.add(class_1802.field_22024);
                list.add(class_1802.field_8556);
                list.add(class_1802.field_8378);
                list.add(class_1802.field_8634);
                list.add(class_1802.field_8449);
                list.add(class_1802.field_8287);
                list.add(class_1802.field_8598);
                list.add(class_1802.field_8574);
                list.add(class_1802.field_8639);
                list.add(class_1802.field_8626);
                list.add(class_1802.field_8793);
                list.add(class_1802.field_8045);
                list.add(class_1802.field_8777);
                list.add(class_1802.field_8575);
            });

    public WarpIconSelectGUI(class_437 parent, String warpName, String owner) {
        // Opens with no filter, so all icons are listed.
        this(parent, warpName, owner, "");
    }

    public WarpIconSelectGUI(class_437 parent, String warpName, String owner, String searchQuery) {
        super(class_2561.method_43470("")
                        .method_10852(class_2561.method_43470(
                                        StringUtils.toWarpFont("ICON SELECT: "))
                                .method_27692(class_124.field_1063))
                        .method_10852(class_2561.method_43470(
                                        StringUtils.toWarpFont(warpName != null ? warpName : ""))
                                .method_27692(class_124.field_1065)),
                false);

        this.parent = parent;
        this.warpName = warpName;
        this.owner = owner;
        // Lets a caller reopen the picker with an earlier search already applied.
        this.searchQuery = (searchQuery != null) ? searchQuery : "";
    }

    /**
     * Rebuilt on every call, and method_25394 calls it on every frame, so a changed searchQuery
     * takes effect on the next draw without any cache to refresh.
     */
    private List<class_1792> getFilteredIcons() {
        if (searchQuery == null || searchQuery.trim().isEmpty()) {
            // Returns the shared static list itself instead of a copy, so callers must only read
            // from it.
            return ICONS;
        }

        // Lowercasing both sides makes the match case-insensitive, so a query of "Stone" matches
        // an id that contains "stone".
        String query = searchQuery.toLowerCase().trim();
        List<class_1792> filtered = new ArrayList<>();

        for (class_1792 item : ICONS) {
            class_1799 stack = new class_1799(item);
            // An item passes if the query appears in any one of three forms: the display name, the
            // full registry id, or only the id's path.
            String name = stack.method_7964().getString().toLowerCase();
            String id = class_7923.field_41178.method_10221(item).toString().toLowerCase();
            String path = class_7923.field_41178.method_10221(item).method_12832().toLowerCase();

            if (name.contains(query) || id.contains(query) || path.contains(query)) {
                filtered.add(item);
            }
        }

        return filtered;
    }

    @Override
    protected void drawForeground(class_332 context) {
        super.drawForeground(context);

        // ====== SEARCH ICON ======
        int searchIconX = this.x + this.backgroundWidth - 25;
        // This position must match the hit test in method_25402, which repeats the same
        // arithmetic; moving one without the other leaves the search icon drawn where it cannot be
        // clicked.
        int searchIconY = this.y + 2;

        class_1799 searchStack = new class_1799(class_1802.field_8251);
        context.method_51427(searchStack, searchIconX, searchIconY);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);

        // When rows is 5 this covers 45 slots: border rows 0 and 4, border columns 0 and 8, and an
        // inner block of 3 by 7 that matches iconsPerPage.
        final int totalSlots = this.rows * 9;
        class_1799 hoveredStack = null;

        final int iconsPerPage = 21;
        List<class_1792> filteredIcons = getFilteredIcons();
        // Integer ceiling of size over 21, never below 1. With 85 icons this gives ceil(4.05) = 5
        // pages, and with 0 matches it still gives 1 page so the page label reads "1 / 1".
        final int maxPages = Math.max(1, (int) Math.ceil((double) filteredIcons.size() / iconsPerPage));

        // The upper clamp runs first, so maxPages of 1 always leaves currentPage at 0 before the
        // lower clamp is checked.
        if (currentPage >= maxPages) {
            currentPage = maxPages - 1;
        }
        if (currentPage < 0) {
            currentPage = 0;
        }

        for (int i = 0; i < totalSlots; i++) {
            int slotX = getSlotX(i);
            int slotY = getSlotY(i);

            // Slots 39 and 41 sit in the bottom border row when rows is 5, so they are handled
            // before the border test, which would otherwise draw panes over them.
            if (i == 39) {
                // Previous page button
                class_1799 arrowLeft = new class_1799(class_1802.field_8575);

                // PREVIOUS PAGE
                UUID arrowUuid = new UUID(48180943137746L, 48180943137746L);
                // A fixed UUID and a texture property give the head item its look; the texture
                // string is passed along exactly as written.
                GameProfile profile = new GameProfile(arrowUuid, "Quartz Arrow Left");
                profile.getProperties().put("textures", new Property("textures",
                        "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvNWYxMzNlOTE5MTlkYjBhY2VmZGMyNzJkNjdmZDg3YjRiZTg4ZGM0NGE5NTg5NTg4MjQ0NzRlMjFlMDZkNTNlNiJ9fX0="
                ));

                arrowLeft.method_57379(class_9334.field_49617,
                        new class_9296(profile));

                class_5250 titleText = class_2561.method_43470("")
                        .method_10852(class_2561.method_43470(
                                        StringUtils.toWarpFont("PREVIOUS PAGE"))
                                .method_27692(class_124.field_1065));
                arrowLeft.method_57379(class_9334.field_49631, titleText);

                List<class_2561> lore = new ArrayList<>();
                lore.add(class_2561.method_43473());

                lore.add(loreDescription("PAGE",
                        (currentPage + 1) + " / " + maxPages,
                        class_124.field_1068));

                arrowLeft.method_57379(class_9334.field_49632, new class_9290(lore));

                // Drawn as enabled only when an earlier page exists, matching the condition
                // method_25402 uses before it moves back a page.
                drawSlotButton(context, slotX, slotY, mouseX, mouseY, currentPage > 0);
                drawItem(context, arrowLeft, slotX, slotY);

                // hoveredStack keeps only the last slot under the mouse, and the tooltip for it is
                // drawn after the loop.
                if (isMouseOverSlot(mouseX, mouseY, slotX, slotY)) hoveredStack = arrowLeft;

            } else if (i == 41) {
                // Next page button
                class_1799 arrowRight = new class_1799(class_1802.field_8575);

                // NEXT PAGE
                UUID arrowUuid = new UUID(48168058235855L, 48168058235855L);
                GameProfile profile = new GameProfile(arrowUuid, "Quartz Arrow Right");
                profile.getProperties().put("textures", new Property("textures",
                        "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvZTNmYzUyMjY0ZDhhZDllNjU0ZjQxNWJlZjAxYTIzOTQ3ZWRiY2NjY2Y2NDkzNzMyODliZWE0ZDE0OTU0MWY3MCJ9fX0="
                ));

                arrowRight.method_57379(class_9334.field_49617,
                        new class_9296(profile));

                class_5250 titleText = class_2561.method_43470("")
                        .method_10852(class_2561.method_43470(
                                        StringUtils.toWarpFont("NEXT PAGE"))
                                .method_27692(class_124.field_1065));
                arrowRight.method_57379(class_9334.field_49631, titleText);

                List<class_2561> lore = new ArrayList<>();
                lore.add(class_2561.method_43473());

                lore.add(loreDescription("PAGE",
                        (currentPage + 1) + " / " + maxPages,
                        class_124.field_1068));

                arrowRight.method_57379(class_9334.field_49632, new class_9290(lore));

                // Enabled only below the last page, matching the check in method_25402.
                drawSlotButton(context, slotX, slotY, mouseX, mouseY, currentPage < maxPages - 1);
                drawItem(context, arrowRight, slotX, slotY);

                if (isMouseOverSlot(mouseX, mouseY, slotX, slotY)) hoveredStack = arrowRight;

            } else {
                // Any slot in the first or last row, or the first or last column, is a border
                // slot.
                boolean isBorder = i < 9 || i >= totalSlots - 9 || i % 9 == 0 || i % 9 == 8;

                if (isBorder) {

                    // Border panes
                    class_1799 border = new class_1799(class_1802.field_8871);

                    // An empty custom name means a tooltip for a border pane shows no text.
                    border.method_57379(class_9334.field_49631, class_2561.method_43470(""));
                    drawSlotButton(context, slotX, slotY, mouseX, mouseY, false);
                    drawItem(context, border, slotX, slotY);
                } else {
                    // Icon slots
                    int row = i / 9;
                    int col = i % 9;

                    // Maps an inner slot to its position on the page: row 1 col 1 gives 0, and row
                    // 3 col 7 gives 2*7+6 = 20. On page 2 (currentPage 1), slot row 2 col 3 gives
                    // 21 + 9 = 30.
                    int innerIndex = ((row - 1) * 7) + (col - 1);
                    int actualIndex = currentPage * iconsPerPage + innerIndex;

                    // Slots past the end of the filtered list, for example all but the first on
                    // the last page of 85 icons, fall through to a blank pane.
                    if (actualIndex >= 0 && actualIndex < filteredIcons.size()) {
                        class_1792 item = filteredIcons.get(actualIndex);
                        class_1799 stack = new class_1799(item);

                        class_5250 selectIconItemName = class_2561.method_43470("")
                                .method_10852(class_2561.method_43470(
                                                StringUtils.toWarpFont(stack.method_7964().getString()))
                                        .method_27692(class_124.field_1065));
                        // The custom name only replaces the name shown on this freshly created
                        // stack; the payload sends the registry id, not this text.
                        stack.method_57379(class_9334.field_49631, selectIconItemName);

                        List<class_2561> lore = new ArrayList<>();
                        lore.add(class_2561.method_43473());
                        lore.add(loreTitle("INTERACTION"));
                        lore.add(loreDescription("SELECT ITEM", "LEFT CLICK", class_124.field_1054));

                        stack.method_57379(class_9334.field_49632, new class_9290(lore));

                        // Filled icon slots are the only slots in the inner area drawn as enabled.
                        drawSlotButton(context, slotX, slotY, mouseX, mouseY, true);
                        drawItem(context, stack, slotX, slotY);

                        if (isMouseOverSlot(mouseX, mouseY, slotX, slotY)) hoveredStack = stack;
                    } else {
                        // Empty slot
                        class_1799 border = new class_1799(class_1802.field_8871);
                        // Uses the same blank-named pane as the border, so an empty inner slot
                        // looks and acts like a border slot.
                        border.method_57379(class_9334.field_49631, class_2561.method_43470(""));

                        drawSlotButton(context, slotX, slotY, mouseX, mouseY, false);
                        drawItem(context, border, slotX, slotY);
                    }
                }
            }
        }

        // ====== TOOLTIP ======
        if (hoveredStack != null) {
            // Drawn last so the tooltip appears above every slot drawn in the loop.
            drawFilteredTooltip(context, hoveredStack, mouseX, mouseY);
        }
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Handle search icon click
        int searchIconX = this.x + this.backgroundWidth - 25;
        // The bounds include both edges, so the hit area is ITEM_SIZE + 1 pixels wide, starting at
        // the corner where drawForeground places the search item.
        int searchIconY = this.y + 2;

        if (mouseX >= searchIconX && mouseX <= searchIconX + ITEM_SIZE
                && mouseY >= searchIconY && mouseY <= searchIconY + ITEM_SIZE) {
            playClickSound();
            if (this.field_22787 != null) {
                // The callback changes this instance's fields, and WarpIconSearchGUI then returns
                // to this same screen, so the next frame draws page 1 of the new filter.
                this.field_22787.method_1507(new WarpIconSearchGUI(
                        this,
                        searchQuery,
                        query -> {
                            searchQuery = (query != null) ? query.trim() : "";
                            currentPage = 0; // Reset to first page when search updates
                        }
                ));
            }
            // Consumes the click so that no slot behind the search icon also reacts to it.
            return true;
        }

        final int totalSlots = this.rows * 9;
        final int iconsPerPage = 21;
        List<class_1792> filteredIcons = getFilteredIcons();
        // Computed the same way as in method_25394 so page limits and slot indexes agree with what
        // was drawn. currentPage is not clamped here and depends on a frame having been drawn
        // first.
        final int maxPages = Math.max(1, (int) Math.ceil((double) filteredIcons.size() / iconsPerPage));

        for (int i = 0; i < totalSlots; i++) {
            int slotX = getSlotX(i);
            int slotY = getSlotY(i);

            // Mouse coordinates are truncated to int to match the slot hit test used when drawing.
            if (isMouseOverSlot((int) mouseX, (int) mouseY, slotX, slotY)) {

                if (i == 39) {
                    // Previous page
                    if (currentPage > 0) {
                        // Clicks on slots 39 and 41 that cannot change page are not consumed here;
                        // they continue to the icon check below, where the border test rejects
                        // them.
                        playClickSound();
                        currentPage--;
                        return true;
                    }
                } else if (i == 41) {
                    // Next page
                    if (currentPage < maxPages - 1) {
                        playClickSound();
                        currentPage++;
                        return true;
                    }
                }

                // Icon click handling
                int row = i / 9;
                int col = i % 9;

                int innerIndex = ((row - 1) * 7) + (col - 1);
                int actualIndex = currentPage * iconsPerPage + innerIndex;

                // The border test keeps the innerIndex arithmetic away from edge slots; slot 0,
                // for example, would give (0-1)*7 + (0-1) = -8.
                boolean isBorder = i < 9 || i >= totalSlots - 9 || i % 9 == 0 || i % 9 == 8;

                if (!isBorder && actualIndex >= 0 && actualIndex < filteredIcons.size()) {
                    playClickSound();

                    // The full registry id string, namespace included, is sent rather than the
                    // display name, so the server receives the item's id regardless of the
                    // player's language.
                    class_1792 item = filteredIcons.get(actualIndex);
                    String iconId = class_7923.field_41178.method_10221(item).toString();

                    // Send icon update to server
                    ClientPlayNetworking.send(WarpPayload.setIcon(warpName, iconId, owner));

                    // Return to parent after selection
                    if (this.field_22787 != null) {
                        // The payload is sent before the screen changes, so returning to the
                        // parent cannot stop the selection from being sent.
                        this.field_22787.method_1507(parent);
                    }

                    return true;
                }
            }
        }

        // Clicks that hit no handled slot or control are passed to the parent class.
        return super.method_25402(mouseX, mouseY, button);
    }

    private void playClickSound() {
        // A single wrapper lets every click path in this screen play the same sound.
        ClientSound.playClick();
    }
}
