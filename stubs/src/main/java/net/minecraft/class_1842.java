// Stand-in for Minecraft's Potion (intermediary class_1842): only what the mod calls.
package net.minecraft;

public class class_1842 {
    private final String baseName;

    public class_1842(String baseName) {
        this.baseName = baseName;
    }

    /** The base name ("swiftness" for long_swiftness), as the game keeps it. */
    public String baseName() {
        return baseName;
    }

    @Override
    public String toString() {
        return "Potion{" + baseName + "}";
    }
}
