/*
 * Shows a paged grid of biome quests from QuestBiomeRegistry.ALL_BIOMES, narrowed by a search
 * query, and marks a biome completed when its ID is in the static discovered-biome set. Each
 * frame, renderContent refilters the list and clamps currentPage. It then draws the 21 content
 * slots, the page arrows at slots 39 and 41 when there is more than one page, a progress head at
 * slot 4, and filler in the other slots. Arrow clicks change currentPage through handlers
 * registered at init. The search icon opens QuestSearchGUI, whose callback sets searchQuery and
 * resets paging. Escape and close both open a new QuestGUI.
 */
package com.raldatix.system.v2.API.QuestAPI;

import com.raldatix.system.COMMON.StringUtils;
import com.raldatix.system.client.util.ClientSound;
import com.raldatix.system.client.util.inventory.row.Inventory5Rows;

import java.util.HashSet;
import java.util.Set;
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

public class QuestExplorerGUI extends Inventory5Rows {
    
    // Global variable for Discovered Biomes
    private static Set<String> clientDiscoveredBiomes = new HashSet<>();
    
    // Method to set the discovered biomes (static)
    public static void setClientDiscoveredBiomes(Set<String> biomes) {
        // The incoming set is copied, so later changes to the caller's set are not seen here; the
        // one static set is shared by every instance of this screen.
        clientDiscoveredBiomes = new HashSet<>(biomes);
    }
    
    // Method to get the discovered biomes (static)
    public static Set<String> getClientDiscoveredBiomes() {
        // Returns the live internal set rather than a copy, so a caller that mutates it changes
        // what every open explorer screen shows.
        return clientDiscoveredBiomes;
    }
    /**
     * Zero-based page index. It can fall outside the valid range when the search narrows the list,
     * which renderContent corrects on the next draw.
     */
    private int currentPage = 0;
    /**
     * An empty or whitespace-only value means no filtering; it is changed only by the search
     * screen's callback.
     */
    private String searchQuery = "";

    // Constants used in this class
    private static final int ITEMS_PER_PAGE = 21;
    /**
     * The position of a slot in this array is its offset within a page, so its length must stay
     * equal to ITEMS_PER_PAGE for paging to line up.
     */
    private static final int[] CONTENT_SLOTS = new int[]{
            10, 11, 12, 13, 14, 15, 16,
            19, 20, 21, 22, 23, 24, 25,
            28, 29, 30, 31, 32, 33, 34
    };

    // This code is used to construct the GUI
    public QuestExplorerGUI() {
        // The default title joins two separately formatted parts, and false keeps the player
        // inventory hidden, as in the other constructors' showPlayerInventory argument.
        super(class_2561.method_43470("").method_10852(class_2561.method_43470(StringUtils.toWarpFont("QUESTS: ")).method_27692(class_124.field_1063)).method_10852(class_2561.method_43470(StringUtils.toWarpFont("EXPLORER")).method_27692(class_124.field_1065)), false);
    }
    public QuestExplorerGUI(class_2561 title) {
        super(title, false);
    }
    public QuestExplorerGUI(class_2561 title, boolean showPlayerInventory) {
        super(title, showPlayerInventory);
    }
    
    /**
     * Get filtered biomes based on search query
     * Searches in: biome ID, formatted name, mod name, and rarity
     */
    private java.util.List<String> getFilteredBiomes() {
        // With no query, the registry list itself is returned, not a copy. Otherwise a new list
        // keeps registry order and holds each biome whose ID, formatted name, mod name or rarity
        // display name contains the trimmed, lower-cased query. For example, "  Ocean " becomes
        // "ocean" and matches an ID containing "OCEAN" in any case.
        java.util.List<String> allBiomes = QuestBiomeRegistry.ALL_BIOMES;
        
        if (searchQuery == null || searchQuery.trim().isEmpty()) {
            return allBiomes;
        }
        
        String query = searchQuery.trim().toLowerCase();
        java.util.List<String> filtered = new java.util.ArrayList<>();
        
        for (String biomeId : allBiomes) {
            String biomeName = QuestBiomeRegistry.formatBiomeName(biomeId);
            String modName = QuestBiomeRegistry.getModName(biomeId);
            QuestBiomeRegistry.BiomeRarity rarity = QuestBiomeRegistry.getRarity(biomeId);
            
            // Match on biome ID, name, mod name or rarity
            boolean matches = biomeId.toLowerCase().contains(query)
                || biomeName.toLowerCase().contains(query)
                || modName.toLowerCase().contains(query)
                || (rarity != null && rarity.getDisplayName().toLowerCase().contains(query));
            
            if (matches) {
                filtered.add(biomeId);
            }
        }
        
        return filtered;
    }
    
