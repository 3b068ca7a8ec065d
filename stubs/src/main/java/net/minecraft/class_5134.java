// Stand-in for Minecraft's EntityAttributes (intermediary class_5134): only the attributes used.
package net.minecraft;

public final class class_5134 {
    public static final class_6880<class_1320> field_23716 = entry("attribute.name.generic.max_health");
    public static final class_6880<class_1320> field_23717 = entry("attribute.name.generic.follow_range");
    public static final class_6880<class_1320> field_23718 = entry("attribute.name.generic.knockback_resistance");
    public static final class_6880<class_1320> field_23719 = entry("attribute.name.generic.movement_speed");

    private class_5134() {
    }

    private static class_6880<class_1320> entry(String key) {
        // Direct entries here; the game's are attribute registry references.
        return class_6880.method_40223(new class_1320(key));
    }
}
