/*
 * Shows a paged, searchable five-row grid of potion quests, built each frame from a static
 * client-side map of brew counts, with page and search query kept per screen instance.
 * renderContent lays a page of getFilteredPotions onto 21 content slots, puts arrow buttons on
 * slots 39 and 41 when there is more than one page and a summary head on slot 4, and returns the
 * entry under the mouse so method_25394 draws its tooltip last. Slot handlers move currentPage,
 * the search icon opens QuestSearchGUI whose callback sets the query and resets the page, and
 * Escape and method_25419 both switch to a new QuestGUI.
 */
package com.raldatix.system.v2.API.QuestAPI;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;
import com.raldatix.system.COMMON.StringUtils;
import com.raldatix.system.client.util.ClientSound;
import com.raldatix.system.client.util.inventory.row.Inventory5Rows;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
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
 * Quest GUI — Potions
 * Shows quest progress for each potion type.
 */
public class QuestPotionsGUI extends Inventory5Rows {

    // ── Client-side cache ─────────────────────────────────────────────────────
    private static Map<String, Integer> clientBrewedPotions = new HashMap<>();

    /**
     * Replaces the client-side cache of brew counts with a copy of the given map.
     */
    public static void setClientBrewedPotions(Map<String, Integer> potions) {
        // Copying means later changes to the caller's map do not reach this cache, and every open
        // screen reads the new map on its next frame because the field is static.
        clientBrewedPotions = new HashMap<>(potions);
    }

    /**
     * Returns the client-side cache of brew counts per potion.
     */
    public static Map<String, Integer> getClientBrewedPotions() {
        // Returns the live cache map itself, so callers that modify it change what every screen
        // shows.
        return clientBrewedPotions;
    }

    /**
     * Potions missing from the cache count as 0 brewed, which makes them show as UNCOMPLETED with
     * the first tier's reward.
     */
    public static int getBrewed(String potionId) {
        return clientBrewedPotions.getOrDefault(potionId, 0);
    }

    // ── Instance state ────────────────────────────────────────────────────────
    private int currentPage = 0;
    /**
     * An empty query shows every registered potion; QuestSearchGUI writes the new query through
     * the callback set up in method_25402.
     */
    private String searchQuery = "";

    /**
     * Must equal the length of CONTENT_SLOTS, since a potion's list index is the page times this
     * value plus its position in that array.
     */
    private static final int ITEMS_PER_PAGE = 21;
    /**
     * Slots of the three inner rows, listed in the order potions fill them, so position c in this
     * array holds the c-th potion of the current page.
     */
    private static final int[] CONTENT_SLOTS = {
        10, 11, 12, 13, 14, 15, 16,
        19, 20, 21, 22, 23, 24, 25,
        28, 29, 30, 31, 32, 33, 34
    };

    /**
     * Builds a two-part title, grey "QUESTS: " followed by gold "ALCHEMY", and hides the player
     * inventory.
     */
    public QuestPotionsGUI() {
        super(
            class_2561.method_43470("")
                .method_10852(class_2561.method_43470(StringUtils.toWarpFont("QUESTS: ")).method_27692(class_124.field_1063))
                .method_10852(class_2561.method_43470(StringUtils.toWarpFont("ALCHEMY")).method_27692(class_124.field_1065)),
            false
        );
    }

    public QuestPotionsGUI(class_2561 title) {
        super(title, false);
    }

    public QuestPotionsGUI(class_2561 title, boolean showPlayerInventory) {
        super(title, showPlayerInventory);
    }

    /**
     * Matches the trimmed, lower-cased query as a substring of the id, the formatted name, the mod
     * name or the rarity's display name; a potion with a null rarity can still match on the other
     * three.
     */
    private List<String> getFilteredPotions() {
        List<String> allPotions = QuestPotionRegistry.ALL_POTIONS;
        if (searchQuery != null && !searchQuery.trim().isEmpty()) {
            String query = searchQuery.trim().toLowerCase();
            List<String> filtered = new ArrayList<>();
            for (String potionId : allPotions) {
                String potionName = QuestPotionRegistry.formatPotionName(potionId);
                String modName = QuestPotionRegistry.getModName(potionId);
                QuestPotionRegistry.PotionRarity rarity = QuestPotionRegistry.getRarity(potionId);
                boolean matches = potionId.toLowerCase().contains(query) ||
                        potionName.toLowerCase().contains(query) ||
                        modName.toLowerCase().contains(query) ||
                        (rarity != null && rarity.getDisplayName().toLowerCase().contains(query));
                if (matches) filtered.add(potionId);
            }
            return filtered;
        }
        // With no query this returns the registry list itself rather than a copy.
        return allPotions;
    }

