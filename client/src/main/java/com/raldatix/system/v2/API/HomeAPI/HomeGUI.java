/*
 * Renders a player's home list as a bordered 5-row grid whose 21 inner slots are paged, and turns
 * clicks on those slots into home actions or sub-screens. The constructor copies the homes and
 * clamps the limit. Each frame, renderContent recomputes the page count from the current search
 * text, clamps currentPage, and rebuilds every slot's stack and tooltip. method_25402 repeats the
 * same slot arithmetic to map a click to a home or a free slot. HomeSearchGUI writes back through
 * a callback that replaces searchQuery and resets currentPage. Teleport and delete requests go out
 * as HomePayload packets keyed by home name.
 */
package com.raldatix.system.v2.API.HomeAPI;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;
import com.mojang.authlib.properties.PropertyMap;
import com.raldatix.system.COMMON.StringUtils;
import com.raldatix.system.client.util.ClientSound;
import com.raldatix.system.client.util.inventory.row.Inventory5Rows;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_156;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_7923;
import net.minecraft.class_9290;
import net.minecraft.class_9296;
import net.minecraft.class_9334;

/**
 * Displays player homes in a 5-row inventory screen.
 * Supports borders, a player header, paging and searching.
 */
public class HomeGUI extends Inventory5Rows {

    /**
     * Private copy of the list passed in, so later changes to the caller's list do not show here;
     * it is unfiltered and in the given order, and its size is what the header reports.
     */
    private final List<HomePayload.HomeEntry> homes;
    /**
     * Home limit, never negative; it decides which empty slots show as available and which as
     * locked, and it can add pages beyond the homes that exist.
     */
    private final int allowedHomes;
    /**
     * Zero-based page, clamped into range at the start of every render; click handlers only move
     * it one step within the bounds they compute.
     */
    private int currentPage = 0;
    /**
     * Search text set by the HomeSearchGUI callback; empty means no filter, which also enables the
     * available/locked placeholders and create clicks.
     */
    private String searchQuery = "";
    /**
     * 3 inner rows of 7 columns: a 9-wide grid minus its two border columns and its top and bottom
     * border rows.
     */
    private static final int ITEMS_PER_PAGE = 21;

    /**
     * Builds the title from the word HOMES plus the name from
     * class_310.method_1551().method_53462(), with PLAYER when that returns null, then stores the
     * home list and limit.
     */
    public HomeGUI(List<HomePayload.HomeEntry> homes, int allowedHomes) {
        super(class_2561.method_43470("")
                .method_10852(class_2561.method_43470(StringUtils.toWarpFont("HOMES: ")).method_27692(class_124.field_1063))
                .method_10852(class_2561.method_43470(StringUtils.toWarpFont(class_310.method_1551().method_53462() != null ? class_310
                        .method_1551().method_53462().getName() : "PLAYER")).method_27692(class_124.field_1065)),
                false);
        // A null list becomes an empty one, so the rest of the class never checks homes for null.
        this.homes = homes != null ? new ArrayList<>(homes) : new ArrayList<>();
        // A negative limit becomes 0, which makes every free slot locked.
        this.allowedHomes = Math.max(0, allowedHomes);
    }

    /**
     * Case-insensitive substring match on home name or world against the trimmed, lowercased
     * query; e.g. "NET" matches a home whose world is "world_nether". Result keeps the original
     * order.
     */
    private List<HomePayload.HomeEntry> getFilteredHomes() {
        if (searchQuery == null || searchQuery.trim().isEmpty()) {
            // With no query this returns the field itself, not a copy, so callers must only read
            // it.
            return homes;
        }
        String query = searchQuery.toLowerCase().trim();
        List<HomePayload.HomeEntry> filtered = new ArrayList<>();
        for (var home : homes) {
            // A null world simply fails its half of the test; only the name can match then.
            if (home.name().toLowerCase().contains(query) ||
                    (home.world() != null && home.world().toLowerCase().contains(query))) {
                filtered.add(home);
            }
        }
        return filtered;
    }

