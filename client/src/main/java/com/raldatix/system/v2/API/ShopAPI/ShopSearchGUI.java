package com.raldatix.system.v2.API.ShopAPI;

import com.raldatix.system.client.util.anvil.AnvilUI;

import java.util.function.Consumer;

import net.minecraft.class_2561;
import net.minecraft.class_437;

/**
 * Search interface for filtering shop offers.
 * Built on top of AnvilUI base class.
 */
public class ShopSearchGUI extends AnvilUI {

	public ShopSearchGUI(class_437 parent, Consumer<String> onConfirm) {
		this(parent, "", onConfirm);
	}

	public ShopSearchGUI(class_437 parent, String initialQuery, Consumer<String> onConfirm) {
		// A null initial query becomes empty, so the field always starts with a string.
		super(parent, initialQuery != null ? initialQuery : "", class_2561.method_43470("Search Shop..."), onConfirm);
	}

	@Override
	protected void confirm() {
		// Whitespace-only input becomes empty, which the spawner shop treats as "no filter".
		String text = nameField.getText().trim();
		if (onConfirm != null) {
			onConfirm.accept(text);
		}
		// The callback runs before the parent is reopened, so the parent sees the new state.
		field_22787.method_1507(parent);
	}
}
