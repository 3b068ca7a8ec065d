// Stand-in for Minecraft's DataTracked (intermediary class_9221): marker for owners of a DataTracker.
package net.minecraft;

public interface class_9221 {
}
