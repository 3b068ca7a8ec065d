/*
 * Shows a paged 9x6 chest-style screen of the other players online and turns clicks into teleport
 * commands. Each frame, and again on each click, the player list is read from the client, filtered
 * and sliced into a page. The render pass and the click pass must therefore compute the same list,
 * page and slot layout. Border slots hold a header, paging buttons and a requests button. A search
 * icon in the title bar opens TeleportSearchGUI, whose callback writes the query and page back
 * into this screen's state.
 */
package com.raldatix.system.API.TeleportAPI;

import com.mojang.authlib.GameProfile;
import com.raldatix.system.API.TeleportAPI.util.inventory.button.InventoryButton;
import com.raldatix.system.API.TeleportAPI.util.inventory.row.Inventory6Rows;
import com.raldatix.system.COMMON.StringUtils;
import com.raldatix.system.client.util.ClientSound;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_5250;
import net.minecraft.class_640;
import net.minecraft.class_9290;
import net.minecraft.class_9296;
import net.minecraft.class_9334;

/**
 * ╔══════════════════════════════════════════════════╗
 * ║            TELEPORT PLAYER GUI                   ║
 * ║──────────────────────────────────────────────────║
 * ║  Lets the player pick an online player.          ║
 * ║  Border: TP Request in Bottom-Right (53)         ║
 * ║  Border: Page Navigation in Bottom Middle        ║
 * ║  • Left Click = Teleport to them                 ║
 * ║  • Right Click = Summon them here                ║
 * ║  • 7-column inner area (slots 10-16, 19..)       ║
 * ║  • Control items in Bottom Border row (45...53). ║
 * ║  • Search button in the title bar                ║
 * ╚══════════════════════════════════════════════════╝
 */
public class TeleportGUI extends Inventory6Rows {

    /**
     * Keep this equal to the inner area size: 4 rows of 7 slots. The inner index formula yields
     * 0..27, so a larger value would page past players it can never draw.
     */
    private static final int ITEMS_PER_PAGE = 28; // 7 columns * 4 central rows

    /**
     * Zero-based page index; it is clamped in renderContent when the filtered list shrinks.
     */
    private int currentPage = 0;
    private boolean isSearchActive = false;
    /**
     * Never null: both constructors and the search callback store either a trimmed string or "".
     */
    private String searchQuery = "";

    public TeleportGUI() {
        super(class_2561.method_43470("")
                .method_10852(class_2561.method_43470(StringUtils.toWarpFont("TELEPORT: "))
                        .method_27692(class_124.field_1063))
                .method_10852(class_2561.method_43470(StringUtils.toWarpFont("SPIELER"))
                        .method_27692(class_124.field_1065)),
                false);
    }

    public TeleportGUI(int currentPage, boolean isSearchActive, String searchQuery) {
        // Delegates to the no-arg constructor for the title, then restores page and search state,
        // with a null query becoming "".
        this();
        this.currentPage = currentPage;
        this.isSearchActive = isSearchActive;
        this.searchQuery = searchQuery != null ? searchQuery : "";
    }

    @Override
    protected boolean isSearchBarVisible() {
        // Returns false so the base class shows no search bar of its own; searching goes through
        // the icon drawn in drawForeground and hit-tested in method_25402.
        return false;
    }

    /**
     * Returns a fresh mutable list, empty when the client or its method_1562() result is null.
     * Names are sorted case-insensitively, so "alice" comes before "Bob".
     */
    private List<class_640> getOnlinePlayers() {
        List<class_640> list = new ArrayList<>();
        if (field_22787 == null || field_22787.method_1562() == null)
            return list;
        var entries = field_22787.method_1562().method_2880();
        if (entries != null) {
            list.addAll(entries);
        }
        list.sort(Comparator.comparing(e -> e.method_2966().getName().toLowerCase()));
        return list;
    }

