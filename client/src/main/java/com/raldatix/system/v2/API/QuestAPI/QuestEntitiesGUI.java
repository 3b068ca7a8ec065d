/*
 * Shows a paged, searchable grid of quest target entities, each with its kill count, level, status
 * and next reward, reading kills from a static map that other client code fills through
 * setClientEntityKills. Every frame, rendering rebuilds the filtered list from
 * QuestEntityRegistry.ALL_ENTITIES and searchQuery, clamps currentPage, then walks every slot to
 * draw entity items, filler, a player head summary at slot 4 and, on multi-page results, arrows at
 * slots 39 and 41. Arrow click handlers registered at init move currentPage. The search icon opens
 * QuestSearchGUI, whose callback stores a new query and returns to the first page, while Escape
 * and the close override both open QuestGUI.
 */
package com.raldatix.system.v2.API.QuestAPI;

import com.raldatix.system.COMMON.StringUtils;
import com.raldatix.system.client.util.ClientSound;
import com.raldatix.system.client.util.inventory.row.Inventory5Rows;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_2561;

import org.lwjgl.glfw.GLFW;

public class QuestEntitiesGUI extends Inventory5Rows {
    // Entity kill counts: map of entity ID to kill count
    private static Map<String, Integer> clientEntityKills = new HashMap<>();

    /**
     * Stores a copy of the given map, so later edits to the caller's map do not show here; a null
     * argument makes the HashMap constructor throw.
     */
    public static void setClientEntityKills(Map<String, Integer> kills) {
        clientEntityKills = new HashMap<>(kills);
    }

    /**
     * Returns the live static map rather than a copy, so a caller that modifies it changes what
     * every instance of this screen shows.
     */
    public static Map<String, Integer> getClientEntityKills() {
        return clientEntityKills;
    }

    /**
     * Entities missing from the map count as zero kills, which gives them the UNCOMPLETED status
     * and whatever level getLevel(0) returns.
     */
    public static int getKills(String entityId) {
        return clientEntityKills.getOrDefault(entityId, 0);
    }

    // Pagination and search state
    private int currentPage = 0;
    /**
     * Per-instance state; an empty or whitespace-only query means no filtering, and a new screen
     * always starts at page 0 with no query.
     */
    private String searchQuery = "";

    /**
     * Must equal CONTENT_SLOTS.length, because getMaxPages divides by it and renderContent uses it
     * as the stride between pages.
     */
    private static final int ITEMS_PER_PAGE = 21;
    /**
     * The three inner rows of seven slots, each row 9 slots after the previous one; an entry's
     * position c in this array is that entity's offset within the current page.
     */
    private static final int[] CONTENT_SLOTS = {
            10, 11, 12, 13, 14, 15, 16,
            19, 20, 21, 22, 23, 24, 25,
            28, 29, 30, 31, 32, 33, 34
    };

    /**
     * Default title made of two differently colored segments, with the player inventory hidden.
     */
    public QuestEntitiesGUI() {
        super(
                class_2561.method_43470("")
                        .method_10852(class_2561.method_43470(StringUtils.toWarpFont("QUESTS: ")).method_27692(class_124.field_1063))
                        .method_10852(class_2561.method_43470(StringUtils.toWarpFont("ENTITIES")).method_27692(class_124.field_1065)),
                false
        );
    }

    public QuestEntitiesGUI(class_2561 title) {
        super(title, false);
    }

    public QuestEntitiesGUI(class_2561 title, boolean showPlayerInventory) {
        super(title, showPlayerInventory);
    }

