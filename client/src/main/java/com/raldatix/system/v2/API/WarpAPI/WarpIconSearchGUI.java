/*
 * Collects a search text for the warp icon picker in an anvil-style text field. On confirm it
 * passes the trimmed text to a callback supplied by the caller, then hands control back to the
 * parent screen.
 */
package com.raldatix.system.v2.API.WarpAPI;

import com.raldatix.system.COMMON.StringUtils;
import com.raldatix.system.client.util.anvil.AnvilUI;

import java.util.function.Consumer;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_437;

public class WarpIconSearchGUI extends AnvilUI {

    public WarpIconSearchGUI(class_437 parent, Consumer<String> onConfirm) {
        // Starts with an empty field, so the picker's filter is cleared unless the caller passes a
        // query.
        this(parent, "", onConfirm);
    }

    public WarpIconSearchGUI(class_437 parent, String initialQuery, Consumer<String> onConfirm) {
        // A null initialQuery becomes "" so the text field never starts out null.
        super(parent,
                initialQuery != null ? initialQuery : "",
                class_2561.method_43470("")
                        .method_10852(class_2561.method_43470(
                                        StringUtils.toWarpFont("SEARCH ICON:"))
                                .method_27692(class_124.field_1063)),
                onConfirm
        );
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        if (nameField != null) {
            // The 32-character cap is applied after super.method_25426 because nameField is
            // null-checked only at that point.
            nameField.setMaxLength(32);
        }
    }

    @Override
    protected void confirm() {
        // A missing field or null text yields "", so the callback always receives a non-null
        // trimmed string; "  stone " arrives as "stone".
        String query = (nameField != null && nameField.getText() != null)
                ? nameField.getText().trim()
                : "";

        // The callback runs before the switch back to the parent, so the parent already holds the
        // new query when it is shown again.
        if (onConfirm != null) {
            onConfirm.accept(query);
        }

        if (this.field_22787 != null) {
            this.field_22787.method_1507(parent);
        }
    }
}
