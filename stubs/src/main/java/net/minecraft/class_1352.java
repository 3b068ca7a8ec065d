// Stand-in for Minecraft's Goal (intermediary class_1352): a goal does nothing here.
package net.minecraft;

public abstract class class_1352 {
}
