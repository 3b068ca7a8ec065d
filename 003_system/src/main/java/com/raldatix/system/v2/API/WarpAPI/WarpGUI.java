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
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_5250;
import net.minecraft.class_7923;
import net.minecraft.class_9290;
import net.minecraft.class_9296;
import net.minecraft.class_9334;

/**
 * Warp Management GUI
 *
 * Layout: 45 slots (5 rows x 9 columns)
 *
 * Row 1 (slots 0-8): border with tab buttons [Server Warps] (3), [My Warps] (4), [Player Warps] (5)
 * Rows 2-4 (slots 9-35): border column on each side, 3x7 = 21 warp slots in between
 * Row 5 (slots 36-44): border with [Previous] (39) and [Next] (41) when there is more than one page
 */
public class WarpGUI extends Inventory5Rows {
    private enum Tab {
        SERVER,
        PLAYER,
        MY_WARPS
    }

    private final List<WarpPayload.WarpInfo> warps;
    private final List<WarpPayload.PlayerInfo> knownPlayers;
    private final int serverWarpCount;
    private final int totalServerWarpCount;
    private final int playerWarpCount;
    private final int totalPlayerWarpCount;
    private final int maxWarpCount;
    private final boolean openAdminTab;

    private Tab currentTab;
    private int currentPage = 0;
    private String searchQuery = "";

    public WarpGUI(List<WarpPayload.WarpInfo> warps, List<WarpPayload.PlayerInfo> knownPlayers,
            int serverWarpCount, int totalServerWarpCount, int playerWarpCount, int totalPlayerWarpCount, int maxWarpCount, boolean openAdminTab) {
        super(class_2561.method_43470(""), false);
        this.warps = warps != null ? warps : new ArrayList<>();
        this.knownPlayers = knownPlayers != null ? knownPlayers : new ArrayList<>();
        this.serverWarpCount = serverWarpCount;
        this.totalServerWarpCount = totalServerWarpCount;
        this.playerWarpCount = playerWarpCount;
        this.totalPlayerWarpCount = totalPlayerWarpCount;
        this.maxWarpCount = maxWarpCount;
        this.openAdminTab = openAdminTab;
        // Admins open on the server tab and everyone else on their own warps. The title below is
        // built from this value, so it must be set first.
        this.currentTab = openAdminTab ? Tab.SERVER : Tab.MY_WARPS;
        this.currentPage = 0;

        // updateTitle reads currentTab, so it has to run after the tab is assigned. Every later
        // tab switch calls it again.
        updateTitle();
    }

    /**
     * Must be re-run whenever currentTab changes, or the title keeps showing the previous tab's
     * name.
     */
    private void updateTitle() {
        String subTitle = switch (currentTab) {
            case SERVER -> "SERVER";
            case PLAYER -> "PLAYER";
            case MY_WARPS -> "MY WARPS";
        };

        this.title = class_2561.method_43470("")
                .method_10852(class_2561.method_43470(StringUtils.toWarpFont("WARPS: ")).method_27692(class_124.field_1063))
                .method_10852(class_2561.method_43470(StringUtils.toWarpFont(subTitle)).method_27692(class_124.field_1065));
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);

        int totalSlots = rows * 9;
        class_1799 hoveredStack = null;

        // Get list of warps for current tab (server, player, or own)
        List<WarpPayload.WarpInfo> filteredWarps = getFilteredWarps();

        // Calculate pagination values (inner is 3x7 = 21 slots)
        int slotsPerPage = 21;
        // The page count comes from the filtered list. 0 or 21 warps give maxPage 0, 22 give 1,
        // and 43 give 2 (three pages). Math.max keeps an empty list at page 0.
        int maxPage = Math.max(0, (filteredWarps.size() - 1) / slotsPerPage);
        // The filtered list can shrink after a search or when the warp list changes, so the page
        // is clamped here. The click handler does not clamp and relies on the value this leaves
        // behind.
        if (currentPage > maxPage) currentPage = maxPage;

