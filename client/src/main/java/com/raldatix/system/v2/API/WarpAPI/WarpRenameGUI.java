/*
 * Lets the player rename a warp from an anvil-style text field that starts with the current name.
 * The change is sent to the server as WarpPayload.rename only when the trimmed new name is
 * non-empty, at most 16 characters long, and different from the old name.
 */
package com.raldatix.system.v2.API.WarpAPI;

import com.raldatix.system.COMMON.StringUtils;
import com.raldatix.system.client.util.anvil.AnvilUI;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_437;

public class WarpRenameGUI extends AnvilUI {

    /**
     * Both the value the field starts with and the name the server is told to rename; comparisons
     * with it are made after trimming.
     */
    private final String oldName;
    private final String owner;

    public WarpRenameGUI(class_437 parent, String oldName, String owner) {
        super(
                parent,
                oldName,
                class_2561.method_43470("")
                        .method_10852(class_2561.method_43470(
                                        StringUtils.toWarpFont("RENAME: "))
                                .method_27692(class_124.field_1063))
                        .method_10852(class_2561.method_43470(
                                        StringUtils.toWarpFont(oldName))
                                .method_27692(class_124.field_1065)),
                null // Confirm is handled by the override below
        );
        this.oldName = oldName;
        this.owner = owner;
    }

    @Override
    protected void method_25426() {
        super.method_25426();

        if (this.nameField != null) {
            // Keeps typed input within the same 16-character limit that confirm checks before it
            // sends anything.
            this.nameField.setMaxLength(16);
        }
    }

    @Override
    protected void confirm() {
        String newName = (this.nameField != null) ? this.nameField.getText() : null;

        // A null or blank name fails this test, and the screen stays open unless the old name is
        // also blank.
        if (newName != null
                && !newName.trim().isEmpty()
                && (newName.length() <= 16)) {

            // Only send if name actually changed
            if (!newName.trim().equals(this.oldName.trim())) {
                ClientPlayNetworking.send(
                        WarpPayload.rename(this.oldName, newName.trim(), owner)
                );
            }

            // Close and return to parent
            if (this.field_22787 != null) {
                // Returns to the parent whether or not a packet was sent.
                this.field_22787.method_1507(this.parent);
            }
        } else if (newName != null && newName.trim().equals(this.oldName.trim())) {
            // If name hasn't changed, just close

            if (this.field_22787 != null) {
                this.field_22787.method_1507(this.parent);
            }
        }
    }
}
