/*
 * Shows pending teleport requests as a paged grid of slots and turns clicks on it into chat
 * commands. A static list shared by every instance holds incoming requests, newest first and at
 * most one per requester name, though an instance may be given its own list instead. Each frame,
 * renderContent rebuilds every slot's item from that list and the current page. method_25402
 * repeats the same page arithmetic to map a click back to a request or a border button. Accepting
 * or denying removes the request and sends tpaaccept or tpadeny followed by the requester name.
 */
package com.raldatix.system.API.TeleportAPI;

import com.mojang.authlib.GameProfile;
import com.raldatix.system.API.TeleportAPI.util.inventory.button.InventoryButton;
import com.raldatix.system.API.TeleportAPI.util.inventory.row.Inventory3Rows;
import com.raldatix.system.COMMON.StringUtils;
import com.raldatix.system.client.util.ClientSound;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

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
 * Screen state is only currentPage and the optional request list. Everything shown is rebuilt from
 * these on each render, so no slot contents are kept between frames.
 */
public class TeleportRequestGUI extends Inventory3Rows {

    /**
     * Seven matches the inner slots 10 to 16 of a 27-slot grid, which are the only non-border
     * slots there. Both renderContent and method_25402 map slot i to page position i - 10.
     */
    private static final int ITEMS_PER_PAGE = 7;

    /**
     * Each kind carries the label shown after TYP: and the description line in a request item's
     * tooltip.
     */
    public enum RequestType {
        TPA("TPA", "Möchte sich zu dir teleportieren"),
        TPA_HERE("TPA-HERE", "Möchte, dass du dich teleportierst");
        
        private final String displayName;
        private final String description;
        
        RequestType(String displayName, String description) {
            this.displayName = displayName;
            this.description = description;
        }
        
        public String getDisplayName() { return displayName; }
        public String getDescription() { return description; }
    }

    /**
     * The three-argument constructor lets a caller keep an existing timestamp, while the
     * two-argument one stamps the current time.
     */
    public static class TeleportRequest {
        private final String requesterName;
        private final RequestType type;
        private final long timestamp;

        public TeleportRequest(String requesterName, RequestType type) {
            this(requesterName, type, System.currentTimeMillis());
        }

        public TeleportRequest(String requesterName, RequestType type, long timestamp) {
            // Null inputs are replaced with a placeholder name and TPA, so the getters never
            // return null and the case-insensitive name comparisons elsewhere always have a
            // receiver.
            this.requesterName = (requesterName != null) ? requesterName : "Unbekannt";
            this.type = (type != null) ? type : RequestType.TPA;
            this.timestamp = timestamp;
        }

        public String getRequesterName() { return requesterName; }
        public RequestType getType() { return type; }
        public long getTimestamp() { return timestamp; }
    }

    /**
     * Shared by all instances and the static helpers. A CopyOnWriteArrayList copies on each write,
     * so a loop already reading it keeps its own consistent view while requests are added or
     * removed.
     */
    private static final List<TeleportRequest> PENDING_REQUESTS = new CopyOnWriteArrayList<>();

    /**
     * Returns the live list itself, so changes made through it affect every screen that shows the
     * shared list.
     */
    public static List<TeleportRequest> getPendingRequests() {
        return PENDING_REQUESTS;
    }

    /**
     * A null request is ignored. Any earlier request with the same name, ignoring case, is dropped
     * and the new one goes to index 0. For example, adding a, then b, then A leaves [A, b].
     */
    public static void addRequest(TeleportRequest request) {
        if (request != null) {
            PENDING_REQUESTS.removeIf(r -> r.getRequesterName().equalsIgnoreCase(request.getRequesterName()));
            PENDING_REQUESTS.add(0, request);
        }
    }

    public static void addRequest(String requesterName, RequestType type) {
        addRequest(new TeleportRequest(requesterName, type));
    }

    /**
     * Removes every request whose name matches ignoring case, and does nothing for null.
     */
    public static void removeRequest(String requesterName) {
        if (requesterName != null) {
            PENDING_REQUESTS.removeIf(r -> r.getRequesterName().equalsIgnoreCase(requesterName));
        }
    }