    /**
     * Case-insensitive substring match of the trimmed query against the raw id, formatted name,
     * mod name and, when present, the rarity's display name; a query of "zom" keeps any entity
     * whose id or names contain it. Without a query the registry list itself is returned.
     */
    private List<String> getFilteredEntities() {
        List<String> allEntities = QuestEntityRegistry.ALL_ENTITIES;
        if (searchQuery == null || searchQuery.trim().isEmpty()) {
            return allEntities;
        }
        String query = searchQuery.trim().toLowerCase();
        List<String> filtered = new ArrayList<>();
        for (String entityId : allEntities) {
            String entityName = QuestEntityRegistry.formatEntityName(entityId);
            String modName = QuestEntityRegistry.getModName(entityId);
            QuestEntityRegistry.EntityRarity rarity = QuestEntityRegistry.getRarity(entityId);
            boolean matches = entityId.toLowerCase().contains(query)
                    || entityName.toLowerCase().contains(query)
                    || modName.toLowerCase().contains(query)
                    || (rarity != null && rarity.getDisplayName().toLowerCase().contains(query));
            if (matches) filtered.add(entityId);
        }
        return filtered;
    }

    public int getMaxPages() {
        // At least one page even with no matches, so the clamp in renderContent never drives
        // currentPage to -1; for example 45 matches give ceil(45 / 21) = 3 pages.
        return Math.max(1, (int) Math.ceil((double) getFilteredEntities().size() / ITEMS_PER_PAGE));
    }

    @Override
    protected void method_25426() {
        // Handlers are set after the inherited init; registerSlotClicks runs clearSlotClicks
        // first, so repeated init calls do not add second copies of the arrow handlers.
        super.method_25426();
        registerSlotClicks();
    }

    private void registerSlotClicks() {
        clearSlotClicks();
        // Back arrow click -> previous page
        setSlotClick(39, (button, hasShift) -> {
            // Only a plain click with button 0 and no shift turns the page.
            if (button == 0 && !hasShift) {
                // Refuses to go below page 0 and ignores the click when everything fits on one
                // page, matching the arrows not being drawn in that case.
                if (getMaxPages() > 1 && currentPage > 0) {
                    ClientSound.playClick();
                    currentPage--;
                }
            }
        });
        // Forward arrow click -> next page
        setSlotClick(41, (button, hasShift) -> {
            if (button == 0 && !hasShift) {
                // getMaxPages rebuilds the filtered list on each call, so the upper bound follows
                // the current search query.
                if (getMaxPages() > 1 && currentPage < getMaxPages() - 1) {
                    ClientSound.playClick();
                    currentPage++;
                }
            }
        });
    }

    @Override
    public void method_25394(net.minecraft.class_332 context, int mouseX, int mouseY, float delta) {
        // The inherited screen draws first so the slot contents land on top of it, and the tooltip
        // is drawn last so it overlays everything.
        super.method_25394(context, mouseX, mouseY, delta);

        // renderContent both draws the slots and reports which stack, if any, is under the cursor;
        // null means no tooltip.
        net.minecraft.class_1799 hoveredStack = renderContent(context, mouseX, mouseY);

        if (hoveredStack != null) {
            drawFilteredTooltip(context, hoveredStack, mouseX, mouseY);
        }
    }

    @Override
    protected void drawForeground(net.minecraft.class_332 context) {
        super.drawForeground(context);

        // Draw search icon at top-right
        int searchIconX = x + backgroundWidth - 25;
        // These offsets are repeated in the click hit test of method_25402, so moving the icon
        // means changing both places.
        int searchIconY = y + 2;
        net.minecraft.class_1799 searchStack = new net.minecraft.class_1799(net.minecraft.class_1802.field_8251);
        context.method_51427(searchStack, searchIconX, searchIconY);
    }

