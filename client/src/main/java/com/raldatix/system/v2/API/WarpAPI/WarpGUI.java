/*
 * Draws and handles a slot-grid warp menu on the client. The constructor stores the warp list and
 * the counts it is given. Each frame method_25394 lays out the border (tab heads, sort toggle,
 * page arrows) and a 21-place inner grid, and method_25402 maps a press on those same slots to
 * tab, sort, page, warp or create actions. Both paths take the visible list from getFilteredWarps
 * and the page count from getMaxPage, using the shared fields currentTab, searchQuery,
 * selectedSort and currentPage, so a slot index names the same warp when drawing and when
 * clicking. Warp actions either send a WarpPayload packet or open a sub-screen that gets this
 * screen as its parent.
 */
package com.raldatix.system.v2.API.WarpAPI;

import com.mojang.authlib.GameProfile;
import com.raldatix.system.COMMON.StringUtils;
import com.raldatix.system.client.util.ClientSound;
import com.raldatix.system.client.util.inventory.row.Inventory5Rows;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_5250;
import net.minecraft.class_9290;
import net.minecraft.class_9296;
import net.minecraft.class_9334;

/**
 * Client-side GUI for warp system V2 */
public class WarpGUI extends Inventory5Rows {

    /**
     * Every tab is a filtered view of this one list, which is never null after construction
     * because the constructor puts an empty list in place of null. getFilteredWarps can therefore
     * iterate it without checks.
     */
    private final List<WarpPayload.WarpInfo> warps;
    /**
     * Also replaced by an empty list when null is passed.
     */
    private final List<WarpPayload.PlayerInfo> knownPlayers;
    /**
     * These counts come from the caller and are not computed from warps. The tab lore shows
     * totalServerWarpCount, playerWarpCount, maxWarpCount and totalPlayerWarpCount as given, so
     * they can differ from the number of entries in the list.
     */
    private final int serverWarpCount;
    private final int totalServerWarpCount;
    private final int playerWarpCount;
    private final int totalPlayerWarpCount;
    /**
     * Own-warp limit. On MY_WARPS, list positions below it that hold no warp offer creation and
     * positions at or above it are drawn locked. It also decides whether getMaxPage reserves a
     * place for the create slot.
     */
    private final int maxWarpCount;
    /**
     * Admin mode. It makes SERVER the starting tab and shows and accepts the server create slot.
     * It also widens canManage, so any server warp, and any warp on the SERVER or PLAYER tab, gets
     * rename, icon and delete actions.
     */
    private final boolean openAdminTab;
    /**
     * Zero-based page into the filtered list, where page p covers list positions p*21 to p*21+20.
     * Tab, sort and search changes reset it to 0, and the render lowers it to maxPage when the
     * list has shrunk.
     */
    private int currentPage = 0;
    /**
     * Read by rendering, filtering and click handling alike. Every change to it must be followed
     * by updateTitle, because the title is only rebuilt there.
     */
    private Tab currentTab;
    /**
     * getFilteredWarps lower-cases and trims it again. A non-empty value hides every create slot
     * and removes the create place from the page count.
     */
    private String searchQuery = "";
    /**
     * Only read on the PLAYER tab. Clicking slot 2 there steps it modulo 4, so it stays in 0-3.
     */
    private int selectedSort = 0; // 0: Newest-Oldest, 1: Oldest-Newest, 2: Rating H-L, 3: Rating L-H

    private enum Tab {
        SERVER,
        PLAYER,
        MY_WARPS
    }

    /**
     * Farm world kinds that a server warp can lie in. The render picks one with fromWorldName from
     * the warp's world string, then words and colours the reset line from isProtected and
     * getResetInfo.
     */
    public enum FarmWorldType {
        OVERWORLD("farmworld:overworld", false),
        NETHER("farmworld:the_nether", false),
        END("farmworld:the_end", false),
        FARMS("farmworld:farms", true); // Protected - never resets

        private final String worldId;
        private final boolean isProtected;

        FarmWorldType(String worldId, boolean isProtected) {
            this.worldId = worldId;
            this.isProtected = isProtected;
        }

        /**
         * Kinds are tested in a fixed order and the first match wins, so a lower-cased name
         * containing both "farmworld" and "overworld" is OVERWORLD even if it also contains
         * "nether". For example "FarmWorld:The_End" lowercases to "farmworld:the_end" and gives
         * END. A null name gives null, and so does any name without "farmworld" other than a bare
         * "farms"; the render then skips the farm world section.
         */
        public static FarmWorldType fromWorldName(String worldName) {
            if (worldName == null)
                return null;
            String lower = worldName.toLowerCase();
            if (lower.equals("farmworld:overworld") || (lower.contains("farmworld") && lower.contains("overworld")))
                return OVERWORLD;
            if (lower.equals("farmworld:the_nether") || lower.equals("farmworld:nether")
                    || (lower.contains("farmworld") && lower.contains("nether")))
                return NETHER;
            if (lower.equals("farmworld:the_end") || lower.equals("farmworld:end")
                    || (lower.contains("farmworld") && lower.contains("end")))
                return END;
            if (lower.equals("farmworld:farms") || lower.equals("farms")
                    || (lower.contains("farmworld") && lower.contains("farms")))
                return FARMS;
            return null;
        }

