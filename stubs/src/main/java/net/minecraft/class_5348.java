// Stand-in for Minecraft's StringVisitable (intermediary class_5348): only what the mod calls.
package net.minecraft;

public interface class_5348 {
    String getString();
}
