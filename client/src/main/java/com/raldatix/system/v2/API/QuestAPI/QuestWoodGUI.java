/*
 * Shows a five-row paged menu of lumberjack wood quests, filling 21 inner slots per page from the
 * registry's wood list, optionally narrowed by a search query. Each frame the base screen is
 * drawn, then renderContent clamps the current page, draws the page arrows, wood entries, a player
 * summary head and filler items, and returns the hovered stack so its tooltip is drawn last.
 * Chopped counts come from a static map shared by every instance and replaced wholesale through
 * setClientChoppedWood. Slot click handlers move currentPage, the search icon opens
 * QuestSearchGUI, whose callback stores the query and resets to the first page, and both Escape
 * and closing open QuestGUI.
 */
package com.raldatix.system.v2.API.QuestAPI;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;
import com.raldatix.system.COMMON.StringUtils;
import com.raldatix.system.client.util.ClientSound;
import com.raldatix.system.client.util.inventory.row.Inventory5Rows;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1935;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_5250;
import net.minecraft.class_9290;
import net.minecraft.class_9296;
import net.minecraft.class_9334;

import org.lwjgl.glfw.GLFW;

/**
 *
 * The GUI for Game Features: Lumberjack Quests.
 *
 * Lists every wood type from QuestWoodRegistry with pagination and search.
 *
 */

public class QuestWoodGUI extends Inventory5Rows {

    /**
     * Zero-based page index; it can point past the end after the search narrows the list, so
     * renderContent clamps it every frame before using it.
     */
    private int currentPage = 0;
    /**
     * Null, empty or whitespace-only means no filtering; it is only changed by the search screen's
     * callback.
     */
    private String searchQuery = "";
    /**
     * Must equal CONTENT_SLOTS.length, because page offsets are computed with this value while
     * slots are taken from that array.
     */
    private static final int ITEMS_PER_PAGE = 21;  // 3 rows * 7 columns
    /**
     * Inner slots of rows 1 to 3, columns 1 to 7 of the 9-wide grid; a slot's position in this
     * array is its index within the page, so slot 19 is position 7.
     */
    private static final int[] CONTENT_SLOTS = {
        10, 11, 12, 13, 14, 15, 16,
        19, 20, 21, 22, 23, 24, 25,
        28, 29, 30, 31, 32, 33, 34
    };

    // ==================== DYNAMIC PER-WOOD PROGRESS TRACKING ====================
    
    private static java.util.Map<String, Integer> clientChoppedWood = new java.util.HashMap<>();
    
    /**
     * Stores a copy, so later changes to the caller's map don't show here; being static, every
     * open screen reads the new values.
     */
    public static void setClientChoppedWood(java.util.Map<String, Integer> wood) {
        clientChoppedWood = new java.util.HashMap<>(wood);
    }
    
    /**
     * Returns the live map, not a copy, so writes through it change what every screen shows.
     */
    public static java.util.Map<String, Integer> getClientChoppedWood() {
        return clientChoppedWood;
    }
    
    /**
     * A wood with no entry counts as 0 chopped and so renders as uncompleted.
     */
    public static int getChopped(String woodId) {
        return clientChoppedWood.getOrDefault(woodId, 0);
    }

    // ==================== CONSTRUCTORS ====================

    public QuestWoodGUI() {
        // Default title built from two styled parts; the player inventory is not shown.
        super(class_2561.method_43470("")
            .method_10852(class_2561.method_43470(StringUtils.toWarpFont("QUESTS: ")).method_27692(class_124.field_1063))
            .method_10852(class_2561.method_43470(StringUtils.toWarpFont("LUMBERJACK")).method_27692(class_124.field_1065)),
            false);
    }

    public QuestWoodGUI(class_2561 title) {
        super(title, false);
    }

    public QuestWoodGUI(class_2561 title, boolean showPlayerInventory) {
        super(title, showPlayerInventory);
    }

    // ==================== PAGINATION & SEARCH ====================
    
