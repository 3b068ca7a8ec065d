// Stand-in for Minecraft's OrderedText (intermediary class_5481): only the plain text it carries.
package net.minecraft;

public interface class_5481 {
    String getString();

    static class_5481 of(String text) {
        return () -> text;
    }
}