    public static void clearRequests() {
        PENDING_REQUESTS.clear();
    }

    /**
     * Zero-based page index; a value past the last page is pulled back to the last page on the
     * next render.
     */
    private int currentPage = 0;
    /**
     * When non-null, this list replaces PENDING_REQUESTS for both drawing and clicks. It is stored
     * as given.
     */
    private final List<TeleportRequest> customRequests;

    public TeleportRequestGUI() {
        this(0, null);
    }

    public TeleportRequestGUI(List<TeleportRequest> requests) {
        this(0, requests);
    }

    public TeleportRequestGUI(int currentPage) {
        this(currentPage, null);
    }

    /**
     * Callers must pass a page of zero or more, because renderContent only clamps values that are
     * too high.
     */
    public TeleportRequestGUI(int currentPage, List<TeleportRequest> customRequests) {
        super(class_2561.method_43470("").method_10852(class_2561.method_43470(StringUtils.toWarpFont("TELEPORT: ")).method_27692(class_124.field_1063)).method_10852(class_2561.method_43470(StringUtils.toWarpFont("ANFRAGEN")).method_27692(class_124.field_1065)), false);
        this.currentPage = currentPage;
        this.customRequests = customRequests;
    }

    @Override protected boolean isSearchBarVisible() { return false; }

    private List<TeleportRequest> getCurrentRequests() {
        return customRequests != null ? customRequests : PENDING_REQUESTS;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // The superclass draws first, so the slot buttons and items drawn afterwards appear on top
        // of it.
        super.method_25394(context, mouseX, mouseY, delta);
        renderContent(context, mouseX, mouseY);
    }