    // This code is used to get the max page
    public int getMaxPages() {
        // Never below 1, so an empty result still has page 0. For example, 43 matches give ceil(43
        // / 21) = 3 pages. Each call refilters the whole registry.
        return Math.max(1, (int)Math.ceil((double)getFilteredBiomes().size() / ITEMS_PER_PAGE));
    }

    // This code is used to initialize the GUI
    @Override
    protected void method_25426() {
        super.method_25426();
        // Handlers are added only after the base init has run.
        this.registerSlotClicks();
    }

    // This code is used to register all slot click handlers
    private void registerSlotClicks() {
        this.clearSlotClicks();
        
        // Previous Page button (slot 39, bottom row)
        this.setSlotClick(39, (button, hasShift) -> {
            // Only a plain left click acts, and only when paging exists; on the first page the
            // click does nothing and plays no sound.
            if (button == 0 && !hasShift && this.getMaxPages() > 1) {
                if (this.currentPage > 0) {
                    ClientSound.playClick();
                    this.currentPage--;
                }
            }
        });
        
        // Next Page button (slot 41, bottom row)
        this.setSlotClick(41, (button, hasShift) -> {
            if (button == 0 && !hasShift && this.getMaxPages() > 1) {
                // Stops at maxPages - 1; with 3 pages, the click from page 2 is ignored.
                if (this.currentPage < this.getMaxPages() - 1) {
                    ClientSound.playClick();
                    this.currentPage++;
                }
            }
        });
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // The base screen draws first, the slots over it, and the tooltip last so it sits on top
        // of the items.
        super.method_25394(context, mouseX, mouseY, delta);
        class_1799 hoveredStack = this.renderContent(context, mouseX, mouseY);
        // Null when the pointer is over filler or an empty slot, so those show no tooltip.
        if (hoveredStack != null) {
            drawFilteredTooltip(context, hoveredStack, mouseX, mouseY);
        }
    }

    @Override
    protected void drawForeground(class_332 context) {
        super.drawForeground(context);
        
        // Draw search icon in top right corner
        int searchIconX = this.x + (this.backgroundWidth - 25);
        int searchIconY = this.y + 2;
        
        // Draw item
        class_1799 searchStack = new class_1799(class_1802.field_8251);
        // These offsets (25 from the right edge, 2 from the top) are repeated in method_25402 for
        // hit testing, so both places must change together.
        context.method_51427(searchStack, searchIconX, searchIconY);
    }

