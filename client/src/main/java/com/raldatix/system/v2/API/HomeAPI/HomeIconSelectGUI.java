/*
 * Shows a paged grid of candidate home icons that the player can narrow with a text query, and
 * sends the chosen item's registry id to the server for the named home. Each frame, method_25394
 * calls renderContent, which rebuilds the filtered list, clamps currentPage and draws every slot.
 * method_25402 repeats the same slot-to-index arithmetic, so a click picks the icon drawn under
 * the cursor. The search icon opens HomeIconSearchGUI, whose callback rewrites searchQuery and
 * currentPage before that screen switches back to this same instance. The state shared between
 * drawing and clicking is only currentPage and searchQuery.
 */
package com.raldatix.system.v2.API.HomeAPI;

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
import net.minecraft.class_156;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_5250;
import net.minecraft.class_7923;
import net.minecraft.class_9290;
import net.minecraft.class_9296;
import net.minecraft.class_9334;

import org.lwjgl.glfw.GLFW;

/**
 * Icon selection GUI for homes
 */
public class HomeIconSelectGUI extends Inventory5Rows {
    /**
     * Never null after construction. It is sent as is as the home key in the set-icon payload.
     */
    private final String homeName;
    private final class_437 parent;
    /**
     * Zero-based page index. The arrow clicks and the search callback change it, and renderContent
     * pulls it back into 0..maxPages-1 on every frame.
     */
    private int currentPage = 0;
    /**
     * An empty or blank value means no filter. The search screen's callback replaces it and also
     * resets currentPage to 0.
     */
    private String searchQuery = "";
    