        // Without a client or player the name is empty, so ownership matches only warps whose
        // owner is also empty.
        String playerName = field_22787 != null && field_22787.field_1724 != null
                ? field_22787.field_1724.method_5477().getString() : "";

        for (int slotIndex = 0; slotIndex < totalSlots; slotIndex++) {
            int drawX = getSlotX(slotIndex);
            int drawY = getSlotY(slotIndex);

            // Check if this is a border slot
            boolean isBorder = slotIndex < 9 || slotIndex >= totalSlots - 9
                    || slotIndex % 9 == 0 || slotIndex % 9 == 8;

            if (isBorder) {
                // Row 1 buttons
                if (slotIndex == 3) {
                // Server Warps button
                    class_1799 serverWarpStack = new class_1799(class_1802.field_8575);
                    UUID earthHeadId = new UUID(-7205453754146338931L, -6407255491984987116L);
                    GameProfile earthProfile = new GameProfile(earthHeadId, "Earth");
                    earthProfile.getProperties().put("textures", new Property("textures",
                            "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvNTU3N2M0ZGUxZjUxYTcwNzIyMDIzZTg1NmI1NDNjZDU3MGYxZDBlZTZiOWQxNjdiNTkwMjhjZTFiYzkyZTQ1OCJ9fX0="));
                    serverWarpStack.method_57379(class_9334.field_49617, new class_9296(earthProfile));
                    class_5250 name = class_2561.method_43470("")
                            .method_10852(class_2561.method_43470(StringUtils.toWarpFont("SERVER WARP")).method_27692(class_124.field_1065));
                    serverWarpStack.method_57379(class_9334.field_49631, name);
                    List<class_2561> lore = new ArrayList<>();
                    lore.add(class_2561.method_43473());
                    lore.add(loreTitle("INFORMATION"));
                    lore.add(loreDescription("AVAILABLE SERVER WARPS", StringUtils.formatNumber(totalServerWarpCount), class_124.field_1068));
                    serverWarpStack.method_57379(class_9334.field_49632, new class_9290(lore));

                    drawSlotButton(context, drawX, drawY, mouseX, mouseY, currentTab == Tab.SERVER);
                    drawItem(context, serverWarpStack, drawX, drawY);

                    if (isMouseOverSlot(mouseX, mouseY, drawX, drawY))
                        hoveredStack = serverWarpStack;
                } else if (slotIndex == 4) {
                // My Warps button (Player Head)
                    class_1799 playerWarpStack = new class_1799(class_1802.field_8575);
                    // Uses the player's own session profile, so this button shows their own head
                    // and name.
                    GameProfile myProfile = class_310.method_1551().method_53462();
                    playerWarpStack.method_57379(class_9334.field_49617, new class_9296(myProfile));
                    class_5250 profileName = class_2561.method_43470("")
                            .method_10852(class_2561.method_43470(StringUtils.toWarpFont(myProfile.getName())).method_27692(class_124.field_1065));
                    playerWarpStack.method_57379(class_9334.field_49631, profileName);
                    List<class_2561> lore = new ArrayList<>();
                    lore.add(class_2561.method_43473());
                    lore.add(loreTitle("INFORMATION"));
                    // The used count is shown raw and only the limit goes through formatNumber.
                    lore.add(loreDescription("AVAILABLE WARPS", playerWarpCount + " / " + StringUtils.formatNumber(maxWarpCount), class_124.field_1068));
                    playerWarpStack.method_57379(class_9334.field_49632, new class_9290(lore));

                    drawSlotButton(context, drawX, drawY, mouseX, mouseY, currentTab == Tab.MY_WARPS);
                    drawItem(context, playerWarpStack, drawX, drawY);

                    if (isMouseOverSlot(mouseX, mouseY, drawX, drawY))
                        hoveredStack = playerWarpStack;
                } else if (slotIndex == 5) {
                // Player Warps button (Emerald)
                    class_1799 playerStack = new class_1799(class_1802.field_8575);
                    UUID emeraldId = new UUID(432846804191660L, 432846804191660L);
                    GameProfile emeraldProfile = new GameProfile(emeraldId, "Emerald Globe");
                    emeraldProfile.getProperties().put("textures", new Property("textures",
                            "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvMTRhNTUxNGZiOGVlM2I2ZDU0MmJhNDkyMmVjNmUxZjc4MzP4NGU0OWU1NDVlZTA1NWNmMWMyMDg2OTQzY2Y3In19fQ=="));
                    playerStack.method_57379(class_9334.field_49617, new class_9296(emeraldProfile));
                    class_5250 playerWarpTitle = class_2561.method_43470("")
                            .method_10852(class_2561.method_43470(StringUtils.toWarpFont("PLAYER WARPS")).method_27692(class_124.field_1065));
                    playerStack.method_57379(class_9334.field_49631, playerWarpTitle);
                    List<class_2561> lore = new ArrayList<>();
                    lore.add(class_2561.method_43473());
                    lore.add(loreTitle("INFORMATION"));
                    lore.add(loreDescription("TOTAL PLAYER WARPS", StringUtils.formatNumber(totalPlayerWarpCount), class_124.field_1068));
                    playerStack.method_57379(class_9334.field_49632, new class_9290(lore));

                    drawSlotButton(context, drawX, drawY, mouseX, mouseY, currentTab == Tab.PLAYER);
                    drawItem(context, playerStack, drawX, drawY);

                    if (isMouseOverSlot(mouseX, mouseY, drawX, drawY))
                        hoveredStack = playerStack;
                }
                // Row 5 pagination
                else if (slotIndex == 39 && maxPage > 0) {
                // Previous Page button
                    class_1799 prevStack = new class_1799(class_1802.field_8575);
                    UUID leftArrowId = new UUID(48180943137746L, 48180943137746L);
                    GameProfile left = new GameProfile(leftArrowId, "Quartz Arrow Left");
                    left.getProperties().put("textures", new Property("textures",
                            "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvNWYxMzNlOTE5MTlkYjBhY2VmZGMyNzJkNjdmZDg3YjRiZTg4ZGM0NGE5NTg5NTg4MjQ0NzRlMjFlMDZkNTNlNiJ9fX0="));
                    prevStack.method_57379(class_9334.field_49617, new class_9296(left));
                    class_5250 prevText = class_2561.method_43470("")
                            .method_10852(class_2561.method_43470(StringUtils.toWarpFont("PREVIOUS PAGE")).method_27692(class_124.field_1065));
                    prevStack.method_57379(class_9334.field_49631, prevText);
                    List<class_2561> lore = new ArrayList<>();
                    lore.add(class_2561.method_43473());
                    lore.add(loreDescription("PAGE", (currentPage + 1) + " / " + (maxPage + 1), class_124.field_1068));
                    prevStack.method_57379(class_9334.field_49632, new class_9290(lore));

                    drawSlotButton(context, drawX, drawY, mouseX, mouseY, true);
                    drawItem(context, prevStack, drawX, drawY);

                    if (isMouseOverSlot(mouseX, mouseY, drawX, drawY))
                        hoveredStack = prevStack;
                } else if (slotIndex == 41 && maxPage > 0) {
                // Next Page button
                    class_1799 nextStack = new class_1799(class_1802.field_8575);
                    UUID rightArrowId = new UUID(48168058235855L, 48168058235855L);
                    GameProfile right = new GameProfile(rightArrowId, "Quartz Arrow Right");
                    right.getProperties().put("textures", new Property("textures",
                            "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvZTNmYzUyMjY0ZDhhZDllNjU0ZjQxNWJlZjAxYTIzOTQ3ZWRiY2NjY2Y2NDkzNzMyODliZWE0ZDE0OTU0MWY3MCJ9fX0="));
                    nextStack.method_57379(class_9334.field_49617, new class_9296(right));
                    class_5250 nextText = class_2561.method_43470("")
                            .method_10852(class_2561.method_43470(StringUtils.toWarpFont("NEXT PAGE")).method_27692(class_124.field_1065));
                    nextStack.method_57379(class_9334.field_49631, nextText);
                    List<class_2561> lore = new ArrayList<>();
                    lore.add(class_2561.method_43473());
                    lore.add(loreDescription("PAGE", (currentPage + 1) + " / " + (maxPage + 1), class_124.field_1068));
                    nextStack.method_57379(class_9334.field_49632, new class_9290(lore));

                    drawSlotButton(context, drawX, drawY, mouseX, mouseY, true);
                    drawItem(context, nextStack, drawX, drawY);

                    if (isMouseOverSlot(mouseX, mouseY, drawX, drawY))
                        hoveredStack = nextStack;
                }
                // Regular border
                else {
                    class_1799 borderStack = new class_1799(class_1802.field_8871);
                    borderStack.method_57379(class_9334.field_49631, class_2561.method_43470(" "));

                    drawSlotButton(context, drawX, drawY, mouseX, mouseY, false);
                    drawItem(context, borderStack, drawX, drawY);
                }
            }
            // Inner slots (warp storage) - rows 2-4
            else {
                int row = slotIndex / 9;
                int col = slotIndex % 9;
                // Slot 10 (row 1, col 1) maps to 0, slot 19 to 7, and slot 34 (row 3, col 7) to
                // 2*7+6 = 20.
                int innerPosition = (row - 1) * 7 + (col - 1); // 0..20 for 3x7 inner area
                // On page 1, inner position 0 shows filtered warp 21.
                int warpIndex = currentPage * slotsPerPage + innerPosition;
                if (innerPosition >= 0 && innerPosition < slotsPerPage) {
                    class_1799 displayedStack = null;

                    if (warpIndex < filteredWarps.size()) {
                    // Display warp item using its icon
                        WarpPayload.WarpInfo warp = filteredWarps.get(warpIndex);
                        displayedStack = createIconStack(warp.icon());

                    // Set item name using warp name
                        class_5250 warpDisplay = class_2561.method_43470("")
                            .method_10852(class_2561.method_43470(StringUtils.toWarpFont(warp.name())).method_27692(class_124.field_1065));
                        displayedStack.method_57379(class_9334.field_49631, warpDisplay);

                    // Set lore
                        List<class_2561> lore = new ArrayList<>();
                        lore.add(class_2561.method_43473());
                        lore.add(loreTitle("INFORMATION"));
                        boolean isFarmWorld = warp.world() != null && (warp.world().toLowerCase().contains("farmworld") || warp.world().equalsIgnoreCase("farms"));
                        String warpIcon = "";
                        // Ownership is a case-insensitive match of the owner against the player's
                        // display name. owner() is dereferenced here, so it must not be null.
                        boolean isOwner = warp.owner().equalsIgnoreCase(playerName);
                        // This rule must stay identical to the one in the click handler. Otherwise
                        // the lore would offer actions that clicks refuse, or the reverse.
                        boolean canManage = isOwner || (openAdminTab && (warp.isServerWarp() || currentTab == Tab.SERVER || currentTab == Tab.PLAYER));
                        if (!warp.isServerWarp()) lore.add(loreDescription("OWNER", warp.owner(), class_124.field_1068));
                        lore.add(loreDescription("WORLD", warp.world(), class_124.field_1068));
                        // The int casts truncate toward zero, so -3.7 shows as -3.
                        String position = (int) warp.x() + ", " + (int) warp.y() + ", " + (int) warp.z();
                        lore.add(loreDescription("POSITION", position, class_124.field_1068));
                        lore.add(class_2561.method_43473());
                        lore.add(loreTitle("INTERACTION"));
                        lore.add(loreDescription("TELEPORT", "LEFT CLICK", class_124.field_1054));
                        if (canManage) {
                            lore.add(loreDescription("RENAME", "RIGHT CLICK", class_124.field_1054));
                            lore.add(loreDescription("ICON CHANGE", "SHIFT + LEFT CLICK", class_124.field_1054));
                            lore.add(loreDescription("DELETE", "SHIFT + RIGHT CLICK", class_124.field_1054));
                        }
                        displayedStack.method_57379(class_9334.field_49632, new class_9290(lore));
                    } else if (searchQuery.isEmpty()) {
                    // Empty slot - show "Create Warp" button in server tab
                        if (currentTab == Tab.SERVER && innerPosition == filteredWarps.size()) {
                            if (openAdminTab) {
                                displayedStack = new class_1799(class_1802.field_8656);
                                displayedStack.method_57379(class_9334.field_49631,
                                        class_2561.method_43470(StringUtils.toWarpFont("CREATE SERVER WARP")).method_27692(class_124.field_1060));
                            }
                        } else if (currentTab == Tab.MY_WARPS) {
                            // Slots are locked by page position against the limit. With
                            // maxWarpCount 5, positions up to 4 that hold no warp show as
                            // available and positions 5-20 show as locked.
                            boolean locked = innerPosition >= maxWarpCount;
                            if (locked) {
                                displayedStack = new class_1799(class_1802.field_8264);
                                displayedStack.method_57379(class_9334.field_49631,
                                        class_2561.method_43470("")
                                                .method_10852(class_2561.method_43470(StringUtils.toWarpFont("WARP LOCKED")).method_27692(class_124.field_1079)));

                                List<class_2561> lockedLore = new ArrayList<>();
                                lockedLore.add(class_2561.method_43473());
                                lockedLore.add(loreTitle("INFORMATION"));
                                lockedLore.add(loreDescription("WARP-LIMIT", StringUtils.formatNumber(maxWarpCount) + " WARPS", class_124.field_1068));
                                displayedStack.method_57379(class_9334.field_49632, new class_9290(lockedLore));
                            } else {
                            // Create warp button in my warps tab
                                displayedStack = new class_1799(class_1802.field_8192);
                                displayedStack.method_57379(class_9334.field_49631,
                                        class_2561.method_43470("")
                                                .method_10852(class_2561.method_43470(StringUtils.toWarpFont("WARP AVAILABLE")).method_27692(class_124.field_1054)));

                                List<class_2561> createLore = new ArrayList<>();
                                createLore.add(class_2561.method_43473());
                                createLore.add(loreTitle("INTERACTION"));
                                createLore.add(loreDescription("CREATE", "LEFT CLICK", class_124.field_1054));
                                displayedStack.method_57379(class_9334.field_49632, new class_9290(createLore));
                            }
                        }
                    }

                    // Slots with nothing to show get an unhighlighted filler that never sets a
                    // tooltip.
                    if (displayedStack != null) {
                        drawSlotButton(context, drawX, drawY, mouseX, mouseY, true);
                        drawItem(context, displayedStack, drawX, drawY);

                        if (isMouseOverSlot(mouseX, mouseY, drawX, drawY))
                            hoveredStack = displayedStack;
                    } else {
                        class_1799 emptyStack = new class_1799(class_1802.field_8871);
                        emptyStack.method_57379(class_9334.field_49631, class_2561.method_43470(" "));

                        drawSlotButton(context, drawX, drawY, mouseX, mouseY, false);
                        drawItem(context, emptyStack, drawX, drawY);
                    }
                }
            }
        }

