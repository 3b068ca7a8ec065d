// Stand-in for Minecraft's Unit (intermediary class_3902): only what the mod calls.
package net.minecraft;

public enum class_3902 {
    /** INSTANCE */
    field_17274
}