    /**
     * Draws every slot for the current page and returns the stack under the mouse, considering
     * only arrows, entity items and the player head.
     */
    private net.minecraft.class_1799 renderContent(net.minecraft.class_332 context, int mouseX, int mouseY) {
        int totalSlots = getTotalSlots();
        net.minecraft.class_1799 hoveredStack = null;

        List<String> allEntities = getFilteredEntities();
        int maxPages = getMaxPages();

        // Clamps a page left out of range after the filter shrank; for example being on the third
        // page when the query now matches 10 entities gives maxPages 1 and resets currentPage to
        // 0.
        if (currentPage >= maxPages) currentPage = maxPages - 1;
        if (currentPage < 0) currentPage = 0;

        for (int i = 0; i < totalSlots; i++) {
            int slotX = getSlotX(i);
            int slotY = getSlotY(i);

            // On a single page the arrow slots fall through to the general branch and are drawn
            // like any other slot.
            if (i == 39 && maxPages > 1) { // Arrow Left
                net.minecraft.class_1799 arrowLeft = createArrowLeftItem(maxPages);
                // The last argument is true only when an earlier page exists; the next-page arrow
                // likewise passes true only when a later page exists.
                drawSlotButton(context, slotX, slotY, mouseX, mouseY, currentPage > 0);
                drawItem(context, arrowLeft, slotX, slotY);
                if (isMouseOverSlot(mouseX, mouseY, slotX, slotY)) {
                    hoveredStack = arrowLeft;
                }
            } else if (i == 41 && maxPages > 1) { // Arrow Right
                net.minecraft.class_1799 arrowRight = createArrowRightItem(maxPages);
                drawSlotButton(context, slotX, slotY, mouseX, mouseY, currentPage < maxPages - 1);
                drawItem(context, arrowRight, slotX, slotY);
                if (isMouseOverSlot(mouseX, mouseY, slotX, slotY)) {
                    hoveredStack = arrowRight;
                }
            } else {
                boolean isBorder = isBorderSlot(i);
                if (!isBorder) {
                    // Content Slot
                    int contentSlotIndex = -1;
                    // Linear search for the slot's position in CONTENT_SLOTS; it stays -1 for a
                    // non-border slot that is not a content slot.
                    for (int c = 0; c < CONTENT_SLOTS.length; c++) {
                        if (CONTENT_SLOTS[c] == i) {
                            contentSlotIndex = c;
                            break;
                        }
                    }

                    net.minecraft.class_1799 stack = null;
                    // For example the fourth content slot (index 3) on the second page
                    // (currentPage 1) gives 1 * 21 + 3 = 24.
                    int entityIndex = currentPage * ITEMS_PER_PAGE + contentSlotIndex;
                    // Checking contentSlotIndex first keeps a -1 index from reaching the list;
                    // content slots past the end of the filtered list get filler instead.
                    if (contentSlotIndex >= 0 && entityIndex < allEntities.size()) {
                        String entityId = allEntities.get(entityIndex);
                        stack = createEntityItem(entityId);
                    }

                    // An empty stack is handled the same as no entity and drawn as filler without
                    // hover.
                    if (stack != null && !stack.method_7960()) {
                        drawSlotButton(context, slotX, slotY, mouseX, mouseY, true);
                        drawItem(context, stack, slotX, slotY);
                        if (isMouseOverSlot(mouseX, mouseY, slotX, slotY)) {
                            hoveredStack = stack;
                        }
                    } else {
                        net.minecraft.class_1799 borderStack = createBorderItem();
                        drawSlotButton(context, slotX, slotY, mouseX, mouseY, false);
                        drawItem(context, borderStack, slotX, slotY);
                    }
                } else {
                    // Border Slot
                    boolean isPlayerHeadSlot = (i == 4);
                    net.minecraft.class_1799 stack;
                    // Slot 4 holds the player summary head and is the only border slot that gets a
                    // tooltip.
                    if (isPlayerHeadSlot) {
                        stack = createPlayerHeadItem();
                    } else {
                        stack = createBorderItem();
                    }

                    drawSlotButton(context, slotX, slotY, mouseX, mouseY, isPlayerHeadSlot);
                    drawItem(context, stack, slotX, slotY);
                    if (isPlayerHeadSlot && isMouseOverSlot(mouseX, mouseY, slotX, slotY)) {
                        hoveredStack = stack;
                    }
                }
            }
        }
        return hoveredStack;
    }

