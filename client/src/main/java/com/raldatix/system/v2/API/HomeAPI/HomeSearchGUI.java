package com.raldatix.system.v2.API.HomeAPI;

import com.raldatix.system.COMMON.StringUtils;
import com.raldatix.system.client.util.anvil.AnvilUI;

import java.util.function.Consumer;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_437;

/**
 * Search GUI for home name filtering
 * 
 * FEATURES:
 * - Search home names
 */
public class HomeSearchGUI extends AnvilUI {
    
    /**
     * Create home search GUI with empty initial query
     * 
     * @param parent Parent screen to return to
     * @param onConfirm Callback when search is confirmed
     */
    public HomeSearchGUI(class_437 parent, Consumer<String> onConfirm) {
        this(parent, "", onConfirm);
    }
    
    /**
     * Create home search GUI with initial query
     * 
     * @param parent Parent screen to return to
     * @param initialQuery Initial search text
     * @param onConfirm Callback when search is confirmed
     */
    public HomeSearchGUI(class_437 parent, String initialQuery, Consumer<String> onConfirm) {
        // A null initial query becomes an empty field, so the text field never starts from null.
        super(parent, initialQuery != null ? initialQuery : "", 
              class_2561.method_43470("")
                .method_10852(class_2561.method_43470(StringUtils.toWarpFont("SEARCH HOME:")).method_27692(class_124.field_1063)),
              onConfirm);
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        // Set maximum character limit
        if (this.nameField != null) {
            // Home queries are capped at 32 characters, the same cap HomeIconSearchGUI uses for
            // icons.
            this.nameField.setMaxLength(32);
        }
    }
    
    /**
     * Handle search confirmation
     */
    @Override
    protected void confirm() {
        // The query is trimmed, and a missing field or null text gives an empty string for the
        // callback.
        String query = this.nameField != null && this.nameField.getText() != null ? 
                      this.nameField.getText().trim() : "";
        
        // Execute callback with search query
        if (this.onConfirm != null) {
            // The callback runs before the screen switch, so the parent already holds the new
            // query when it is shown again.
            this.onConfirm.accept(query);
        }
        
        // Return to parent screen
        if (this.field_22787 != null) {
            this.field_22787.method_1507(this.parent);
        }
    }
}
