/*
 * Fixes GenericInventoryUI at two rows; both constructors pass the title and, when given, the
 * player-inventory flag straight to the superclass.
 */
package com.raldatix.system.API.TeleportAPI.util.inventory.row;

import com.raldatix.system.API.TeleportAPI.util.inventory.GenericInventoryUI;

import net.minecraft.class_2561;

public class Inventory2Rows extends GenericInventoryUI {
    public Inventory2Rows(class_2561 title) {
        super(title, 2);
    }

    public Inventory2Rows(class_2561 title, boolean showPlayerInventory) {
        super(title, 2, showPlayerInventory);
    }
}
