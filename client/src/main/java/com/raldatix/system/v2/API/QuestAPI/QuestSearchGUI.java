package com.raldatix.system.v2.API.QuestAPI;

import com.raldatix.system.client.util.anvil.AnvilUI;

import java.util.function.Consumer;

import net.minecraft.class_2561;
import net.minecraft.class_437;

/**
 * Search popup for quest GUIs.
 * Passes the trimmed query to the callback and returns to the parent screen.
 */
public class QuestSearchGUI extends AnvilUI {

    public QuestSearchGUI(class_437 parent, Consumer<String> onConfirm) {
        this(parent, "", onConfirm);
    }

    public QuestSearchGUI(class_437 parent, String initialQuery, Consumer<String> onConfirm) {
        // A null initial query becomes empty, so the field never starts with null text.
        super(parent, initialQuery != null ? initialQuery : "", class_2561.method_43470("Search Quests..."), onConfirm);
    }

    @Override
    protected void confirm() {
        String query = nameField.getText().trim();
        // The callback runs before the parent is shown again, so the parent sees the new query on
        // its next render.
        if (onConfirm != null) onConfirm.accept(query);
        field_22787.method_1507(parent);
    }
}
