/*
 * Collects a warp search text in an anvil-style field that always starts empty. On confirm it
 * trims the text, passes it to the caller's callback, and then hands control back to the parent
 * screen.
 */
package com.raldatix.system.v2.API.WarpAPI;

import com.raldatix.system.COMMON.StringUtils;
import com.raldatix.system.client.util.anvil.AnvilUI;

import java.util.function.Consumer;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_437;

public class WarpSearchGUI extends AnvilUI {

    public WarpSearchGUI(class_437 parent, Consumer<String> onConfirm) {
        super(
                parent,
                "",
                class_2561.method_43470("")
                        .method_10852(class_2561.method_43470(
                                        StringUtils.toWarpFont("SEARCH WARPS:"))
                                .method_27692(class_124.field_1063)),
                onConfirm
        );
    }

    @Override
    protected void method_25426() {
        super.method_25426();

        if (this.nameField != null) {
            // The 32-character cap is applied after super.method_25426 because nameField is
            // null-checked only from that point on.
            this.nameField.setMaxLength(32);
        }
    }

    @Override
    protected void confirm() {
        // A missing field or null text becomes "", so the callback gets a non-null trimmed string,
        // and an empty one clears the search.
        String query = (nameField != null && nameField.getText() != null)
                ? nameField.getText().trim()
                : "";

        // The callback runs before the switch to the parent, so the parent already has the query
        // when it is drawn again.
        if (onConfirm != null) {
            onConfirm.accept(query);
        }

        if (this.field_22787 != null) {
            this.field_22787.method_1507(parent);
        }
    }
}