    // List of available icons for selection
    private static final List<class_1792> ICON_SELECTION = class_156.method_654(new ArrayList<>(), iconSelection -> {
        // The block given to class_156.method_654 fills the list in this order. That order is the
        // display order and the base for paging: entry n shows on page n / 21, at grid cell n %
        // 21.
        iconSelection.add(class_1802.field_8789);
        iconSelection.add(class_1802.field_8258);
        iconSelection.add(class_1802.field_8893);
        iconSelection.add(class_1802.field_8368);
        iconSelection.add(class_1802.field_8863);
        iconSelection.add(class_1802.field_8112);
        iconSelection.add(class_1802.field_8262);
        iconSelection.add(class_1802.field_8059);
        iconSelection.add(class_1802.field_8390);
        iconSelection.add(class_1802.field_8417);
        iconSelection.add(class_1802.field_23141);
        iconSelection.add(class_1802.field_23256);
        iconSelection.add(class_1802.field_8465);
        iconSelection.add(class_1802.field_8732);
        iconSelection.add(class_1802.field_16306);
        iconSelection.add(class_1802.field_16309);
        iconSelection.add(class_1802.field_8106);
        iconSelection.add(class_1802.field_8247);
        iconSelection.add(class_1802.field_16307);
        iconSelection.add(class_1802.field_8466);
        iconSelection.add(class_1802.field_8545);
        iconSelection.add(class_1802.field_8782);
        iconSelection.add(class_1802.field_16308);
        iconSelection.add(class_1802.field_8657);
        iconSelection.add(class_1802.field_8536);
        iconSelection.add(class_1802.field_8740);
        iconSelection.add(class_1802.field_8668);
        iconSelection.add(class_1802.field_17346);
        iconSelection.add(class_1802.field_16539);
        iconSelection.add(class_1802.field_8810);
        iconSelection.add(class_1802.field_16315);
        iconSelection.add(class_1802.field_8270);
        iconSelection.add(class_1802.field_8583);
        iconSelection.add(class_1802.field_8118);
        iconSelection.add(class_1802.field_8861);
        iconSelection.add(class_1802.field_8179);
        iconSelection.add(class_1802.field_8567);
        iconSelection.add(class_1802.field_17518);
        iconSelection.add(class_1802.field_17522);
        iconSelection.add(class_1802.field_17531);
        iconSelection.add(class_1802.field_8648);
        iconSelection.add(class_1802.field_17520);
        iconSelection.add(class_1802.field_8229);
        iconSelection.add(class_1802.field_8176);
        iconSelection.add(class_1802.field_8071);
        iconSelection.add(class_1802.field_8463);
        iconSelection.add(class_1802.field_8367);
        iconSelection.add(class_1802.field_17534);
        iconSelection.add(class_1802.field_20412);
        iconSelection.add(class_1802.field_20395);
        iconSelection.add(class_1802.field_8713);
        iconSelection.add(class_1802.field_8620);
        iconSelection.add(class_1802.field_8695);
        iconSelection.add(class_1802.field_8477);
        iconSelection.add(class_1802.field_8687);
        iconSelection.add(class_1802.field_22020);
        iconSelection.add(class_1802.field_8137);
        iconSelection.add(class_1802.field_8603);
        iconSelection.add(class_1802.field_8733);
        iconSelection.add(class_1802.field_8494);
        iconSelection.add(class_1802.field_8773);
        iconSelection.add(class_1802.field_22018);
        iconSelection.add(class_1802.field_8787);
        iconSelection.add(class_1802.field_29022);
        iconSelection.add(class_1802.field_22019);
        iconSelection.add(class_1802.field_27063);
        iconSelection.add(class_1802.field_8281);
        iconSelection.add(class_1802.field_8328);
        iconSelection.add(class_1802.field_20398);
        iconSelection.add(class_1802.field_8067);
        iconSelection.add(class_1802.field_8801);
        iconSelection.add(class_1802.field_20399);
        iconSelection.add(class_1802.field_20393);
        iconSelection.add(class_1802.field_8712);
        iconSelection.add(class_1802.field_8449);
        iconSelection.add(class_1802.field_8251);
        iconSelection.add(class_1802.field_38747);
        iconSelection.add(class_1802.field_8557);
        iconSelection.add(class_1802.field_8895);
        iconSelection.add(class_1802.field_8705);
        iconSelection.add(class_1802.field_8187);
        iconSelection.add(class_1802.field_8634);
        iconSelection.add(class_1802.field_8833);
        iconSelection.add(class_1802.field_8288);
        iconSelection.add(class_1802.field_8377);
        iconSelection.add(class_1802.field_22024);
        iconSelection.add(class_1802.field_8802);
        iconSelection.add(class_1802.field_22022);
        iconSelection.add(class_1802.field_8556);
        iconSelection.add(class_1802.field_8102);
        iconSelection.add(class_1802.field_8399);
        iconSelection.add(class_1802.field_8255);
        iconSelection.add(class_1802.field_8378);
        iconSelection.add(class_1802.field_8849);
        iconSelection.add(class_1802.field_8777);
        iconSelection.add(class_1802.field_8894);
        iconSelection.add(class_1802.field_8054);
        iconSelection.add(class_1802.field_8276);
        iconSelection.add(class_1802.field_8606);
        iconSelection.add(class_1802.field_8398);
        iconSelection.add(class_1802.field_8791);
        iconSelection.add(class_1802.field_8470);
        iconSelection.add(class_1802.field_8681);
        iconSelection.add(class_1802.field_8575);
    });
    
    /**
     * Opens with no filter, which is the same as passing an empty query.
     */
    public HomeIconSelectGUI(class_437 parent, String homeName) {
        this(parent, homeName, "");
    }
    
    // Constructor with search
    public HomeIconSelectGUI(class_437 parent, String homeName, String searchQuery) {
        // Title is a dark "ICON SELECT:" prefix followed by the home name in warp font. A null
        // name shows as empty text.
        super(class_2561.method_43470("")
                .method_10852(class_2561.method_43470(StringUtils.toWarpFont("ICON SELECT: ")).method_27692(class_124.field_1063))
                .method_10852(class_2561.method_43470(StringUtils.toWarpFont(homeName != null ? homeName : "")).method_27692(class_124.field_1065)), false);
        this.parent = parent;
        this.homeName = homeName != null ? homeName : "";
        // Normalised to "" so getFilteredIcons and the search screen never see null.
        this.searchQuery = searchQuery != null ? searchQuery : "";
    }
    
