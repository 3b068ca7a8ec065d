/*
 * Shows a paged, searchable grid of spawner offers taken from ShopSpawnerOffer.OFFERS, with a
 * wallet info item in slot 4 and previous/next arrows in slots 39 and 41. Purchase counts are kept
 * in a map for each screen and in a static map shared between screens; lookups try the raw id
 * first, then the namespaced and bare forms. Each click handler captures its offer and sold-out
 * state when it is registered, so registerSlotClicks is rerun whenever the page, filter, wallet or
 * counts change. renderContent separately rebuilds the same page on every frame. A left click on
 * an affordable offer that is not sold out records the purchase locally and then sends
 * ShopPayload.buySpawner.
 */
package com.raldatix.system.v2.API.ShopAPI;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;
import com.raldatix.system.COMMON.StringUtils;
import com.raldatix.system.client.util.ClientSound;
import com.raldatix.system.client.util.inventory.row.Inventory5Rows;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_5250;
import net.minecraft.class_9290;
import net.minecraft.class_9296;
import net.minecraft.class_9334;

import org.lwjgl.glfw.GLFW;

/**
 * Client-side GUI configuration for Mob Spawner offers.
 */
public class ShopSpawnerGUI extends Inventory5Rows {
    /**
     * Shared fallback for new screens; setClientSpawnerPurchases replaces it with a copy, and
     * recordPurchaseLocally writes into it directly.
     */
    private static Map<String, Integer> clientSpawnerPurchases = new HashMap<>();

    public static void setClientSpawnerPurchases(Map<String, Integer> purchases) {
        // The HashMap copy means later changes to the caller's map do not reach this one; null
        // gives an empty map.
        clientSpawnerPurchases = purchases != null ? new HashMap<>(purchases) : new HashMap<>();
    }

    public static Map<String, Integer> getClientSpawnerPurchases() {
        // Read-only view of the current shared map.
        return Collections.unmodifiableMap(clientSpawnerPurchases);
    }

    private double walletBalance;
    private final Map<String, Integer> spawnerPurchases;
    /**
     * Zero-based page index; both registerSlotClicks and renderContent clamp it into the range
     * that getMaxPages allows.
     */
    private int currentPage = 0;
    private String searchQuery = "";

    private static final int ITEMS_PER_PAGE = 21;
    /**
     * Three rows of seven inner slots. Array position i shows offer currentPage*21+i, so on page 1
     * slot 19 (i=7) shows offer 28.
     */
    private static final int[] CONTENT_SLOTS = {
            10, 11, 12, 13, 14, 15, 16,
            19, 20, 21, 22, 23, 24, 25,
            28, 29, 30, 31, 32, 33, 34
    };

    public ShopSpawnerGUI(double walletBalance) {
        // Passes the shared map itself; the other constructor then copies it.
        this(walletBalance, clientSpawnerPurchases);
    }

    public ShopSpawnerGUI(double walletBalance, Map<String, Integer> spawnerPurchases) {
        super(
                class_2561.method_43470("")
                        .method_10852(class_2561.method_43470(StringUtils.toWarpFont("SHOP: ")).method_27692(class_124.field_1063))
                        .method_10852(class_2561.method_43470(StringUtils.toWarpFont("SPAWNER")).method_27692(class_124.field_1065)),
                false
        );
        this.walletBalance = Math.max(0.0, walletBalance);
        // A non-empty argument is copied and also becomes the new shared map; a null or empty one
        // falls back to a copy of the shared map. The field is final, so updates clear and refill
        // it rather than replacing it.
        this.spawnerPurchases = (spawnerPurchases != null && !spawnerPurchases.isEmpty()) ? new HashMap<>(spawnerPurchases) : new HashMap<>(clientSpawnerPurchases);
        if (spawnerPurchases != null && !spawnerPurchases.isEmpty()) {
            setClientSpawnerPurchases(spawnerPurchases);
        }
    }

    /**
     * A null map keeps the current counts but still updates the wallet; re-registering refreshes
     * the sold-out and affordability checks held by the handlers.
     */
    public void updateData(double newWalletBalance, Map<String, Integer> newPurchases) {
        this.walletBalance = Math.max(0.0, newWalletBalance);
        if (newPurchases != null) {
            this.spawnerPurchases.clear();
            this.spawnerPurchases.putAll(newPurchases);
            setClientSpawnerPurchases(newPurchases);
        }
        registerSlotClicks();
    }

