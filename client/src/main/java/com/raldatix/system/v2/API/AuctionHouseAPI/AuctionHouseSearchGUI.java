/*
 * Shows an anvil-style text prompt for an auction search query. It can start with a query, caps
 * the input length, and on confirm passes the trimmed text to the callback before returning to the
 * parent screen.
 */
package com.raldatix.system.v2.API.AuctionHouseAPI;

import com.raldatix.system.COMMON.StringUtils;
import com.raldatix.system.client.util.anvil.AnvilUI;

import java.util.function.Consumer;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_437;

public class AuctionHouseSearchGUI extends AnvilUI {

    public AuctionHouseSearchGUI(class_437 parent, Consumer<String> onConfirm) {
        // Delegates with an empty starting query.
        this(parent, "", onConfirm);
    }

    public AuctionHouseSearchGUI(class_437 parent, String initialQuery, Consumer<String> onConfirm) {
        // A null initial query becomes an empty string before it reaches the base class.
        super(parent, initialQuery != null ? initialQuery : "",
                class_2561.method_43470("")
                        .method_10852(class_2561.method_43470(StringUtils.toWarpFont("SEARCH AUCTION:"))
                                .method_27692(class_124.field_1063)),
                onConfirm);
    }

    @Override
    protected void method_25426() {
        // Base setup runs first so that nameField can exist before its limit is set.
        super.method_25426();

        if (this.nameField != null) {
            // Typed queries are capped at 32 characters.
            this.nameField.setMaxLength(32);
        }
    }

    @Override
    protected void confirm() {
        // Trimming turns "  sword " into "sword"; a missing field or null text yields "".
        String query = nameField != null && nameField.getText() != null ? nameField.getText().trim() : "";
        if (onConfirm != null) onConfirm.accept(query);

        // The callback runs before the screen switches back to the parent.
        if (this.field_22787 != null) this.field_22787.method_1507(this.parent);
    }
}