    private List<String> getFilteredWoods() {
        // With no query this exact registry list is returned, not a copy.
        List<String> allWoods = QuestWoodRegistry.ALL_WOODS;
        
        // Case-insensitive substring match against the id, formatted name, mod name and rarity
        // name; for example the query "oak" keeps every wood whose id or names contain "oak".
        if (searchQuery != null && !searchQuery.trim().isEmpty()) {
            String query = searchQuery.trim().toLowerCase();
            List<String> filtered = new ArrayList<>();
            for (String woodId : allWoods) {
                String woodName = QuestWoodRegistry.formatWoodName(woodId);
                String modName = QuestWoodRegistry.getModName(woodId);
                // Rarity may be null, which the match below guards so such woods can still match
                // on their other fields.
                QuestWoodRegistry.WoodRarity rarity = QuestWoodRegistry.getRarity(woodId);
                
                boolean matches = woodId.toLowerCase().contains(query) 
                    || woodName.toLowerCase().contains(query)
                    || modName.toLowerCase().contains(query)
                    || (rarity != null && rarity.getDisplayName().toLowerCase().contains(query));
                if (matches) {
                    filtered.add(woodId);
                }
            }
            return filtered;
        }
        return allWoods;
    }
    
    public int getMaxPages() {
        // Ceiling of filtered count over 21, never below 1: 45 woods give ceil(2.14) = 3 pages and
        // 0 woods give 1, so clamping in renderContent always yields a valid page. The filter is
        // recomputed on every call.
        return Math.max(1, (int) Math.ceil((double) getFilteredWoods().size() / ITEMS_PER_PAGE));
    }

    // ==================== INITIALIZATION ====================

    @Override
    protected void method_25426() {
        // Base initialisation runs first, then click handlers are registered.
        super.method_25426();
        registerSlotClicks();
    }

    private void registerSlotClicks() {
        // Clears earlier handlers so repeated init calls don't register the same slot actions
        // twice.
        clearSlotClicks();

        // Previous Page (slot 39)
        setSlotClick(39, (button, hasShift) -> {
            // Only a plain left click (button 0 without shift) turns the page.
            if (button == 0 && !hasShift) {
                // Moves back only when there is more than one page and not already on the first;
                // the sound plays only when the page changes.
                if (getMaxPages() > 1 && currentPage > 0) {
                    ClientSound.playClick();
                    currentPage--;
                }
            }
        });

        // Next Page (slot 41)
        setSlotClick(41, (button, hasShift) -> {
            if (button == 0 && !hasShift) {
                // Stops at the last index: with 3 pages, clicks from page 2 do nothing.
                if (getMaxPages() > 1 && currentPage < getMaxPages() - 1) {
                    ClientSound.playClick();
                    currentPage++;
                }
            }
        });
    }