    /**
     * Stores the new count under each key form so any later lookup finds it: "Minecraft:Zombie "
     * with count 2 stores 3 under "minecraft:zombie" and "zombie". The wallet drops by the price
     * but never below 0.
     */
    public void recordPurchaseLocally(String entityId, double price) {
        this.walletBalance = Math.max(0.0, this.walletBalance - price);
        int current = getPurchasedCount(entityId);
        String clean = entityId.toLowerCase().trim();
        String withNs = clean.contains(":") ? clean : "minecraft:" + clean;
        String withoutNs = clean.contains(":") ? clean.substring(clean.indexOf(':') + 1) : clean;
        
        this.spawnerPurchases.put(withNs, current + 1);
        this.spawnerPurchases.put(withoutNs, current + 1);
        this.spawnerPurchases.put(clean, current + 1);
        
        clientSpawnerPurchases.put(withNs, current + 1);
        clientSpawnerPurchases.put(withoutNs, current + 1);
        clientSpawnerPurchases.put(clean, current + 1);
        registerSlotClicks();
    }

    public int getPurchasedCount(String entityId) {
        if (entityId == null || this.spawnerPurchases == null) return 0;
        
        // An exact key wins over its normalized forms; after that come the lower-cased id with
        // "minecraft:" added, then the id with any namespace removed. A miss on all three gives 0.
        Integer direct = this.spawnerPurchases.get(entityId);
        if (direct != null) return direct;
        
        String clean = entityId.toLowerCase().trim();
        String withNs = clean.contains(":") ? clean : "minecraft:" + clean;
        String withoutNs = clean.contains(":") ? clean.substring(clean.indexOf(':') + 1) : clean;
        
        Integer withNsVal = this.spawnerPurchases.get(withNs);
        if (withNsVal != null) return withNsVal;
        
        Integer withoutNsVal = this.spawnerPurchases.get(withoutNs);
        if (withoutNsVal != null) return withoutNsVal;
        
        return 0;
    }

    public List<ShopSpawnerOffer> getFilteredOffers() {
        List<ShopSpawnerOffer> allOffers = ShopSpawnerOffer.OFFERS;
        // With no query the OFFERS list itself is returned, not a filtered copy.
        if (searchQuery == null || searchQuery.trim().isEmpty()) {
            return allOffers;
        }

        String query = searchQuery.trim().toLowerCase();
        List<ShopSpawnerOffer> filtered = new ArrayList<>();
        for (ShopSpawnerOffer offer : allOffers) {
            String entityId = offer.entityId().toLowerCase();
            String displayName = offer.displayName().toLowerCase();
            String rarityName = offer.rarity().getDisplayName().toLowerCase();

            // Case-insensitive substring match on id, display name or rarity name; offers keep
            // their original order.
            if (entityId.contains(query) || displayName.contains(query) || rarityName.contains(query)) {
                filtered.add(offer);
            }
        }
        return filtered;
    }

    public int getMaxPages() {
        List<ShopSpawnerOffer> offers = getFilteredOffers();
        // Pages of 21, never fewer than 1, so clamping to maxPages-1 stays at 0 or above: 0 offers
        // give 1 page, 21 give 1, 22 give 2.
        return Math.max(1, (int) Math.ceil((double) offers.size() / ITEMS_PER_PAGE));
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        registerSlotClicks();
    }

    private void registerSlotClicks() {
        // Starts from clearSlotClicks so each call rebuilds the handlers for the current page
        // only.
        clearSlotClicks();

        int maxPages = getMaxPages();
        // A search can shrink the list under the current page; for example, page 3 with only one
        // page left becomes page 0.
        if (currentPage >= maxPages) {
            currentPage = maxPages - 1;
        }
        if (currentPage < 0) {
            currentPage = 0;
        }

        // Slot 39: Previous Page (Left Arrow)
        setSlotClick(39, (button, hasShift) -> {
            // Left click without shift only; changing the page re-registers so the content slots
            // point at the new page's offers.
            if (button == 0 && !hasShift && getMaxPages() > 1 && currentPage > 0) {
                ClientSound.playClick();
                currentPage--;
                registerSlotClicks();
            }
        });

        // Slot 41: Next Page (Right Arrow)
        setSlotClick(41, (button, hasShift) -> {
            if (button == 0 && !hasShift && getMaxPages() > 1 && currentPage < getMaxPages() - 1) {
                ClientSound.playClick();
                currentPage++;
                registerSlotClicks();
            }
        });

        // Slots 10-16, 19-25, 28-34: Spawner Offers
        int startIndex = currentPage * ITEMS_PER_PAGE;
        List<ShopSpawnerOffer> offers = getFilteredOffers();

        for (int i = 0; i < CONTENT_SLOTS.length; i++) {
            int slot = CONTENT_SLOTS[i];
            int offerIndex = startIndex + i;

            if (offerIndex < offers.size()) {
                ShopSpawnerOffer offer = offers.get(offerIndex);

                int limit = offer.globalLimit();
                int bought = getPurchasedCount(offer.entityId());
                // Computed once and captured by the handler, which is why recordPurchaseLocally
                // and updateData both re-register. A limit of 0 or less never sells out.
                boolean isSoldOut = limit > 0 && bought >= limit;

                setSlotClick(slot, (button, hasShift) -> {
                    // Same test that decides whether createSpawnerOfferItem shows the BUY hint.
                    // The local record comes before the packet, so the next frame already shows
                    // the new count and wallet.
                    if (button == 0 && !hasShift && !isSoldOut && walletBalance >= offer.price()) {
                        ClientSound.playClick();
                        // Record the purchase locally
                        recordPurchaseLocally(offer.entityId(), offer.price());

                        // Sends custom spawner purchase packet
                        ClientPlayNetworking.send(
                                ShopPayload.buySpawner(offer.entityId())
                        );
                    }
                });
            }
        }
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        // Content is drawn after the base screen, and the tooltip after the content, so each lies
        // on top of the previous layer.
        class_1799 hoveredStack = renderContent(context, mouseX, mouseY);
        if (hoveredStack != null) {
            drawFilteredTooltip(context, hoveredStack, mouseX, mouseY);
        }
    }

