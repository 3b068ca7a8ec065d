// Stand-in for Minecraft's TrackedDataHandlerRegistry (intermediary class_2943): only what the mod calls.
package net.minecraft;

public final class class_2943 {
    public static final class_2941<String> field_13326 = new class_2941<>() {
        @Override
        public String toString() {
            return "STRING";
        }
    };

    private class_2943() {
    }
}
