/*
 * Anvil-style text entry for renaming a home. It fills the field with the old name and limits
 * input to 16 characters. On confirm it sends HomePayload.rename only if the trimmed new name
 * differs, then switches back to the parent screen.
 */
package com.raldatix.system.v2.API.HomeAPI;

import com.raldatix.system.COMMON.StringUtils;
import com.raldatix.system.client.util.ClientSound;
import com.raldatix.system.client.util.anvil.AnvilUI;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_437;

/**
 * GUI for renaming a home
 */
public class HomeRenameGUI extends AnvilUI {
    private final String oldName;
    
    public HomeRenameGUI(class_437 parent, String oldName) {
        // Passes a null callback, because confirm below does its own work and does not read
        // onConfirm.
        super(parent, oldName != null ? oldName : "", 
              class_2561.method_43470("")
                .method_10852(class_2561.method_43470(StringUtils.toWarpFont("RENAME: ")).method_27692(class_124.field_1063))
                .method_10852(class_2561.method_43470(StringUtils.toWarpFont(oldName != null ? oldName : "")).method_27692(class_124.field_1065)), null);
        // Kept as "" when null, so the trim and equals calls in confirm cannot fail.
        this.oldName = oldName != null ? oldName : "";
    }
    
    @Override
    protected void method_25426() {
        super.method_25426();
        // Set maximum character limit
        if (this.nameField != null) {
            // The field limit matches the 16-character check in confirm.
            this.nameField.setMaxLength(16);
            // Set existing text
            this.nameField.setText(this.oldName);
        }
    }
    
    /**
     * Handle rename confirmation
     */
    @Override
    protected void confirm() {
        String newName = this.nameField != null ? this.nameField.getText() : null;
        
        // Send rename packet if valid
        if (newName != null) {
            String trimmed = newName.trim();
            // An empty or too-long name does nothing, with no sound, and the screen stays open.
            if (!trimmed.isEmpty() && trimmed.length() <= 16) {
                ClientSound.playClick();
                
                // Only send if name actually changed
                if (!trimmed.equals(this.oldName.trim())) {
                    // Both names are trimmed, so "Base " renamed to "Base" counts as unchanged and
                    // nothing is sent.
                    ClientPlayNetworking.send(HomePayload.rename(this.oldName.trim(), trimmed));
                }
                
                // Close screen immediately
                if (this.field_22787 != null) {
                    this.field_22787.method_1507(this.parent);
                }
            }
        }
    }
}