    private List<class_640> getFilteredPlayers() {
        List<class_640> all = getOnlinePlayers();
        List<class_640> filtered = new ArrayList<>();
        // Falls back to "" when there is no client player, and then no entry is excluded as self.
        String selfName = (field_22787 != null && field_22787.field_1724 != null)
                ? field_22787.field_1724.method_5477().getString()
                : "";
        // The query is trimmed and lowercased once, and only applies when search is active and the
        // result is not empty, so a whitespace-only query shows everyone.
        String query = searchQuery.trim().toLowerCase();

        for (class_640 entry : all) {
            String name = entry.method_2966().getName();
            // The comparison ignores case, so the local player is dropped even if the tab-list
            // entry differs in case.
            if (name.equalsIgnoreCase(selfName))
                continue; // exclude self
            if (isSearchActive && !query.isEmpty()) {
                if (!name.toLowerCase().contains(query)) {
                    continue;
                }
            }
            filtered.add(entry);
        }
        return filtered;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // The base screen is drawn first so the slot buttons and items below paint over it.
        super.method_25394(context, mouseX, mouseY, delta);
        renderContent(context, mouseX, mouseY);
    }

    private void renderContent(class_332 context, int mouseX, int mouseY) {
        class_1799 hoveredStack = null;
        int totalSlots = rows * 9;

        List<class_640> filteredPlayers = getFilteredPlayers();
        int totalPlayers = filteredPlayers.size();
        // Always at least 1, so an empty list still gives a single page. For example, 29 players
        // give ceil(29/28) = 2 pages, and 0 players give 1.
        int maxPages = Math.max(1, (int) Math.ceil(totalPlayers / (double) ITEMS_PER_PAGE));

        // Pulls the page back when a new search or a player leaving leaves fewer pages, for
        // example from page index 3 to 1 when only 2 pages remain.
        if (currentPage >= maxPages) {
            currentPage = Math.max(0, maxPages - 1);
        }

        int startIndex = currentPage * ITEMS_PER_PAGE;
        int endIndex = Math.min(startIndex + ITEMS_PER_PAGE, totalPlayers);
        // subList is a view of the freshly built filtered list, and an out-of-range page yields an
        // empty list instead of an exception.
        List<class_640> pagePlayers = (startIndex < totalPlayers)
                ? filteredPlayers.subList(startIndex, endIndex)
                : List.of();

        for (int i = 0; i < totalSlots; i++) {
            int slotX = getSlotX(i);
            int slotY = getSlotY(i);

            // With 6 rows this marks the top row 0-8, the bottom row 45-53 and the first and last
            // columns, leaving the 28 inner slots.
            boolean isBorder = i < 9 || i >= totalSlots - 9 || (i % 9 == 0) || (i % 9 == 8);

            if (isBorder) {
                class_1799 stack;
                boolean isInteractiveSlot = false;

                // Slot 4 is the header: it shows the local player's own head and a lore line with
                // the filtered player count, not the total online count.
                if (i == 4) {
                    stack = new class_1799(class_1802.field_8575);
                    GameProfile profile = class_310.method_1551().method_53462();
                    stack.method_57379(class_9334.field_49617, new class_9296(profile));
                    class_5250 profileTitle = class_2561.method_43470("").method_10852(
                            class_2561.method_43470(StringUtils.toWarpFont("TELEPORTATION"))
                                    .method_27692(class_124.field_1065));
                    stack.method_57379(class_9334.field_49631, profileTitle);

                    List<class_2561> lore = new ArrayList<>();
                    lore.add(class_2561.method_43470(""));
                    lore.add(class_2561.method_43470(StringUtils.toWarpFont("INFORMATION: "))
                            .method_27692(class_124.field_1080));
                    lore.add(class_2561.method_43470("")
                            .method_10852(class_2561.method_43470(StringUtils.toWarpFont(" • "))
                                    .method_27692(class_124.field_1063))
                            .method_10852(class_2561.method_43470(StringUtils.toWarpFont("ONLINE SPIELER: "))
                                    .method_27692(class_124.field_1080))
                            .method_10852(
                                    class_2561.method_43470(StringUtils.toWarpFont(String.valueOf(totalPlayers)))
                                            .method_27692(class_124.field_1068)));
                    stack.method_57379(class_9334.field_49632, new class_9290(lore));
                    isInteractiveSlot = true;
                } else if (i == 48) {
                    // The previous-page button shows only from the second page on; otherwise the
                    // slot gets the plain filler item.
                    if (currentPage > 0) {
                        stack = new class_1799(class_1802.field_8107);
                        class_5250 prevTitle = class_2561.method_43470("").method_10852(
                                class_2561.method_43470(StringUtils.toWarpFont("VORHERIGE SEITE"))
                                        .method_27692(class_124.field_1065));
                        stack.method_57379(class_9334.field_49631, prevTitle);

                        List<class_2561> lore = new ArrayList<>();
                        lore.add(class_2561.method_43470(""));
                        lore.add(class_2561.method_43470("")
                                .method_10852(class_2561.method_43470(StringUtils.toWarpFont(" • "))
                                        .method_27692(class_124.field_1063))
                                .method_10852(class_2561.method_43470(StringUtils.toWarpFont("SEITE: "))
                                        .method_27692(class_124.field_1080))
                                .method_10852(class_2561
                                        .method_43470(StringUtils.toWarpFont((currentPage) + "/" + maxPages))
                                        .method_27692(class_124.field_1068)));
                        stack.method_57379(class_9334.field_49632, new class_9290(lore));
                        isInteractiveSlot = true;
                    } else {
                        stack = new class_1799(class_1802.field_8871);
                        stack.method_57379(class_9334.field_49631, class_2561.method_43470(" "));
                    }
                } else if (i == 50) {
                    // The next-page button shows only while a later page exists; on the last page
                    // the slot stays filler.
                    if (currentPage < maxPages - 1) {
                        stack = new class_1799(class_1802.field_8107);
                        class_5250 nextTitle = class_2561.method_43470("").method_10852(
                                class_2561.method_43470(StringUtils.toWarpFont("NÄCHSTE SEITE"))
                                        .method_27692(class_124.field_1065));
                        stack.method_57379(class_9334.field_49631, nextTitle);

                        List<class_2561> lore = new ArrayList<>();
                        lore.add(class_2561.method_43470(""));
                        lore.add(class_2561.method_43470("")
                                .method_10852(class_2561.method_43470(StringUtils.toWarpFont(" • "))
                                        .method_27692(class_124.field_1063))
                                .method_10852(class_2561.method_43470(StringUtils.toWarpFont("SEITE: "))
                                        .method_27692(class_124.field_1080))
                                .method_10852(class_2561
                                        .method_43470(
                                                StringUtils.toWarpFont((currentPage + 2) + "/" + maxPages))
                                        .method_27692(class_124.field_1068)));
                        stack.method_57379(class_9334.field_49632, new class_9290(lore));
                        isInteractiveSlot = true;
                    } else {
                        stack = new class_1799(class_1802.field_8871);
                        stack.method_57379(class_9334.field_49631, class_2561.method_43470(" "));
                    }
                } else if (i == 53) {
                    stack = new class_1799(class_1802.field_8449);
                    class_5250 requestsTitle = class_2561.method_43470("").method_10852(
                            class_2561.method_43470(StringUtils.toWarpFont("TELEPORT ANFRAGEN"))
                                    .method_27692(class_124.field_1075));
                    stack.method_57379(class_9334.field_49631, requestsTitle);

                    List<class_2561> lore = new ArrayList<>();
                    lore.add(class_2561.method_43470(""));
                    lore.add(class_2561.method_43470("")
                            .method_10852(class_2561.method_43470(StringUtils.toWarpFont(" • "))
                                    .method_27692(class_124.field_1063))
                            .method_10852(
                                    class_2561.method_43470(StringUtils.toWarpFont("KLICKEN FÜR ANFRAGEN"))
                                            .method_27692(class_124.field_1075)));
                    // The open-request count is read from TeleportRequestGUI on every frame, and
                    // its lore line is added only when the count is positive.
                    int pendingCount = TeleportRequestGUI.getPendingRequests().size();
                    if (pendingCount > 0) {
                        lore.add(class_2561.method_43470("")
                                .method_10852(class_2561.method_43470(StringUtils.toWarpFont(" • "))
                                        .method_27692(class_124.field_1063))
                                .method_10852(class_2561.method_43470(StringUtils.toWarpFont("OFFEN: "))
                                        .method_27692(class_124.field_1080))
                                .method_10852(class_2561
                                        .method_43470(StringUtils.toWarpFont(String.valueOf(pendingCount)))
                                        .method_27692(class_124.field_1060)));
                    }
                    stack.method_57379(class_9334.field_49632, new class_9290(lore));
                    isInteractiveSlot = true;
                } else {
                    stack = new class_1799(class_1802.field_8871);
                    stack.method_57379(class_9334.field_49631, class_2561.method_43470(" "));
                }

                // The button background is drawn before the item so the icon sits on top, and only
                // interactive slots get the hover styling.
                InventoryButton.drawSlotButton(context, slotX, slotY, mouseX, mouseY, isInteractiveSlot);
                drawItem(context, stack, slotX, slotY);

                // Filler slots never set hoveredStack, so their blank names produce no tooltip.
                if (InventoryButton.isMouseOverSlot(mouseX, mouseY, slotX, slotY)) {
                    if (isInteractiveSlot) {
                        hoveredStack = stack;
                    }
                }
            } else {
                // Same inner index as the click handler: slot 10 gives 0, slot 43 gives 27.
                int innerIndex = (i / 9 - 1) * 7 + (i % 9 - 1);
                // Inner slots past the end of the page stay empty, for example all slots after the
                // first three when the last page holds 3 players.
                if (innerIndex < pagePlayers.size()) {
                    GameProfile profile = pagePlayers.get(innerIndex).method_2966();
                    class_1799 stack = new class_1799(class_1802.field_8575);
                    stack.method_57379(class_9334.field_49617, new class_9296(profile));
                    stack.method_57379(class_9334.field_49631, class_2561.method_43470("").method_10852(
                            class_2561.method_43470(StringUtils.toWarpFont(profile.getName()))
                                    .method_27692(class_124.field_1065)));
                    InventoryButton.drawSlotButton(context, slotX, slotY, mouseX, mouseY, true);
                    drawItem(context, stack, slotX, slotY);
                    if (InventoryButton.isMouseOverSlot(mouseX, mouseY, slotX, slotY)) {
                        hoveredStack = stack;
                    }
                }
            }
        }

        // The tooltip is drawn after the loop so it paints over every slot rather than under later
        // ones.
        if (hoveredStack != null) {
            drawFilteredTooltip(context, hoveredStack, mouseX, mouseY);
        }
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // These bounds must match the icon position in drawForeground: a 16x16 box 25 pixels left
        // of the right edge and 2 pixels below the top.
        int searchIconX = this.x + this.backgroundWidth - 25;
        int searchIconY = this.y + 2;
        if (mouseX >= searchIconX && mouseX <= searchIconX + 16 && mouseY >= searchIconY && mouseY <= searchIconY + 16) {
            playClickSound();
            // A second click on the icon clears an active search and returns to the first page,
            // without opening the search screen.
            if (isSearchActive) {
                isSearchActive = false;
                searchQuery = "";
                currentPage = 0;
            } else {
                if (field_22787 != null) {
                    // The callback sets the query and state, and resets the page to 0 when this
                    // screen is shown again; an empty or blank result turns search off.
                    field_22787.method_1507(new TeleportSearchGUI(this, (query) -> {
                        if (query != null && !query.trim().isEmpty()) {
                            this.searchQuery = query.trim();
                            this.isSearchActive = true;
                        } else {
                            this.searchQuery = "";
                            this.isSearchActive = false;
                        }
                        this.currentPage = 0;
                    }));
                }
            }
            return true;
        }

        int totalSlots = rows * 9;

        // The list and page are rebuilt here instead of reused from rendering, so a click maps
        // onto the same entries the last frame drew only while the player list is unchanged.
        List<class_640> filteredPlayers = getFilteredPlayers();
        int totalPlayers = filteredPlayers.size();
        int maxPages = Math.max(1, (int) Math.ceil(totalPlayers / (double) ITEMS_PER_PAGE));
        int startIndex = currentPage * ITEMS_PER_PAGE;
        int endIndex = Math.min(startIndex + ITEMS_PER_PAGE, totalPlayers);
        // No clamping happens here; if currentPage is past the end, pagePlayers is empty and
        // clicks on inner slots do nothing.
        List<class_640> pagePlayers = (startIndex < totalPlayers)
                ? filteredPlayers.subList(startIndex, endIndex)
                : List.of();

        for (int i = 0; i < totalSlots; i++) {
            int slotX = getSlotX(i);
            int slotY = getSlotY(i);

            boolean isBorder = i < 9 || i >= totalSlots - 9 || (i % 9 == 0) || (i % 9 == 8);

            // Mouse coordinates are truncated to int for the same hit test the render pass uses.
            if (InventoryButton.isMouseOverSlot((int) mouseX, (int) mouseY, slotX, slotY)) {
                if (isBorder) {
                    // Slot 45 clears the current screen through method_1507(null), closing this
                    // menu.
                    if (i == 45) {
                        playClickSound();
                        if (field_22787 != null) {
                            field_22787.method_1507(null);
                        }
                        return true;
                    } else if (i == 48 && currentPage > 0) {
                        playClickSound();
                        currentPage--;
                        return true;
                    } else if (i == 50 && currentPage < maxPages - 1) {
                        playClickSound();
                        currentPage++;
                        return true;
                    } else if (i == 53) {
                        playClickSound();
                        // With field_3944 available, the tparequest command is sent; otherwise
                        // TeleportRequestGUI is opened directly.
                        if (field_22787 != null && field_22787.field_1724 != null
                                && field_22787.field_1724.field_3944 != null) {
                            field_22787.field_1724.field_3944.method_45730("tparequest");
                        } else if (field_22787 != null) {
                            field_22787.method_1507(new TeleportRequestGUI());
                        }
                        return true;
                    }
                } else {
                    // Inner item slots → player target
                    int row = i / 9;
                    int col = i % 9;
                    // Example: slot 25 is row 2, column 7, giving (2-1)*7 + (7-1) = 13, the
                    // fourteenth player on the page.
                    int innerIndex = (row - 1) * 7 + (col - 1);

                    if (innerIndex >= 0 && innerIndex < pagePlayers.size()) {
                        class_640 targetEntry = pagePlayers.get(innerIndex);
                        String targetName = targetEntry.method_2966().getName();

                        // Only buttons 0 and 1 act on a player; any other button falls through to
                        // the superclass after the loop.
                        if (button == 0) {
                            // Left click → request teleport to them
                            playClickSound();
                            if (field_22787 != null && field_22787.field_1724 != null
                                    && field_22787.field_1724.field_3944 != null) {
                                // The screen is closed only when the command could be sent;
                                // otherwise the click is still consumed and the menu stays open.
                                field_22787.field_1724.field_3944.method_45730("tpa " + targetName);
                                field_22787.method_1507(null);
                            }
                            return true;
                        } else if (button == 1) {
                            // Right click → request to summon them
                            playClickSound();
                            if (field_22787 != null && field_22787.field_1724 != null
                                    && field_22787.field_1724.field_3944 != null) {
                                // Same pattern as the left click, but it sends tpahere so the
                                // target is asked to come to this player.
                                field_22787.field_1724.field_3944.method_45730("tpahere " + targetName);
                                field_22787.method_1507(null);
                            }
                            return true;
                        }
                    }
                }
            }
        }
        // Reached when no handled slot or icon was hit, so the base screen still receives other
        // clicks.
        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    protected void drawForeground(class_332 context) {
        // The icon is drawn after the base foreground so it stays visible over the title.
        super.drawForeground(context);

        int searchIconX = this.x + this.backgroundWidth - 25;
        int searchIconY = this.y + 2;
        class_1799 searchStack = new class_1799(class_1802.field_8251);
        context.method_51427(searchStack, searchIconX, searchIconY);
    }

    private void playClickSound() {
        ClientSound.playClick();
    }

    private int getSlotX(int slot) {
        // Columns are 18 pixels apart from x + 8, so slot 53 (column 8) lands at x + 152.
        return x + 8 + (slot % 9) * 18;
    }

    private int getSlotY(int slot) {
        // Rows are 18 pixels apart from y + 18, so slot 53 (row 5) lands at y + 108; rendering and
        // click handling both use these two helpers, which keeps hit tests aligned with what is
        // drawn.
        return y + 18 + (slot / 9) * 18;
    }
}