    public int getMaxPages() {
        // Rounds up and never returns less than 1, so an empty filtered list still has one page;
        // 45 potions give ceil(45 / 21.0) = 3 pages and exactly 21 give 1.
        return Math.max(1, (int) Math.ceil((double) getFilteredPotions().size() / ITEMS_PER_PAGE));
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        // Registered after super.method_25426 so these handlers are added to whatever the base
        // screen sets up.
        registerSlotClicks();
    }

    private void registerSlotClicks() {
        // Cleared first so a repeated init starts from an empty set instead of stacking a second
        // pair of handlers.
        clearSlotClicks();
        // Only a left click without shift turns the page, and only while there is more than one
        // page, matching when renderContent draws the arrows; page 0 stops the step back.
        setSlotClick(39, (button, hasShift) -> {
            if (button == 0 && !hasShift && getMaxPages() > 1) {
                if (currentPage > 0) { ClientSound.playClick(); currentPage--; }
            }
        });
        setSlotClick(41, (button, hasShift) -> {
            if (button == 0 && !hasShift && getMaxPages() > 1) {
                // getMaxPages is recomputed on each click, so a shorter filtered list after a
                // search lowers the upper bound at once.
                if (currentPage < getMaxPages() - 1) { ClientSound.playClick(); currentPage++; }
            }
        });
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        class_1799 hoveredStack = renderContent(context, mouseX, mouseY);
        // The tooltip is drawn after every slot has been rendered so it lies on top of the grid.
        if (hoveredStack != null) drawFilteredTooltip(context, hoveredStack, mouseX, mouseY);
    }

    @Override
    protected void drawForeground(class_332 context) {
        super.drawForeground(context);
        // These offsets must match the hit box in method_25402, or the icon and its click area
        // drift apart.
        int searchIconX = x + backgroundWidth - 25;
        int searchIconY = y + 2;
        class_1799 searchStack = new class_1799(class_1802.field_8251);
        context.method_51427(searchStack, searchIconX, searchIconY);
    }

