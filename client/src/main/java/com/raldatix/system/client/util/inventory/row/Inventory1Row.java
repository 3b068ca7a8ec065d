/*
 * Fixes the row count at 1 for GenericInventoryUI, and each constructor passes its own arguments
 * through unchanged alongside that count.
 */
package com.raldatix.system.client.util.inventory.row;

import com.raldatix.system.client.util.inventory.GenericInventoryUI;

import net.minecraft.class_2561;

public class Inventory1Row extends GenericInventoryUI {
    public Inventory1Row(class_2561 title) { super(title, 1); }
    public Inventory1Row(class_2561 title, boolean showPlayerInventory) { super(title, 1, showPlayerInventory); }
    /**
     * The width goes to the superclass as given, with no range check here.
     */
    public Inventory1Row(class_2561 title, boolean showPlayerInventory, int width) { super(title, 1, showPlayerInventory, width); }
}