        public boolean isProtected() {
            return isProtected;
        }

        /**
         * Protected kinds ignore the timestamp. A positive timestamp is used as the epoch
         * millisecond of the next reset, and zero or a negative value falls back to the monthly
         * schedule of formatResetCountdown().
         */
        public String getResetInfo(long resetTimestamp) {
            if (isProtected)
                return "NEVER (PROTECTED)";
            if (resetTimestamp > 0) {
                return formatResetCountdown(resetTimestamp);
            }
            return formatResetCountdown();
        }

        /**
         * Splits the time left into days, hours and minutes by truncating division, and shows
         * seconds only when less than an hour is left. For a difference of 90,061,000 ms: days 1,
         * hours 25 % 24 = 1, minutes 1501 % 60 = 1, giving "1D 01H 01M". For 125,000 ms hours is
         * 0, so the result is "02M 05S". A target that is now or already past gives "SOON".
         */
        public static String formatResetCountdown(long targetTimestamp) {
            long now = System.currentTimeMillis();
            long diff = targetTimestamp - now;
            if (diff <= 0)
                return "SOON";

            // The int product 86,400,000 fits in an int, and dividing the long diff by it gives a
            // long.
            long days = diff / (1000 * 60 * 60 * 24);
            long hours = (diff / (1000 * 60 * 60)) % 24;
            long minutes = (diff / (1000 * 60)) % 60;

            if (days > 0)
                return String.format("%dD %02dH %02dM", days, hours, minutes);
            if (hours > 0)
                return String.format("%02dH %02dM", hours, minutes);

            // Only reached when days and hours are both 0, so minutes is then the whole remainder
            // below one hour.
            long seconds = (diff / 1000) % 60;
            return String.format("%02dM %02dS", minutes, seconds);
        }

        /**
         * Uses the system default time zone through ZonedDateTime.now(). The 1st of the current
         * month at 06:00 is the target unless that moment is now or has passed; in that case the
         * target moves one month on. On the 15th the target is 06:00 on the 1st of next month,
         * while at 05:00 on the 1st it is 06:00 that same day.
         */
        public static String formatResetCountdown() {
            // Calculate next 1st of the month at 6:00 AM
            java.time.ZonedDateTime now = java.time.ZonedDateTime.now();
            java.time.ZonedDateTime nextReset = now.withDayOfMonth(1)
                    .withHour(6)
                    .withMinute(0)
                    .withSecond(0)
                    .withNano(0);

            if (!now.isBefore(nextReset)) {
                nextReset = nextReset.plusMonths(1);
            }

            // The monthly target is turned into epoch milliseconds, so both overloads share one
            // formatting path.
            return formatResetCountdown(nextReset.toInstant().toEpochMilli());
        }
    }

    public WarpGUI(List<WarpPayload.WarpInfo> warps, List<WarpPayload.PlayerInfo> knownPlayers,
                   int serverWarpCount, int totalServerWarpCount,
                   int playerWarpCount, int totalPlayerWarpCount, int maxWarpCount, boolean openAdminTab) {
        // Starts with an empty title. updateTitle at the end replaces it once currentTab is set,
        // because updateTitle switches on currentTab.
        super(class_2561.method_43470(""), false);
        // Null lists become empty lists, so filtering and rendering never meet a null collection.
        this.warps = warps != null ? warps : new ArrayList<>();
        this.knownPlayers = knownPlayers != null ? knownPlayers : new ArrayList<>();
        this.serverWarpCount = serverWarpCount;
        this.totalServerWarpCount = totalServerWarpCount;
        this.playerWarpCount = playerWarpCount;
        this.totalPlayerWarpCount = totalPlayerWarpCount;
        this.maxWarpCount = maxWarpCount;
        this.openAdminTab = openAdminTab;

        // If opened via admin command (openAdminTab=true), start on SERVER tab (which is admin tab)
        // Otherwise start on MY_WARPS tab
        this.currentTab = openAdminTab ? Tab.SERVER : Tab.MY_WARPS;
        this.currentPage = 0;
        this.selectedSort = 0; // Default: Newest-Oldest
        updateTitle();
    }

    /**
     * Turns selectedSort into the text of the sort lore. Any value outside 0-3 shows the first
     * label.
     */
    private String getSortLabel() {
        return switch (selectedSort) {
            case 0 -> "NEWEST - OLDEST";
            case 1 -> "OLDEST - NEWEST";
            case 2 -> "RATING (HIGH - LOW)";
            case 3 -> "RATING (LOW - HIGH)";
            default -> "NEWEST - OLDEST";
        };
    }

    /**
     * Builds the title from two styled parts, "WARPS: " and the tab name, both passed through
     * StringUtils.toWarpFont. The render never rebuilds the title, so this has to be called after
     * every tab change.
     */
    private void updateTitle() {
        String subTitle = switch (currentTab) {
            case SERVER -> "SERVER";
            case PLAYER -> "PLAYER";
            case MY_WARPS -> "MY WARPS";
        };

        this.title = class_2561.method_43470("")
                .method_10852(class_2561.method_43470(StringUtils.toWarpFont("WARPS: "))
                        .method_27692(class_124.field_1063))
                .method_10852(class_2561.method_43470(StringUtils.toWarpFont(subTitle))
                        .method_27692(class_124.field_1065));
    }