    /**
     * Rebuilt every frame, so its page lore always reflects currentPage, shown 1-based.
     */
    private net.minecraft.class_1799 createArrowLeftItem(int maxPages) {
        net.minecraft.class_1799 arrowLeft = new net.minecraft.class_1799(net.minecraft.class_1802.field_8575);
        // A fixed UUID and texture property give this head a constant skin; the right arrow uses
        // its own pair.
        UUID arrowUuid = new UUID(48180943137746L, 48180943137746L);
        com.mojang.authlib.GameProfile profile = new com.mojang.authlib.GameProfile(arrowUuid, "Quartz Arrow Left");
        profile.getProperties().put("textures", new com.mojang.authlib.properties.Property("textures", "eyJ0ZXh0dJMjeiP6quUFR0uLCuu4JfMkjRK1Okm5mQH6Xt26PFu3mPFofh3dmR7fM6SiWiDkbpE4G7FzyHO6isAdKAXvBdAfTMT9WPomQqNoT7LhARGkUwMxSkncVZc2SrYrQVl2VND1KJK0SDi1DRb0EgS7VaFjEoKgIBEqSZNbMhK2fT4="));
        arrowLeft.method_57379(net.minecraft.class_9334.field_49617, new net.minecraft.class_9296(profile));

        net.minecraft.class_5250 title = class_2561.method_43470("")
                .method_10852(class_2561.method_43470(StringUtils.toWarpFont("PREVIOUS PAGE")).method_27692(class_124.field_1065));
        arrowLeft.method_57379(net.minecraft.class_9334.field_49631, title);

        List<net.minecraft.class_2561> lore = new ArrayList<>();
        lore.add(class_2561.method_43473());
        // Shows, for example, "1 / 3" on the first of three pages.
        lore.add(loreDescription("PAGE", (currentPage + 1) + " / " + maxPages, class_124.field_1068));
        arrowLeft.method_57379(net.minecraft.class_9334.field_49632, new net.minecraft.class_9290(lore));

        return arrowLeft;
    }

    private net.minecraft.class_1799 createArrowRightItem(int maxPages) {
        net.minecraft.class_1799 arrowRight = new net.minecraft.class_1799(net.minecraft.class_1802.field_8575);
        UUID arrowUuid = new UUID(48168058235855L, 48168058235855L);
        com.mojang.authlib.GameProfile profile = new com.mojang.authlib.GameProfile(arrowUuid, "Quartz Arrow Right");
        profile.getProperties().put("textures", new com.mojang.authlib.properties.Property("textures", "eyJ0ZXh0dXFstrF6ycLAM2wLOlc3QsLumFL5Iuf8vFN7Rt85NZs9dIBvhp5opD4lW4ByCdLileH2R2HbqNZ5swGrACKfZyQnUdV3RGdmXFakKoA5QuMyRGPrSpVfIIWcGXF7UZKxA3OfK0I9PSmtMdEgYEatAMG8EYC4BQU6KOP7ZQS5cB6="));
        arrowRight.method_57379(net.minecraft.class_9334.field_49617, new net.minecraft.class_9296(profile));

        net.minecraft.class_5250 title = class_2561.method_43470("")
                .method_10852(class_2561.method_43470(StringUtils.toWarpFont("NEXT PAGE")).method_27692(class_124.field_1065));
        arrowRight.method_57379(net.minecraft.class_9334.field_49631, title);

        List<net.minecraft.class_2561> lore = new ArrayList<>();
        lore.add(class_2561.method_43473());
        lore.add(loreDescription("PAGE", (currentPage + 1) + " / " + maxPages, class_124.field_1068));
        arrowRight.method_57379(net.minecraft.class_9334.field_49632, new net.minecraft.class_9290(lore));

        return arrowRight;
    }