    // Filter icons based on search query
    private List<class_1792> getFilteredIcons() {
        // A blank query returns the shared static list itself rather than a copy. Callers here
        // only read it.
        if (searchQuery == null || searchQuery.trim().isEmpty()) {
            return ICON_SELECTION;
        }
        
        // Matching is a case-insensitive substring test on the trimmed query. For example, "  Oak
        // " becomes "oak".
        String query = searchQuery.toLowerCase().trim();
        List<class_1792> filtered = new ArrayList<>();
        
        for (class_1792 item : ICON_SELECTION) {
            // Get item stack to access display name
            class_1799 stack = new class_1799(item);
            // The display name comes from a throwaway stack of the item, lowercased. A query can
            // therefore hit either the shown name or the full registry id with its namespace and
            // colon.
            String name = stack.method_7964().getString().toLowerCase();
            String id = class_7923.field_41178.method_10221(item).toString().toLowerCase();
            
            // Standard match: name contains query OR id contains query
            if (name.contains(query) || id.contains(query)) {
                filtered.add(item);
                continue;
            }
            
            // Fallback: match against the registry path alone
            String path = class_7923.field_41178.method_10221(item).method_12832().toLowerCase();
            if (path.contains(query)) {
                filtered.add(item);
            }
        }
        
        // Keeps ICON_SELECTION order, so a given icon's grid position depends on how many earlier
        // entries also matched.
        return filtered;
    }
    
    // Get max pages based on filtered icons
    private int getMaxPages() {
        return Math.max(1, (int) Math.ceil(getFilteredIcons().size() / 21.0));
    }
    
