/*
 * Fixes the row count at 6 for GenericInventoryUI, the largest of these row classes, and each
 * constructor passes its arguments through unchanged alongside it.
 */
package com.raldatix.system.client.util.inventory.row;

import com.raldatix.system.client.util.inventory.GenericInventoryUI;

import net.minecraft.class_2561;

public class Inventory6Rows extends GenericInventoryUI {
    public Inventory6Rows(class_2561 title) { super(title, 6); }
    public Inventory6Rows(class_2561 title, boolean showPlayerInventory) { super(title, 6, showPlayerInventory); }
    /**
     * The width goes to the superclass as given, with no range check here.
     */
    public Inventory6Rows(class_2561 title, boolean showPlayerInventory, int width) { super(title, 6, showPlayerInventory, width); }
}