    /**
     * Builds the summary head from kill counts over the whole registry, so the search query does
     * not change these totals.
     */
    private net.minecraft.class_1799 createPlayerHeadItem() {
        int entityQuestCount = QuestEntityRegistry.ALL_ENTITIES.size();
        int completedEntityQuests = 0;
        int totalKills = 0;

        for (String e : QuestEntityRegistry.ALL_ENTITIES) {
            int killCount = getKills(e);
            totalKills += killCount;
            // An entity counts as completed once its kills reach the last entry of KILL_TIERS; if
            // that entry were 500, any count of 500 or more would qualify.
            if (killCount >= QuestEntityRegistry.KILL_TIERS[QuestEntityRegistry.KILL_TIERS.length - 1]) {
                completedEntityQuests++;
            }
        }

        net.minecraft.class_1799 profileStack = new net.minecraft.class_1799(net.minecraft.class_1802.field_8575);
        // Starts from the profile held by the client instance and switches to the player's own
        // profile when field_1724 is non-null.
        com.mojang.authlib.GameProfile profile = net.minecraft.class_310.method_1551().method_53462();
        if (net.minecraft.class_310.method_1551().field_1724 != null) {
            profile = net.minecraft.class_310.method_1551().field_1724.method_7334();
        }
        profileStack.method_57379(net.minecraft.class_9334.field_49617, new net.minecraft.class_9296(profile));

        net.minecraft.class_5250 profileTitle = class_2561.method_43470("")
                .method_10852(class_2561.method_43470(StringUtils.toWarpFont(profile.getName())).method_27692(class_124.field_1065));
        profileStack.method_57379(net.minecraft.class_9334.field_49631, profileTitle);

        List<net.minecraft.class_2561> lore = new ArrayList<>();
        lore.add(class_2561.method_43473());
        lore.add(loreTitle("INFORMATION"));
        lore.add(loreDescription(
                "AVAILABLE ENTITY QUESTS",
                StringUtils.formatNumber(entityQuestCount - completedEntityQuests) + " / " + StringUtils.formatNumber(entityQuestCount),
                class_124.field_1068
        ));
        lore.add(loreDescription("KILLS", StringUtils.formatNumber(totalKills), class_124.field_1068));
        profileStack.method_57379(net.minecraft.class_9334.field_49632, new net.minecraft.class_9290(lore));

        return profileStack;
    }

