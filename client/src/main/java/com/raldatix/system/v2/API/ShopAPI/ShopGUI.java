/*
 * Builds the main shop screen on a three-row inventory. Rendering walks every slot and picks a
 * player head for slot 4, a spawner entry for slot 13, border items for border slots and a
 * placeholder for every other slot. It then draws a tooltip for the clickable slot under the
 * mouse. Click handlers are registered during initialization, and only a plain left click on slot
 * 13 opens ShopSpawnerGUI, which receives the same wallet balance.
 */
package com.raldatix.system.v2.API.ShopAPI;

import com.mojang.authlib.GameProfile;
import com.raldatix.system.COMMON.StringUtils;
import com.raldatix.system.client.util.ClientSound;
import com.raldatix.system.client.util.inventory.row.Inventory3Rows;

import java.util.ArrayList;
import java.util.List;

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
 * Main shop overview GUI.
 * Contains button for spawners shop.
 */
public class ShopGUI extends Inventory3Rows {

	private final double walletBalance;

	public ShopGUI() {
		// With no balance given, the head's lore shows 0 coins.
		this(0);
	}

	public ShopGUI(double walletBalance) {
		super(
			class_2561.method_43470("")
				.method_10852(class_2561.method_43470(StringUtils.toWarpFont("SHOP")).method_27692(class_124.field_1065)),
			false
		);
		// Negative input is clamped, so -50 becomes 0, and neither the head lore nor the spawner
		// screen receives a negative balance.
		this.walletBalance = Math.max(0, walletBalance);
	}

	@Override
	protected void method_25426() {
		super.method_25426();
		// Handlers are registered after the base initialization has run.
		registerSlotClicks();
	}

	private void registerSlotClicks() {
		clearSlotClicks();

		// Slot 13: Spawner Shop Button
		setSlotClick(13, (button, shift) -> {
			// Only button 0 without shift acts, which matches the "LEFT CLICK" lore; any other
			// click on slot 13 does nothing.
			if (button == 0 && !shift) {
				ClientSound.playClick();
				// Falls back to the global client instance when this screen's client reference is
				// not set.
				class_310 client = field_22787 != null ? field_22787 : class_310.method_1551();
				client.method_1507(new ShopSpawnerGUI(walletBalance));
			}
		});
	}

	@Override
	public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
		// The base draws first, so slot backgrounds and items sit above it, and the tooltip comes
		// last so it covers everything.
		super.method_25394(context, mouseX, mouseY, delta);

		class_1799 hovered = renderContent(context, mouseX, mouseY);
		if (hovered != null) {
			drawFilteredTooltip(context, hovered, mouseX, mouseY);
		}
	}

	private class_1799 renderContent(class_332 context, int mouseX, int mouseY) {
		int totalSlots = getTotalSlots();
		class_1799 hoveredStack = null;

		for (int slot = 0; slot < totalSlots; slot++) {
			int slotX = getSlotX(slot);
			int slotY = getSlotY(slot);

			boolean isBorder = isBorderSlot(slot);
			boolean isClickable = false;

			class_1799 stack;

			if (slot == 4) {
				// Player head
				stack = createPlayerHeadItem();
				isClickable = true;
			} else if (slot == 13) {
				// Spawner shop button
				stack = createSpawnerShopItem();
				isClickable = true;
			} else if (isBorder) {
				// Border items
				stack = createBorderItem();
			} else {
				// All other content slots show "COMING SOON"
				stack = createComingSoonItem();
				isClickable = true; // Still clickable for hover effect
			}

			// Draw slot background, highlighted when clickable
			drawSlotButton(context, slotX, slotY, mouseX, mouseY, isClickable);

			// Draw item on top
			if (stack != null && !stack.method_7960()) {
				drawItem(context, stack, slotX, slotY);
			}

			// Border slots are never clickable, so hovering over them gives no tooltip.
			if (isClickable && isMouseOverSlot(mouseX, mouseY, slotX, slotY)) {
				hoveredStack = stack;
			}
		}

		// Null when the mouse is not over a clickable slot, and the caller then skips the tooltip.
		return hoveredStack;
	}

	private class_1799 createPlayerHeadItem() {
		class_1799 head = new class_1799(class_1802.field_8575);

		// Get player profile
		GameProfile profile = class_310.method_1551().method_53462();
		// Starts from the session profile and replaces it with the in-world player's profile
		// whenever a player exists.
		if (class_310.method_1551().field_1724 != null) {
			profile = class_310.method_1551().field_1724.method_7334();
		}

		// Without a profile, the head keeps its default look and the name falls back to "PLAYER".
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
		// The balance is shown as a formatted number followed by " COINS".
		lore.add(loreDescription("WALLET", StringUtils.formatNumber(walletBalance) + " COINS", class_124.field_1054));

		class_9290 loreComponent = new class_9290(lore);
		head.method_57379(class_9334.field_49632, loreComponent);

		return head;
	}

	private class_1799 createSpawnerShopItem() {
		class_5250 name = class_2561.method_43470("")
			.method_10852(class_2561.method_43470(StringUtils.toWarpFont("SPAWNER")).method_27692(class_124.field_1065));

		List<class_2561> lore = new ArrayList<>();
		lore.add(class_2561.method_43473());
		lore.add(loreTitle("INTERACTION"));
		lore.add(loreDescription("OPEN", "LEFT CLICK", class_124.field_1054));

		return addItem(class_1802.field_8849, name, lore);
	}

	private class_1799 createComingSoonItem() {
		class_5250 name = class_2561.method_43470("")
			.method_10852(class_2561.method_43470(StringUtils.toWarpFont("COMING SOON")).method_27692(class_124.field_1061));

		List<class_2561> lore = new ArrayList<>();

		// The lore list is empty, so the placeholder's tooltip shows only its name.
		return addItem(class_1802.field_8298, name, lore);
	}
}
