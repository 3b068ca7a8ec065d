package com.raldatix.system.v2.API.ShopAPI;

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
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_5250;
import net.minecraft.class_9290;
import net.minecraft.class_9296;
import net.minecraft.class_9334;

/**
 * Spawner shop GUI with 5-row interface.
 * Shows available spawner offers with pagination (21 per page).
 */
public class ShopSpawnerGUI extends Inventory5Rows {

	private final double walletBalance;
	private int currentPage = 0;
	private String searchQuery = "";

	/**
	 * Must equal CONTENT_SLOTS.length (21). Paging math uses this constant, while slot loops use
	 * the array.
	 */
	private static final int ITEMS_PER_PAGE = 21;
	/**
	 * Columns 1-7 of rows 1-3 in a 9-wide grid. Slots 39 and 41 on the bottom row are kept for the
	 * page arrows.
	 */
	private static final int[] CONTENT_SLOTS = {
		10, 11, 12, 13, 14, 15, 16,
		19, 20, 21, 22, 23, 24, 25,
		28, 29, 30, 31, 32, 33, 34
	};

	public ShopSpawnerGUI(double walletBalance) {
		super(
			class_2561.method_43470("")
				.method_10852(class_2561.method_43470(StringUtils.toWarpFont("SHOP: ")).method_27692(class_124.field_1063))
				.method_10852(class_2561.method_43470(StringUtils.toWarpFont("SPAWNER")).method_27692(class_124.field_1065)),
			false
		);
		this.walletBalance = Math.max(0, walletBalance);
	}

	/**
	 * Case-insensitive substring match on entity id, display name or rarity name. With no query it
	 * returns the shared OFFERS list itself, so callers must not modify it. The list is rebuilt on
	 * every call, including several times per frame.
	 */
	public List<ShopSpawnerOffer> getFilteredOffers() {
		List<ShopSpawnerOffer> allOffers = ShopSpawnerOffer.OFFERS;

		if (searchQuery == null || searchQuery.trim().isEmpty()) {
			return allOffers;
		}

		String query = searchQuery.trim().toLowerCase();
		List<ShopSpawnerOffer> filtered = new ArrayList<>();

		for (ShopSpawnerOffer offer : allOffers) {
			String entityIdLower = offer.entityId().toLowerCase();
			String displayNameLower = offer.displayName().toLowerCase();
			String rarityName = offer.rarity().getDisplayName().toLowerCase();

			if (entityIdLower.contains(query) ||
				displayNameLower.contains(query) ||
				rarityName.contains(query)) {
				filtered.add(offer);
			}
		}
		return filtered;
	}

	public int getMaxPages() {
		// Never below 1, so page 0 is always valid. For example, 0 offers gives 1 page, 21 gives
		// 1, and 22 gives ceil(22/21) = 2.
		return Math.max(1, (int) Math.ceil((double) getFilteredOffers().size() / ITEMS_PER_PAGE));
	}

	@Override
	protected void method_25426() {
		super.method_25426();
		registerSlotClicks();
	}

	private void registerSlotClicks() {
		clearSlotClicks();

		int maxPages = getMaxPages();
		// A new filter can shrink the page count, so the page is clamped before any handler uses
		// it.
		if (currentPage >= maxPages) {
			currentPage = maxPages - 1;
		}
		if (currentPage < 0) {
			currentPage = 0;
		}

		// Arrow left (slot 39)
		setSlotClick(39, (button, shift) -> {
			// Page bounds are checked again at click time, because the filter may have changed
			// since registration.
			if (button == 0 && !shift && getMaxPages() > 1 && currentPage > 0) {
				ClientSound.playClick();
				currentPage--;
				// Re-registering points the offer slot handlers at the new page's offers.
				registerSlotClicks();
			}
		});

		// Arrow right (slot 41)
		setSlotClick(41, (button, shift) -> {
			if (button == 0 && !shift && getMaxPages() > 1 && currentPage < getMaxPages() - 1) {
				ClientSound.playClick();
				currentPage++;
				registerSlotClicks();
			}
		});

		// Spawner offer slots
		int startIndex = currentPage * ITEMS_PER_PAGE;
		List<ShopSpawnerOffer> offers = getFilteredOffers();

		for (int i = 0; i < CONTENT_SLOTS.length; i++) {
			int slot = CONTENT_SLOTS[i];
			int listIndex = startIndex + i;

			// Slots past the end of the list get no handler. clearSlotClicks above has already
			// dropped the previous page's handlers.
			if (listIndex < offers.size()) {
				ShopSpawnerOffer offer = offers.get(listIndex);
				setSlotClick(slot, (button, shift) -> {
					// walletBalance is fixed at construction and is not lowered after a buy. Only
					// the entity id is sent with the request.
					if (button == 0 && !shift && walletBalance >= offer.price()) {
						ClientSound.playClick();
						ClientPlayNetworking.send(ShopPayload.buySpawner(offer.entityId()));
					}
				});
			}
		}
	}

	@Override
	public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
		super.method_25394(context, mouseX, mouseY, delta);