    private class_1799 renderContent(class_332 context, int mouseX, int mouseY) {
        int totalSlots = this.getTotalSlots();
        class_1799 hoveredStack = null;
        java.util.List<String> allBiomes = this.getFilteredBiomes();
        int maxPages = this.getMaxPages();
        
        // Ensure currentPage is valid
        if (this.currentPage >= maxPages) {
            // A query that shrinks the list can leave the page past the end. For example, on page
            // 2 of 3, narrowing to 5 matches gives maxPages 1, so the page becomes 0.
            this.currentPage = maxPages - 1;
        }
        if (this.currentPage < 0) {
            this.currentPage = 0;
        }
        
        for (int i = 0; i < totalSlots; i++) {
            int slotX = this.getSlotX(i);
            int slotY = this.getSlotY(i);
            
            // Render navigation arrows if there is more than one page
            if (i == 39 && maxPages > 1) {
                // Previous Page button (bottom row)
                class_1799 arrowLeft = this.createArrowLeftItem(maxPages);
                // The arrow is still drawn on the first or last page, but its button is shown
                // inactive when no move is possible in that direction.
                this.drawSlotButton(context, slotX, slotY, mouseX, mouseY, this.currentPage > 0);
                this.drawItem(context, arrowLeft, slotX, slotY);
                if (this.isMouseOverSlot(mouseX, mouseY, slotX, slotY)) {
                    hoveredStack = arrowLeft;
                }
                continue;
            }
            
            if (i == 41 && maxPages > 1) {
                // Next Page button (bottom row)
                class_1799 arrowRight = this.createArrowRightItem(maxPages);
                this.drawSlotButton(context, slotX, slotY, mouseX, mouseY, this.currentPage < maxPages - 1);
                this.drawItem(context, arrowRight, slotX, slotY);
                if (this.isMouseOverSlot(mouseX, mouseY, slotX, slotY)) {
                    hoveredStack = arrowRight;
                }
                continue;
            }
            
            // Render content slots
            boolean isBorder = this.isBorderSlot(i);
            if (!isBorder) {
                // Check if this is a content slot
                int contentSlotIndex = -1;
                // Linear search mapping the slot index to its page offset; it stays -1 for a
                // non-border slot not listed in CONTENT_SLOTS.
                for (int j = 0; j < CONTENT_SLOTS.length; j++) {
                    if (CONTENT_SLOTS[j] == i) {
                        contentSlotIndex = j;
                        break;
                    }
                }
                
                class_1799 stack = null;
                // Computed even when the offset is -1; the check below stops that case from
                // indexing the list. For example, page 1 and slot 19 (offset 7) give 1 * 21 + 7 =
                // 28.
                int biomeIndex = this.currentPage * ITEMS_PER_PAGE + contentSlotIndex;
                
                if (contentSlotIndex >= 0 && biomeIndex < allBiomes.size()) {
                    String biomeId = allBiomes.get(biomeIndex);
                    stack = this.createBiomeItem(biomeId);
                }
                
                if (stack != null && !stack.method_7960()) {
                    this.drawSlotButton(context, slotX, slotY, mouseX, mouseY, true);
                    this.drawItem(context, stack, slotX, slotY);
                    if (this.isMouseOverSlot(mouseX, mouseY, slotX, slotY)) {
                        hoveredStack = stack;
                    }
                } else {
                    // Empty content slot
                    class_1799 borderStack = this.createBorderItem();
                    // Content slots past the end of the filtered list are drawn as inactive
                    // filler, so a short last page keeps the grid shape.
                    this.drawSlotButton(context, slotX, slotY, mouseX, mouseY, false);
                    this.drawItem(context, borderStack, slotX, slotY);
                }
                continue;
            }
            
            // Render border or player head item
            boolean isPlayerHeadSlot = i == 4;
            class_1799 stack = null;
            // Slot 4 alone gets the progress head and the only active, hoverable border button.
            // With a single page, slots 39 and 41 reach this branch or the content branch and show
            // filler.
            if (isPlayerHeadSlot) {
                stack = this.createPlayerHeadItem();
            } else {
                stack = this.createBorderItem();
            }
            this.drawSlotButton(context, slotX, slotY, mouseX, mouseY, isPlayerHeadSlot);
            this.drawItem(context, stack, slotX, slotY);
            if (isPlayerHeadSlot && this.isMouseOverSlot(mouseX, mouseY, slotX, slotY)) {
                hoveredStack = stack;
            }
        }
        
        return hoveredStack;
    }

    // This code is used to create the arrow left item
    private class_1799 createArrowLeftItem(int maxPages) {
        class_1799 arrowLeft = new class_1799(class_1802.field_8575);
        // A fixed profile ID and a textures property on that profile set how the head item is
        // drawn; the left and right arrows differ only in these values and the title.
        UUID arrowUuid = new java.util.UUID(48180943137746L, 48180943137746L);
        com.mojang.authlib.GameProfile profile = new com.mojang.authlib.GameProfile(arrowUuid, "Quartz Arrow Left");
        profile.getProperties().put("textures", new com.mojang.authlib.properties.Property(
            "textures",
            "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvNWYxMzNlOTE5MTlkYjBhY2VmZGMyNzJkNjdmZDg3YjRiZTg4ZGM0NGE5NTg5NTg4MjQ0NzRlMjFlMDZkNTNlNiJ9fX0="
        ));
        arrowLeft.method_57379(class_9334.field_49617, new class_9296(profile));
        class_5250 title = class_2561.method_43470("")
            .method_10852(class_2561.method_43470(StringUtils.toWarpFont("PREVIOUS PAGE")).method_27692(class_124.field_1065));
        arrowLeft.method_57379(class_9334.field_49631, title);
        java.util.List<class_2561> lore = new java.util.ArrayList<>();
        lore.add(class_2561.method_43473());
        // Pages are shown one-based, so page index 0 of 3 reads "1 / 3".
        lore.add(loreDescription("PAGE", (this.currentPage + 1) + " / " + maxPages, class_124.field_1068));
        arrowLeft.method_57379(class_9334.field_49632, new class_9290(lore));
        return arrowLeft;
    }