    /**
     * Counts pages of 21. With no search, the slot count covers at least one page, every home, and
     * the limit capped at 210 (ten pages), whichever is largest. With a search, only the matches
     * count, and there is still at least one page when nothing matches.
     */
    private int getMaxPages() {
        if (searchQuery == null || searchQuery.trim().isEmpty()) {
            // E.g. 5 homes with a limit of 50 gives max(21, 5, 50) = 50, so ceil(50/21) = 3 pages;
            // a limit of 1000 caps at 210 for 10 pages, but 250 stored homes would still give 12.
            int maxDisplaySlots = Math.max(ITEMS_PER_PAGE, Math.max(homes.size(), Math.min(allowedHomes, 210)));
            return Math.max(1, (int) Math.ceil((double) maxDisplaySlots / ITEMS_PER_PAGE));
        }

        // The capacity cap is ignored while searching, so locked and available placeholders never
        // get pages of their own.
        List<HomePayload.HomeEntry> filtered = getFilteredHomes();
        return Math.max(1, (int) Math.ceil((double) filtered.size() / ITEMS_PER_PAGE));
    }

    /**
     * Adds the search icon after the superclass foreground; the hit box in method_25402 uses the
     * same offsets, so the two must change together.
     */
    @Override
    protected void drawForeground(class_332 context) {
        super.drawForeground(context);

        // Search icon in the top right corner of the background
        int searchIconX = x + backgroundWidth - 25;
        int searchIconY = y + 2;

        // Draw the search icon as an item
        class_1799 searchStack = new class_1799(class_1802.field_8251);
        context.method_51427(searchStack, searchIconX, searchIconY);
    }