    @Override
    protected void drawForeground(class_332 context) {
        super.drawForeground(context);

        // Same position as the hit test in method_25402; the two must change together.
        int searchIconX = this.x + backgroundWidth - 25;
        int searchIconY = this.y + 2;

        class_1799 searchStack = new class_1799(class_1802.field_8251);
        context.method_51427(searchStack, searchIconX, searchIconY);
    }

    private class_1799 renderContent(class_332 context, int mouseX, int mouseY) {
        int totalSlots = getTotalSlots();
        class_1799 hoveredStack = null;

        List<ShopSpawnerOffer> offers = getFilteredOffers();
        int maxPages = getMaxPages();
        // The page is clamped here too, since this runs every frame on its own filtered list.
        if (currentPage >= maxPages) {
            currentPage = maxPages - 1;
        }
        if (currentPage < 0) {
            currentPage = 0;
        }
        int startIndex = currentPage * ITEMS_PER_PAGE;

        for (int i = 0; i < totalSlots; i++) {
            int slotX = getSlotX(i);
            int slotY = getSlotY(i);
            class_1799 stack = null;
            boolean isInteractive = false;

            // The arrows appear only with more than one page. They are drawn as enabled only when
            // they can move, and they take the hover even when disabled. With a single page, slots
            // 39 and 41 fall to the last branch and get border items.
            if (i == 4) {
                stack = createShopInfoItem();
                isInteractive = true;
            } else if (i == 39 && maxPages > 1) {
                stack = createArrowLeftItem(maxPages);
                drawSlotButton(context, slotX, slotY, mouseX, mouseY, currentPage > 0);
                drawItem(context, stack, slotX, slotY);
                if (isMouseOverSlot(mouseX, mouseY, slotX, slotY)) {
                    hoveredStack = stack;
                }
                continue;
            } else if (i == 41 && maxPages > 1) {
                stack = createArrowRightItem(maxPages);
                drawSlotButton(context, slotX, slotY, mouseX, mouseY, currentPage < maxPages - 1);
                drawItem(context, stack, slotX, slotY);
                if (isMouseOverSlot(mouseX, mouseY, slotX, slotY)) {
                    hoveredStack = stack;
                }
                continue;
            } else {
                // A content slot past the end of the list gets a border item and is not
                // interactive, so it shows no tooltip.
                int contentIndex = getContentSlotIndex(i);
                if (contentIndex != -1) {
                    int offerIndex = startIndex + contentIndex;
                    if (offerIndex < offers.size()) {
                        ShopSpawnerOffer offer = offers.get(offerIndex);
                        stack = createSpawnerOfferItem(offer);
                        isInteractive = true;
                    } else {
                        stack = createBorderItem();
                    }
                } else {
                    stack = createBorderItem();
                }
            }

            drawSlotButton(context, slotX, slotY, mouseX, mouseY, isInteractive);
            if (stack != null && !stack.method_7960()) {
                drawItem(context, stack, slotX, slotY);
            }

            if (isInteractive && isMouseOverSlot(mouseX, mouseY, slotX, slotY)) {
                hoveredStack = stack;
            }
        }

        return hoveredStack;
    }

    /**
     * Linear search that returns the array position, or -1 for slots outside the grid.
     */
    private int getContentSlotIndex(int slot) {
        for (int i = 0; i < CONTENT_SLOTS.length; i++) {
            if (CONTENT_SLOTS[i] == slot) {
                return i;
            }
        }
        return -1;
    }

