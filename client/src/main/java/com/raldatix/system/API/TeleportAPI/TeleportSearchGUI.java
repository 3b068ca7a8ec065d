/*
 * Opens a text-entry screen for a player search query. Confirming passes the trimmed text to the
 * callback, if one was given, and then returns to the parent screen.
 */
package com.raldatix.system.API.TeleportAPI;

import com.raldatix.system.API.TeleportAPI.util.anvil.AnvilUI;

import java.util.function.Consumer;

import net.minecraft.class_2561;
import net.minecraft.class_437;

public class TeleportSearchGUI extends AnvilUI {

    public TeleportSearchGUI(class_437 parent, Consumer<String> onConfirm) {
        super(parent, "", class_2561.method_43470("Search Players..."), onConfirm);
    }

    public TeleportSearchGUI(class_437 parent, String initialQuery, Consumer<String> onConfirm) {
        // A null initial query becomes empty text.
        super(parent, initialQuery != null ? initialQuery : "", class_2561.method_43470("Search Players..."), onConfirm);
    }

    @Override
    protected void confirm() {
        String query = nameField.getText().trim();
        if (onConfirm != null) {
            onConfirm.accept(query);
        }
        
        // The parent screen is restored even when no callback was given.
        field_22787.method_1507(parent);
    }
}
