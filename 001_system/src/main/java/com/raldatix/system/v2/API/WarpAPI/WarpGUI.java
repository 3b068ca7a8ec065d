package com.raldatix.system.v2.API.WarpAPI;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;
import com.raldatix.system.COMMON.StringUtils;
import com.raldatix.system.client.util.ClientSound;
import com.raldatix.system.client.util.inventory.row.Inventory5Rows;

import java.time.ZonedDateTime;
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

public class WarpGUI extends Inventory5Rows {
    private final List<WarpPayload.WarpInfo> warps;
    private final List<WarpPayload.PlayerInfo> knownPlayers;
    private final int serverWarpCount;
    private final int totalServerWarpCount;
    private final int playerWarpCount;
    private final int totalPlayerWarpCount;
    private final int maxWarpCount;
    private final boolean openAdminTab;
    private Tab currentTab;

    private enum Tab {
        SERVER,
        PLAYER,
        MY_WARPS
    }
    public enum FarmWorldType {
        OVERWORLD("farmworld:overworld", false),
        NETHER("farmworld:the_nether", false),
        END("farmworld:the_end", false),
        FARMS("farmworld:farms", true);
        private final String worldId;
        private final boolean isProtected;
        FarmWorldType(String worldId, boolean isProtected) {
            this.worldId = worldId;
            this.isProtected = isProtected;
        }
        public static FarmWorldType fromWorldName(String worldName) {
            if (worldName == null) return null;
            String lower = worldName.toLowerCase();
            // The checks run in order and the first match wins. A name containing "farmworld" plus
            // both "overworld" and "end" resolves to OVERWORLD, and one containing both "nether"
            // and "end" resolves to NETHER. Matching is case-insensitive because the name is
            // lowercased first. Names without any farmworld marker return null, except the bare
            // "farms".
            if (lower.equals("farmworld:overworld") || (lower.contains("farmworld") && lower.contains("overworld"))) {
                return OVERWORLD;
            } else if (lower.equals("farmworld:the_nether") || lower.equals("farmworld:nether") || (lower.contains("farmworld") && lower.contains("nether"))) {
                return NETHER;
            } else if (lower.equals("farmworld:the_end") || lower.equals("farmworld:end") || (lower.contains("farmworld") && lower.contains("end"))) {
                return END;
            } else if (lower.equals("farmworld:farms") || lower.equals("farms") || (lower.contains("farmworld") && lower.contains("farms"))) {
                return FARMS;
            }
            return null;
        }
        public boolean isProtected() { return isProtected; }
        public String getResetInfo(long resetTimestamp) {
            // Protected worlds ignore any timestamp.
            if (isProtected) {
                return "NEVER (PROTECTED)";
            }
            // Zero or negative timestamps mean no known reset, so the monthly schedule is used.
            if (resetTimestamp > 0) {
                return formatResetCountdown(resetTimestamp);
            }
            return formatResetCountdown();
        }
        public static String formatResetCountdown(long targetTimestamp) {
            long diff = targetTimestamp - System.currentTimeMillis();
            // A reset time that is already past shows "SOON" rather than a negative countdown.
            if (diff <= 0) return "SOON";
            // Whole-unit truncation on milliseconds. For example, 90,061,000 ms gives days 1,
            // hours 1, minutes 1, shown as "1D 01H 01M". Seconds appear only when both days and
            // hours are zero: 125,000 ms gives "02M 05S".
            long days = diff / (1000 * 60 * 60 * 24);
            long hours = (diff / (1000 * 60 * 60)) % 24;
            long minutes = (diff / (1000 * 60)) % 60;
            if (days > 0) return String.format("%dD %02dH %02dM", days, hours, minutes);
            if (hours > 0) return String.format("%02dH %02dM", hours, minutes);
            long seconds = (diff / 1000) % 60;
            return String.format("%02dM %02dS", minutes, seconds);
        }
        // Without a known timestamp, farm worlds reset on the 1st of each month at 06:00 local time
        public static String formatResetCountdown() {
            ZonedDateTime now = ZonedDateTime.now();
            // Starts from the 1st of the current month. If that moment is already reached or past,
            // it moves one month ahead. On the 15th this gives next month's 1st at 06:00. On the
            // 1st at 05:00 it gives today at 06:00.
            ZonedDateTime nextReset = now.withDayOfMonth(1).withHour(6).withMinute(0).withSecond(0).withNano(0);
            if (!now.isBefore(nextReset)) {
                nextReset = nextReset.plusMonths(1);
            }
            return formatResetCountdown(nextReset.toInstant().toEpochMilli());
        }
    }