    // This code is used to create the arrow right item
    private class_1799 createArrowRightItem(int maxPages) {
        class_1799 arrowRight = new class_1799(class_1802.field_8575);
        UUID arrowUuid = new java.util.UUID(48168058235855L, 48168058235855L);
        com.mojang.authlib.GameProfile profile = new com.mojang.authlib.GameProfile(arrowUuid, "Quartz Arrow Right");
        profile.getProperties().put("textures", new com.mojang.authlib.properties.Property(
            "textures",
            "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvZTNmYzUyMjY0ZDhhZDllNjU0ZjQxNWJlZjAxYTIzOTQ3ZWRiY2NjY2Y2NDkzNzMyODliZWE0ZDE0OTU0MWY3MCJ9fX0="
        ));
        arrowRight.method_57379(class_9334.field_49617, new class_9296(profile));
        class_5250 title = class_2561.method_43470("")
            .method_10852(class_2561.method_43470(StringUtils.toWarpFont("NEXT PAGE")).method_27692(class_124.field_1065));
        arrowRight.method_57379(class_9334.field_49631, title);
        java.util.List<class_2561> lore = new java.util.ArrayList<>();
        lore.add(class_2561.method_43473());
        lore.add(loreDescription("PAGE", (this.currentPage + 1) + " / " + maxPages, class_124.field_1068));
        arrowRight.method_57379(class_9334.field_49632, new class_9290(lore));
        return arrowRight;
    }

    // This code is used to create the player head item
    private class_1799 createPlayerHeadItem() {
        // Calculate explorer quest progress
        int explorerQuestCount = QuestBiomeRegistry.ALL_BIOMES.size();
        int completedExplorerQuests = 0;
        // Counts only registry biomes found in the discovered set, so discovered IDs outside the
        // registry do not change the numbers. For example, with 60 registry biomes and 12 of them
        // discovered, the line reads 48 / 60.
        for (String b : QuestBiomeRegistry.ALL_BIOMES) if (clientDiscoveredBiomes.contains(b)) completedExplorerQuests++;
        
        class_1799 profileStack = new class_1799(class_1802.field_8575);
        // Starts from the client's own profile and switches to the player's profile when a player
        // is present, so the head and title show that player.
        com.mojang.authlib.GameProfile profile = class_310.method_1551().method_53462();
        if (class_310.method_1551().field_1724 != null) {
            profile = class_310.method_1551().field_1724.method_7334();
        }
        profileStack.method_57379(class_9334.field_49617, new class_9296(profile));
        class_5250 profileTitle = class_2561.method_43470("")
            .method_10852(class_2561.method_43470(StringUtils.toWarpFont(profile.getName())).method_27692(class_124.field_1065));
        profileStack.method_57379(class_9334.field_49631, profileTitle);
        java.util.List<class_2561> lore = new java.util.ArrayList<>();
        lore.add(class_2561.method_43473());
        lore.add(loreTitle("INFORMATION"));
        lore.add(loreDescription("AVAILABLE EXPLORER QUESTS", StringUtils.formatNumber(explorerQuestCount - completedExplorerQuests) + " / " + StringUtils.formatNumber(explorerQuestCount), class_124.field_1068));
        profileStack.method_57379(class_9334.field_49632, new class_9290(lore));
        return profileStack;
    }