    /**
     * Builds one entity's display stack from the registry, then replaces its name and lore with
     * quest information.
     */
    private net.minecraft.class_1799 createEntityItem(String entityId) {
        int kills = getKills(entityId);
        int currentLevel = QuestEntityRegistry.getLevel(kills);
        int maxLevel = QuestEntityRegistry.getMaxLevel();
        boolean isCompleted = currentLevel >= maxLevel;

        String entityName = QuestEntityRegistry.formatEntityName(entityId);
        String modName = QuestEntityRegistry.getModName(entityId);
        net.minecraft.class_1799 itemStack = QuestEntityRegistry.getEntityItemStack(entityId, kills);

        net.minecraft.class_5250 itemLoreTitle = class_2561.method_43470("")
                .method_10852(class_2561.method_43470(StringUtils.toWarpFont(modName + " " + entityName)).method_27692(class_124.field_1065));

        String statusText;
        class_124 statusColor;
        // Completion is judged by level; any kill below the max level gives IN PROGRESS and zero
        // kills gives UNCOMPLETED.
        if (isCompleted) {
            statusText = "COMPLETED";
            statusColor = class_124.field_1060;
        } else if (kills >= 1) {
            statusText = "IN PROGRESS";
            statusColor = class_124.field_1054;
        } else {
            statusText = "UNCOMPLETED";
            statusColor = class_124.field_1061;
        }

        List<net.minecraft.class_2561> itemLoreDescription = new ArrayList<>();
        itemLoreDescription.add(class_2561.method_43473());
        itemLoreDescription.add(loreTitle("INFORMATION"));
        itemLoreDescription.add(loreDescription("STATUS", statusText, statusColor));
        itemLoreDescription.add(class_2561.method_43473());
        itemLoreDescription.add(loreDescription("LEVEL", currentLevel + " / " + maxLevel, class_124.field_1068));
        itemLoreDescription.add(loreDescription("KILLS", StringUtils.formatNumber(kills), class_124.field_1068));
        itemLoreDescription.add(class_2561.method_43473());

        itemLoreDescription.add(loreTitle("REQUIREMENTS"));
        itemLoreDescription.add(loreDescription("KILL", modName + " " + entityName, class_124.field_1068));
        itemLoreDescription.add(class_2561.method_43473());

        itemLoreDescription.add(loreTitle("REWARDS"));
        // The reward tier is the current level capped at maxLevel - 1, so a completed entity keeps
        // showing the last tier; with maxLevel 5, level 2 reads index 2 and level 5 reads index 4.
        int targetTier = Math.min(currentLevel, maxLevel - 1);
        int killTarget = QuestEntityRegistry.KILL_TIERS[targetTier];
        int rewardCoins = QuestEntityRegistry.REWARD_COINS[targetTier];
        itemLoreDescription.add(
                class_2561.method_43470(StringUtils.toWarpFont(" • ")).method_27692(class_124.field_1063)
                        .method_10852(class_2561.method_43470(StringUtils.toWarpFont(killTarget + " KILLS: ")).method_27692(class_124.field_1080))
                        .method_10852(class_2561.method_43470(StringUtils.toWarpFont("+ " + StringUtils.formatNumber(rewardCoins) + " Coins")).method_27692(class_124.field_1054))
        );

        // Name and lore are set on the stack returned by the registry, overwriting whatever it
        // carried for those components.
        itemStack.method_57379(net.minecraft.class_9334.field_49631, itemLoreTitle);
        itemStack.method_57379(net.minecraft.class_9334.field_49632, new net.minecraft.class_9290(itemLoreDescription));

        return itemStack;
    }

    // ==================== INPUT HANDLING ====================

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Check click on the search icon in the top-right of the GUI border
        int searchIconX = x + backgroundWidth - 25;
        // The hit test includes both edges, so the clickable area is ITEM_SIZE + 1 pixels across
        // and down.
        int searchIconY = y + 2;
        if (mouseX >= searchIconX && mouseX <= searchIconX + ITEM_SIZE &&
                mouseY >= searchIconY && mouseY <= searchIconY + ITEM_SIZE) {
            ClientSound.playClick();
            // Uses the screen's client field and falls back to the global client instance when it
            // is null.
            net.minecraft.class_310 clientInstance = field_22787 != null ? field_22787 : net.minecraft.class_310.method_1551();
            // This screen is passed to QuestSearchGUI along with a callback; the callback resets
            // to the first page because the old page may not exist for the new results.
            clientInstance.method_1507(new QuestSearchGUI(this, searchQuery, query -> {
                this.searchQuery = query;
                this.currentPage = 0;
            }));
            return true;
        }
        // Clicks outside the search icon go to the inherited handling.
        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Escape returns to the quest menu instead of closing the screen.
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            ClientSound.playClick();
            // The same fallback to the global client instance is used when the screen's client
            // field is null.
            if (field_22787 != null) {
                field_22787.method_1507(new QuestGUI());
            } else {
                net.minecraft.class_310.method_1551().method_1507(new QuestGUI());
            }
            // Returning true consumes Escape so the inherited key handling never sees it.
            return true;
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    public void method_25419() {
        // Instead of the inherited behavior, this override always opens a new QuestGUI, using the
        // global client instance when the screen's own is null.
        if (field_22787 != null) {
            field_22787.method_1507(new QuestGUI());
        } else {
            net.minecraft.class_310.method_1551().method_1507(new QuestGUI());
        }
    }
}
