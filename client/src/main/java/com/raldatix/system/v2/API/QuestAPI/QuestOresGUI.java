/*
 * Shows the mining quests as a paged grid of ores, with a player summary head and previous/next
 * arrows, on top of the Inventory5Rows base screen. Mined counts come in through the static setter
 * and are read by every instance. Each render rebuilds the filtered ore list from QuestOreRegistry
 * and clamps the page into range. It then draws each slot by its index and returns the hovered
 * stack, so the tooltip is drawn after all items. Clicking the search icon opens QuestSearchGUI,
 * whose callback stores the query and resets to page 0; Escape and close both open QuestGUI.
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

public class QuestOresGUI extends Inventory5Rows {

    // Data mining
    private static Map<String, Integer> clientMinedOres = new HashMap<String, Integer>();
    public static void setClientMinedOres(Map<String, Integer> ores) {
        // Copies the incoming map, so later changes to the caller's map do not reach this screen.
        // The getter below still hands out the stored map itself.
        clientMinedOres = new HashMap<String, Integer>(ores);
    }
    public static Map<String, Integer> getClientMinedOres() {
        return clientMinedOres;
    }
    public static int getMined(String oreId) {
        // Ore ids with no entry count as 0 mined, which makes them show as UNCOMPLETED with no
        // special handling.
        return clientMinedOres.getOrDefault(oreId, 0);
    }

    // Search, Page, dan konstanta
    private int currentPage = 0;
    /**
     * Starts empty, so getFilteredOres returns the full registry until the search screen's
     * callback sets a query.
     */
    private String searchQuery = "";
    /**
     * Matches the 21 entries of CONTENT_SLOTS, so each page fills every content slot before the
     * next page starts.
     */
    private static final int ITEMS_PER_PAGE = 21;
    /**
     * Three rows of seven slots, 10-16, 19-25 and 28-34, inside the 9-wide grid. A slot's position
     * in this array is its offset within the current page.
     */
    private static final int[] CONTENT_SLOTS = {
            10, 11, 12, 13, 14, 15, 16,
            19, 20, 21, 22, 23, 24, 25,
            28, 29, 30, 31, 32, 33, 34
    };

    public QuestOresGUI() {
        // Builds the default title from two separately coloured parts, "QUESTS: " and "MINING",
        // each passed through StringUtils.toWarpFont. The false goes to the same base parameter
        // that the three-argument constructor names showPlayerInventory.
        super(
                class_2561.method_43470("")
                        .method_10852(class_2561.method_43470(StringUtils.toWarpFont("QUESTS: "))
                                .method_27692(class_124.field_1063))
                        .method_10852(class_2561.method_43470(StringUtils.toWarpFont("MINING"))
                                .method_27692(class_124.field_1065)),
                false
        );
    }
    public QuestOresGUI(class_2561 title) {
        super(title, false);
    }
    public QuestOresGUI(class_2561 title, boolean showPlayerInventory) {
        super(title, showPlayerInventory);
    }

    // Mengambil daftar ore sesuai search query
    private java.util.List<String> getFilteredOres() {
        java.util.List<String> allOres = QuestOreRegistry.ALL_ORES;
        // With no query (null or only spaces) the registry list itself is returned, not a copy, so
        // callers must only read it.
        if (searchQuery == null || searchQuery.trim().isEmpty()) return allOres;
        // Trimming and lowercasing once makes the match case-insensitive and ignores surrounding
        // spaces. For example, " Iron " becomes "iron" and matches any id, name or mod name
        // containing it.
        String query = searchQuery.trim().toLowerCase();
        java.util.List<String> filtered = new java.util.ArrayList<String>();
        for (String oreId : allOres) {
            String oreName = QuestOreRegistry.formatOreName(oreId);
            String modName = QuestOreRegistry.getModName(oreId);
            QuestOreRegistry.OreRarity rarity = QuestOreRegistry.getRarity(oreId);
            // An ore is kept if the query is a substring of its id, its formatted name, its mod
            // name, or its rarity's display name. A null rarity is skipped instead of
            // dereferenced.
            boolean matches = oreId.toLowerCase().contains(query) ||
                    oreName.toLowerCase().contains(query) ||
                    modName.toLowerCase().contains(query) ||
                    (rarity != null && rarity.getDisplayName().toLowerCase().contains(query));
            if (matches) filtered.add(oreId);
        }
        return filtered;
    }

    // Mendapatkan total halaman berdasarkan daftar ore yg difilter
    public int getMaxPages() {
        int totalOres = getFilteredOres().size();
        // Rounds up and never returns below 1. For example, 45 matches give ceil(45/21) = 3 pages,
        // and 0 matches still give 1 page, so page 0 always exists.
        return Math.max(1, (int) Math.ceil((double) totalOres / ITEMS_PER_PAGE));
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        // Handlers are registered after the base init, so they apply each time this screen is
        // initialised, including when it is shown again after the search screen.
        registerSlotClicks();
    }

    // Button navigasi page
    private void registerSlotClicks() {
        // Handlers are cleared before being added, so running init again does not leave older
        // handlers on slots 39 and 41.
        clearSlotClicks();
        setSlotClick(39, (button, shift) -> {
            // Only a plain left click (button 0, no shift) turns the page. getMaxPages is
            // recomputed per click, so the bounds follow the current search filter.
            if (button == 0 && !shift && getMaxPages() > 1 && currentPage > 0) {
                ClientSound.playClick();
                currentPage--;
            }
        });
        setSlotClick(41, (button, shift) -> {
            if (button == 0 && !shift && getMaxPages() > 1 && currentPage < getMaxPages() - 1) {
                ClientSound.playClick();
                currentPage++;
            }
        });
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        // Slots are drawn after the base render. The tooltip is drawn only once every slot is
        // done, so no later item covers it.
        class_1799 hoveredStack = renderContent(context, mouseX, mouseY);
        if (hoveredStack != null) drawFilteredTooltip(context, hoveredStack, mouseX, mouseY);
    }

    @Override
    protected void drawForeground(class_332 context) {
        super.drawForeground(context);

        // This offset must stay equal to the one in method_25402, or the drawn icon and its
        // clickable area drift apart.
        int searchIconX = x + backgroundWidth - 25;
        int searchIconY = y + 2;

        // Ikon search
        class_1799 searchStack = new class_1799(class_1802.field_8251);
        context.method_51427(searchStack, searchIconX, searchIconY);
    }

    // Render halaman dan hover
    private class_1799 renderContent(class_332 context, int mouseX, int mouseY) {
        // Clamping here, on every frame, pulls currentPage back into 0 to maxPages-1 whenever the
        // filtered list shrinks. For example, page 2 of 3 becomes page 0 when only 10 ores remain.
        int totalSlots = getTotalSlots();
        class_1799 hoveredStack = null;

        java.util.List<String> allOres = getFilteredOres();
        int maxPages = getMaxPages();
        if (currentPage >= maxPages) {
            currentPage = maxPages - 1;
        }
        if (currentPage < 0) {
            currentPage = 0;
        }

        for (int i = 0; i < totalSlots; i++) {
            int slotX = getSlotX(i);
            int slotY = getSlotY(i);

            // Arrow slot
            if (i == 39 && maxPages > 1) {
                class_1799 arrowLeft = createArrowLeftItem(maxPages);
                // The last argument is true only when a previous page exists, so the arrow is
                // drawn as active only where a click would change the page.
                drawSlotButton(context, slotX, slotY, mouseX, mouseY, currentPage > 0);
                drawItem(context, arrowLeft, slotX, slotY);
                if (isMouseOverSlot(mouseX, mouseY, slotX, slotY)) hoveredStack = arrowLeft;
                continue;
            }
            if (i == 41 && maxPages > 1) {
                class_1799 arrowRight = createArrowRightItem(maxPages);
                drawSlotButton(context, slotX, slotY, mouseX, mouseY, currentPage < maxPages - 1);
                drawItem(context, arrowRight, slotX, slotY);
                if (isMouseOverSlot(mouseX, mouseY, slotX, slotY)) hoveredStack = arrowRight;
                continue;
            }

            // Slot header/border
            boolean isBorder = isBorderSlot(i);
            class_1799 stack = null;
            boolean isPlayerHeadSlot = (i == 4);

            if (!isBorder) {
                // Content slot
                int contentSlotIndex = -1;
                // Linear search for this slot's position in CONTENT_SLOTS. It stays -1 for a
                // non-border slot that is not listed there.
                for (int c = 0; c < CONTENT_SLOTS.length; c++) {
                    if (CONTENT_SLOTS[c] == i) {
                        contentSlotIndex = c;
                        break;
                    }
                }
                // For example, slot 13 on page index 1 gives contentSlotIndex 3 and oreIndex 21 +
                // 3 = 24. When contentSlotIndex is -1, the check below fails first, so a negative
                // index such as -1 on page 0 is never used.
                int oreIndex = currentPage * ITEMS_PER_PAGE + contentSlotIndex;
                // On the last page the indices past the end of the filtered list get no stack and
                // fall through to the border item.
                if (contentSlotIndex >= 0 && oreIndex < allOres.size()) {
                    String oreId = allOres.get(oreIndex);
                    stack = createOreItem(oreId);
                }
                if (stack != null && !stack.method_7960()) {
                    drawSlotButton(context, slotX, slotY, mouseX, mouseY, true);
                    drawItem(context, stack, slotX, slotY);
                    if (isMouseOverSlot(mouseX, mouseY, slotX, slotY)) hoveredStack = stack;
                    continue;
                }
                // Content slot kosong ditampilkan sebagai border
                class_1799 borderStack = createBorderItem();
                drawSlotButton(context, slotX, slotY, mouseX, mouseY, false);
                drawItem(context, borderStack, slotX, slotY);
                continue;
            }

            // Border, header
            if (isPlayerHeadSlot) {
                stack = createPlayerHeadItem();
            } else {
                stack = createBorderItem();
            }

            // Among border slots, only the player head at index 4 is drawn as active and can
            // produce a tooltip.
            drawSlotButton(context, slotX, slotY, mouseX, mouseY, isPlayerHeadSlot);
            drawItem(context, stack, slotX, slotY);
            if (isPlayerHeadSlot && isMouseOverSlot(mouseX, mouseY, slotX, slotY)) hoveredStack = stack;
        }
        return hoveredStack;
    }



    // Item previous page
    private class_1799 createArrowLeftItem(int maxPages) {
        class_1799 arrowLeft = new class_1799(class_1802.field_8575);
        // A fixed UUID is built from the same number in both halves, with a texture property
        // attached, so the head always shows the same skin.
        UUID arrowUuid = new UUID(48180943137746L, 48180943137746L);
        GameProfile profile = new GameProfile(arrowUuid, "Quartz Arrow Left");
        profile.getProperties().put("textures", new Property("textures", "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvNWYxMzNlOTE5MTlkYjBhY2VmZGMyNzJkNjdmZDg3YjRiZTg4ZGM0NGE5NTg5NTg4MjQ0NzRlMjFlMDZkNTNlNiJ9fX0="));
        arrowLeft.method_57379(class_9334.field_49617, new class_9296(profile));
        class_5250 title = class_2561.method_43470("")
                .method_10852(class_2561.method_43470(StringUtils.toWarpFont("PREVIOUS PAGE"))
                        .method_27692(class_124.field_1065));
        arrowLeft.method_57379(class_9334.field_49631, title);
        java.util.List<class_2561> lore = new java.util.ArrayList<class_2561>();
        lore.add(class_2561.method_43473());
        // Shows the 1-based page, so currentPage 0 with 3 pages reads "1 / 3". The right arrow
        // builds the same line.
        lore.add(loreDescription("PAGE", (currentPage + 1) + " / " + maxPages, class_124.field_1068));
        arrowLeft.method_57379(class_9334.field_49632, new class_9290(lore));
        return arrowLeft;
    }

    // Item next page
    private class_1799 createArrowRightItem(int maxPages) {
        class_1799 arrowRight = new class_1799(class_1802.field_8575);
        // Uses a different fixed UUID and texture from the left arrow, so the two heads stay
        // distinct.
        UUID arrowUuid = new UUID(48168058235855L, 48168058235855L);
        GameProfile profile = new GameProfile(arrowUuid, "Quartz Arrow Right");
        profile.getProperties().put("textures", new Property("textures", "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvZTNmYzUyMjY0ZDhhZDllNjU0ZjQxNWJlZjAxYTIzOTQ3ZWRiY2NjY2Y2NDkzNzMyODliZWE0ZDE0OTU0MWY3MCJ9fX0="));
        arrowRight.method_57379(class_9334.field_49617, new class_9296(profile));
        class_5250 title = class_2561.method_43470("")
                .method_10852(class_2561.method_43470(StringUtils.toWarpFont("NEXT PAGE"))
                        .method_27692(class_124.field_1065));
        arrowRight.method_57379(class_9334.field_49631, title);
        java.util.List<class_2561> lore = new java.util.ArrayList<class_2561>();
        lore.add(class_2561.method_43473());
        lore.add(loreDescription("PAGE", (currentPage + 1) + " / " + maxPages, class_124.field_1068));
        arrowRight.method_57379(class_9334.field_49632, new class_9290(lore));
        return arrowRight;
    }

    // Item informasi player
    private class_1799 createPlayerHeadItem() {
        int oreQuestCount = QuestOreRegistry.ALL_ORES.size();
        int completedOreQuests = 0;
        int totalMined = 0;
        for (String ore : QuestOreRegistry.ALL_ORES) {
            int minedAmount = getMined(ore);
            totalMined += minedAmount;
            // An ore counts as completed only when its count reaches the last value in MINE_TIERS.
            if (minedAmount >= QuestOreRegistry.MINE_TIERS[QuestOreRegistry.MINE_TIERS.length - 1]) completedOreQuests++;
        }
        class_1799 profileStack = new class_1799(class_1802.field_8575);
        // Starts with the profile from method_53462 and replaces it with field_1724's own profile
        // when field_1724 exists, so the head always has a profile.
        GameProfile profile = class_310.method_1551().method_53462();
        if (class_310.method_1551().field_1724 != null) {
            profile = class_310.method_1551().field_1724.method_7334();
        }
        profileStack.method_57379(class_9334.field_49617, new class_9296(profile));
        class_5250 profileTitle = class_2561.method_43470("")
                .method_10852(class_2561.method_43470(StringUtils.toWarpFont(profile.getName()))
                        .method_27692(class_124.field_1065));
        profileStack.method_57379(class_9334.field_49631, profileTitle);
        java.util.List<class_2561> lore = new java.util.ArrayList<class_2561>();
        lore.add(class_2561.method_43473());
        lore.add(loreTitle("INFORMATION"));
        // Shows remaining over total. For example, 30 ores with 4 completed reads "26 / 30".
        // Unlike the grid, this counts the whole registry and ignores the search filter.
        lore.add(loreDescription("AVAILABLE MINING QUESTS", StringUtils.formatNumber(oreQuestCount - completedOreQuests) + " / " + StringUtils.formatNumber(oreQuestCount), class_124.field_1068));
        lore.add(loreDescription("MINED", StringUtils.formatNumber(totalMined), class_124.field_1068));
        profileStack.method_57379(class_9334.field_49632, new class_9290(lore));
        return profileStack;
    }

    // Item ores
    private class_1799 createOreItem(String oreId) {
        int mined = getMined(oreId);
        int currentLevel = QuestOreRegistry.getLevel(mined);
        int maxLevel = QuestOreRegistry.getMaxLevel();
        // The three states decide both the header item and the STATUS line below: completed at max
        // level, in progress with at least one mined, otherwise uncompleted.
        boolean isCompleted = currentLevel >= maxLevel;
        String oreName = QuestOreRegistry.formatOreName(oreId);
        String modName = QuestOreRegistry.getModName(oreId);
        class_1935 itemHeader = isCompleted ? class_1802.field_8131 : (mined >= 1 ? class_1802.field_8192 : class_1802.field_8264);
        class_5250 itemLoreTitle = class_2561.method_43470("")
                .method_10852(class_2561.method_43470(StringUtils.toWarpFont(modName + " " + oreName))
                        .method_27692(class_124.field_1065));
        String statusText;
        class_124 statusColor;
        if (isCompleted) {
            statusText = "COMPLETED";
            statusColor = class_124.field_1060;
        } else if (mined >= 1) {
            statusText = "IN PROGRESS";
            statusColor = class_124.field_1054;
        } else {
            statusText = "UNCOMPLETED";
            statusColor = class_124.field_1061;
        }
        java.util.List<class_2561> itemLoreDescription = new java.util.ArrayList<class_2561>();
        itemLoreDescription.add(class_2561.method_43473());
        itemLoreDescription.add(loreTitle("INFORMATION"));
        itemLoreDescription.add(loreDescription("STATUS", statusText, statusColor));
        itemLoreDescription.add(class_2561.method_43473());
        itemLoreDescription.add(loreDescription("LEVEL", currentLevel + " / " + maxLevel, class_124.field_1068));
        itemLoreDescription.add(loreDescription("MINED", StringUtils.formatNumber(mined), class_124.field_1068));
        itemLoreDescription.add(class_2561.method_43473());
        itemLoreDescription.add(loreTitle("REQUIREMENTS"));
        itemLoreDescription.add(loreDescription("MINE", modName + " " + oreName, class_124.field_1068));
        itemLoreDescription.add(class_2561.method_43473());
        itemLoreDescription.add(loreTitle("REWARDS"));
        // Capping at maxLevel - 1 keeps the index off the end of the tier arrays once the ore is
        // completed. For example, with maxLevel 5 and currentLevel 5, tier 4's target and reward
        // are shown.
        int targetTier = Math.min(currentLevel, maxLevel - 1);
        int mineTarget = QuestOreRegistry.MINE_TIERS[targetTier];
        int rewardCoins = QuestOreRegistry.REWARD_COINS[targetTier];
        itemLoreDescription.add(class_2561.method_43470(StringUtils.toWarpFont(" • "))
                .method_27692(class_124.field_1063)
                .method_10852(class_2561.method_43470(StringUtils.toWarpFont(mineTarget + " MINED: "))
                        .method_27692(class_124.field_1080))
                .method_10852(class_2561.method_43470(StringUtils.toWarpFont("+ " + StringUtils.formatNumber(rewardCoins) + " Coins"))
                        .method_27692(class_124.field_1054)));
        // addItem assembles the stack from the header item, title and lore lines built above.
        return addItem(itemHeader, itemLoreTitle, itemLoreDescription);
    }

    // UI search quest
    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // The bounds include both edges plus ITEM_SIZE and match the spot drawn in drawForeground.
        // A click there is consumed and never reaches the base class.
        int searchIconX = x + backgroundWidth - 25;
        int searchIconY = y + 2;
        if (mouseX >= searchIconX && mouseX <= searchIconX + ITEM_SIZE &&
                mouseY >= searchIconY && mouseY <= searchIconY + ITEM_SIZE) {
            ClientSound.playClick();
            // Uses field_22787 when set and falls back to class_310.method_1551(), the same
            // pattern the key and close handlers use.
            class_310 clientInstance = field_22787 != null ? field_22787 : class_310.method_1551();
            // This screen is passed along with the current query. The callback stores the new
            // query and goes back to page 0, so the first page of results is shown rather than a
            // page past their end.
            clientInstance.method_1507(new QuestSearchGUI(this, searchQuery, query -> {
                searchQuery = query;
                currentPage = 0;
            }));
            return true;
        }
        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Escape opens QuestGUI and returns true, so the superclass never handles it.
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            ClientSound.playClick();
            if (field_22787 != null) {
                field_22787.method_1507(new QuestGUI());
            } else {
                class_310.method_1551().method_1507(new QuestGUI());
            }
            return true;
        }
        // Every key other than Escape goes to the base class unchanged.
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    public void method_25419() {
        if (field_22787 != null) {
            field_22787.method_1507(new QuestGUI());
        } else {
            class_310.method_1551().method_1507(new QuestGUI());
        }
    }
}
