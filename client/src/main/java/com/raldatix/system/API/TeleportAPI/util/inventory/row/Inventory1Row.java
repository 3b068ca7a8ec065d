/*
 * Fixes GenericInventoryUI at one row; both constructors pass the title and, when given, the
 * player-inventory flag straight to the superclass.
 */
package com.raldatix.system.API.TeleportAPI.util.inventory.row;

import com.raldatix.system.API.TeleportAPI.util.inventory.GenericInventoryUI;

import net.minecraft.class_2561;

public class Inventory1Row extends GenericInventoryUI {
    public Inventory1Row(class_2561 title) {
        super(title, 1);
    }

    public Inventory1Row(class_2561 title, boolean showPlayerInventory) {
        super(title, 1, showPlayerInventory);
    }
}
