// Stand-in for Minecraft's TrackedDataHandler (intermediary class_2941): only a type tag here.
package net.minecraft;

public interface class_2941<T> {
}