        // The tooltip is drawn after the whole grid so it lies on top of every slot.
        if (hoveredStack != null)
            drawFilteredTooltip(context, hoveredStack, mouseX, mouseY);
    }

    /**
     * Get warps filtered by current tab and search query.
     */
    private List<WarpPayload.WarpInfo> getFilteredWarps() {
        // The result keeps the order of the warps list. Render and click both call this on the
        // same state, so a given slot maps to the same warp in both.
        List<WarpPayload.WarpInfo> filtered = new ArrayList<>();
        // The query is lower-cased and trimmed, and it matches as a substring of either the warp
        // name or the owner.
        String query = searchQuery.toLowerCase().trim();
        String playerName = field_22787 != null && field_22787.field_1724 != null
                ? field_22787.field_1724.method_5477().getString() : "";

        for (WarpPayload.WarpInfo warp : warps) {
            boolean isServerWarp = warp.isServerWarp();
            boolean isOwnWarp = warp.owner().equalsIgnoreCase(playerName);

            boolean matchesTab = switch (currentTab) {
                case SERVER -> isServerWarp;
                // The player tab leaves out the player's own warps, which appear only under My
                // Warps.
                case PLAYER -> !isServerWarp && !isOwnWarp;
                case MY_WARPS -> isOwnWarp;
            };

            if (!matchesTab) continue;

            // Apply search filter if present
            if (query.isEmpty()
                    || warp.name().toLowerCase().contains(query)
                    || warp.owner().toLowerCase().contains(query))
                filtered.add(warp);
        }

        return filtered;

    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
              // Check if clicking search icon (top-right)
              int searchIconX = x + backgroundWidth - 25;
              int searchIconY = y + 2;
              if (mouseX >= searchIconX && mouseX <= searchIconX + 16
                && mouseY >= searchIconY && mouseY <= searchIconY + 16) {
                  playClickSound();
                  // Open search GUI
                  if (field_22787 != null)
                      field_22787.method_1507(new WarpSearchGUI(this, (query) -> {
                          // A new query always restarts at the first page. A null query clears the
                          // search.
                          searchQuery = query != null ? query.trim() : "";
                          currentPage = 0;
                      }));
                  return true;
              }
        int totalSlots = rows * 9;
        String playerName = field_22787 != null && field_22787.field_1724 != null
                ? field_22787.field_1724.method_5477().getString() : "";

        // Get filtered warps for current tab and page
        List<WarpPayload.WarpInfo> filteredWarps = getFilteredWarps();
        int slotsPerPage = 21;
        // This is computed the same way as in render, so page bounds agree with what is on screen.
        int maxPage = Math.max(0, (filteredWarps.size() - 1) / slotsPerPage);

        for (int slotIndex = 0; slotIndex < totalSlots; slotIndex++) {
            int drawX = getSlotX(slotIndex);
            int drawY = getSlotY(slotIndex);

            // Only the one slot under the cursor is handled, and each branch returns once it acts.
            if (isMouseOverSlot((int) mouseX, (int) mouseY, drawX, drawY)) {
            // Tab buttons (row 1, left to right) - Server, My Warps, Player
                if (slotIndex == 3) {
                    playClickSound();
                    currentTab = Tab.SERVER;
                    currentPage = 0;
                    updateTitle();
                    return true;
                }
                if (slotIndex == 4) {
                    playClickSound();
                    currentTab = Tab.MY_WARPS;
                    currentPage = 0;
                    updateTitle();
                    return true;
                }
                if (slotIndex == 5) {
                    playClickSound();
                    currentTab = Tab.PLAYER;
                    currentPage = 0;
                    updateTitle();
                    return true;
                }

            // Pagination buttons (row 5)
                if (slotIndex == 39 && maxPage > 0) {
                // Previous page
                    if (currentPage > 0) {
                        playClickSound();
                        currentPage--;
                    }
                    return true;
                }
                if (slotIndex == 41 && maxPage > 0) {
                // Next page
                    if (currentPage < maxPage) {
                        playClickSound();
                        currentPage++;
                    }
                    return true;
                }

            // Warp slots (inner storage area rows 2-4)
                boolean isBorder = slotIndex < 9 || slotIndex >= totalSlots - 9
                        || slotIndex % 9 == 0 || slotIndex % 9 == 8;

                if (!isBorder) {
                    int row = slotIndex / 9;
                    int col = slotIndex % 9;
                    int innerPosition = (row - 1) * 7 + (col - 1); // 0..20 for 3x7 inner area
                    int warpIndex = currentPage * slotsPerPage + innerPosition; // Apply page offset

                    // Border slots were already excluded above, so only inner positions that hold
                    // a filtered warp reach this branch.
                    if (innerPosition >= 0 && warpIndex < filteredWarps.size()) {
                        WarpPayload.WarpInfo warp = filteredWarps.get(warpIndex);

                        boolean isOwnWarp = warp.owner().equalsIgnoreCase(playerName);
                        // This must match the canManage rule in render so the shown actions and
                        // the allowed ones agree.
                        boolean canManage = isOwnWarp || (openAdminTab && (warp.isServerWarp() || currentTab == Tab.SERVER || currentTab == Tab.PLAYER));
                        // Server warps are addressed by the owner "SERVER". Player warps are
                        // addressed by their owner's name, which together with the warp name
                        // identifies the warp in each request.
                        String managedOwner = warp.isServerWarp() ? "SERVER" : warp.owner();

                        // Button 0 is left and 1 is right. Shift turns left into icon change and
                        // right into delete.
                        if (button == 0) { // Left click
                            if (class_437.method_25442()) { // Shift + Left click - Icon select
                                if (canManage) {
                                    playClickSound();
                                    if (field_22787 != null)
                                        field_22787.method_1507(new WarpIconSelectGUI(this, warp.name(), managedOwner));
                                }
                            } else {
                            // Regular left click - Teleport to warp
                                playClickSound();
                                ClientPlayNetworking.send(WarpPayload.teleport(warp.name(), managedOwner));
                                // The screen closes as soon as the teleport request is sent.
                                if (field_22787 != null) field_22787.method_1507(null); // Close GUI after teleport
                            }
                            return true;
                        } else if (button == 1 && canManage) { // Right click - Rename or Delete (own/admin managed)
                            if (class_437.method_25442()) {
                                playClickSound();
                                // Delete is sent at once with no confirmation. This screen's own
                                // warp list is not changed here.
                                ClientPlayNetworking.send(WarpPayload.delete(warp.name(), managedOwner));
                            } else {
                                playClickSound();
                                if (field_22787 != null)
                                    field_22787.method_1507(new WarpRenameGUI(this, warp.name(), managedOwner));
                            }
                            return true;
                        }
                    } else if (searchQuery.isEmpty()) {
                    // Empty slot - check if it's a create warp button
                        if (currentTab == Tab.SERVER && innerPosition == filteredWarps.size()) {
                            if (openAdminTab) {
                                playClickSound();
                                if (field_22787 != null)
                                    field_22787.method_1507(new WarpCreateGUI(this, true));
                                return true;
                            }
                        } else if (currentTab == Tab.MY_WARPS && innerPosition < slotsPerPage) {
                        // Check if warp is unlocked
                            boolean locked = innerPosition >= maxWarpCount;
                            // Only a left click on an unlocked empty slot opens creation. A right
                            // click there is passed on.
                            if (!locked && button == 0) {
                                playClickSound();
                                if (field_22787 != null)
                                    field_22787.method_1507(new WarpCreateGUI(this, false));
                                return true;
                            }
                        }
                    }
                }
            }
        }

        // Clicks no branch consumed, including those on border filler, go to the superclass.
        return super.method_25402(mouseX, mouseY, button);
    }

    /**
     * Draw search icon and other foreground elements.
     */
    @Override
    protected void drawForeground(class_332 context) {
        super.drawForeground(context);

        // Search icon at top-right
        int searchIconX = x + backgroundWidth - 25;
        int searchIconY = y + 2;
        class_1799 searchStack = new class_1799(class_1802.field_8251);
        context.method_51427(searchStack, searchIconX, searchIconY);
    }

    private void playClickSound() {
        ClientSound.playClick();
    }

    /**
     * A null or blank id, one that fails to parse, or one whose registry lookup returns field_8162
     * all fall back to field_8407, so a warp is never drawn without an item.
     */
    private class_1799 createIconStack(String iconData) {
        if (iconData == null || iconData.trim().isEmpty())
            return new class_1799(class_1802.field_8407);
        // A player-head id becomes a head with no profile attached.
        if (iconData.equals("minecraft:player_head"))
            return new class_1799(class_1802.field_8575);
        class_2960 id = class_2960.method_12829(iconData);
        if (id == null)
            return new class_1799(class_1802.field_8407);
        class_1792 item = (class_1792) class_7923.field_41178.method_10223(id);
        return new class_1799(item == class_1802.field_8162 ? class_1802.field_8407 : item);
    }
}