    private class_1799 createShopInfoItem() {
        class_1799 stack = new class_1799(class_1802.field_8575);
        // Uses the method_53462 profile unless field_1724 is set, in which case that object's
        // profile is used. A null profile leaves the head unset and the title reads "PLAYER".
        GameProfile profile = class_310.method_1551().method_53462();
        if (class_310.method_1551().field_1724 != null) {
            profile = class_310.method_1551().field_1724.method_7334();
        }
        if (profile != null) {
            stack.method_57379(class_9334.field_49617, new class_9296(profile));
        }

        String name = profile != null ? profile.getName() : "PLAYER";
        class_5250 profileTitle = class_2561.method_43470("")
                .method_10852(class_2561.method_43470(StringUtils.toWarpFont(name)).method_27692(class_124.field_1065));
        stack.method_57379(class_9334.field_49631, profileTitle);

        List<class_2561> lore = new ArrayList<>();
        lore.add(class_2561.method_43473());
        lore.add(loreTitle("INFORMATION"));
        lore.add(loreDescription("WALLET", StringUtils.formatNumber(walletBalance) + " COINS", class_124.field_1065));

        stack.method_57379(class_9334.field_49632, new class_9290(lore));
        return stack;
    }

    private class_1799 createSpawnerOfferItem(ShopSpawnerOffer offer) {
        int limit = offer.globalLimit();
        int bought = getPurchasedCount(offer.entityId());
        // Availability is clamped at 0, and a stock is sold out only when its limit is positive.
        // With limit 5, bought 2 reads "3 / 5" and bought 5 reads SOLD OUT; a limit of 0 never
        // sells out and reads "0 / 0".
        int available = Math.max(0, limit - bought);

        boolean isSoldOut = limit > 0 && available <= 0;

        List<class_2561> lore = new ArrayList<>();
        lore.add(class_2561.method_43473());
        lore.add(loreTitle("INFORMATION"));
        lore.add(loreDescription("TYPE", offer.displayName().toUpperCase() + " SPAWNER", class_124.field_1068));
        lore.add(loreDescription("RARITY", offer.rarity().getDisplayName().toUpperCase(), offer.rarity().getFormatting()));

        lore.add(class_2561.method_43473());
        if (isSoldOut) {
            lore.add(loreDescription("AVAILABLE", "SOLD OUT", class_124.field_1061));
        } else {
            lore.add(loreDescription("AVAILABLE", available + " / " + limit, class_124.field_1068));
        }

        lore.add(class_2561.method_43473());
        lore.add(loreTitle("PRICE"));
        lore.add(loreDescription("COST", StringUtils.formatNumber(offer.price()) + " COINS", class_124.field_1065));

        // Same condition as the purchase click, so the hint appears only where a click would buy.
        if (walletBalance >= offer.price() && !isSoldOut) {
            lore.add(class_2561.method_43473());
            lore.add(loreTitle("INTERACTION"));
            lore.add(loreDescription("BUY", "LEFT CLICK", class_124.field_1054));
        }

        return addItem(offer.iconItem(),
                class_2561.method_43470("").method_10852(class_2561.method_43470(StringUtils.toWarpFont(offer.displayName().toUpperCase() + " SPAWNER")).method_27692(class_124.field_1065)),
                lore);
    }

    private class_1799 createArrowLeftItem(int maxPages) {
        class_1799 arrowLeft = new class_1799(class_1802.field_8575);
        // A fixed profile id and texture give the left arrow its head; the right arrow uses its
        // own pair. The page lore shows the page as 1-based.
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

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Inclusive hit box of ITEM_SIZE, placed where drawForeground draws the search icon.
        int searchIconX = this.x + backgroundWidth - 25;
        int searchIconY = this.y + 2;

        if (mouseX >= searchIconX && mouseX <= searchIconX + ITEM_SIZE &&
                mouseY >= searchIconY && mouseY <= searchIconY + ITEM_SIZE) {
            ClientSound.playClick();
            class_310 clientInstance = this.field_22787 != null ? this.field_22787 : class_310.method_1551();
            // The search screen's callback stores the query, returns to page 0 and re-registers,
            // so the handlers match the new filtered list.
            clientInstance.method_1507(new ShopSearchGUI(this, this.searchQuery, newQuery -> {
                this.searchQuery = newQuery;
                this.currentPage = 0;
                registerSlotClicks();
            }));
            return true;
        }

        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Escape opens ShopGUI with the current wallet; method_25419 does the same for other ways
        // of closing.
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            ClientSound.playClick();
            class_310 clientInstance = this.field_22787 != null ? this.field_22787 : class_310.method_1551();
            clientInstance.method_1507(new ShopGUI(walletBalance));
            return true;
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    public void method_25419() {
        class_310 clientInstance = this.field_22787 != null ? this.field_22787 : class_310.method_1551();
        clientInstance.method_1507(new ShopGUI(walletBalance));
    }
}
