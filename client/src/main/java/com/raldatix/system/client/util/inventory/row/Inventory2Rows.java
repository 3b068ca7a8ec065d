/*
 * Fixes the row count at 2 for GenericInventoryUI, and each constructor passes its own arguments
 * through unchanged alongside that count.
 */
package com.raldatix.system.client.util.inventory.row;

import com.raldatix.system.client.util.inventory.GenericInventoryUI;

import net.minecraft.class_2561;

public class Inventory2Rows extends GenericInventoryUI {
    public Inventory2Rows(class_2561 title) { super(title, 2); }
    /**
     * The player-inventory flag is forwarded as given; how it is used is left to the superclass.
     */
    public Inventory2Rows(class_2561 title, boolean showPlayerInventory) { super(title, 2, showPlayerInventory); }
    public Inventory2Rows(class_2561 title, boolean showPlayerInventory, int width) { super(title, 2, showPlayerInventory, width); }
}
