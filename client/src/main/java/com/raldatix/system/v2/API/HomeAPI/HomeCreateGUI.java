/*
 * Shows an anvil-style text prompt for naming a new home and caps input at 16 characters. On
 * confirm, the trimmed name must be non-null, non-empty and at most 16 characters. A valid name is
 * sent as a create payload and the screen returns to its parent, while invalid input leaves the
 * screen open without feedback.
 */
package com.raldatix.system.v2.API.HomeAPI;

import com.raldatix.system.COMMON.StringUtils;
import com.raldatix.system.client.util.ClientSound;
import com.raldatix.system.client.util.anvil.AnvilUI;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_437;

public class HomeCreateGUI extends AnvilUI {

    public HomeCreateGUI(class_437 parent) {
        super(
            parent,
            "",
            class_2561.method_43470("")
                .method_10852(class_2561.method_43470(StringUtils.toWarpFont("CREATE HOME: ")).method_27692(class_124.field_1063)),
            null
        );
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        if (nameField != null) {
            // The input cap matches the length limit that confirm enforces.
            nameField.setMaxLength(16);
        }
    }

    @Override
    protected void confirm() {
        String name = nameField != null ? nameField.getText() : null;
        if (name == null) return;
        String trimmed = name.trim();
        if (trimmed.isEmpty()) return;
        // Length is checked after trimming, so "  home  " is accepted and sent as "home".
        if (trimmed.length() > 16) return;

        ClientSound.playClick();

        // Send creation payload
        ClientPlayNetworking.send(HomePayload.create(trimmed));

        // Return to the parent screen
        if (field_22787 != null) {
            field_22787.method_1507(parent);
        }
    }
}