    @Override
    protected void drawForeground(class_332 context) {
        super.drawForeground(context);
        
        // Render Search Icon
        int searchIconX = x + backgroundWidth - 25; 
        // The search icon sits 25 px left of the panel's right edge and 2 px below its top.
        // method_25402 hit-tests the same two expressions, so a change here must be made there
        // too.
        int searchIconY = y + 2;
        
        class_1799 searchStack = new class_1799(class_1802.field_8251);
        context.method_51427(searchStack, searchIconX, searchIconY);
    }
    
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // The base screen draws first, so the slots and the tooltip from renderContent are painted
        // over it.
        super.method_25394(context, mouseX, mouseY, delta);
        renderContent(context, mouseX, mouseY);
    }
    
    /**
     * Render icon selection content with pagination
     */
    private void renderContent(class_332 context, int mouseX, int mouseY) {
        // Holds the hovered stack until the loop ends, so its tooltip is drawn after, and on top
        // of, every slot.
        class_1799 hoveredStack = null;
        
        int totalSlots = this.rows * 9;
        // 21 is 3 interior rows times 7 interior columns, because columns 0 and 8 and the top and
        // bottom rows are border.
        int iconsPerPage = 21; // 3 rows * 7 columns (interior slots)
        List<class_1792> filteredIcons = getFilteredIcons();
        // Rounds up and never goes below 1. With the 104 entries listed, 104 / 21 = 4.95 gives 5
        // pages, the last holding 20 icons. An empty match still gives 1 page.
        int maxPages = Math.max(1, (int) Math.ceil((double) filteredIcons.size() / iconsPerPage));
        
        // Clamp current page
        if (this.currentPage >= maxPages) {
            // Needed when a new query shrinks the list. For example, on page 4 with a filter that
            // leaves 10 icons, maxPages is 1 and the page drops to 0.
            this.currentPage = maxPages - 1;
        }
        if (this.currentPage < 0) {
            this.currentPage = 0;
        }
        
        // Row 0 (indices 0-8): Top border
        // Row 1 (indices 9-17): First content row
        // Row 2 (indices 18-26): Second content row  
        // Row 3 (indices 27-35): Third content row
        // Row 4 (indices 36-44): Bottom border with pagination
        
        for (int i = 0; i < totalSlots; i++) {
            // Slot geometry comes from the base class. The same calls are used for hit-testing in
            // method_25402.
            int slotX = this.getSlotX(i);
            int slotY = this.getSlotY(i);
            
                // Navigation arrows in bottom border at specific positions
                if (i == 39) {
                    // Previous arrow in the bottom border
                    class_1799 arrowLeft = new class_1799(class_1802.field_8575);
                    // A fixed profile id and a "textures" property give the arrow head its custom
                    // look. The stack carries it through the class_9334.field_49617 component.
                    UUID arrowUuid = new UUID(48180943137746L, 48180943137746L);
                    GameProfile profile = new GameProfile(arrowUuid, "Quartz Arrow Left");
                    profile.getProperties().put("textures", new Property(
                        "textures",
                        "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvNWYxMzNlOTE5MTlkYjBhY2VmZGMyNzJkNjdmZDg3YjRiZTg4ZGM0NGE5NTg5NTg4MjQ0NzRlMjFlMDZkNTNlNiJ9fX0="
                    ));
                    arrowLeft.method_57379(class_9334.field_49617, new class_9296(profile));
                    
                    // Set Name
                    class_5250 title = class_2561.method_43470("")
                            .method_10852(class_2561.method_43470(StringUtils.toWarpFont("PREVIOUS PAGE")).method_27692(class_124.field_1065));
                    arrowLeft.method_57379(class_9334.field_49631, title);
                    
                    // Set Lore
                    List<class_2561> lore = new ArrayList<>();
                    lore.add(class_2561.method_43470(""));
                    lore.add(class_2561.method_43470("")
                            .method_10852(class_2561.method_43470(StringUtils.toWarpFont("PAGE: ")).method_27692(class_124.field_1080))
                            .method_10852(class_2561.method_43470(StringUtils.toWarpFont((currentPage + 1) + " / " + maxPages)).method_27692(class_124.field_1068)));
                    // The lore shows the page as 1-based over the total, for example "PAGE: 2 /
                    // 5".
                    arrowLeft.method_57379(class_9334.field_49632, new class_9290(lore));

                    // The last argument enables the button only when an earlier page exists. The
                    // arrow is still drawn, and still shows its tooltip, on page 0.
                    this.drawSlotButton(context, slotX, slotY, mouseX, mouseY, currentPage > 0);
                    this.drawItem(context, arrowLeft, slotX, slotY);
                    
                    if (this.isMouseOverSlot(mouseX, mouseY, slotX, slotY)) {
                        hoveredStack = arrowLeft;
                    }
                } else if (i == 41) {
                    // Next arrow in the bottom border
                    class_1799 arrowRight = new class_1799(class_1802.field_8575);
                    UUID arrowUuid = new UUID(48168058235855L, 48168058235855L);
                    GameProfile profile = new GameProfile(arrowUuid, "Quartz Arrow Right");
                    profile.getProperties().put("textures", new Property(
                        "textures",
                        "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvZTNmYzUyMjY0ZDhhZDllNjU0ZjQxNWJlZjAxYTIzOTQ3ZWRiY2NjY2Y2NDkzNzMyODliZWE0ZDE0OTU0MWY3MCJ9fX0="
                    ));
                    arrowRight.method_57379(class_9334.field_49617, new class_9296(profile));
                    
                    // Set Name
                    class_5250 title = class_2561.method_43470("")
                            .method_10852(class_2561.method_43470(StringUtils.toWarpFont("NEXT PAGE")).method_27692(class_124.field_1065));
                    arrowRight.method_57379(class_9334.field_49631, title);

                    // Set Lore
                    List<class_2561> lore = new ArrayList<>();
                    lore.add(class_2561.method_43470(""));
                    lore.add(class_2561.method_43470("")
                            .method_10852(class_2561.method_43470(StringUtils.toWarpFont("PAGE: ")).method_27692(class_124.field_1080))
                            .method_10852(class_2561.method_43470(StringUtils.toWarpFont((currentPage + 1) + " / " + maxPages)).method_27692(class_124.field_1068)));
                    arrowRight.method_57379(class_9334.field_49632, new class_9290(lore));
                    
                    // Enabled only when a later page exists. With a single page both arrows render
                    // disabled.
                    this.drawSlotButton(context, slotX, slotY, mouseX, mouseY, currentPage < maxPages - 1);
                    this.drawItem(context, arrowRight, slotX, slotY);
                    
                    if (this.isMouseOverSlot(mouseX, mouseY, slotX, slotY)) {
                        hoveredStack = arrowRight;
                    }
                } else {
                    // Border decoration slots
                    boolean isBorder = (i < 9) || (i >= totalSlots - 9) || 
                                     (i % 9 == 0) || (i % 9 == 8);
                    
                    // In the 45-slot layout the border is indices 0-8, 36-44, and every index with
                    // column 0 or 8. Indices 39 and 41 never reach this test because the arrow
                    // branches handle them first.
                    if (isBorder) {
                        // Empty border slot
                        class_1799 stack = new class_1799(class_1802.field_8871);
                        // Blank name so the pane shows no item name
                        stack.method_57379(class_9334.field_49631, class_2561.method_43470(" "));
                        // Border panes are drawn as disabled buttons, and no hover is recorded, so
                        // they show no tooltip.
                        this.drawSlotButton(context, slotX, slotY, mouseX, mouseY, false);
                        this.drawItem(context, stack, slotX, slotY);
                    } else {
                        // Content slot
                        // Calculate index in 3x7 grid
                        int row = i / 9;          // 1, 2, 3
                        int col = i % 9;          // 1, 2, 3, 4, 5, 6, 7
                        // Maps the interior cell to 0..20. For example, slot 10 (row 1, col 1)
                        // gives 0, and slot 34 (row 3, col 7) gives 2*7+6 = 20.
                        int innerIndex = (row - 1) * 7 + (col - 1); // 0 to 20
                        // Adds the page offset. On page 1, slot 10 shows entry 21.
                        int actualIndex = currentPage * iconsPerPage + innerIndex;
                        
                        // Cells past the end of the filtered list, such as the 21st cell on the
                        // last page of 104 entries, are drawn as empty disabled buttons.
                        if (actualIndex >= 0 && actualIndex < filteredIcons.size()) {
                            class_1792 item = filteredIcons.get(actualIndex);
                            class_1799 stack = new class_1799(item);
                            
                        // Set Name
                        class_5250 selectIconItemName = class_2561.method_43470("")
                                .method_10852(class_2561.method_43470(StringUtils.toWarpFont(stack.method_7964().getString())).method_27692(class_124.field_1065));
                        // Replaces the item's own name with a warp-font copy of its display name,
                        // taken before the replacement.
                        stack.method_57379(class_9334.field_49631, selectIconItemName);
                        
                        // Set Lore
                        List<class_2561> lore = new ArrayList<>();
                        lore.add(class_2561.method_43470(""));
                        lore.add(class_2561.method_43470("")
                                .method_10852(class_2561.method_43470(StringUtils.toWarpFont("INTERACTION: ")).method_27692(class_124.field_1080)));
                        lore.add(class_2561.method_43470("")
                                .method_10852(class_2561.method_43470(StringUtils.toWarpFont(" • ")).method_27692(class_124.field_1063))
                                .method_10852(class_2561.method_43470(StringUtils.toWarpFont("SELECT ITEM: ")).method_27692(class_124.field_1080))
                                .method_10852(class_2561.method_43470(StringUtils.toWarpFont("LEFT CLICK")).method_27692(class_124.field_1054)));
                        // The lore only tells the player that a left click selects. The action
                        // itself is in method_25402.
                        stack.method_57379(class_9334.field_49632, new class_9290(lore));
                            
                            // Content buttons are always enabled when they hold an icon.
                            this.drawSlotButton(context, slotX, slotY, mouseX, mouseY, true);
                            this.drawItem(context, stack, slotX, slotY);
                            
                            // Track hovered content item
                            if (this.isMouseOverSlot(mouseX, mouseY, slotX, slotY)) {
                                hoveredStack = stack;
                            }
                        } else {
                            // Empty slot
                            this.drawSlotButton(context, slotX, slotY, mouseX, mouseY, false);
                        }
                    }
                }
            }
        
        // Draw tooltip for hovered item
        if (hoveredStack != null) {
            // Only the last hovered slot is kept, and slots do not overlap, so at most one tooltip
            // is drawn per frame.
            this.drawFilteredTooltip(context, hoveredStack, mouseX, mouseY);
        }
    }
    
    /**
     * Handle mouse clicks
     */
    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Check search icon click
        int searchIconX = x + backgroundWidth - 25;
        // Same position as in drawForeground, so the clickable area matches the drawn search icon.
        int searchIconY = y + 2;
        
        // Bounds include both edges. This test runs before the button check, so any mouse button,
        // with or without shift, opens the search screen.
        if (mouseX >= searchIconX && mouseX <= searchIconX + ITEM_SIZE && 
            mouseY >= searchIconY && mouseY <= searchIconY + ITEM_SIZE) {
            playClickSound();
            if (this.field_22787 != null) {
                // Passes the current query in as the initial text. HomeIconSearchGUI.confirm trims
                // the field, calls this callback, then switches back to this same instance, so
                // homeName and parent are kept.
                this.field_22787.method_1507(new HomeIconSearchGUI(this, this.searchQuery, query -> {
                    this.searchQuery = query != null ? query.trim() : "";
                    // Back to the first page, because the old page index refers to the previous
                    // result set.
                    this.currentPage = 0;
                }));
            }
            return true;
        }

        // Left clicks without shift select icons or change pages
        if (button == 0 && !method_25442()) {
            // Check if clicking on slots
            int totalSlots = this.rows * 9;
            // Must stay equal to the values in renderContent, or clicks would select different
            // icons than the ones drawn.
            int iconsPerPage = 21;
            List<class_1792> filteredIcons = getFilteredIcons(); // Use filtered
            int maxPages = Math.max(1, (int) Math.ceil((double) filteredIcons.size() / iconsPerPage));
            
            for (int i = 0; i < totalSlots; i++) {
                int slotX = this.getSlotX(i);
                int slotY = this.getSlotY(i);
                
                // Mouse coordinates are truncated to int before the hit test.
                if (this.isMouseOverSlot((int)mouseX, (int)mouseY, slotX, slotY)) {
                    // Navigation arrows (bottom border located at specific indices)
                    if (i == 39) { // Previous arrow
                        // A click on a disabled arrow does not return here. The loop moves on and
                        // the event finally goes to super.method_25402.
                        if (currentPage > 0) {
                            playClickSound();
                            currentPage--;
                            return true;
                        }
                    } else if (i == 41) { // Next arrow
                        if (currentPage < maxPages - 1) {
                            playClickSound();
                            currentPage++;
                            return true;
                        }
                    } else {
                        // Check if it's a border slot
                        boolean isBorder = (i < 9) || (i >= totalSlots - 9) || 
                                         (i % 9 == 0) || (i % 9 == 8);
                        
                        if (!isBorder) {
                            // Content slot - calculate index based on 3x7 grid
                            int row = i / 9;
                            int col = i % 9;
                            int innerIndex = (row - 1) * 7 + (col - 1); // 0 to 20
                            // Same index formula as in renderContent. For example, page 2, slot 19
                            // (row 2, col 1) gives 42 + 7 = 49.
                            int actualIndex = currentPage * iconsPerPage + innerIndex;
                            
                            if (actualIndex >= 0 && actualIndex < filteredIcons.size()) {
                                playClickSound();
                                class_1792 selectedItem = filteredIcons.get(actualIndex);
                                
                                // Update home icon
                                String iconData = class_7923.field_41178.method_10221(selectedItem).toString();
                                // The icon is sent as the registry id string in "namespace:path"
                                // form, together with the home name fixed at construction.
                                ClientPlayNetworking.send(HomePayload.setIcon(this.homeName, iconData));
                                
                                // Return to parent GUI directly
                                if (this.field_22787 != null) {
                                    // Switches back at once, without waiting for any reply from
                                    // the server.
                                    this.field_22787.method_1507(this.parent);
                                }
                                return true;
                            }
                        }
                    }
                }
            }
        }
        
        // Reached for non-left buttons, for shift-clicks, and for clicks on borders, empty cells
        // or disabled arrows.
        return super.method_25402(mouseX, mouseY, button);
    }
    
    private void playClickSound() {
        // Every click sound on this screen goes through this one helper.
        ClientSound.playClick();
    }
    
    /**
     * Handle ESC key to return to parent
     */
    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // ESC is consumed here, so super never sees it. The screen returns to parent with a click
        // sound instead of the base class's handling.
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            playClickSound();
            if (this.field_22787 != null) {
                this.field_22787.method_1507(this.parent);
            }
            return true;
        }
        // All other keys get the base class's handling.
        return super.method_25404(keyCode, scanCode, modifiers);
    }
}