    // ==================== RENDERING ====================

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Base screen first so the slots draw over it; the tooltip comes after the slots so it
        // overlays them.
        super.method_25394(context, mouseX, mouseY, delta);
        class_1799 hoveredStack = renderContent(context, mouseX, mouseY);
        if (hoveredStack != null) {
            drawFilteredTooltip(context, hoveredStack, mouseX, mouseY);
        }
    }

    @Override
    protected void drawForeground(class_332 context) {
        super.drawForeground(context);
        
        // Draw search icon in top-right corner
        int searchIconX = this.x + this.backgroundWidth - 25;
        int searchIconY = this.y + 2;
        
        class_1799 searchStack = new class_1799(class_1802.field_8251);
        context.method_51427(searchStack, searchIconX, searchIconY);
    }

    private class_1799 renderContent(class_332 context, int mouseX, int mouseY) {
        int totalSlots = this.getTotalSlots();
        class_1799 hoveredStack = null;
        
        List<String> allWoods = getFilteredWoods();
        int maxPages = getMaxPages();
        
        // Clamp upper bound first, then lower: page 2 with 1 max page becomes 0, and the second
        // check keeps it from going negative.
        if (currentPage >= maxPages) currentPage = maxPages - 1;
        if (currentPage < 0) currentPage = 0;

        for (int i = 0; i < totalSlots; i++) {
            int slotX = this.getSlotX(i);
            int slotY = this.getSlotY(i);

            // Left Arrow (Previous Page)
            if (i == 39 && maxPages > 1) {
                class_1799 arrowLeft = createArrowLeftItem(maxPages);
                // The button is drawn active only when a click would actually move the page.
                this.drawSlotButton(context, slotX, slotY, mouseX, mouseY, currentPage > 0);
                this.drawItem(context, arrowLeft, slotX, slotY);
                if (isMouseOverSlot(mouseX, mouseY, slotX, slotY)) hoveredStack = arrowLeft;
                continue;
            }
            // Right Arrow (Next Page)
            if (i == 41 && maxPages > 1) {
                class_1799 arrowRight = createArrowRightItem(maxPages);
                this.drawSlotButton(context, slotX, slotY, mouseX, mouseY, currentPage < maxPages - 1);
                this.drawItem(context, arrowRight, slotX, slotY);
                if (isMouseOverSlot(mouseX, mouseY, slotX, slotY)) hoveredStack = arrowRight;
                continue;
            }

            boolean isBorder = isBorderSlot(i);

            if (!isBorder) {
                // Stays -1 for a non-border slot outside CONTENT_SLOTS; the check below then skips
                // the wood lookup, so the unused woodIndex is harmless.
                int contentSlotIndex = -1;
                for (int c = 0; c < CONTENT_SLOTS.length; c++) {
                    if (CONTENT_SLOTS[c] == i) { contentSlotIndex = c; break; }
                }

                class_1799 stack = null;
                // Example: page 1, slot 19 at position 7 gives index 21 + 7 = 28 in the filtered
                // list.
                int woodIndex = (currentPage * ITEMS_PER_PAGE) + contentSlotIndex;
                
                if (contentSlotIndex >= 0 && woodIndex < allWoods.size()) {
                    String woodId = allWoods.get(woodIndex);
                    stack = createWoodItem(woodId);
                }

                // Slots past the end of the list on the last page get an inactive filler item and
                // no tooltip.
                if (stack != null && !stack.method_7960()) {
                    this.drawSlotButton(context, slotX, slotY, mouseX, mouseY, true);
                    this.drawItem(context, stack, slotX, slotY);
                    if (isMouseOverSlot(mouseX, mouseY, slotX, slotY)) hoveredStack = stack;
                } else {
                    class_1799 borderStack = createBorderItem();
                    this.drawSlotButton(context, slotX, slotY, mouseX, mouseY, false);
                    this.drawItem(context, borderStack, slotX, slotY);
                }
                continue;
            }

            // Border Renderer
            boolean isPlayerHeadSlot = (i == 4);
            class_1799 stack;

            if (isPlayerHeadSlot) stack = createPlayerHeadItem();
            else stack = createBorderItem();

            this.drawSlotButton(context, slotX, slotY, mouseX, mouseY, isPlayerHeadSlot);
            this.drawItem(context, stack, slotX, slotY);

            if (isPlayerHeadSlot && isMouseOverSlot(mouseX, mouseY, slotX, slotY)) {
                hoveredStack = stack;
            }
        }
        return hoveredStack;
    }

    // ==================== ITEM CREATION ====================

    private class_1799 createArrowLeftItem(int maxPages) {
        class_1799 arrowLeft = new class_1799(class_1802.field_8575);
        // A fixed profile id and textures property give this head the same skin every time; the
        // right arrow uses a different id and value.
        UUID arrowUuid = new java.util.UUID(48180943137746L, 48180943137746L);
        GameProfile profile = new GameProfile(arrowUuid, "Quartz Arrow Left");
        profile.getProperties().put("textures", new Property("textures", "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvNWYxMzNlOTE5MTlkYjBhY2VmZGMyNzJkNjdmZDg3YjRiZTg4ZGM0NGE5NTg5NTg4MjQ0NzRlMjFlMDZkNTNlNiJ9fX0="));
        arrowLeft.method_57379(class_9334.field_49617, new class_9296(profile));

        class_5250 title = class_2561.method_43470("")
            .method_10852(class_2561.method_43470(StringUtils.toWarpFont("PREVIOUS PAGE")).method_27692(class_124.field_1065));
        arrowLeft.method_57379(class_9334.field_49631, title);

        List<class_2561> lore = new ArrayList<>();
        lore.add(class_2561.method_43473());
        // Page shown one-based, so internal page 0 of 3 reads "1 / 3".
        lore.add(loreDescription("PAGE", (currentPage + 1) + " / " + maxPages, class_124.field_1068));
        arrowLeft.method_57379(class_9334.field_49632, new class_9290(lore));

        return arrowLeft;
    }

    private class_1799 createArrowRightItem(int maxPages) {
        class_1799 arrowRight = new class_1799(class_1802.field_8575);
        UUID arrowUuid = new java.util.UUID(48168058235855L, 48168058235855L);
        GameProfile profile = new GameProfile(arrowUuid, "Quartz Arrow Right");
        profile.getProperties().put("textures", new Property("textures", "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvZTNmYzUyMjY0ZDhhZDllNjU0ZjQxNWJlZjAxYTIzOTQ3ZWRiY2NjY2Y2NDkzNzMyODliZWE0ZDE0OTU0MWY3MCJ9fX0="));
        arrowRight.method_57379(class_9334.field_49617, new class_9296(profile));

        class_5250 title = class_2561.method_43470("")
            .method_10852(class_2561.method_43470(StringUtils.toWarpFont("NEXT PAGE")).method_27692(class_124.field_1065));
        arrowRight.method_57379(class_9334.field_49631, title);

        List<class_2561> lore = new ArrayList<>();
        lore.add(class_2561.method_43473());
        lore.add(loreDescription("PAGE", (currentPage + 1) + " / " + maxPages, class_124.field_1068));
        arrowRight.method_57379(class_9334.field_49632, new class_9290(lore));

        return arrowRight;
    }

    private class_1799 createPlayerHeadItem() {
        // Totals cover every registered wood, not just those matching the search.
        int woodQuestCount = QuestWoodRegistry.ALL_WOODS.size();
        int completedWoodQuests = 0;
        int totalChopped = 0;

        for (String wood : QuestWoodRegistry.ALL_WOODS) {
            int choppedAmount = getChopped(wood);
            totalChopped += choppedAmount;
            // A wood counts as completed once its count reaches the last entry of CHOP_TIERS.
            if (choppedAmount >= QuestWoodRegistry.CHOP_TIERS[QuestWoodRegistry.CHOP_TIERS.length - 1]) {
                completedWoodQuests++;
            }
        }

        class_1799 profileStack = new class_1799(class_1802.field_8575);
        // Starts from a profile held by the client instance, replaced by the player's own profile
        // when field_1724 is set.
        GameProfile profile = class_310.method_1551().method_53462();

        if (class_310.method_1551().field_1724 != null) {
            profile = class_310.method_1551().field_1724.method_7334();
        }

        profileStack.method_57379(class_9334.field_49617, new class_9296(profile));

        class_5250 profileTitle = class_2561.method_43470("")
                .method_10852(class_2561.method_43470(StringUtils.toWarpFont(profile.getName())).method_27692(class_124.field_1065));
        profileStack.method_57379(class_9334.field_49631, profileTitle);

        List<class_2561> lore = new ArrayList<>();
        lore.add(class_2561.method_43473());
        lore.add(loreTitle("INFORMATION"));
        // Available quests are total minus completed, so with 30 woods and 4 completed this reads
        // "26 / 30".
        lore.add(loreDescription("AVAILABLE LUMBERJACK QUESTS", StringUtils.formatNumber(woodQuestCount - completedWoodQuests) + " / " + StringUtils.formatNumber(woodQuestCount), class_124.field_1068));
        lore.add(loreDescription("CHOPPED", StringUtils.formatNumber(totalChopped), class_124.field_1068));

        profileStack.method_57379(class_9334.field_49632, new class_9290(lore));
        return profileStack;
    }

    private class_1799 createWoodItem(String woodId) {
        int chopped = getChopped(woodId);
        // The level comes from the registry's tiers; the wood is completed once it reaches
        // getMaxLevel.
        int currentLevel = QuestWoodRegistry.getLevel(chopped);
        int maxLevel = QuestWoodRegistry.getMaxLevel();
        boolean isCompleted = currentLevel >= maxLevel;

        String woodName = QuestWoodRegistry.formatWoodName(woodId);
        String modName = QuestWoodRegistry.getModName(woodId);

        class_1935 itemHeader;
        class_5250 itemLoreTitle;
        // Three states, matching the status text below: completed, at least one chopped, or none
        // chopped.
        if (isCompleted) {
            itemHeader = class_1802.field_8131;
        } else if (chopped >= 1) {
            itemHeader = class_1802.field_8192;
        } else {
            itemHeader = class_1802.field_8264;
        }

        itemLoreTitle = class_2561.method_43470("")
                .method_10852(class_2561.method_43470(StringUtils.toWarpFont(modName + " " + woodName)).method_27692(class_124.field_1065));

        String statusText;
        class_124 statusColor;
        if (isCompleted) {
            statusText = "COMPLETED";
            statusColor = class_124.field_1060;
        } else if (chopped >= 1) {
            statusText = "IN PROGRESS";
            statusColor = class_124.field_1054;
        } else {
            statusText = "UNCOMPLETED";
            statusColor = class_124.field_1061;
        }

        List<class_2561> itemLoreDescription = new ArrayList<>();
        itemLoreDescription.add(class_2561.method_43473());
        itemLoreDescription.add(loreTitle("INFORMATION"));
        itemLoreDescription.add(loreDescription("STATUS", statusText, statusColor));
        itemLoreDescription.add(class_2561.method_43473());
        itemLoreDescription.add(loreDescription("LEVEL", currentLevel + " / " + maxLevel, class_124.field_1068));
        itemLoreDescription.add(loreDescription("CHOPPED", StringUtils.formatNumber(chopped), class_124.field_1068));

        itemLoreDescription.add(class_2561.method_43473());
        itemLoreDescription.add(loreTitle("REQUIREMENTS"));
        itemLoreDescription.add(loreDescription("CHOP", modName + " " + woodName, class_124.field_1068));

        itemLoreDescription.add(class_2561.method_43473());
        itemLoreDescription.add(loreTitle("REWARDS"));

        // The tier index equal to the current level is the next target; clamping to maxLevel - 1
        // keeps completed woods on the final tier instead of indexing past the arrays. With
        // maxLevel 5, level 2 shows tier 2 and level 5 shows tier 4. CHOP_TIERS and REWARD_COINS
        // need at least maxLevel entries.
        int targetTier = Math.min(currentLevel, maxLevel - 1);
        int chopTarget = QuestWoodRegistry.CHOP_TIERS[targetTier];
        int rewardCoins = QuestWoodRegistry.REWARD_COINS[targetTier];
        itemLoreDescription.add(class_2561.method_43470(StringUtils.toWarpFont(" • ")).method_27692(class_124.field_1063)
                .method_10852(class_2561.method_43470(StringUtils.toWarpFont(chopTarget + " CHOPPED: ")).method_27692(class_124.field_1080))
                .method_10852(class_2561.method_43470(StringUtils.toWarpFont("+ " + StringUtils.formatNumber(rewardCoins) + " Coins")).method_27692(class_124.field_1054)));

        return addItem(itemHeader, itemLoreTitle, itemLoreDescription);
    }

    // ==================== INPUT HANDLING ====================

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Same offsets as drawForeground; the hit box is an ITEM_SIZE square with inclusive edges,
        // and any mouse button counts.
        int searchIconX = this.x + this.backgroundWidth - 25;
        int searchIconY = this.y + 2;
        
        if (mouseX >= searchIconX && mouseX <= searchIconX + ITEM_SIZE &&
            mouseY >= searchIconY && mouseY <= searchIconY + ITEM_SIZE) {
            // Tested before the superclass so an icon click never reaches the slot handlers.
            ClientSound.playClick();
            
            // Uses the screen's own client reference when set, otherwise the global instance.
            net.minecraft.class_310 clientInstance = this.field_22787 != null ? this.field_22787 : net.minecraft.class_310.method_1551();
            // The search screen gets this screen and the current query; its callback stores the
            // new query and resets to page 0 so results start at the beginning.
            clientInstance.method_1507(new QuestSearchGUI(this, searchQuery, (query) -> {
                searchQuery = query;
                currentPage = 0;
            }));
            return true;
        }
        
        return super.method_25402(mouseX, mouseY, button);
    }
    
    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Escape returns to QuestGUI instead of closing to the game.
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            // A new QuestGUI is opened and true returned, so the superclass's Escape handling
            // never runs.
            ClientSound.playClick();
            if (this.field_22787 != null)
                this.field_22787.method_1507(new QuestGUI());
            else
                net.minecraft.class_310.method_1551().method_1507(new QuestGUI());
            return true;
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    public void method_25419() {
        // Closing never calls the superclass; it replaces this screen with a new QuestGUI, through
        // the same client fallback as Escape.
        if (this.field_22787 != null)
            this.field_22787.method_1507(new QuestGUI());
        else
            net.minecraft.class_310.method_1551().method_1507(new QuestGUI());
    }
}