    /**
     * Because nothing is cached, a change to the request list shows up on the next frame. Only
     * interactive slots can set hoveredStack, and the tooltip is drawn after the loop so it lies
     * above every item.
     */
    private void renderContent(class_332 context, int mouseX, int mouseY) {
        class_1799 hoveredStack = null;
        int totalSlots = rows * 9;

        List<TeleportRequest> requests = getCurrentRequests();
        int totalRequests = requests.size();
        // For example, 15 requests give ceil(15/7) = 3 pages, and 0 requests still give 1 page so
        // the empty notice can show. If requests were removed and the page now lies past the end,
        // it moves to the last page.
        int maxPages = Math.max(1, (int) Math.ceil(totalRequests / (double) ITEMS_PER_PAGE));
        if (currentPage >= maxPages) currentPage = Math.max(0, maxPages - 1);

        // With 15 requests, page index 2 covers indices 14 up to 15, which is one request. When
        // startIndex is at or past the end, an empty list is used so subList is never called out
        // of range.
        int startIndex = currentPage * ITEMS_PER_PAGE;
        int endIndex = Math.min(startIndex + ITEMS_PER_PAGE, totalRequests);
        List<TeleportRequest> pageRequests = startIndex < totalRequests
            ? requests.subList(startIndex, endIndex) : List.of();

        for (int i = 0; i < totalSlots; i++) {
            int slotX = getSlotX(i), slotY = getSlotY(i);
            // A border slot is in the top or bottom row, or in the first or last column. In a
            // 27-slot grid that leaves only slots 10 to 16 inside.
            boolean isBorder = i < 9 || i >= totalSlots - 9 || i % 9 == 0 || i % 9 == 8;

            if (isBorder) {
                class_1799 stack;
                boolean isInteractiveSlot = false;

                // The top-centre slot shows the count of all open requests, not just those on this
                // page.
                if (i == 4) {

                    stack = new class_1799(class_1802.field_8575);

                    // Starts from the profile returned by method_53462 and switches to the player
                    // entity's profile when field_1724 is present.
                    GameProfile profile = class_310.method_1551().method_53462();
                    if (class_310.method_1551().field_1724 != null) {

                        profile = class_310.method_1551().field_1724.method_7334();
                    }
                    stack.method_57379(class_9334.field_49617, new class_9296(profile));

                    class_5250 profileTitle = class_2561.method_43470("").method_10852(class_2561.method_43470(StringUtils.toWarpFont("ANFRAGEN ÜBERSICHT")).method_27692(class_124.field_1065));
                    stack.method_57379(class_9334.field_49631, profileTitle);
                    
                    List<class_2561> lore = new ArrayList<>();
                    lore.add(class_2561.method_43470(""));
                    lore.add(class_2561.method_43470(StringUtils.toWarpFont("INFORMATION: ")).method_27692(class_124.field_1080));
                    lore.add(class_2561.method_43470("")
                        .method_10852(class_2561.method_43470(StringUtils.toWarpFont(" • ")).method_27692(class_124.field_1063))
                        .method_10852(class_2561.method_43470(StringUtils.toWarpFont("OFFENE ANFRAGEN: ")).method_27692(class_124.field_1080))
                        .method_10852(class_2561.method_43470(StringUtils.toWarpFont(String.valueOf(totalRequests))).method_27692(class_124.field_1068)));
                    
                    stack.method_57379(class_9334.field_49632, new class_9290(lore));
                    isInteractiveSlot = true;

                } else if (i == 18) {
                    stack = new class_1799(class_1802.field_8077);
                    class_5250 closeTitle = class_2561.method_43470("").method_10852(class_2561.method_43470(StringUtils.toWarpFont("SCHLIESSEN")).method_27692(class_124.field_1061));
                    stack.method_57379(class_9334.field_49631, closeTitle);
                    
                    List<class_2561> lore = new ArrayList<>();
                    lore.add(class_2561.method_43470(""));
                    lore.add(class_2561.method_43470("")
                        .method_10852(class_2561.method_43470(StringUtils.toWarpFont(" • ")).method_27692(class_124.field_1063))
                        .method_10852(class_2561.method_43470(StringUtils.toWarpFont("KLICKEN ZUM SCHLIESSEN")).method_27692(class_124.field_1061)));
                    stack.method_57379(class_9334.field_49632, new class_9290(lore));
                    isInteractiveSlot = true;

                } else if (i == 21) {
                    
                    // The previous-page arrow appears only after the first page. Otherwise this
                    // slot is a filler with a blank name that never sets the hover state.
                    if (currentPage > 0) {
                        stack = new class_1799(class_1802.field_8107);
                        class_5250 prevTitle = class_2561.method_43470("").method_10852(class_2561.method_43470(StringUtils.toWarpFont("VORHERIGE SEITE")).method_27692(class_124.field_1065));
                        stack.method_57379(class_9334.field_49631, prevTitle);
                        
                        List<class_2561> lore = new ArrayList<>();
                        lore.add(class_2561.method_43470(""));
                        lore.add(class_2561.method_43470("")
                            .method_10852(class_2561.method_43470(StringUtils.toWarpFont(" • ")).method_27692(class_124.field_1063))
                            .method_10852(class_2561.method_43470(StringUtils.toWarpFont("SEITE: ")).method_27692(class_124.field_1080))
                            .method_10852(class_2561.method_43470(StringUtils.toWarpFont(currentPage + "/" + maxPages)).method_27692(class_124.field_1068)));
                        stack.method_57379(class_9334.field_49632, new class_9290(lore));
                        isInteractiveSlot = true;
                    } else {
                        stack = new class_1799(class_1802.field_8871);
                        stack.method_57379(class_9334.field_49631, class_2561.method_43470(" "));
                    }
                } else if (i == 23) {
                    
                    // The next-page arrow appears only before the last page; this is the same
                    // condition the click handler checks.
                    if (currentPage < maxPages - 1) {
                        stack = new class_1799(class_1802.field_8107);
                        class_5250 nextTitle = class_2561.method_43470("").method_10852(class_2561.method_43470(StringUtils.toWarpFont("NÄCHSTE SEITE")).method_27692(class_124.field_1065));
                        stack.method_57379(class_9334.field_49631, nextTitle);
                        
                        List<class_2561> lore = new ArrayList<>();
                        lore.add(class_2561.method_43470(""));
                        lore.add(class_2561.method_43470("")
                            .method_10852(class_2561.method_43470(StringUtils.toWarpFont(" • ")).method_27692(class_124.field_1063))
                            .method_10852(class_2561.method_43470(StringUtils.toWarpFont("SEITE: ")).method_27692(class_124.field_1080))
                            .method_10852(class_2561.method_43470(StringUtils.toWarpFont((currentPage+2) + "/" + maxPages)).method_27692(class_124.field_1068)));
                        stack.method_57379(class_9334.field_49632, new class_9290(lore));
                        isInteractiveSlot = true;
                    } else {
                        stack = new class_1799(class_1802.field_8871);
                        stack.method_57379(class_9334.field_49631, class_2561.method_43470(" "));
                    }
                } else if (i == 26) {
                    // Bottom-right slot; clicking it opens TeleportGUI.
                    stack = new class_1799(class_1802.field_8634);
                    class_5250 backTitle = class_2561.method_43470("").method_10852(class_2561.method_43470(StringUtils.toWarpFont("TELEPORT MENÜ")).method_27692(class_124.field_1065));
                    stack.method_57379(class_9334.field_49631, backTitle);
                    
                    List<class_2561> lore = new ArrayList<>();
                    lore.add(class_2561.method_43470(""));
                    lore.add(class_2561.method_43470("")
                        .method_10852(class_2561.method_43470(StringUtils.toWarpFont(" • ")).method_27692(class_124.field_1063))
                        .method_10852(class_2561.method_43470(StringUtils.toWarpFont("ZURÜCK ZUR SPIELERLISTE")).method_27692(class_124.field_1054)));
                    stack.method_57379(class_9334.field_49632, new class_9290(lore));
                    isInteractiveSlot = true;
                } else {
                    // All other border slots are blank fillers, drawn as non-interactive.
                    stack = new class_1799(class_1802.field_8871);
                    stack.method_57379(class_9334.field_49631, class_2561.method_43470(" "));
                }
                // isInteractiveSlot, which fillers leave false, decides how the slot button is
                // drawn and whether its tooltip is shown.
                InventoryButton.drawSlotButton(context, slotX, slotY, mouseX, mouseY, isInteractiveSlot);
                drawItem(context, stack, slotX, slotY);
                if (InventoryButton.isMouseOverSlot(mouseX, mouseY, slotX, slotY) && isInteractiveSlot) {
                    hoveredStack = stack;
                }
            } else {

                // Maps inner slots 10 to 16 to page positions 0 to 6. Any other value falls
                // outside pageRequests and becomes a filler.
                int requestIndex = i - 10;
                class_1799 stack;
                boolean isInteractiveSlot = false;
                
                // With no requests, the centre slot 13 shows a notice instead. It is marked
                // interactive only so its tooltip appears; the click handler has no action for it.
                if (totalRequests == 0) {
                    if (i == 13) {
                        stack = new class_1799(class_1802.field_8077);
                        class_5250 emptyTitle = class_2561.method_43470("").method_10852(class_2561.method_43470(StringUtils.toWarpFont("KEINE ANFRAGEN")).method_27692(class_124.field_1061));
                        stack.method_57379(class_9334.field_49631, emptyTitle);
                        
                        List<class_2561> lore = new ArrayList<>();
                        lore.add(class_2561.method_43470(""));
                        lore.add(class_2561.method_43470("")
                            .method_10852(class_2561.method_43470(StringUtils.toWarpFont(" • ")).method_27692(class_124.field_1063))
                            .method_10852(class_2561.method_43470(StringUtils.toWarpFont("Du hast keine aktiven Anfragen.")).method_27692(class_124.field_1080)));
                        stack.method_57379(class_9334.field_49632, new class_9290(lore));
                        isInteractiveSlot = true;
                    } else {
                        stack = new class_1799(class_1802.field_8871);
                        stack.method_57379(class_9334.field_49631, class_2561.method_43470(" "));
                    }
                } else if (requestIndex >= 0 && requestIndex < pageRequests.size()) {
                    
                    TeleportRequest request = pageRequests.get(requestIndex);
                    stack = new class_1799(class_1802.field_8575);

                    // Prefer the online player's real profile so the head shows the correct skin
                    GameProfile profile = null;
                    // If either null check fails, the scan is skipped and the fallback profile
                    // below is used.
                    if (field_22787 != null && field_22787.method_1562() != null) {
                        // Compares entry profile names with the requester name, ignoring case; the
                        // first match wins.
                        for (class_640 entry : field_22787.method_1562().method_2880()) {
                            if (entry.method_2966().getName().equalsIgnoreCase(request.getRequesterName())) {
                                profile = entry.method_2966();
                                break;
                            }
                        }
                    }
                    
                    // The fallback profile takes the offline UUID of the requester name, so the head
                    // keeps one skin from frame to frame.
                    if (profile == null) profile = new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + request.getRequesterName()).getBytes(StandardCharsets.UTF_8)), request.getRequesterName());
                    stack.method_57379(class_9334.field_49617, new class_9296(profile));

                    class_5250 requestPlayerTitle = class_2561.method_43470("").method_10852(class_2561.method_43470(StringUtils.toWarpFont(request.getRequesterName())).method_27692(class_124.field_1065));
                    stack.method_57379(class_9334.field_49631, requestPlayerTitle);

                    List<class_2561> lore = new ArrayList<>();
                    lore.add(class_2561.method_43470(""));
                    lore.add(class_2561.method_43470("")
                        .method_10852(class_2561.method_43470(StringUtils.toWarpFont(" • ")).method_27692(class_124.field_1063))
                        .method_10852(class_2561.method_43470(StringUtils.toWarpFont("TYP: ")).method_27692(class_124.field_1080))
                        .method_10852(class_2561.method_43470(StringUtils.toWarpFont(request.getType().getDisplayName())).method_27692(class_124.field_1075)));

                    lore.add(class_2561.method_43470("")
                        .method_10852(class_2561.method_43470(StringUtils.toWarpFont(" • ")).method_27692(class_124.field_1063))
                        .method_10852(class_2561.method_43470(StringUtils.toWarpFont(request.getType().getDescription())).method_27692(class_124.field_1080)));

                    // After a blank separator come the click hints: left for accept and right for
                    // deny, matching buttons 0 and 1 in method_25402.
                    lore.add(class_2561.method_43470(""));
                    lore.add(class_2561.method_43470("")
                        .method_10852(class_2561.method_43470(StringUtils.toWarpFont(" • ")).method_27692(class_124.field_1063))
                        .method_10852(class_2561.method_43470(StringUtils.toWarpFont("LINKSKLICK: ")).method_27692(class_124.field_1060))
                        .method_10852(class_2561.method_43470(StringUtils.toWarpFont("ANNEHMEN")).method_27692(class_124.field_1068)));
                    lore.add(class_2561.method_43470("")
                        .method_10852(class_2561.method_43470(StringUtils.toWarpFont(" • ")).method_27692(class_124.field_1063))
                        .method_10852(class_2561.method_43470(StringUtils.toWarpFont("RECHTSKLICK: ")).method_27692(class_124.field_1061))
                        .method_10852(class_2561.method_43470(StringUtils.toWarpFont("ABLEHNEN")).method_27692(class_124.field_1068)));
                    
                    stack.method_57379(class_9334.field_49632, new class_9290(lore));
                    isInteractiveSlot = true;
                } else {
                    stack = new class_1799(class_1802.field_8871);
                    stack.method_57379(class_9334.field_49631, class_2561.method_43470(" "));
                }
                InventoryButton.drawSlotButton(context, slotX, slotY, mouseX, mouseY, isInteractiveSlot);
                drawItem(context, stack, slotX, slotY);
                if (InventoryButton.isMouseOverSlot(mouseX, mouseY, slotX, slotY) && isInteractiveSlot) {
                    hoveredStack = stack;
                }
            }
        }

        // At most one tooltip is drawn, for the last interactive slot under the cursor.
        if (hoveredStack != null) drawFilteredTooltip(context, hoveredStack, mouseX, mouseY);
    }

    /**
     * Recomputes the page slice exactly as renderContent does, so the slot under the cursor maps
     * to the same request that was drawn there. It uses currentPage as last clamped by a render.
     * Unused border slots, disabled arrows, fillers, the empty notice and buttons other than 0 and
     * 1 all fall through to the superclass.
     */
    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        int totalSlots = rows * 9;

        List<TeleportRequest> requests = getCurrentRequests();
        int totalRequests = requests.size();
        int maxPages = Math.max(1, (int) Math.ceil(totalRequests / (double) ITEMS_PER_PAGE));
        
        int startIndex = currentPage * ITEMS_PER_PAGE;
        int endIndex = Math.min(startIndex + ITEMS_PER_PAGE, totalRequests);
        List<TeleportRequest> pageRequests = startIndex < totalRequests
            ? requests.subList(startIndex, endIndex) : List.of();

        for (int i = 0; i < totalSlots; i++) {
            int slotX = getSlotX(i), slotY = getSlotY(i);
            boolean isBorder = i < 9 || i >= totalSlots - 9 || i % 9 == 0 || i % 9 == 8;
            
            // Mouse coordinates are truncated to int for the hit test.
            if (InventoryButton.isMouseOverSlot((int)mouseX, (int)mouseY, slotX, slotY)) {
                if (isBorder) {
                    
                    if (i == 18) {
                        playClickSound();
                        // Passing null closes the screen.
                        if (field_22787 != null) field_22787.method_1507(null);
                        return true;
                    } else if (i == 21 && currentPage > 0) {
                        
                        playClickSound();
                        // The new page is drawn on the next render. The guard matches the one that
                        // decides whether the arrow is drawn.
                        currentPage--;
                        return true;
                    } else if (i == 23 && currentPage < maxPages - 1) {
                        
                        playClickSound();
                        currentPage++;
                        return true;
                    } else if (i == 26) {
                        
                        playClickSound();
                        if (field_22787 != null) field_22787.method_1507(new TeleportGUI());
                        return true;
                    }
                } else {

                    int requestIndex = i - 10;
                    if (requestIndex >= 0 && requestIndex < pageRequests.size()) {
                        TeleportRequest request = pageRequests.get(requestIndex);
                        String targetName = request.getRequesterName();

                        if (button == 0) {
                            
                            playClickSound();
                            // The request is removed before anything else is checked, so it is
                            // gone even without a connection. The screen closes only when the
                            // command could actually be sent.
                            removeRequest(targetName);

                            if (field_22787 != null && field_22787.field_1724 != null && field_22787.field_1724.field_3944 != null) {
                                // The command carries the requester name exactly as stored,
                                // including its case.
                                field_22787.field_1724.field_3944.method_45730("tpaaccept " + targetName);
                                field_22787.method_1507(null);
                            }
                            return true;
                        } else if (button == 1) {
                            
                            playClickSound();
                            removeRequest(targetName);
                            // Also removes this exact object from the displayed list, which
                            // matters when a custom list is shown, because removeRequest only
                            // touches the shared list. The screen stays open so the remaining
                            // requests stay visible.
                            getCurrentRequests().remove(request);

                            if (field_22787 != null && field_22787.field_1724 != null && field_22787.field_1724.field_3944 != null) {
                                field_22787.field_1724.field_3944.method_45730("tpadeny " + targetName);
                            }
                            return true;
                        }
                    }
                }
            }
        }

        return super.method_25402(mouseX, mouseY, button);
    }

    private void playClickSound() {
        ClientSound.playClick();
    }

    /**
     * Slots sit in 18-pixel cells inset 8 pixels across and 18 down from the screen origin. For
     * example, slot 23 (row 2, column 5) lands at x + 98, y + 54.
     */
    private int getSlotX(int slot) { return x + 8 + (slot % 9) * 18; }
    private int getSlotY(int slot) { return y + 18 + (slot / 9) * 18; }
}
