/*
 * Fixes the row count at 5 for GenericInventoryUI, and each constructor passes its own arguments
 * through unchanged alongside that count.
 */
package com.raldatix.system.client.util.inventory.row;

import com.raldatix.system.client.util.inventory.GenericInventoryUI;

import net.minecraft.class_2561;

public class Inventory5Rows extends GenericInventoryUI {
    public Inventory5Rows(class_2561 title) { super(title, 5); }
    /**
     * The player-inventory flag is forwarded as given; how it is used is left to the superclass.
     */
    public Inventory5Rows(class_2561 title, boolean showPlayerInventory) { super(title, 5, showPlayerInventory); }
    public Inventory5Rows(class_2561 title, boolean showPlayerInventory, int width) { super(title, 5, showPlayerInventory, width); }
}