    public WarpGUI(List<WarpPayload.WarpInfo> warps, List<WarpPayload.PlayerInfo> knownPlayers, int serverWarpCount, int totalServerWarpCount, int playerWarpCount, int totalPlayerWarpCount, int maxWarpCount, boolean openAdminTab) {
        super(class_2561.method_43470(""), false);
        // Null lists become empty ones, so later loops never need a null check.
        this.warps = warps != null ? warps : new ArrayList<>();
        this.knownPlayers = knownPlayers != null ? knownPlayers : new ArrayList<>();
        this.serverWarpCount = serverWarpCount;
        this.totalServerWarpCount = totalServerWarpCount;
        this.playerWarpCount = playerWarpCount;
        this.totalPlayerWarpCount = totalPlayerWarpCount;
        this.maxWarpCount = maxWarpCount;
        this.openAdminTab = openAdminTab;
        // Users with the admin flag open on the SERVER tab, and everyone else on MY_WARPS.
        this.currentTab = this.openAdminTab ? Tab.SERVER : Tab.MY_WARPS;
        this.currentPage = 0;
        updateTitle();
    }

    /**
     * Rebuilds the title whenever the tab changes. The constructor also calls it, since the
     * superclass receives an empty title.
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
    private int currentPage = 0;
    private String searchQuery = "";
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        int totalSlots = rows * 9;
        class_1799 hoveredStack = null;
        List<WarpPayload.WarpInfo> filteredWarps = getFilteredWarps();
        // 21 inner slots (3 rows of 7) per page
        int maxPage = Math.max(0, (filteredWarps.size() - 1) / 21);
        // Pulls the page back when the filtered list has shrunk, for example after a search or a
        // tab change. This keeps warpIndex from pointing past the list.
        if (currentPage > maxPage) {
            currentPage = maxPage;
        }
        // With no client player the name is empty. Ownership then matches only warps whose owner
        // is empty.
        String playerName = (this.field_22787 != null && this.field_22787.field_1724 != null) ? this.field_22787.field_1724.method_5477().getString() : "";
        for (int i = 0; i < totalSlots; i++) {
            int slotX = getSlotX(i);
            int slotY = getSlotY(i);
            // Outer ring of the grid: top and bottom rows plus first and last columns. Only the
            // tab and arrow slots in it are interactive.
            boolean isBorder = i < 9 || i >= totalSlots - 9 || i % 9 == 0 || i % 9 == 8;
            if (isBorder) {
                // Slots 3, 4 and 5 in the top row are the SERVER, MY_WARPS and PLAYER tabs. The
                // click handler uses the same indices, so both must change together.
                if (i == 3) {
                    class_1799 serverTab = new class_1799(class_1802.field_8575);
                    UUID earthUuid = new UUID(-7205453754146338931L, -6407255491984987116L);
                    GameProfile earthProfile = new GameProfile(earthUuid, "Earth");
                    earthProfile.getProperties().put("textures", new Property("textures", "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvNTU3N2M0ZGUxZjUxYTcwNzIyMDIzZTg1NmI1NDNjZDU3MGYxZDBlZTZiOWQxNjdiNTkwMjhjZTFiYzkyZTQ1OCJ9fX0="));
                    serverTab.method_57379(class_9334.field_49617, new class_9296(earthProfile));
                    class_5250 serverWarpTitle = class_2561.method_43470("")
                            .method_10852(class_2561.method_43470(StringUtils.toWarpFont("SERVER WARP")).method_27692(class_124.field_1065));
                    serverTab.method_57379(class_9334.field_49631, serverWarpTitle);
                    List<class_2561> lore = new ArrayList<>();
                    lore.add(class_2561.method_43473());
                    lore.add(loreTitle("INFORMATION"));
                    lore.add(loreDescription("AVAILABLE SERVER WARPS", StringUtils.formatNumber(totalServerWarpCount), class_124.field_1068));
                    serverTab.method_57379(class_9334.field_49632, new class_9290(lore));
                    drawSlotButton(context, slotX, slotY, mouseX, mouseY, currentTab == Tab.SERVER);
                    drawItem(context, serverTab, slotX, slotY);
                    if (isMouseOverSlot(mouseX, mouseY, slotX, slotY)) hoveredStack = serverTab;
                } else if (i == 4) {
                    class_1799 profileStack = new class_1799(class_1802.field_8575);
                    GameProfile profile = class_310.method_1551().method_53462();
                    profileStack.method_57379(class_9334.field_49617, new class_9296(profile));
                    class_5250 profileTitle = class_2561.method_43470("")
                            .method_10852(class_2561.method_43470(StringUtils.toWarpFont(profile.getName())).method_27692(class_124.field_1065));
                    profileStack.method_57379(class_9334.field_49631, profileTitle);
                    List<class_2561> lore = new ArrayList<>();
                    lore.add(class_2561.method_43473());
                    lore.add(loreTitle("INFORMATION"));
                    lore.add(loreDescription("AVAILABLE WARPS", playerWarpCount + " / " + StringUtils.formatNumber(maxWarpCount), class_124.field_1068));
                    profileStack.method_57379(class_9334.field_49632, new class_9290(lore));
                    drawSlotButton(context, slotX, slotY, mouseX, mouseY, currentTab == Tab.MY_WARPS);
                    drawItem(context, profileStack, slotX, slotY);
                    if (isMouseOverSlot(mouseX, mouseY, slotX, slotY)) hoveredStack = profileStack;
                } else if (i == 5) {
                    class_1799 playerTab = new class_1799(class_1802.field_8575);
                    UUID playerListUuid = new UUID(432846804191660L, 432846804191660L);
                    GameProfile emeraldProfile = new GameProfile(playerListUuid, "Emerald Globe");
                    emeraldProfile.getProperties().put("textures", new Property("textures", "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvMTRhNTUxNGZiOGVlM2I2ZDU0MmJhNDkyMmVjNmUxZjc4MzP4NGU0OWU1NDVlZTA1NWNmMWMyMDg2OTQzY2Y3In19fQ=="));
                    playerTab.method_57379(class_9334.field_49617, new class_9296(emeraldProfile));
                    class_5250 playerWarpTitle = class_2561.method_43470("")
                            .method_10852(class_2561.method_43470(StringUtils.toWarpFont("PLAYER WARPS")).method_27692(class_124.field_1065));
                    playerTab.method_57379(class_9334.field_49631, playerWarpTitle);
                    List<class_2561> lore = new ArrayList<>();
                    lore.add(class_2561.method_43473());
                    lore.add(loreTitle("INFORMATION"));
                    lore.add(loreDescription("TOTAL PLAYER WARPS", StringUtils.formatNumber(totalPlayerWarpCount), class_124.field_1068));
                    playerTab.method_57379(class_9334.field_49632, new class_9290(lore));
                    drawSlotButton(context, slotX, slotY, mouseX, mouseY, currentTab == Tab.PLAYER);
                    drawItem(context, playerTab, slotX, slotY);
                    if (isMouseOverSlot(mouseX, mouseY, slotX, slotY)) hoveredStack = playerTab;
                } else if (i == 39 && maxPage > 0) {
                    class_1799 arrowLeft = new class_1799(class_1802.field_8575);
                    UUID arrowUuid = new UUID(48180943137746L, 48180943137746L);
                    GameProfile profile = new GameProfile(arrowUuid, "Quartz Arrow Left");
                    profile.getProperties().put("textures", new Property("textures", "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvNWYxMzNlOTE5MTlkYjBhY2VmZGMyNzJkNjdmZDg3YjRiZTg4ZGM0NGE5NTg5NTg4MjQ0NzRlMjFlMDZkNTNlNiJ9fX0="));
                    arrowLeft.method_57379(class_9334.field_49617, new class_9296(profile));
                    class_5250 title = class_2561.method_43470("")
                            .method_10852(class_2561.method_43470(StringUtils.toWarpFont("PREVIOUS PAGE")).method_27692(class_124.field_1065));
                    arrowLeft.method_57379(class_9334.field_49631, title);
                    List<class_2561> lore = new ArrayList<>();
                    lore.add(class_2561.method_43473());
                    lore.add(loreDescription("PAGE", (currentPage + 1) + " / " + (maxPage + 1), class_124.field_1068));
                    arrowLeft.method_57379(class_9334.field_49632, new class_9290(lore));
                    drawSlotButton(context, slotX, slotY, mouseX, mouseY, true);
                    drawItem(context, arrowLeft, slotX, slotY);
                    if (isMouseOverSlot(mouseX, mouseY, slotX, slotY)) hoveredStack = arrowLeft;
                } else if (i == 41 && maxPage > 0) {
                    class_1799 arrowRight = new class_1799(class_1802.field_8575);
                    UUID arrowUuid = new UUID(48168058235855L, 48168058235855L);
                    GameProfile profile = new GameProfile(arrowUuid, "Quartz Arrow Right");
                    profile.getProperties().put("textures", new Property("textures", "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvZTNmYzUyMjY0ZDhhZDllNjU0ZjQxNWJlZjAxYTIzOTQ3ZWRiY2NjY2Y2NDkzNzMyODliZWE0ZDE0OTU0MWY3MCJ9fX0="));
                    arrowRight.method_57379(class_9334.field_49617, new class_9296(profile));
                    class_5250 title = class_2561.method_43470("")
                            .method_10852(class_2561.method_43470(StringUtils.toWarpFont("NEXT PAGE")).method_27692(class_124.field_1065));
                    arrowRight.method_57379(class_9334.field_49631, title);
                    List<class_2561> lore = new ArrayList<>();
                    lore.add(class_2561.method_43473());
                    lore.add(loreDescription("PAGE", (currentPage + 1) + " / " + (maxPage + 1), class_124.field_1068));
                    arrowRight.method_57379(class_9334.field_49632, new class_9290(lore));
                    drawSlotButton(context, slotX, slotY, mouseX, mouseY, true);
                    drawItem(context, arrowRight, slotX, slotY);
                    if (isMouseOverSlot(mouseX, mouseY, slotX, slotY)) hoveredStack = arrowRight;
                } else {
                    class_1799 border = new class_1799(class_1802.field_8871);
                    border.method_57379(class_9334.field_49631, class_2561.method_43470(" "));
                    drawSlotButton(context, slotX, slotY, mouseX, mouseY, false);
                    drawItem(context, border, slotX, slotY);
                }
            } else {
                int row = i / 9;
                int col = i % 9;
                // Maps the 3x7 inner area to 0..20, with the border column and row skipped. Slot
                // 10 becomes 0 and slot 34 (row 3, col 7) becomes 20.
                int innerIndex = (row - 1) * 7 + (col - 1);
                // Page offset, so page 1 starts at warp 21.
                int warpIndex = currentPage * 21 + innerIndex;
                if (innerIndex >= 0 && innerIndex < 21) {
                    class_1799 stack = null;
                    if (warpIndex < filteredWarps.size()) {
                        WarpPayload.WarpInfo warp = filteredWarps.get(warpIndex);
                        stack = createIconStack(warp.icon());
                        class_5250 setWarpTitle = class_2561.method_43470("")
                                .method_10852(class_2561.method_43470(StringUtils.toWarpFont(warp.name())).method_27692(class_124.field_1065));
                        stack.method_57379(class_9334.field_49631, setWarpTitle);
                        List<class_2561> lore = new ArrayList<>();
                        if (warp.isServerWarp()) {
                            FarmWorldType farmType = FarmWorldType.fromWorldName(warp.world());
                            if (farmType != null) {
                                lore.add(class_2561.method_43473());
                                lore.add(loreTitle("FARMWORLD"));
                                class_124 resetColor = farmType.isProtected() ? class_124.field_1060 : class_124.field_1061;
                                lore.add(loreDescription("RESET", farmType.getResetInfo(warp.resetTimestamp()), resetColor));
                            }
                        }
                        lore.add(class_2561.method_43473());
                        lore.add(loreTitle("INFORMATION"));
                        // The owner comparison ignores case, matching the tab filter in
                        // getFilteredWarps.
                        boolean isOwner = warp.owner().equalsIgnoreCase(playerName);
                        // Kept identical to the rule in the click handler, so the tooltip lists
                        // exactly the actions a click will perform. Owners can always manage their
                        // own warps. With the admin flag, any server warp, and any warp shown in
                        // the SERVER or PLAYER tab, can also be managed.
                        boolean canManage = isOwner || (openAdminTab && (warp.isServerWarp() || currentTab == Tab.SERVER || currentTab == Tab.PLAYER));
                        if (!warp.isServerWarp()) {
                            lore.add(loreDescription("OWNER", warp.owner(), class_124.field_1068));
                        }
                        lore.add(loreDescription("WORLD", warp.world(), class_124.field_1068));
                        // The cast truncates toward zero, so -3.7 is shown as -3.
                        String positionText = (int)warp.x() + ", " + (int)warp.y() + ", " + (int)warp.z();
                        lore.add(loreDescription("POSITION", positionText, class_124.field_1068));
                        lore.add(class_2561.method_43473());
                        lore.add(loreTitle("INTERACTION"));
                        lore.add(loreDescription("TELEPORT", "LEFT CLICK", class_124.field_1054));
                        if (canManage) {
                            lore.add(loreDescription("RENAME", "RIGHT CLICK", class_124.field_1054));
                            lore.add(loreDescription("ICON CHANGE", "SHIFT + LEFT CLICK", class_124.field_1054));
                            lore.add(loreDescription("DELETE", "SHIFT + RIGHT CLICK", class_124.field_1054));
                        }
                        stack.method_57379(class_9334.field_49632, new class_9290(lore));
                    } else if (searchQuery.isEmpty()) {
                        // The create button is placed at the inner slot whose index equals the
                        // number of filtered server warps. It is hidden while a search is active
                        // and shown only with the admin flag.
                        if (currentTab == Tab.SERVER && innerIndex == filteredWarps.size()) {
                            if (this.openAdminTab) {
                                stack = new class_1799(class_1802.field_8656);
                                stack.method_57379(class_9334.field_49631,
                                    class_2561.method_43470(StringUtils.toWarpFont("CREATE SERVER WARP")).method_27692(class_124.field_1060));
                            }
                        } else if (currentTab == Tab.MY_WARPS) {
                            // Slot positions below maxWarpCount show as free and the rest as
                            // locked. With maxWarpCount 5 and two own warps, inner slots 2 to 4
                            // are free and 5 to 20 are locked.
                            boolean isLocked = innerIndex >= maxWarpCount;
                            if (isLocked) {
                                stack = new class_1799(class_1802.field_8264);
                                stack.method_57379(class_9334.field_49631,
                                    class_2561.method_43470("").method_10852(class_2561.method_43470(StringUtils.toWarpFont("WARP LOCKED")).method_27692(class_124.field_1079)));
                                List<class_2561> lore = new ArrayList<>();
                                lore.add(class_2561.method_43473());
                                lore.add(loreTitle("INFORMATION"));
                                lore.add(loreDescription("WARP-LIMIT", StringUtils.formatNumber(maxWarpCount) + " WARPS", class_124.field_1068));
                                stack.method_57379(class_9334.field_49632, new class_9290(lore));
                            } else {
                                stack = new class_1799(class_1802.field_8192);
                                stack.method_57379(class_9334.field_49631,
                                    class_2561.method_43470("").method_10852(class_2561.method_43470(StringUtils.toWarpFont("WARP AVAILABLE")).method_27692(class_124.field_1054)));
                                List<class_2561> lore = new ArrayList<>();
                                lore.add(class_2561.method_43473());
                                lore.add(loreTitle("INTERACTION"));
                                lore.add(loreDescription("CREATE", "LEFT CLICK", class_124.field_1054));
                                stack.method_57379(class_9334.field_49632, new class_9290(lore));
                            }
                        }
                    }
                    if (stack != null) {
                        drawSlotButton(context, slotX, slotY, mouseX, mouseY, true);
                        drawItem(context, stack, slotX, slotY);
                        if (isMouseOverSlot(mouseX, mouseY, slotX, slotY)) hoveredStack = stack;
                    } else {
                        class_1799 border = new class_1799(class_1802.field_8871);
                        border.method_57379(class_9334.field_49631, class_2561.method_43470(" "));
                        drawSlotButton(context, slotX, slotY, mouseX, mouseY, false);
                        drawItem(context, border, slotX, slotY);
                    }
                }
            }
        }
        // Drawn after the loop so the tooltip sits above every slot. If several stacks report
        // hover, the last one wins.
        if (hoveredStack != null) {
            drawFilteredTooltip(context, hoveredStack, mouseX, mouseY);
        }
    }

    /**
     * Applies the tab first, then the search text. The search is a case-insensitive substring
     * match on name or owner. The PLAYER tab excludes both server warps and the player's own
     * warps, so each warp appears in exactly one tab.
     */
    private List<WarpPayload.WarpInfo> getFilteredWarps() {
        List<WarpPayload.WarpInfo> filtered = new ArrayList<>();
        String query = searchQuery.toLowerCase().trim();
        String playerName = (this.field_22787 != null && this.field_22787.field_1724 != null) ? this.field_22787.field_1724.method_5477().getString() : "";
        for (WarpPayload.WarpInfo warp : warps) {
            boolean isServerWarp = warp.isServerWarp();
            boolean isOwnWarp = warp.owner().equalsIgnoreCase(playerName);
            boolean matchesTab = switch (currentTab) {
                case SERVER -> isServerWarp;
                case PLAYER -> {
                    if (isServerWarp) yield false;
                    if (isOwnWarp) yield false;
                    yield true;
                }
                case MY_WARPS -> isOwnWarp;
            };
            if (!matchesTab) continue;
            if (query.isEmpty() || 
                warp.name().toLowerCase().contains(query) || 
                warp.owner().toLowerCase().contains(query)) {
                filtered.add(warp);
            }
        }
        return filtered;
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Must match the position drawn in drawForeground. The hit box is 16x16 with inclusive
        // edges.
        int searchIconX = this.x + this.backgroundWidth - 25;
        int searchIconY = this.y + 2;
        if (mouseX >= searchIconX && mouseX <= searchIconX + 16 &&
            mouseY >= searchIconY && mouseY <= searchIconY + 16) {
            playClickSound();
            if (this.field_22787 != null) {
                this.field_22787.method_1507(new WarpSearchGUI(this, (query) -> {
                    // The page resets because the new filter may have fewer pages.
                    this.searchQuery = query != null ? query.trim() : "";
                    this.currentPage = 0;
                }));
            }
            return true;
        }
        int totalSlots = rows * 9;
        String playerName = (this.field_22787 != null && this.field_22787.field_1724 != null) ? this.field_22787.field_1724.method_5477().getString() : "";
        List<WarpPayload.WarpInfo> filteredWarps = getFilteredWarps();
        int maxPage = Math.max(0, (filteredWarps.size() - 1) / 21);
        for (int i = 0; i < totalSlots; i++) {
            int slotX = getSlotX(i);
            int slotY = getSlotY(i);
            // Mouse coordinates are truncated to int for the slot hit test.
            if (isMouseOverSlot((int)mouseX, (int)mouseY, slotX, slotY)) {
                if (i == 3) {
                    playClickSound();
                    this.currentTab = Tab.SERVER;
                    this.currentPage = 0;
                    updateTitle();
                    return true;
                } else if (i == 4) {
                    playClickSound();
                    this.currentTab = Tab.MY_WARPS;
                    this.currentPage = 0;
                    updateTitle();
                    return true;
                } else if (i == 5) {
                    playClickSound();
                    this.currentTab = Tab.PLAYER;
                    this.currentPage = 0;
                    updateTitle();
                    return true;
                } else if (i == 39 && maxPage > 0) {
                    // Clicks at the first or last page are still consumed, so they never reach the
                    // superclass handler.
                    if (currentPage > 0) {
                        playClickSound();
                        currentPage--;
                    }
                    return true;
                } else if (i == 41 && maxPage > 0) {
                    if (currentPage < maxPage) {
                        playClickSound();
                        currentPage++;
                    }
                    return true;
                }
                boolean isBorder = i < 9 || i >= totalSlots - 9 || i % 9 == 0 || i % 9 == 8;
                if (!isBorder) {
                    int row = i / 9;
                    int col = i % 9;
                    int innerIndex = (row - 1) * 7 + (col - 1);
                    int warpIndex = currentPage * 21 + innerIndex;
                    // innerIndex can only be negative for border slots. The non-border check above
                    // already excludes those.
                    if (innerIndex >= 0 && warpIndex < filteredWarps.size()) {
                        WarpPayload.WarpInfo warp = filteredWarps.get(warpIndex);
                        boolean isOwnWarp = warp.owner().equalsIgnoreCase(playerName);
                        // Must stay in step with the tooltip rule in the render method. Otherwise
                        // rename, icon change or delete would be offered without working, or work
                        // without being offered.
                        boolean canManage = isOwnWarp || (openAdminTab && (warp.isServerWarp() || currentTab == Tab.SERVER || currentTab == Tab.PLAYER));
                        // Server warps are addressed by the fixed key "SERVER", and player warps
                        // by their owner's name.
                        String ownerKey = warp.isServerWarp() ? "SERVER" : warp.owner();
                        if (button == 0) {
                            // A shift-left click by someone who cannot manage the warp is consumed
                            // without any action, so it does not teleport.
                            if (class_437.method_25442()) {
                                if (canManage) {
                                    playClickSound();
                                    if (this.field_22787 != null) this.field_22787.method_1507(new WarpIconSelectGUI(this, warp.name(), ownerKey));
                                }
                            } else {
                                playClickSound();
                                ClientPlayNetworking.send(WarpPayload.teleport(warp.name(), ownerKey));
                                // Teleporting closes this screen as well.
                                if (this.field_22787 != null) this.field_22787.method_1507(null);
                            }
                            return true;
                        } else if (button == 1 && canManage) {
                            if (class_437.method_25442()) {
                                playClickSound();
                                // The delete request is sent at once, with no confirmation step.
                                // This screen's warp list is not edited here.
                                ClientPlayNetworking.send(WarpPayload.delete(warp.name(), ownerKey));
                            } else {
                                playClickSound();
                                if (this.field_22787 != null) this.field_22787.method_1507(new WarpRenameGUI(this, warp.name(), ownerKey));
                            }
                            return true;
                        }
                    } else if (searchQuery.isEmpty()) {
                        if (currentTab == Tab.SERVER && innerIndex == filteredWarps.size()) {
                            if (this.openAdminTab) {
                                playClickSound();
                                if (this.field_22787 != null) {
                                    this.field_22787.method_1507(new WarpCreateGUI(this, true));
                                }
                                return true;
                            }
                        } else if (currentTab == Tab.MY_WARPS && innerIndex < 21) {
                            boolean isLocked = innerIndex >= maxWarpCount;
                            if (!isLocked && button == 0) {
                                playClickSound();
                                if (this.field_22787 != null) this.field_22787.method_1507(new WarpCreateGUI(this, false));
                                return true;
                            }
                        }
                    }
                }
            }
        }
        // Clicks that hit nothing handled above fall through to the superclass.
        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    protected void drawForeground(class_332 context) {
        super.drawForeground(context);
        int searchIconX = this.x + this.backgroundWidth - 25;
        int searchIconY = this.y + 2;
        class_1799 searchStack = new class_1799(class_1802.field_8251);
        context.method_51427(searchStack, searchIconX, searchIconY);
    }

    private void playClickSound() {
        ClientSound.playClick();
    }

    /**
     * Every path returns a usable stack. A blank, unparsable or unregistered id falls back to the
     * same default item.
     */
    private class_1799 createIconStack(String iconData) {
        if (iconData == null || iconData.trim().isEmpty()) {
            return new class_1799(class_1802.field_8407);
        }
        if (iconData.equals("minecraft:player_head")) {
            return new class_1799(class_1802.field_8575);
        }
        // If the id cannot be parsed, it is null here.
        class_2960 id = class_2960.method_12829(iconData);
        if (id == null) {
            return new class_1799(class_1802.field_8407);
        }
        class_1792 item = class_7923.field_41178.method_10223(id);
        // An id that is not in the registry comes back as the registry's default entry, which is
        // also replaced by the fallback item.
        return new class_1799(item == class_1802.field_8162 ? class_1802.field_8407 : item);
    }
}
