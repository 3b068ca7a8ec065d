/*
 * Fixes the row count at 3 for GenericInventoryUI, and each constructor passes its own arguments
 * through unchanged alongside that count.
 */
package com.raldatix.system.client.util.inventory.row;

import com.raldatix.system.client.util.inventory.GenericInventoryUI;

import net.minecraft.class_2561;

public class Inventory3Rows extends GenericInventoryUI {
    /**
     * Only the title is supplied, so the one-argument-plus-rows superclass constructor decides the
     * remaining settings.
     */
    public Inventory3Rows(class_2561 title) { super(title, 3); }
    public Inventory3Rows(class_2561 title, boolean showPlayerInventory) { super(title, 3, showPlayerInventory); }
    public Inventory3Rows(class_2561 title, boolean showPlayerInventory, int width) { super(title, 3, showPlayerInventory, width); }
}
