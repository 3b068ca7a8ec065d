/*
 * Shows a name-entry screen for a new warp, server-wide or per-player as serverWarp picks, and
 * sends a create request on confirm.
 */
package com.raldatix.system.v2.API.WarpAPI;

import com.raldatix.system.COMMON.StringUtils;
import com.raldatix.system.client.util.anvil.AnvilUI;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_437;

public class WarpCreateGUI extends AnvilUI {

    private final boolean serverWarp;

    public WarpCreateGUI(class_437 parent, boolean serverWarp) {
        super(parent, "",
                class_2561.method_43470("")
                        .method_10852(class_2561.method_43470(StringUtils.toWarpFont("CREATE " + (serverWarp ? "SERVER" : "PLAYER") + " WARP:")).
                                method_27692(class_124.field_1063)), null);
        this.serverWarp = serverWarp;
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        // Typing is capped at 16 characters, the same limit confirm checks.
        if (nameField != null) nameField.setMaxLength(16);
    }

    @Override
    protected void confirm() {
        String name = nameField != null ? nameField.getText() : null;
        // Blank or over-long input returns without sending and without calling method_1507. The
        // length check uses the untrimmed text, but the name sent is trimmed: " home " goes out as
        // "home".
        if (name == null || name.trim().isEmpty() || name.length() > 16) return;
        ClientPlayNetworking.send(WarpPayload.create(name.trim(), serverWarp));
        if (field_22787 != null) field_22787.method_1507(parent);
    }
}