    /**
     * Lets the superclass draw first, then draws the slot grid and any tooltip on top of it.
     */
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        renderContent(context, mouseX, mouseY);
    }

    /**
     * Walks every slot once per frame, rebuilding each stack and its tooltip from the current page
     * and filter, and remembers the last hovered stack so that one tooltip is drawn after the
     * loop.
     */
    private void renderContent(class_332 context, int mouseX, int mouseY) {
        class_1799 hoveredStack = null;
        int totalSlots = rows * 9;

        // The page count can shrink between frames when the search changes, so currentPage is
        // pulled back inside [0, maxPages - 1] before any offset is computed.
        int maxPages = getMaxPages();
        if (currentPage >= maxPages)
            currentPage = maxPages - 1;
        if (currentPage < 0)
            currentPage = 0;

        // With 5 rows this covers slots 0 to 44; border slots are row 0, row 4, column 0 and
        // column 8, and slots 39 and 41 (row 4, columns 3 and 5) are taken over by the page
        // buttons.
        for (int i = 0; i < totalSlots; i++) {
            int sx = getSlotX(i);
            int sy = getSlotY(i);

            // Footer controls
            if (i == 39 && maxPages > 1) { // Previous
                // Built anew each frame so the PAGE line in its tooltip always shows the current
                // page; the fixed profile id and textures property set the head's look.
                class_1799 stack = new class_1799(class_1802.field_8575);
                UUID uuid = new UUID(48180943137746L, 48180943137746L);
                GameProfile profile = new GameProfile(uuid, "Quartz Arrow Left");
                profile.getProperties().put("textures", new Property("textures",
                        "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvNWYxMzNlOTE5MTlkYjBhY2VmZGMyNzJkNjdmZDg3YjRiZTg4ZGM0NGE5NTg5NTg4MjQ0NzRlMjFlMDZkNTNlNiJ9fX0="));
                stack.method_57379(class_9334.field_49617, new class_9296(profile));
                stack.method_57379(class_9334.field_49631,
                        class_2561.method_43470("")
                                .method_10852(class_2561.method_43470(StringUtils.toWarpFont("PREVIOUS PAGE")).method_27692(class_124.field_1065)));
                List<class_2561> lore = new ArrayList<>();
                lore.add(class_2561.method_43470(""));
                lore.add(class_2561.method_43470("")
                        .method_10852(class_2561.method_43470(StringUtils.toWarpFont("PAGE: ")).method_27692(class_124.field_1080))
                        .method_10852(class_2561.method_43470(StringUtils.toWarpFont((currentPage + 1) + " / " + maxPages))
                                .method_27692(class_124.field_1068)));
                stack.method_57379(class_9334.field_49632, new class_9290(lore));
                // The button is drawn enabled only when there is a page to go back to; the click
                // handler checks the same condition.
                drawSlotButton(context, sx, sy, mouseX, mouseY, currentPage > 0);
                drawItem(context, stack, sx, sy);
                if (isMouseOverSlot(mouseX, mouseY, sx, sy))
                    hoveredStack = stack;
            } else if (i == 41 && maxPages > 1) { // Next
                // Mirror of the previous-page head with its own fixed profile and textures, still
                // showing the current page number.
                class_1799 stack = new class_1799(class_1802.field_8575);
                UUID uuid = new UUID(48168058235855L, 48168058235855L);
                GameProfile profile = new GameProfile(uuid, "Quartz Arrow Right");
                profile.getProperties().put("textures", new Property("textures",
                        "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvZTNmYzUyMjY0ZDhhZDllNjU0ZjQxNWJlZjAxYTIzOTQ3ZWRiY2NjY2Y2NDkzNzMyODliZWE0ZDE0OTU0MWY3MCJ9fX0="));
                stack.method_57379(class_9334.field_49617, new class_9296(profile));
                stack.method_57379(class_9334.field_49631,
                        class_2561.method_43470("")
                                .method_10852(class_2561.method_43470(StringUtils.toWarpFont("NEXT PAGE")).method_27692(class_124.field_1065)));
                List<class_2561> lore = new ArrayList<>();
                lore.add(class_2561.method_43470(""));
                lore.add(class_2561.method_43470("")
                        .method_10852(class_2561.method_43470(StringUtils.toWarpFont("PAGE: ")).method_27692(class_124.field_1080))
                        .method_10852(class_2561.method_43470(StringUtils.toWarpFont((currentPage + 1) + " / " + maxPages))
                                .method_27692(class_124.field_1068)));
                stack.method_57379(class_9334.field_49632, new class_9290(lore));
                // Enabled only before the last page, e.g. on page 2 of 3 (currentPage 1) it is
                // still active, on page 3 it is not.
                drawSlotButton(context, sx, sy, mouseX, mouseY, currentPage < maxPages - 1);
                drawItem(context, stack, sx, sy);
                if (isMouseOverSlot(mouseX, mouseY, sx, sy))
                    hoveredStack = stack;
            } else {
                // When there is a single page, slots 39 and 41 also reach this test and become
                // ordinary border filler.
                boolean isBorder = i < 9 || i >= totalSlots - 9 || i % 9 == 0 || i % 9 == 8;

                if (isBorder) {
                    // Slot 4 is the middle of the top row; it is the only border slot drawn as an
                    // active button and the only one that shows a tooltip.
                    boolean isPlayerHead = (i == 4);
                    class_1799 stack;
                    if (isPlayerHead) {
                        stack = new class_1799(class_1802.field_8575);
                        GameProfile profile = class_310.method_1551().method_53462();
                        if (profile != null) {
                            stack.method_57379(class_9334.field_49617, new class_9296(profile));
                        }
                        // Without a profile the head keeps no profile component and shows the name
                        // Player.
                        String account = profile != null ? profile.getName() : "Player";
                        stack.method_57379(class_9334.field_49631,
                                class_2561.method_43470("")
                                        .method_10852(class_2561.method_43470(StringUtils.toWarpFont(account))
                                                .method_27692(class_124.field_1065)));
                        List<class_2561> lore = new ArrayList<>();
                        lore.add(class_2561.method_43470(""));
                        lore.add(class_2561.method_43470("")
                                .method_10852(class_2561.method_43470(StringUtils.toWarpFont("INFORMATION: "))
                                        .method_27692(class_124.field_1080)));
                        lore.add(class_2561.method_43470("")
                                .method_10852(class_2561.method_43470(StringUtils.toWarpFont(" • ")).method_27692(class_124.field_1063))
                                .method_10852(class_2561.method_43470(StringUtils.toWarpFont("AVAILABLE HOMES: "))
                                        .method_27692(class_124.field_1080))
                                .method_10852(class_2561.method_43470(StringUtils
                                        .toWarpFont(homes.size() + " / " + StringUtils.formatNumber(allowedHomes)))
                                        .method_27692(class_124.field_1068)));
                        // The page line appears only when paging exists, matching when the footer
                        // buttons are shown.
                        if (maxPages > 1) {
                            lore.add(class_2561.method_43470("")
                                    .method_10852(class_2561.method_43470(StringUtils.toWarpFont(" • ")).method_27692(class_124.field_1063))
                                    .method_10852(class_2561.method_43470(StringUtils.toWarpFont("PAGE: ")).method_27692(class_124.field_1080))
                                    .method_10852(class_2561.method_43470(StringUtils.toWarpFont((currentPage + 1) + " / " + maxPages))
                                            .method_27692(class_124.field_1068)));
                        }
                        stack.method_57379(class_9334.field_49632, new class_9290(lore));
                    } else {
                        // Plain border filler named with a single space.
                        stack = new class_1799(class_1802.field_8871);
                        stack.method_57379(class_9334.field_49631, class_2561.method_43470(" "));
                    }

                    // isPlayerHead doubles as the enabled flag, so only the header slot is drawn
                    // enabled.
                    drawSlotButton(context, sx, sy, mouseX, mouseY, isPlayerHead);
                    drawItem(context, stack, sx, sy);
                    if (isPlayerHead && isMouseOverSlot(mouseX, mouseY, sx, sy))
                        hoveredStack = stack;
                } else {
                    // Maps inner slot to a 0..20 page index: slot 10 (row 1, col 1) is 0, slot 34
                    // (row 3, col 7) is 2*7 + 6 = 20; adding currentPage * 21 gives the position
                    // in the filtered list.
                    int row = i / 9;
                    int col = i % 9;
                    int index = (row - 1) * 7 + (col - 1);
                    int pageOffset = (currentPage * ITEMS_PER_PAGE) + index;

                    // With 5 rows every inner slot already falls in 0..20; the bound keeps any
                    // lower rows from mapping past the page.
                    if (index >= 0 && index < ITEMS_PER_PAGE) {
                        class_1799 stack = null;
                        // Recomputed for each inner slot each frame, so a query change takes
                        // effect on the next frame without any cache.
                        List<HomePayload.HomeEntry> filtered = getFilteredHomes();
                        // A slot shows a home whenever its offset is inside the filtered list,
                        // even past the limit, so stored homes are never hidden behind locked
                        // slots.
                        if (pageOffset < filtered.size()) {
                            HomePayload.HomeEntry home = filtered.get(pageOffset);
                            stack = createIconStack(home.iconItem());
                            stack.method_57379(class_9334.field_49631,
                                    class_2561.method_43470("")
                                            .method_10852(class_2561.method_43470(StringUtils.toWarpFont(home.name()))
                                                    .method_27692(class_124.field_1065)));
                            List<class_2561> lore = new ArrayList<>();
                            lore.add(class_2561.method_43470(""));
                            lore.add(class_2561.method_43470("")
                                    .method_10852(class_2561.method_43470(StringUtils.toWarpFont("INFORMATION: "))
                                            .method_27692(class_124.field_1080)));
                            lore.add(class_2561.method_43470("")
                                    .method_10852(class_2561.method_43470(StringUtils.toWarpFont(" • ")).method_27692(class_124.field_1063))
                                    .method_10852(class_2561.method_43470(StringUtils.toWarpFont("WORLD: ")).method_27692(class_124.field_1080))
                                    .method_10852(class_2561.method_43470(StringUtils.toWarpFont(home.world()))
                                            .method_27692(class_124.field_1068)));
                            // The int casts cut off the fraction toward zero, so -3.7 is shown as
                            // -3.
                            lore.add(class_2561.method_43470("")
                                    .method_10852(class_2561.method_43470(StringUtils.toWarpFont(" • ")).method_27692(class_124.field_1063))
                                    .method_10852(class_2561.method_43470(StringUtils.toWarpFont("POSITION: "))
                                            .method_27692(class_124.field_1080))
                                    .method_10852(class_2561.method_43470(StringUtils
                                            .toWarpFont((int) home.x() + ", " + (int) home.y() + ", " + (int) home.z()))
                                            .method_27692(class_124.field_1068)));
                            lore.add(class_2561.method_43470(""));
                            lore.add(class_2561.method_43470("")
                                    .method_10852(class_2561.method_43470(StringUtils.toWarpFont("INTERACTION: "))
                                            .method_27692(class_124.field_1080)));
                            // These four entries describe exactly the button and
                            // class_437.method_25442() combinations handled in method_25402; keep
                            // them in step.
                            lore.add(class_2561.method_43470("")
                                    .method_10852(class_2561.method_43470(StringUtils.toWarpFont(" • ")).method_27692(class_124.field_1063))
                                    .method_10852(class_2561.method_43470(StringUtils.toWarpFont("TELEPORT: ")).method_27692(class_124.field_1080))
                                    .method_10852(class_2561.method_43470(StringUtils.toWarpFont("LEFT CLICK"))
                                            .method_27692(class_124.field_1054)));
                            lore.add(class_2561.method_43470("")
                                    .method_10852(class_2561.method_43470(StringUtils.toWarpFont(" • ")).method_27692(class_124.field_1063))
                                    .method_10852(class_2561.method_43470(StringUtils.toWarpFont("RENAME: ")).method_27692(class_124.field_1080))
                                    .method_10852(class_2561.method_43470(StringUtils.toWarpFont("RIGHT CLICK"))
                                            .method_27692(class_124.field_1054)));
                            lore.add(class_2561.method_43470("")
                                    .method_10852(class_2561.method_43470(StringUtils.toWarpFont(" • ")).method_27692(class_124.field_1063))
                                    .method_10852(class_2561.method_43470(StringUtils.toWarpFont("ICON CHANGE: "))
                                            .method_27692(class_124.field_1080))
                                    .method_10852(class_2561.method_43470(StringUtils.toWarpFont("SHIFT + LEFT CLICK"))
                                            .method_27692(class_124.field_1054)));
                            lore.add(class_2561.method_43470("")
                                    .method_10852(class_2561.method_43470(StringUtils.toWarpFont(" • ")).method_27692(class_124.field_1063))
                                    .method_10852(class_2561.method_43470(StringUtils.toWarpFont("DELETE: ")).method_27692(class_124.field_1080))
                                    .method_10852(class_2561.method_43470(StringUtils.toWarpFont("SHIFT + RIGHT CLICK"))
                                            .method_27692(class_124.field_1054)));
                            stack.method_57379(class_9334.field_49632, new class_9290(lore));
                        } else if (searchQuery.isEmpty()) {
                            // Free slots get placeholders only when no search is active: offsets
                            // at or beyond the limit are locked, the rest invite creation; e.g. a
                            // limit of 3 with one home gives index 0 the home, 1 and 2 available,
                            // 3 to 20 locked.
                            boolean isLocked = (pageOffset >= allowedHomes);
                            if (isLocked) {
                                stack = new class_1799(class_1802.field_8264);
                                stack.method_57379(class_9334.field_49631,
                                        class_2561.method_43470("")
                                                .method_10852(class_2561.method_43470(StringUtils.toWarpFont("HOME LOCKED"))
                                                        .method_27692(class_124.field_1079)));
                                List<class_2561> lore = new ArrayList<>();
                                lore.add(class_2561.method_43470(""));
                                lore.add(class_2561.method_43470("")
                                        .method_10852(class_2561.method_43470(StringUtils.toWarpFont("INFORMATION: "))
                                                .method_27692(class_124.field_1080)));
                                lore.add(class_2561.method_43470("")
                                        .method_10852(class_2561.method_43470(StringUtils.toWarpFont(" • ")).method_27692(class_124.field_1063))
                                        .method_10852(class_2561.method_43470(StringUtils.toWarpFont("HOME-LIMIT: "))
                                                .method_27692(class_124.field_1080))
                                        .method_10852(class_2561.method_43470(StringUtils.toWarpFont(StringUtils.formatNumber(allowedHomes)))
                                                .method_27692(class_124.field_1068))
                                        .method_10852(class_2561.method_43470(StringUtils.toWarpFont(" HOMES")).method_27692(class_124.field_1068)));
                                stack.method_57379(class_9334.field_49632, new class_9290(lore));
                            } else {
                                // Free slot under the limit; left click on it opens HomeCreateGUI.
                                stack = new class_1799(class_1802.field_8192);
                                stack.method_57379(class_9334.field_49631,
                                        class_2561.method_43470("")
                                                .method_10852(class_2561.method_43470(StringUtils.toWarpFont("HOME AVAILABLE"))
                                                        .method_27692(class_124.field_1054)));
                                List<class_2561> lore = new ArrayList<>();
                                lore.add(class_2561.method_43470(""));
                                lore.add(class_2561.method_43470("")
                                        .method_10852(class_2561.method_43470(StringUtils.toWarpFont("INTERACTION: "))
                                                .method_27692(class_124.field_1080)));
                                lore.add(class_2561.method_43470("")
                                        .method_10852(class_2561.method_43470(StringUtils.toWarpFont(" • ")).method_27692(class_124.field_1063))
                                        .method_10852(class_2561.method_43470(StringUtils.toWarpFont("CREATE: ")).method_27692(class_124.field_1080))
                                        .method_10852(class_2561.method_43470(StringUtils.toWarpFont("LEFT CLICK"))
                                                .method_27692(class_124.field_1054)));
                                stack.method_57379(class_9334.field_49632, new class_9290(lore));
                            }
                        }

                        // Recomputed because the placeholder branch is skipped while searching; a
                        // slot is drawn enabled when it is under the limit or holds a home, so
                        // locked placeholders appear disabled.
                        if (stack != null) {
                            boolean isLocked = (pageOffset >= allowedHomes);
                            drawSlotButton(context, sx, sy, mouseX, mouseY, !isLocked || (pageOffset < filtered.size()));
                            drawItem(context, stack, sx, sy);
                            if (isMouseOverSlot(mouseX, mouseY, sx, sy))
                                hoveredStack = stack;
                        } else {
                            // Searching with fewer matches than slots leaves these slots as empty
                            // disabled buttons with no item or tooltip.
                            drawSlotButton(context, sx, sy, mouseX, mouseY, false);
                        }
                    }
                }
            }
        }

        // Drawn after the loop so the tooltip sits above every slot drawn this frame.
        if (hoveredStack != null) {
            drawFilteredTooltip(context, hoveredStack, mouseX, mouseY);
        }
    }

    /**
     * Tests the search icon first, then finds the slot under the cursor and applies the same
     * page-button, border and index rules as renderContent; anything unhandled goes to the
     * superclass.
     */
    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Search icon hit box, same position as in drawForeground
        int searchIconX = x + backgroundWidth - 25;
        int searchIconY = y + 2;
        // The box is inclusive on both edges and measures ITEM_SIZE from the icon's corner drawn
        // in drawForeground.
        if (mouseX >= searchIconX && mouseX <= searchIconX + ITEM_SIZE &&
                mouseY >= searchIconY && mouseY <= searchIconY + ITEM_SIZE) {
            playClickSound();
            if (field_22787 != null) {
                // When field_22787 is null the click is still used up but no screen opens; the
                // callback trims the new query and returns to the first page, since the old page
                // may no longer exist under the new filter.
                field_22787.method_1507(new HomeSearchGUI(this, searchQuery, query -> {
                    this.searchQuery = query != null ? query.trim() : "";
                    this.currentPage = 0;
                }));
            }
            return true;
        }

        // maxPages is read once before the loop, so the page buttons are bounded by the count at
        // click time.
        int totalSlots = rows * 9;
        int maxPages = getMaxPages();
        for (int i = 0; i < totalSlots; i++) {
            int sx = getSlotX(i);
            int sy = getSlotY(i);
            // Mouse coordinates are truncated to int for the slot test, while the search icon
            // above uses the raw doubles.
            if (isMouseOverSlot((int) mouseX, (int) mouseY, sx, sy)) {
                // Only present when there is more than one page, as in rendering; otherwise slot
                // 39 is border and falls through.
                if (i == 39 && maxPages > 1) {
                    if (currentPage > 0) {
                        playClickSound();
                        currentPage--;
                        return true;
                    }
                    // A click on a disabled page button is answered with false here rather than
                    // passed to the superclass.
                    return false;
                } else if (i == 41 && maxPages > 1) {
                    if (currentPage < maxPages - 1) {
                        playClickSound();
                        currentPage++;
                        return true;
                    }
                    return false;
                } else {
                    // Border slots other than the page buttons, including the header head, take no
                    // action here and fall through to the superclass.
                    boolean isBorder = i < 9 || i >= totalSlots - 9 || i % 9 == 0 || i % 9 == 8;
                    if (!isBorder) {
                        int row = i / 9;
                        int col = i % 9;
                        int index = (row - 1) * 7 + (col - 1);
                        // Same mapping as in renderContent; a change to one without the other
                        // would make clicks act on a different home than the one shown.
                        int pageOffset = (currentPage * ITEMS_PER_PAGE) + index;

                        if (index >= 0 && index < ITEMS_PER_PAGE) {
                            List<HomePayload.HomeEntry> filtered = getFilteredHomes();
                            if (pageOffset < filtered.size()) {
                                HomePayload.HomeEntry home = filtered.get(pageOffset);
                                // Button 0 is the left-click row of the tooltip and button 1 the
                                // right-click row; other buttons on a home slot fall through to
                                // the superclass.
                                if (button == 0) {
                                    // The method_25442() branch is the SHIFT + LEFT CLICK icon
                                    // change; it opens HomeIconSelectGUI with this screen and the
                                    // home's name.
                                    if (class_437.method_25442()) {
                                        playClickSound();
                                        if (field_22787 != null)
                                            field_22787.method_1507(new HomeIconSelectGUI(this, home.name()));
                                        return true;
                                    } else {
                                        playClickSound();
                                        // Homes are addressed by name only; after sending,
                                        // method_1507(null) is called so the teleport is not
                                        // followed by more clicks on this screen.
                                        ClientPlayNetworking.send(HomePayload.teleport(home.name()));
                                        if (field_22787 != null)
                                            field_22787.method_1507(null);
                                        return true;
                                    }
                                } else if (button == 1) {
                                    if (class_437.method_25442()) {
                                        playClickSound();
                                        // Delete is sent straight away with no confirmation and
                                        // this screen stays open.
                                        ClientPlayNetworking.send(HomePayload.delete(home.name()));
                                        return true;
                                    } else {
                                        playClickSound();
                                        if (field_22787 != null)
                                            field_22787.method_1507(new HomeRenameGUI(this, home.name()));
                                        return true;
                                    }
                                }
                            } else if (searchQuery.isEmpty() && pageOffset < allowedHomes) {
                                // Only a plain left click on a free, unlocked slot with no search
                                // active opens HomeCreateGUI; any other press there falls through
                                // to the superclass.
                                if (button == 0 && !class_437.method_25442()) {
                                    playClickSound();
                                    if (field_22787 != null)
                                        field_22787.method_1507(new HomeCreateGUI(this));
                                    return true;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached for clicks outside every handled slot and for combinations not matched above.
        return super.method_25402(mouseX, mouseY, button);
    }

    /**
     * Single place for the click sound used by every handled action.
     */
    private void playClickSound() {
        ClientSound.playClick();
    }

    /**
     * Turns a home's icon string into a stack. Null or empty gives class_1802.field_8258; a
     * "skull:" prefix builds a head from what follows; anything else is parsed as an id and looked
     * up in class_7923.field_41178.
     */
    private class_1799 createIconStack(String iconData) {
        if (iconData == null || iconData.isEmpty())
            return new class_1799(class_1802.field_8258);
        if (iconData.startsWith("skull:")) {
            // Drops the six characters of "skull:" so that only the head data remains.
            String skullData = iconData.substring(6);
            class_1799 stack = new class_1799(class_1802.field_8575);
            // Long values are texture data, short ones a UUID or player name
            if (skullData.length() > 36) {
                // Text longer than 36 characters, the length of a hyphenated UUID string, is
                // stored as the textures property on a profile with class_156.field_25140 as its
                // id.
                GameProfile profile = new GameProfile(class_156.field_25140, "CustomHead");
                profile.getProperties().put("textures", new Property("textures", skullData));
                stack.method_57379(class_9334.field_49617, new class_9296(profile));
            } else {
                try {
                    // Any text UUID.fromString accepts becomes a profile id with no name or
                    // properties.
                    UUID uuid = UUID.fromString(skullData);
                    stack.method_57379(class_9334.field_49617,
                            new class_9296(
                                    Optional.empty(),
                                    Optional.of(uuid),
                                    new PropertyMap()));
                } catch (IllegalArgumentException e) {
                    // Text that is not a UUID, e.g. "skull:abc", is used as a profile name with no
                    // id.
                    stack.method_57379(class_9334.field_49617,
                            new class_9296(
                                    Optional.of(skullData),
                                    Optional.empty(),
                                    new PropertyMap()));
                }
            }
            return stack;
        } else {
            // method_12829 can give null for a malformed id, which the next line checks before the
            // registry lookup.
            class_2960 id = class_2960.method_12829(iconData);
            if (id != null && class_7923.field_41178.method_10250(id)) {
                class_1792 item = class_7923.field_41178.method_10223(id);
                // An id that resolves to class_1802.field_8162 is treated as no icon.
                if (item != class_1802.field_8162) {
                    return new class_1799(item);
                }
            }
            // Unparseable, unknown or rejected ids all end with the same default stack as an empty
            // icon string.
            return new class_1799(class_1802.field_8258);
        }
    }
}