		class_1799 hovered = renderContent(context, mouseX, mouseY);
		if (hovered != null) {
			drawFilteredTooltip(context, hovered, mouseX, mouseY);
		}
	}

	@Override
	protected void drawForeground(class_332 context) {
		super.drawForeground(context);

		// Search icon in top right
		int searchX = x + backgroundWidth - 25;
		int searchY = y + 2;
		class_1799 searchIcon = new class_1799(class_1802.field_8251);
		context.method_51427(searchIcon, searchX, searchY);
	}

	private class_1799 renderContent(class_332 context, int mouseX, int mouseY) {
		int totalSlots = getTotalSlots();
		class_1799 hoveredStack = null;

		List<ShopSpawnerOffer> offers = getFilteredOffers();
		int maxPages = getMaxPages();

		// Clamped again here, since the filter can change between registration and drawing.
		if (currentPage >= maxPages) {
			currentPage = maxPages - 1;
		}
		if (currentPage < 0) {
			currentPage = 0;
		}

		int startIndex = currentPage * ITEMS_PER_PAGE;

		for (int slot = 0; slot < totalSlots; slot++) {
			int slotX = getSlotX(slot);
			int slotY = getSlotY(slot);

			class_1799 stack;
			boolean isClickable = false;

			if (slot == 4) {
				// Shop info
				stack = createShopInfoItem();
				isClickable = true;
			} else if (slot == 39 && maxPages > 1) {
				// Arrow left
				stack = createArrowLeftItem(maxPages);
				isClickable = currentPage > 0;
				drawSlotButton(context, slotX, slotY, mouseX, mouseY, isClickable);
				drawItem(context, stack, slotX, slotY);
				// Unlike other slots, an arrow shows its tooltip even when disabled.
				if (isMouseOverSlot(mouseX, mouseY, slotX, slotY)) {
					hoveredStack = stack;
				}
				continue;
			} else if (slot == 41 && maxPages > 1) {
				// Arrow right
				stack = createArrowRightItem(maxPages);
				isClickable = currentPage < maxPages - 1;
				drawSlotButton(context, slotX, slotY, mouseX, mouseY, isClickable);
				drawItem(context, stack, slotX, slotY);
				if (isMouseOverSlot(mouseX, mouseY, slotX, slotY)) {
					hoveredStack = stack;
				}
				continue;
			} else {
				// Content slots
				int contentIndex = getContentSlotIndex(slot);
				if (contentIndex != -1) {
					int offerIndex = startIndex + contentIndex;
					if (offerIndex < offers.size()) {
						ShopSpawnerOffer offer = offers.get(offerIndex);
						stack = createSpawnerOfferItem(offer);
						isClickable = true;
					} else {
						// Unfilled content slots on the last page look like border and are not
						// clickable.
						stack = createBorderItem();
					}
				} else {
					stack = createBorderItem();
				}
			}

			drawSlotButton(context, slotX, slotY, mouseX, mouseY, isClickable);

			if (stack != null && !stack.method_7960()) {
				drawItem(context, stack, slotX, slotY);
			}

			if (isClickable && isMouseOverSlot(mouseX, mouseY, slotX, slotY)) {
				hoveredStack = stack;
			}
		}

		return hoveredStack;
	}

	private int getContentSlotIndex(int slot) {
		for (int i = 0; i < CONTENT_SLOTS.length; i++) {
			if (CONTENT_SLOTS[i] == slot) {
				return i;
			}
		}
		// -1 means the slot is not in the content grid.
		return -1;
	}

	private class_1799 createShopInfoItem() {
		class_1799 head = new class_1799(class_1802.field_8575);

		// Get player profile
		GameProfile profile = class_310.method_1551().method_53462();
		if (class_310.method_1551().field_1724 != null) {
			profile = class_310.method_1551().field_1724.method_7334();
		}

		if (profile != null) {
			class_9296 profileComponent = new class_9296(profile);
			head.method_57379(class_9334.field_49617, profileComponent);
		}

		String playerName = profile != null ? profile.getName() : "PLAYER";
		class_5250 itemName = class_2561.method_43470("")
			.method_10852(class_2561.method_43470(StringUtils.toWarpFont(playerName))
				.method_27692(class_124.field_1065));
		head.method_57379(class_9334.field_49631, itemName);

		List<class_2561> lore = new ArrayList<>();
		lore.add(class_2561.method_43473());
		lore.add(loreTitle("INFORMATION"));
		lore.add(loreDescription("WALLET", StringUtils.formatNumber(walletBalance) + " COINS", class_124.field_1065));

		class_9290 loreComponent = new class_9290(lore);
		head.method_57379(class_9334.field_49632, loreComponent);

		return head;
	}

	private class_1799 createSpawnerOfferItem(ShopSpawnerOffer offer) {
		List<class_2561> lore = new ArrayList<>();
		lore.add(class_2561.method_43473());
		lore.add(loreTitle("INFORMATION"));
		lore.add(loreDescription("TYPE", offer.displayName().toUpperCase() + " SPAWNER", class_124.field_1068));
		lore.add(loreDescription("RARITY", offer.rarity().getDisplayName().toUpperCase(), offer.rarity().getFormatting()));
		lore.add(class_2561.method_43473());
		lore.add(loreTitle("PRICE"));
		lore.add(loreDescription("COST", StringUtils.formatNumber(offer.price()) + " COINS", class_124.field_1065));

		// The BUY hint follows the same affordability test as the click handler.
		if (walletBalance >= offer.price()) {
			lore.add(class_2561.method_43473());
			lore.add(loreTitle("INTERACTION"));
			lore.add(loreDescription("BUY", "LEFT CLICK", class_124.field_1054));
		}

		return addItem(
			offer.iconItem(),
			class_2561.method_43470("")
				.method_10852(class_2561.method_43470(StringUtils.toWarpFont(offer.displayName().toUpperCase() + " SPAWNER"))
					.method_27692(class_124.field_1065)),
			lore
		);
	}

	private class_1799 createArrowLeftItem(int maxPages) {
		class_1799 head = new class_1799(class_1802.field_8575);

		// The fixed UUID and textures property give this head a set skin instead of a player's.
		UUID uuid = new UUID(48180943137746L, 48180943137746L);
		GameProfile profile = new GameProfile(uuid, "Quartz Arrow Left");
		profile.getProperties().put("textures", new Property(
			"textures",
			"eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvNWYxMzNlOTE5MTlkYjBhY2VmZGMyNzJkNjdmZDg3YjRiZTg4ZGM0NGE5NTg5NTg4MjQ0NzRlMjFlMDZkNTNlNiJ9fX0="
		));
		class_9296 profileComponent = new class_9296(profile);
		head.method_57379(class_9334.field_49617, profileComponent);

		class_5250 name = class_2561.method_43470("")
			.method_10852(class_2561.method_43470(StringUtils.toWarpFont("PREVIOUS PAGE")).method_27692(class_124.field_1065));
		head.method_57379(class_9334.field_49631, name);

		List<class_2561> lore = new ArrayList<>();
		lore.add(class_2561.method_43473());
		// The page is shown 1-based, for example "1 / 2" while currentPage is 0.
		lore.add(loreDescription("PAGE", (currentPage + 1) + " / " + maxPages, class_124.field_1068));

		class_9290 loreComponent = new class_9290(lore);
		head.method_57379(class_9334.field_49632, loreComponent);

		return head;
	}

	private class_1799 createArrowRightItem(int maxPages) {
		class_1799 head = new class_1799(class_1802.field_8575);

		UUID uuid = new UUID(48168058235855L, 48168058235855L);
		GameProfile profile = new GameProfile(uuid, "Quartz Arrow Right");
		profile.getProperties().put("textures", new Property(
			"textures",
			"eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvZTNmYzUyMjY0ZDhhZDllNjU0ZjQxNWJlZjAxYTIzOTQ3ZWRiY2NjY2Y2NDkzNzMyODliZWE0ZDE0OTU0MWY3MCJ9fX0="
		));
		class_9296 profileComponent = new class_9296(profile);
		head.method_57379(class_9334.field_49617, profileComponent);

		class_5250 name = class_2561.method_43470("")
			.method_10852(class_2561.method_43470(StringUtils.toWarpFont("NEXT PAGE")).method_27692(class_124.field_1065));
		head.method_57379(class_9334.field_49631, name);

		List<class_2561> lore = new ArrayList<>();
		lore.add(class_2561.method_43473());
		lore.add(loreDescription("PAGE", (currentPage + 1) + " / " + maxPages, class_124.field_1068));

		class_9290 loreComponent = new class_9290(lore);
		head.method_57379(class_9334.field_49632, loreComponent);

		return head;
	}

	@Override
	public boolean method_25402(double mouseX, double mouseY, int button) {
		// Check search icon click
		int searchX = x + backgroundWidth - 25;
		int searchY = y + 2;

		// Both edges are inclusive, so the box is 17 px wide. It is checked before super so clicks
		// on the icon are not passed on.
		if (mouseX >= searchX && mouseX <= searchX + 16 &&
			mouseY >= searchY && mouseY <= searchY + 16) {
			ClientSound.playClick();
			class_310 client = field_22787 != null ? field_22787 : class_310.method_1551();
			// Opens with the current query filled in. On confirm it resets to page 0 and rebuilds
			// the slot handlers for the filtered list.
			client.method_1507(new ShopSearchGUI(this, searchQuery, query -> {
				searchQuery = query;
				currentPage = 0;
				registerSlotClicks();
			}));
			return true;
		}
		return super.method_25402(mouseX, mouseY, button);
	}

	@Override
	public boolean method_25404(int keyCode, int scanCode, int modifiers) {
		// 256 is the GLFW Escape key. It returns to the shop overview instead of closing.
		if (keyCode == 256) {
			ClientSound.playClick();
			class_310 client = field_22787 != null ? field_22787 : class_310.method_1551();
			client.method_1507(new ShopGUI(walletBalance));
			return true;
		}
		return super.method_25404(keyCode, scanCode, modifiers);
	}

	@Override
	public void method_25419() {
		class_310 client = field_22787 != null ? field_22787 : class_310.method_1551();
		client.method_1507(new ShopGUI(walletBalance));
	}
}