    /**
     * Redraws every slot on each frame from the current state and builds new item stacks each
     * time. It keeps the last hovered stack so that its tooltip can be drawn after all slots.
     */
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);

        // rows comes from the superclass. With five rows there are 45 slots: row 0, the last row
        // and columns 0 and 8 form the border, and the remaining 3x7 slots form the warp grid.
        int totalSlots = rows * 9;
        class_1799 hoveredStack = null;
        List<WarpPayload.WarpInfo> filteredWarps = getFilteredWarps();
        // Pages hold 21 places, the inner 3×7 grid, for the warps and the create slot after them.
        int maxPage = getMaxPage(filteredWarps);

        // Safety: clamp page if content changed (e.g., after tab switch / search)
        if (currentPage > maxPage) {
            currentPage = maxPage;
        }

        // Empty when there is no client or no player, so ownership tests then compare owners
        // against the empty string.
        String playerName = field_22787 != null && field_22787.field_1724 != null
                ? field_22787.field_1724.method_5477().getString()
                : "";

        for (int i = 0; i < totalSlots; i++) {
            int slotX = getSlotX(i);
            int slotY = getSlotY(i);
            // Example with 45 slots: slot 39 lies in the last row (36-44) at column 3, so it is a
            // border slot and can hold the previous-page arrow. Slot 20 is row 2, column 2, so it
            // is an inner slot.
            boolean isBorder = i < 9 || i >= totalSlots - 9 || i % 9 == 0 || i % 9 == 8;

            if (isBorder) {
                // Slot 2 shows the sort control only on the PLAYER tab, which is the only tab
                // getFilteredWarps sorts. On other tabs this slot falls through to the filler
                // branch.
                if (i == 2 && currentTab == Tab.PLAYER) {
                    // Sort indicator in slot 2 - only on Player tab
                    class_1799 sortTab = new class_1799(class_1802.field_8239);
                    class_5250 sortTitle = class_2561.method_43470("")
                            .method_10852(class_2561.method_43470(StringUtils.toWarpFont("SORTING"))
                                    .method_27692(class_124.field_1065));
                    sortTab.method_57379(class_9334.field_49631, sortTitle);

                    java.util.List<class_2561> lore = new java.util.ArrayList<>();
                    lore.add(class_2561.method_43473());
                    lore.add(loreTitle("INFORMATION"));
                    lore.add(loreDescription("SORTING", getSortLabel(), class_124.field_1068));
                    lore.add(class_2561.method_43473());
                    lore.add(loreTitle("INTERACTION"));
                    lore.add(loreDescription("CHANGE", "LEFT CLICK", class_124.field_1054));
                    sortTab.method_57379(class_9334.field_49632, new class_9290(lore));

                    // Buttons are drawn with true here, as are the arrows and filled grid places;
                    // fillers are drawn with false.
                    drawSlotButton(context, slotX, slotY, mouseX, mouseY, true);
                    drawItem(context, sortTab, slotX, slotY);
                    if (isMouseOverSlot(mouseX, mouseY, slotX, slotY)) {
                        hoveredStack = sortTab;
                    }
                } else if (i == 3) {
                    // Server tab - Use Earth texture
                    class_1799 serverTab = new class_1799(class_1802.field_8575); // PLAYER_HEAD
                    // Each head button gets a fresh profile with a fixed id and a textures
                    // property, attached to the stack through class_9296. This happens on every
                    // frame, and the same construction repeats for the other head buttons.
                    java.util.UUID earthUuid = new java.util.UUID(-7205453754146338931L, -6407255491984987116L);
                    GameProfile earthProfile = new GameProfile(earthUuid, "Earth");
                    earthProfile.getProperties().put("textures", new com.mojang.authlib.properties.Property("textures",
                            "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvNTU3N2M0ZGUxZjUxYTcwNzIyMDIzZTg1NmI1NDNjZDU3MGYxZDBlZTZiOWQxNjdiNTkwMjhjZTFiYzkyZTQ1OCJ9fX0="));
                    serverTab.method_57379(class_9334.field_49617, new class_9296(earthProfile));
                    class_5250 serverWarpTitle = class_2561.method_43470("")
                            .method_10852(class_2561.method_43470(StringUtils.toWarpFont("SERVER WARP"))
                                    .method_27692(class_124.field_1065));
                    serverTab.method_57379(class_9334.field_49631, serverWarpTitle);

                    // Lore: INFORMATION - AVAILABLE SERVER WARPS: total count
                    List<class_2561> lore = new ArrayList<>();
                    lore.add(class_2561.method_43473());
                    lore.add(loreTitle("INFORMATION"));
                    lore.add(
                            loreDescription("AVAILABLE SERVER WARPS", StringUtils.formatNumber(totalServerWarpCount), class_124.field_1068));
                    serverTab.method_57379(class_9334.field_49632, new class_9290(lore));

                    // The flag follows currentTab, so exactly one of slots 3, 4 and 5 is drawn
                    // with true.
                    drawSlotButton(context, slotX, slotY, mouseX, mouseY, currentTab == Tab.SERVER);
                    drawItem(context, serverTab, slotX, slotY);
                    if (isMouseOverSlot(mouseX, mouseY, slotX, slotY)) {
                        hoveredStack = serverTab;
                    }
                } else if (i == 4) {
                    // My Warps tab - show player head with lore: AVAILABLE WARPS {current} / {max}
                    class_1799 profileStack = new class_1799(class_1802.field_8575); // PLAYER_HEAD
                    // Takes the profile from the client instance; its name becomes this button's
                    // title.
                    GameProfile profile = class_310.method_1551().method_53462();
                    profileStack.method_57379(class_9334.field_49617, new class_9296(profile));
                    class_5250 profileTitle = class_2561.method_43470("")
                            .method_10852(class_2561.method_43470(StringUtils.toWarpFont(profile.getName()))
                                    .method_27692(class_124.field_1065));
                    profileStack.method_57379(class_9334.field_49631, profileTitle);

                    // Lore: INFORMATION - AVAILABLE WARPS: current / max (current first, then max)
                    List<class_2561> lore = new ArrayList<>();
                    lore.add(class_2561.method_43473());
                    lore.add(loreTitle("INFORMATION"));
                    lore.add(loreDescription("AVAILABLE WARPS",
                            playerWarpCount + " / " + StringUtils.formatNumber(maxWarpCount), class_124.field_1068));
                    profileStack.method_57379(class_9334.field_49632, new class_9290(lore));

                    drawSlotButton(context, slotX, slotY, mouseX, mouseY, currentTab == Tab.MY_WARPS);
                    drawItem(context, profileStack, slotX, slotY);
                    if (isMouseOverSlot(mouseX, mouseY, slotX, slotY)) {
                        hoveredStack = profileStack;
                    }
                } else if (i == 5) {
                    // Player tab - Use Emerald Globe texture
                    class_1799 playerTab = new class_1799(class_1802.field_8575); // PLAYER_HEAD
                    java.util.UUID playerListUuid = new java.util.UUID(432846804191660L, 432846804191660L);
                    GameProfile emeraldProfile = new GameProfile(playerListUuid, "Emerald Globe");
                    emeraldProfile.getProperties().put("textures", new com.mojang.authlib.properties.Property("textures",
                            "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvMTRhNTUxNGZiOGVlM2I2ZDU0MmJhNDkyMmVjNmUxZjc4MzP4NGU0OWU1NDVlZTA1NWNmMWMyMDg2OTQzY2Y3In19fQ=="));
                    playerTab.method_57379(class_9334.field_49617, new class_9296(emeraldProfile));
                    class_5250 playerWarpTitle = class_2561.method_43470("")
                            .method_10852(class_2561.method_43470(StringUtils.toWarpFont("PLAYER WARPS"))
                                    .method_27692(class_124.field_1065));
                    playerTab.method_57379(class_9334.field_49631, playerWarpTitle);

                    // Lore: INFORMATION - TOTAL PLAYER WARPS: total count
                    List<class_2561> lore = new ArrayList<>();
                    lore.add(class_2561.method_43473());
                    lore.add(loreTitle("INFORMATION"));
                    lore.add(
                            loreDescription("TOTAL PLAYER WARPS", StringUtils.formatNumber(totalPlayerWarpCount),
                                    class_124.field_1068));
                    playerTab.method_57379(class_9334.field_49632, new class_9290(lore));

                    drawSlotButton(context, slotX, slotY, mouseX, mouseY, currentTab == Tab.PLAYER);
                    drawItem(context, playerTab, slotX, slotY);
                    if (isMouseOverSlot(mouseX, mouseY, slotX, slotY)) {
                        hoveredStack = playerTab;
                    }
                } else if (i == 39 && maxPage > 0) {
                    // Arrow left - use texture
                    class_1799 arrowLeft = new class_1799(class_1802.field_8575); // PLAYER_HEAD
                    java.util.UUID arrowUuid = new java.util.UUID(48180943137746L, 48180943137746L);
                    GameProfile profile = new GameProfile(arrowUuid, "Quartz Arrow Left");
                    profile.getProperties().put("textures", new com.mojang.authlib.properties.Property("textures",
                            "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvNWYxMzNlOTE5MTlkYjBhY2VmZGMyNzJkNjdmZDg3YjRiZTg4ZGM0NGE5NTg5NTg4MjQ0NzRlMjFlMDZkNTNlNiJ9fX0="));
                    arrowLeft.method_57379(class_9334.field_49617, new class_9296(profile));
                    class_5250 title = class_2561.method_43470("")
                            .method_10852(class_2561.method_43470(StringUtils.toWarpFont("PREVIOUS PAGE"))
                                    .method_27692(class_124.field_1065));
                    arrowLeft.method_57379(class_9334.field_49631, title);

                    List<class_2561> lore = new ArrayList<>();
                    lore.add(class_2561.method_43473());
                    // Pages are shown one-based: with currentPage 1 and maxPage 2 the line reads
                    // "2 / 3".
                    lore.add(loreDescription("PAGE", (currentPage + 1) + " / " + (maxPage + 1), class_124.field_1068));
                    arrowLeft.method_57379(class_9334.field_49632, new class_9290(lore));

                    drawSlotButton(context, slotX, slotY, mouseX, mouseY, true);
                    drawItem(context, arrowLeft, slotX, slotY);
                    if (isMouseOverSlot(mouseX, mouseY, slotX, slotY)) {
                        hoveredStack = arrowLeft;
                    }
                } else if (i == 41 && maxPage > 0) {
                    // Arrow right - use texture
                    class_1799 arrowRight = new class_1799(class_1802.field_8575); // PLAYER_HEAD
                    java.util.UUID arrowUuid = new java.util.UUID(48168058235855L, 48168058235855L);
                    GameProfile profile = new GameProfile(arrowUuid, "Quartz Arrow Right");
                    profile.getProperties().put("textures", new com.mojang.authlib.properties.Property("textures",
                            "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvZTNmYzUyMjY0ZDhhZDllNjU0ZjQxNWJlZjAxYTIzOTQ3ZWRiY2NjY2Y2NDkzNzMyODliZWE0ZDE0OTU0MWY3MCJ9fX0="));
                    arrowRight.method_57379(class_9334.field_49617, new class_9296(profile));
                    class_5250 title = class_2561.method_43470("")
                            .method_10852(class_2561.method_43470(StringUtils.toWarpFont("NEXT PAGE"))
                                    .method_27692(class_124.field_1065));
                    arrowRight.method_57379(class_9334.field_49631, title);

                    List<class_2561> lore = new ArrayList<>();
                    lore.add(class_2561.method_43473());
                    lore.add(loreDescription("PAGE", (currentPage + 1) + " / " + (maxPage + 1), class_124.field_1068));
                    arrowRight.method_57379(class_9334.field_49632, new class_9290(lore));

                    drawSlotButton(context, slotX, slotY, mouseX, mouseY, true);
                    drawItem(context, arrowRight, slotX, slotY);
                    if (isMouseOverSlot(mouseX, mouseY, slotX, slotY)) {
                        hoveredStack = arrowRight;
                    }
                } else {
                    // Border filler
                    class_1799 border = new class_1799(class_1802.field_8871);
                    border.method_57379(class_9334.field_49631, class_2561.method_43470(" "));
                    drawSlotButton(context, slotX, slotY, mouseX, mouseY, false);
                    drawItem(context, border, slotX, slotY);
                }
            } else {
                // Inner slot (21 slots)
                int row = i / 9;
                int col = i % 9;
                int innerIndex = (row - 1) * 7 + (col - 1);
                int warpIndex = (currentPage * 21) + innerIndex;

                if (innerIndex >= 0 && innerIndex < 21) {
                    class_1799 stack = null;
                    if (warpIndex < filteredWarps.size()) {
                        WarpPayload.WarpInfo warp = filteredWarps.get(warpIndex);
                        // The icon comes from the warp's icon string; createIconStack returns a
                        // default item for blank or unknown ids.
                        stack = createIconStack(warp.icon());
                        class_5250 warpTitle = class_2561.method_43470("")
                                .method_10852(class_2561.method_43470(StringUtils.toWarpFont(warp.name()))
                                        .method_27692(class_124.field_1065));
                        stack.method_57379(class_9334.field_49631, warpTitle);

                        List<class_2561> lore = new ArrayList<>();
                        // Farmworld Section
                        if (warp.isServerWarp()) {
                            FarmWorldType farmType = FarmWorldType.fromWorldName(warp.world());
                            if (farmType != null) {
                                lore.add(class_2561.method_43473());
                                lore.add(loreTitle("FARMWORLD"));

                                // Protected (Farms) - always green, others - always red
                                class_124 resetColor = farmType.isProtected() ? class_124.field_1060
                                        : class_124.field_1061;
                                lore.add(loreDescription("RESET", farmType.getResetInfo(warp.resetTimestamp()), resetColor));
                            }
                        }

                        // Information Section
                        lore.add(class_2561.method_43473());
                        lore.add(loreTitle("INFORMATION"));

                        // Determine if current player can manage this warp
                        boolean isOwner = warp.owner().equalsIgnoreCase(playerName);
                        boolean canManage = isOwner
                                || (openAdminTab && (warp.isServerWarp() || currentTab == Tab.SERVER || currentTab == Tab.PLAYER));

                        // Owner and rating lines appear only for player warps.
                        if (!warp.isServerWarp()) {
                            lore.add(loreDescription("OWNER", warp.owner(), class_124.field_1068));
                            if (warp.ratingCount() > 0) {
                                // Locale.ROOT keeps a dot as the decimal separator: a rating of
                                // 4.27 from 8 ratings shows "4.3 / 5.0 (8)". With a count of zero
                                // the line reads "NO RATINGS" instead of showing a rating value.
                                lore.add(loreDescription("RATING", String.format(java.util.Locale.ROOT, "%.1f / 5.0 (%d)", warp.rating(), warp.ratingCount()), class_124.field_1065));
                            } else {
                                lore.add(loreDescription("RATING", "NO RATINGS", class_124.field_1063));
                            }
                        }

                        lore.add(loreDescription("WORLD", warp.world(), class_124.field_1068));
                        // Casting to int truncates toward zero, so x = -12.7 shows as -12.
                        String positionText = (int) warp.x() + ", " + (int) warp.y() + ", " + (int) warp.z();
                        lore.add(loreDescription("POSITION", positionText, class_124.field_1068));

                        // Interaction Section
                        lore.add(class_2561.method_43473());
                        lore.add(loreTitle("INTERACTION"));
                        lore.add(loreDescription("TELEPORT", "LEFT CLICK", class_124.field_1054));
                        // Managers see rename, icon change and delete. Anyone else sees rate only
                        // on player warps, so a server warp they cannot manage lists teleport
                        // alone.
                        if (canManage) {
                            lore.add(loreDescription("RENAME", "RIGHT CLICK", class_124.field_1054));
                            lore.add(loreDescription("ICON CHANGE", "SHIFT + LEFT CLICK", class_124.field_1054));
                            lore.add(loreDescription("DELETE", "SHIFT + RIGHT CLICK", class_124.field_1054));
                        } else if (!warp.isServerWarp()) {
                            lore.add(loreDescription("RATE", "RIGHT CLICK", class_124.field_1054));
                        }
                        stack.method_57379(class_9334.field_49632, new class_9290(lore));
                    } else {
                        // Create slots (only without an active search)
                        if (searchQuery.isEmpty()) {
                            // The server create slot follows the last warp in the list, and only admins see it.
                            if (currentTab == Tab.SERVER && warpIndex == filteredWarps.size()) {
                                if (openAdminTab) {
                                    stack = new class_1799(class_1802.field_8656);
                                    stack.method_57379(class_9334.field_49631,
                                            class_2561.method_43470(StringUtils.toWarpFont("CREATE SERVER WARP"))
                                            .method_27692(class_124.field_1060)); // Green
                                }
                            } else if (currentTab == Tab.MY_WARPS) {
                                // Slots at or past the limit are locked. With maxWarpCount 5 and 3
                                // own warps, list places 0-2 show warps, 3-4 offer creation and
                                // the rest are locked.
                                boolean isLocked = warpIndex >= maxWarpCount;
                                if (isLocked) {
                                    stack = new class_1799(class_1802.field_8264);
                                    stack.method_57379(class_9334.field_49631,
                                            class_2561.method_43470("")
                                            .method_10852(class_2561.method_43470(StringUtils.toWarpFont("WARP LOCKED"))
                                                    .method_27692(class_124.field_1079)));
                                    List<class_2561> lore = new ArrayList<>();
                                    lore.add(class_2561.method_43473());
                                    lore.add(loreTitle("INFORMATION"));
                                    lore.add(loreDescription("WARP-LIMIT", StringUtils.formatNumber(maxWarpCount) + " WARPS", class_124.field_1068));
                                    stack.method_57379(class_9334.field_49632, new class_9290(lore));
                                } else {
                                    stack = new class_1799(class_1802.field_8192);
                                    stack.method_57379(class_9334.field_49631,
                                            class_2561.method_43470("")
                                            .method_10852(class_2561.method_43470(StringUtils.toWarpFont("WARP AVAILABLE"))
                                                    .method_27692(class_124.field_1054)));
                                    List<class_2561> lore = new ArrayList<>();
                                    lore.add(class_2561.method_43473());
                                    lore.add(loreTitle("INTERACTION"));
                                    lore.add(loreDescription("CREATE", "LEFT CLICK", class_124.field_1054));
                                    stack.method_57379(class_9334.field_49632, new class_9290(lore));
                                }
                            }
                        }
                    }

                    // A null stack means the place has no role on this tab, for example past the
                    // end of the list on PLAYER, or past the create slot on SERVER. Such a place
                    // gets an inactive filler and no tooltip.
                    if (stack != null) {
                        drawSlotButton(context, slotX, slotY, mouseX, mouseY, true);
                        drawItem(context, stack, slotX, slotY);
                        if (isMouseOverSlot(mouseX, mouseY, slotX, slotY)) {
                            hoveredStack = stack;
                        }
                    } else {
                        // Filler for empty slots
                        class_1799 border = new class_1799(class_1802.field_8871);
                        border.method_57379(class_9334.field_49631, class_2561.method_43470(" "));
                        drawSlotButton(context, slotX, slotY, mouseX, mouseY, false);
                        drawItem(context, border, slotX, slotY);
                    }
                }
            }
        }

        // Draw tooltips
        if (hoveredStack != null) {
            drawFilteredTooltip(context, hoveredStack, mouseX, mouseY);
        }
    }

    /**
     * The last page index. The create slot that follows the last warp takes a place too, so 21
     * server warps for an admin, or 21 own warps under a higher limit, give a second page for it.
     * Java integer division truncates toward zero, so no places at all still give page 0.
     */
    private int getMaxPage(List<WarpPayload.WarpInfo> filteredWarps) {
        // Example without a create place: 42 warps give (42 - 1) / 21 = 1, so pages 0 and 1. As
        // admin on SERVER with no search, the create place makes (43 - 1) / 21 = 2, and page 2
        // holds only the create slot. On MY_WARPS the place counts only while own warps are fewer
        // than maxWarpCount.
        boolean createSlot = searchQuery.isEmpty() && (currentTab == Tab.SERVER ? openAdminTab
                : currentTab == Tab.MY_WARPS && filteredWarps.size() < maxWarpCount);
        return Math.max(0, (filteredWarps.size() + (createSlot ? 1 : 0) - 1) / 21);
    }

    /**
     * Rebuilt from warps on every frame and every click, so both paths see the same order. SERVER
     * takes server warps. PLAYER takes non-server warps not owned by the local player. MY_WARPS
     * takes every warp whose owner matches the player name, ignoring case. A warp is kept if the
     * trimmed, lower-cased query is empty or appears in its lower-cased name or owner.
     */
    private List<WarpPayload.WarpInfo> getFilteredWarps() {
        List<WarpPayload.WarpInfo> filtered = new ArrayList<>();
        String query = searchQuery.toLowerCase().trim();
        String playerName = field_22787 != null && field_22787.field_1724 != null
                ? field_22787.field_1724.method_5477().getString()
                : "";

        for (WarpPayload.WarpInfo warp : warps) {
            boolean isServerWarp = warp.isServerWarp();
            boolean isOwnWarp = warp.owner().equalsIgnoreCase(playerName);

            boolean matchesTab = switch (currentTab) {
                case SERVER -> isServerWarp;
                case PLAYER -> !isServerWarp && !isOwnWarp;
                case MY_WARPS -> isOwnWarp;
            };

            if (matchesTab) {
                if (query.isEmpty() || warp.name().toLowerCase().contains(query)
                        || warp.owner().toLowerCase().contains(query)) {
                    filtered.add(warp);
                }
            }
        }

        // Sorting (only on Player tab)
        if (currentTab == Tab.PLAYER) {
            switch (selectedSort) {
                case 0 -> filtered.sort(Comparator.comparingInt(WarpPayload.WarpInfo::id).reversed()); // Newest First
                case 1 -> filtered.sort(Comparator.comparingInt(WarpPayload.WarpInfo::id)); // Oldest First
                case 2 -> filtered.sort((a, b) -> {
                    int cmp = Double.compare(b.rating(), a.rating());
                    if (cmp != 0)
                        return cmp;
                    return Integer.compare(b.id(), a.id()); // Tie-break with ID
                }); // Highest Rating
                case 3 -> filtered.sort((a, b) -> {
                    int cmp = Double.compare(a.rating(), b.rating());
                    if (cmp != 0)
                        return cmp;
                    return Integer.compare(a.id(), b.id()); // Tie-break with ID
                });
            }
        }

        return filtered;
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Check search icon click
        int searchIconX = this.x + this.backgroundWidth - 25;
        int searchIconY = this.y + 2;
        if (mouseX >= searchIconX && mouseX <= searchIconX + ITEM_SIZE && mouseY >= searchIconY && mouseY <= searchIconY + ITEM_SIZE) {
            playClickSound();
            if (field_22787 != null) {
                // The callback stores the trimmed query, with null becoming empty, and resets the
                // page so the new result starts at page 0.
                field_22787.method_1507(new WarpSearchGUI(this, query -> {
                    this.searchQuery = query != null ? query.trim() : "";
                    this.currentPage = 0;
                }));
            }
            return true;
        }

        int totalSlots = rows * 9;

        String playerName = field_22787 != null && field_22787.field_1724 != null
                ? field_22787.field_1724.method_5477().getString()
                : "";
        // Recomputed from the same state the last render used, so warpIndex points at the warp
        // drawn in the pressed slot.
        List<WarpPayload.WarpInfo> filteredWarps = getFilteredWarps();
        int maxPage = getMaxPage(filteredWarps);

        for (int i = 0; i < totalSlots; i++) {
            int slotX = getSlotX(i);
            int slotY = getSlotY(i);

            if (isMouseOverSlot((int) mouseX, (int) mouseY, slotX, slotY)) {
                // Track Tab Switching
                if (i == 2 && currentTab == Tab.PLAYER && button == 0) {
                    playClickSound();
                    selectedSort = (selectedSort + 1) % 4;
                    currentPage = 0;
                    return true;
                }
                // Switching tabs resets the page and refreshes the title. Pressing the current tab
                // does the same.
                if (i == 3) {
                    playClickSound();
                    currentTab = Tab.SERVER;
                    currentPage = 0;
                    updateTitle();
                    return true;
                }
                if (i == 4) {
                    playClickSound();
                    currentTab = Tab.MY_WARPS;
                    currentPage = 0;
                    updateTitle();
                    return true;
                }
                if (i == 5) {
                    playClickSound();
                    currentTab = Tab.PLAYER;
                    currentPage = 0;
                    updateTitle();
                    return true;
                }

                // Arrows
                if (i == 39 && maxPage > 0) {
                    // On the first page this arrow still consumes the press, but it neither moves
                    // nor plays a sound.
                    if (currentPage > 0) {
                        playClickSound();
                        currentPage--;
                    }
                    return true;
                }
                if (i == 41 && maxPage > 0) {
                    // Bounded by the maxPage computed for this press, so the next render never
                    // needs to clamp after a forward step.
                    if (currentPage < maxPage) {
                        playClickSound();
                        currentPage++;
                    }
                    return true;
                }

                // Warp Interaction
                boolean isBorder = i < 9 || i >= totalSlots - 9 || i % 9 == 0 || i % 9 == 8;
                if (!isBorder) {
                    int row = i / 9;
                    int col = i % 9;
                    int innerIndex = (row - 1) * 7 + (col - 1);
                    int warpIndex = (currentPage * 21) + innerIndex;

                    // For an inner slot innerIndex is never negative; the real test is whether
                    // this place on this page holds a warp.
                    if (innerIndex >= 0 && warpIndex < filteredWarps.size()) {
                        WarpPayload.WarpInfo warp = filteredWarps.get(warpIndex);
                        boolean isOwnWarp = warp.owner().equalsIgnoreCase(playerName);
                        boolean canManage = isOwnWarp
                                || (openAdminTab && (warp.isServerWarp() || currentTab == Tab.SERVER || currentTab == Tab.PLAYER));

                        // Packets and sub-screens identify a warp by its name together with this
                        // key: "SERVER" for server warps, the owner name otherwise.
                        String ownerKey = warp.isServerWarp() ? "SERVER" : warp.owner();

                        if (button == 0) { // Left Click - Teleport or Icon Change (Shift)
                            // With shift held but no right to manage, the press is still consumed
                            // and nothing happens.
                            if (class_437.method_25442()) {
                                // Shift + Left Click - Icon Change
                                if (canManage) {
                                    playClickSound();
                                    if (field_22787 != null) {
                                        field_22787.method_1507(new WarpIconSelectGUI(this, warp.name(), ownerKey));
                                    }
                                }
                            } else {
                                // Left Click - Teleport
                                playClickSound();
                                ClientPlayNetworking.send(WarpPayload.teleport(warp.name(), ownerKey));
                                if (field_22787 != null) {
                                    // The screen is closed right after the teleport request is
                                    // sent.
                                    field_22787.method_1507(null);
                                }
                            }
                            return true;
                        } else if (button == 1) { // Right Click - Rename or Delete (Shift)
                            if (canManage) {
                                if (class_437.method_25442()) {
                                    // Shift + Right Click - Delete
                                    playClickSound();
                                    // Only the request is sent. This screen's list is not edited
                                    // here, so the warp stays in warps.
                                    ClientPlayNetworking.send(WarpPayload.delete(warp.name(), ownerKey));
                                    // Tab stays as is, page stays as is
                                } else {
                                    // Right Click - Rename
                                    playClickSound();
                                    if (field_22787 != null) {
                                        field_22787.method_1507(new WarpRenameGUI(this, warp.name(), ownerKey));
                                    }
                                }
                                return true;
                            } else if (!warp.isServerWarp()) {
                                // Right Click - Rate (others' player warps)
                                playClickSound();
                                if (field_22787 != null) {
                                    field_22787.method_1507(new WarpRatingGUI(this, warp));
                                }
                                return true;
                            }
                        }
                    } else if (searchQuery.isEmpty()) {
                        // Check create slots
                        if (currentTab == Tab.SERVER && warpIndex == filteredWarps.size()) {
                            if (openAdminTab) {
                                playClickSound();
                                if (field_22787 != null) {
                                    field_22787.method_1507(new WarpCreateGUI(this, true));
                                }
                                return true;
                            }
                        } else if (currentTab == Tab.MY_WARPS && innerIndex < 21) {
                            boolean isLocked = warpIndex >= maxWarpCount;
                            if (!isLocked) {
                                if (button == 0) {
                                    playClickSound();
                                    if (field_22787 != null) {
                                        field_22787.method_1507(new WarpCreateGUI(this, false));
                                    }
                                    return true;
                                }
                            }
                        }
                    }
                }
            }
        }

        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    protected void drawForeground(class_332 context) {
        // Drawn after the superclass foreground, at the same position that method_25402 tests for
        // search clicks.
        super.drawForeground(context);

        // Draw search icon at top right
        int searchIconX = this.x + this.backgroundWidth - 25;
        int searchIconY = this.y + 2;

        class_1799 searchStack = new class_1799(class_1802.field_8251); // COMPASS
        context.method_51427(searchStack, searchIconX, searchIconY);
    }

    private void playClickSound() {
        ClientSound.playClick();
    }

    /**
     * Maps a stored icon id to an item stack. Null or blank data and ids that fail to parse give
     * the default icon. "minecraft:player_head" gets a plain head without profile data.
     */
    private class_1799 createIconStack(String iconData) {
        if (iconData == null || iconData.trim().isEmpty()) {
            return new class_1799(class_1802.field_8407);
        } else if (iconData.equals("minecraft:player_head")) {
            // Player head special handling
            return new class_1799(class_1802.field_8575); // PLAYER_HEAD
        } else {
            net.minecraft.class_2960 id = net.minecraft.class_2960.method_12829(iconData);
            if (id == null)
                return new class_1799(class_1802.field_8407);
            // The registry lookup returns an item for any parsed id; the comparison below decides
            // whether that result is used or replaced by the default icon.
            class_1792 item = net.minecraft.class_7923.field_41178.method_10223(id);
            // If item not found in registry, fall back to the default icon
            return new class_1799(item == class_1802.field_8162 ? class_1802.field_8407 : item);
        }
    }
}
