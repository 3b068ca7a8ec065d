// Stand-in for Minecraft's TextContent (intermediary class_7417): only what the mod calls.
package net.minecraft;

public interface class_7417 {
    String getString();

    /** Plain literal content (Minecraft's PlainTextContent). */
    record Literal(String string) implements class_7417 {
        public static final Literal EMPTY = new Literal("");

        @Override
        public String getString() {
            return string;
        }
    }
}
