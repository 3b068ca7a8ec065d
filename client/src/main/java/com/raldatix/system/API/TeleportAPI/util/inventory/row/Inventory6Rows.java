/*
 * Fixes GenericInventoryUI at six rows; every constructor passes the title and, when given, the
 * player-inventory flag straight to the superclass.
 */
package com.raldatix.system.API.TeleportAPI.util.inventory.row;

import com.raldatix.system.API.TeleportAPI.util.inventory.GenericInventoryUI;

import net.minecraft.class_2561;

public class Inventory6Rows extends GenericInventoryUI {
    public Inventory6Rows(class_2561 title) {
        super(title, 6);
    }

    public Inventory6Rows(class_2561 title, boolean showPlayerInventory) {
        super(title, 6, showPlayerInventory);
    }

    /**
     * Also forwards a caller-chosen width, while the row count stays six.
     */
    public Inventory6Rows(class_2561 title, boolean showPlayerInventory, int width) {
        super(title, 6, showPlayerInventory, width);
    }
}