    // This code is used to create a biome item
    private class_1799 createBiomeItem(String biomeId) {
        // The discovered flag picks the header item, the STATUS text and its color, while mod name
        // and biome name together form both the title and the EXPLORE requirement.
        boolean isDiscovered = clientDiscoveredBiomes.contains(biomeId);
        String biomeName = QuestBiomeRegistry.formatBiomeName(biomeId);
        String modName = QuestBiomeRegistry.getModName(biomeId);
        QuestBiomeRegistry.BiomeRarity rarity = QuestBiomeRegistry.getRarity(biomeId);
        
        class_1935 itemHeader = isDiscovered ? class_1802.field_8131 : class_1802.field_8264;
        class_5250 itemLoreTitle = class_2561.method_43470("")
            .method_10852(class_2561.method_43470(StringUtils.toWarpFont(modName + " " + biomeName)).method_27692(class_124.field_1065));
        java.util.List<class_2561> itemLoreDescription = new java.util.ArrayList<>();
        itemLoreDescription.add(class_2561.method_43473());
        itemLoreDescription.add(loreTitle("INFORMATION"));
        itemLoreDescription.add(loreDescription("STATUS", isDiscovered ? "COMPLETED" : "UNCOMPLETED", isDiscovered ? class_124.field_1060 : class_124.field_1061));
        itemLoreDescription.add(class_2561.method_43473());
        itemLoreDescription.add(loreTitle("REQUIREMENTS"));
        itemLoreDescription.add(loreDescription("EXPLORE", modName + " " + biomeName, class_124.field_1068));
        itemLoreDescription.add(class_2561.method_43473());
        itemLoreDescription.add(loreTitle("REWARDS"));
        // The reward line reads the coin amount from the biome's rarity.
        itemLoreDescription.add(class_2561.method_43470(StringUtils.toWarpFont(" • "))
            .method_27692(class_124.field_1063)
            .method_10852(class_2561.method_43470(StringUtils.toWarpFont("+ " + rarity.getRewardCoins() + " Coins"))
                .method_27692(class_124.field_1054)));
        
        // addItem builds the stack from the header item, the title and the lore lines, which
        // renderContent then draws and may return for the tooltip.
        return this.addItem(itemHeader, itemLoreTitle, itemLoreDescription);
    }

    // This code is used to handle mouse clicks
    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Handle search icon click (top right corner)
        int searchIconX = this.x + (this.backgroundWidth - 25);
        int searchIconY = this.y + 2;
        
        // The hit box is an inclusive ITEM_SIZE square at the icon's drawn position, checked
        // before the base handler so a click on the icon is consumed here.
        if (mouseX >= searchIconX && mouseX <= searchIconX + ITEM_SIZE &&
            mouseY >= searchIconY && mouseY <= searchIconY + ITEM_SIZE) {
            ClientSound.playClick();
            
            // Open search GUI
            class_310 clientInstance = this.field_22787 != null ? this.field_22787 : class_310.method_1551();
            // The search screen receives this screen and the current query. Its callback stores
            // the new query and returns to page 0, so results always start from their first page.
            clientInstance.method_1507(new QuestSearchGUI(
                this,
                this.searchQuery,
                (query) -> {
                    this.searchQuery = query;
                    this.currentPage = 0; // Reset to first page
                }
            ));
            return true;
        }
        
        return super.method_25402(mouseX, mouseY, button);
    }

    // This code is used to handle key presses (ESC to go back)
    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Escape does not close the screen outright; it opens a fresh QuestGUI and returns true so
        // the base handler does not also act on the key.
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            ClientSound.playClick();
            // Go back to QuestGUI
            if (this.field_22787 != null) {
                // Uses the screen's own client reference when it is set and otherwise falls back
                // to the global client instance; the same pattern is used in method_25419.
                this.field_22787.method_1507(new QuestGUI());
            } else {
                class_310.method_1551().method_1507(new QuestGUI());
            }
            return true;
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    // This code is used for custom back navigation (fallback)
    @Override
    public void method_25419() {
        // Go back to QuestGUI
        if (this.field_22787 != null) {
            // Closing by any other path also leads back to a new QuestGUI, but without the click
            // sound that Escape plays.
            this.field_22787.method_1507(new QuestGUI());
        } else {
            class_310.method_1551().method_1507(new QuestGUI());
        }
    }
}