    private class_1799 renderContent(class_332 context, int mouseX, int mouseY) {
        int totalSlots = getTotalSlots();
        class_1799 hoveredStack = null;
        List<String> allPotions = getFilteredPotions();
        int maxPages = getMaxPages();

        // Clamps the page because a new search can shrink the list; on page 2 of 3 with only 10
        // matches left, maxPages becomes 1 and the page drops to 0.
        if (currentPage >= maxPages) currentPage = maxPages - 1;
        if (currentPage < 0) currentPage = 0;

        for (int i = 0; i < totalSlots; i++) {
            int slotX = getSlotX(i);
            int slotY = getSlotY(i);

            // When there is only one page, slots 39 and 41 skip these branches and are drawn by
            // the border and content logic below instead.
            if (i == 39 && maxPages > 1) {
                class_1799 arrowLeft = createArrowLeftItem(maxPages);
                boolean hasPreviousPage = currentPage > 0;
                drawSlotButton(context, slotX, slotY, mouseX, mouseY, hasPreviousPage);
                drawItem(context, arrowLeft, slotX, slotY);
                // Later slots overwrite hoveredStack, but the mouse can be over only one slot at a
                // time, so at most one value is kept.
                if (isMouseOverSlot(mouseX, mouseY, slotX, slotY)) hoveredStack = arrowLeft;

            } else if (i == 41 && maxPages > 1) {
                class_1799 arrowRight = createArrowRightItem(maxPages);
                boolean hasNextPage = currentPage < maxPages - 1;
                drawSlotButton(context, slotX, slotY, mouseX, mouseY, hasNextPage);
                drawItem(context, arrowRight, slotX, slotY);
                if (isMouseOverSlot(mouseX, mouseY, slotX, slotY)) hoveredStack = arrowRight;

            } else {
                boolean isBorder = isBorderSlot(i);
                if (!isBorder) {
                    // Stays -1 for a non-border slot that is not a content slot; the check below
                    // keeps that case from indexing the list.
                    int contentSlotIndex = -1;
                    for (int c = 0; c < CONTENT_SLOTS.length; c++) {
                        if (CONTENT_SLOTS[c] == i) { contentSlotIndex = c; break; }
                    }

                    class_1799 stack = null;
                    // On page 1, slot 19 is position 7 in CONTENT_SLOTS, so it shows potion 1 * 21
                    // + 7 = 28 of the filtered list.
                    int potionIndex = currentPage * ITEMS_PER_PAGE + contentSlotIndex;
                    if (contentSlotIndex >= 0 && potionIndex < allPotions.size()) {
                        String potionId = allPotions.get(potionIndex);
                        stack = createPotionItem(potionId);
                    }

                    if (stack != null && !stack.method_7960()) {
                        drawSlotButton(context, slotX, slotY, mouseX, mouseY, true);
                        drawItem(context, stack, slotX, slotY);
                        if (isMouseOverSlot(mouseX, mouseY, slotX, slotY)) hoveredStack = stack;
                    } else {
                        // Empty content slots past the end of the list are filled with a border
                        // item and a disabled button, and they give no tooltip.
                        class_1799 borderStack = createBorderItem();
                        drawSlotButton(context, slotX, slotY, mouseX, mouseY, false);
                        drawItem(context, borderStack, slotX, slotY);
                    }
                } else {
                    // Slot 4 is the only border slot with content: it shows the summary head and
                    // is drawn as an active button.
                    boolean isPlayerHeadSlot = (i == 4);
                    class_1799 stack = isPlayerHeadSlot ? createPlayerHeadItem() : createBorderItem();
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

    private class_1799 createArrowLeftItem(int maxPages) {
        class_1799 arrowLeft = new class_1799(class_1802.field_8575);
        // A fixed UUID and texture property give the arrow a stable appearance; the right arrow
        // uses its own pair.
        UUID arrowUuid = new UUID(48180943137746L, 48180943137746L);
        GameProfile profile = new GameProfile(arrowUuid, "Quartz Arrow Left");
        profile.getProperties().put("textures", new Property("textures",
                "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvNWYxMzNlOTE5MTlkYjBhY2VmZGMyNzJkNjdmZDg3YjRiZTg4ZGM0NGE5NTg5NTg4MjQ0NzRlMjFlMDZkNTNlNiJ9fX0="));
        arrowLeft.method_57379(class_9334.field_49617, new class_9296(profile));
        class_5250 title = class_2561.method_43470("")
                .method_10852(class_2561.method_43470(StringUtils.toWarpFont("PREVIOUS PAGE")).method_27692(class_124.field_1065));
        arrowLeft.method_57379(class_9334.field_49631, title);
        List<class_2561> lore = new ArrayList<>();
        lore.add(class_2561.method_43473());
        // Shows the page as one-based, so currentPage 0 of 3 reads "1 / 3".
        lore.add(loreDescription("PAGE", (currentPage + 1) + " / " + maxPages, class_124.field_1068));
        arrowLeft.method_57379(class_9334.field_49632, new class_9290(lore));
        return arrowLeft;
    }

    private class_1799 createArrowRightItem(int maxPages) {
        class_1799 arrowRight = new class_1799(class_1802.field_8575);
        UUID arrowUuid = new UUID(48168058235855L, 48168058235855L);
        GameProfile profile = new GameProfile(arrowUuid, "Quartz Arrow Right");
        profile.getProperties().put("textures", new Property("textures",
                "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvZTNmYzUyMjY0ZDhhZDllNjU0ZjQxNWJlZjAxYTIzOTQ3ZWRiY2NjY2Y2NDkzNzMyODliZWE0ZDE0OTU0MWY3MCJ9fX0="));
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
        // Counts every registered potion, not just those that match the search, so the summary
        // ignores the current filter.
        int potionQuestCount = QuestPotionRegistry.ALL_POTIONS.size();
        int completedPotionQuests = 0;
        int totalBrewed = 0;

        for (String potion : QuestPotionRegistry.ALL_POTIONS) {
            int brewedAmount = getBrewed(potion);
            totalBrewed += brewedAmount;
            // A potion counts as completed only once it reaches the last entry of BREW_TIERS;
            // available quests are the total minus these.
            if (brewedAmount >= QuestPotionRegistry.BREW_TIERS[QuestPotionRegistry.BREW_TIERS.length - 1]) {
                completedPotionQuests++;
            }
        }

        class_1799 profileStack = new class_1799(class_1802.field_8575);
        // Starts from the profile given by method_53462 and replaces it with the profile of
        // field_1724 when that is set.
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
        lore.add(loreDescription("AVAILABLE ALCHEMY QUESTS",
                StringUtils.formatNumber(potionQuestCount - completedPotionQuests) + " / " + StringUtils.formatNumber(potionQuestCount),
                class_124.field_1068));
        lore.add(loreDescription("BREWED", StringUtils.formatNumber(totalBrewed), class_124.field_1068));

        profileStack.method_57379(class_9334.field_49632, new class_9290(lore));
        return profileStack;
    }

    private class_1799 createPotionItem(String potionId) {
        int brewed = getBrewed(potionId);
        int currentLevel = QuestPotionRegistry.getLevel(brewed);
        int maxLevel = QuestPotionRegistry.getMaxLevel();
        // Completion uses the level from getLevel, while the player head counts completion against
        // the last BREW_TIERS value, so the two counts depend on those registry methods agreeing.
        boolean isCompleted = currentLevel >= maxLevel;

        String potionName = QuestPotionRegistry.formatPotionName(potionId);
        String modName = QuestPotionRegistry.getModName(potionId);

        // The displayed item and the status text below follow the same three cases: completed, at
        // least one brewed, or none.
        class_1935 itemHeader = isCompleted ? class_1802.field_8131 : brewed >= 1 ? class_1802.field_8192 : class_1802.field_8264;

        class_5250 itemLoreTitle = class_2561.method_43470("")
                .method_10852(class_2561.method_43470(StringUtils.toWarpFont(modName + " " + potionName))
                        .method_27692(class_124.field_1065));

        String statusText;
        class_124 statusColor;
        if (isCompleted) {
            statusText = "COMPLETED"; statusColor = class_124.field_1060;
        } else if (brewed >= 1) {
            statusText = "IN PROGRESS"; statusColor = class_124.field_1054;
        } else {
            statusText = "UNCOMPLETED"; statusColor = class_124.field_1061;
        }

        List<class_2561> itemLoreDescription = new ArrayList<>();
        itemLoreDescription.add(class_2561.method_43473());
        itemLoreDescription.add(loreTitle("INFORMATION"));
        itemLoreDescription.add(loreDescription("STATUS", statusText, statusColor));
        itemLoreDescription.add(class_2561.method_43473());
        itemLoreDescription.add(loreDescription("LEVEL", currentLevel + " / " + maxLevel, class_124.field_1068));
        itemLoreDescription.add(loreDescription("BREWED", StringUtils.formatNumber(brewed), class_124.field_1068));
        itemLoreDescription.add(class_2561.method_43473());
        itemLoreDescription.add(loreTitle("REQUIREMENTS"));
        itemLoreDescription.add(loreDescription("BREW", modName + " " + potionName, class_124.field_1068));
        itemLoreDescription.add(class_2561.method_43473());
        itemLoreDescription.add(loreTitle("REWARDS"));

        // Show the reward of the next tier, or the last tier once completed
        int targetTier = Math.min(currentLevel, maxLevel - 1);
        int brewTarget = QuestPotionRegistry.BREW_TIERS[targetTier];
        int rewardCoins = QuestPotionRegistry.REWARD_COINS[targetTier];

        itemLoreDescription.add(
                class_2561.method_43470(StringUtils.toWarpFont(" \u2022 ")).method_27692(class_124.field_1063)
                        .method_10852(class_2561.method_43470(StringUtils.toWarpFont(brewTarget + " BREWED: ")).method_27692(class_124.field_1080))
                        .method_10852(class_2561.method_43470(StringUtils.toWarpFont("+ " + StringUtils.formatNumber(rewardCoins) + " Coins")).method_27692(class_124.field_1054))
        );

        // addItem builds the stack from the chosen item, the title and the lore lines.
        return addItem(itemHeader, itemLoreTitle, itemLoreDescription);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // This hit box must match where drawForeground draws the search icon; both edges are
        // inclusive and span ITEM_SIZE.
        int searchIconX = x + backgroundWidth - 25;
        int searchIconY = y + 2;
        if (mouseX >= searchIconX && mouseX <= searchIconX + ITEM_SIZE &&
                mouseY >= searchIconY && mouseY <= searchIconY + ITEM_SIZE) {
            ClientSound.playClick();
            // Uses class_310.method_1551() when this screen's field_22787 is null.
            class_310 clientInstance = this.field_22787 != null ? this.field_22787 : class_310.method_1551();
            // QuestSearchGUI gets this screen as its parent and the current query as its starting
            // text; on confirm it runs this callback before switching back, so the screen returns
            // already filtered and on page 0.
            clientInstance.method_1507(new QuestSearchGUI(this, searchQuery, query -> {
                searchQuery = query;
                currentPage = 0;
            }));
            // Returning true stops a click on the icon from also reaching the base class's slot
            // handling.
            return true;
        }
        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Escape opens QuestGUI instead of closing the screen.
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            ClientSound.playClick();
            if (this.field_22787 != null) {
                this.field_22787.method_1507(new QuestGUI());
            } else {
                class_310.method_1551().method_1507(new QuestGUI());
            }
            return true;
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    public void method_25419() {
        // Switches to a new QuestGUI without calling super, so this screen always leads back to
        // the quest menu.
        if (this.field_22787 != null) {
            this.field_22787.method_1507(new QuestGUI());
        } else {
            class_310.method_1551().method_1507(new QuestGUI());
        }
    }
}
