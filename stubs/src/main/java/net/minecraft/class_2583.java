// Stand-in for Minecraft's Style (intermediary class_2583): only what the mod calls.
package net.minecraft;

import java.util.Objects;

public final class class_2583 {
    public static final class_2583 field_24360 = new class_2583(null, null, null);

    private final Integer color;
    private final Boolean bold;
    private final Boolean italic;

    private class_2583(Integer color, Boolean bold, Boolean italic) {
        this.color = color;
        this.bold = bold;
        this.italic = italic;
    }

    /** RGB colour, or null when none is set. */
    public Integer color() {
        return color;
    }

    public class_2583 method_10978(Boolean italic) {
        return new class_2583(color, bold, italic);
    }

    public class_2583 method_10982(Boolean bold) {
        return new class_2583(color, bold, italic);
    }

    public class_2583 method_36139(int rgb) {
        return new class_2583(rgb & 0xFFFFFF, bold, italic);
    }

    @Override
    public boolean equals(Object o) {
        return this == o || (o instanceof class_2583 other && Objects.equals(color, other.color)
                && Objects.equals(bold, other.bold) && Objects.equals(italic, other.italic));
    }

    @Override
    public int hashCode() {
        return Objects.hash(color, bold, italic);
    }

    /**
     * Besides reset and bold, only colour formats change the style; italic, underline and other
     * modifiers return it unchanged here, whereas the game applies them.
     */
    public class_2583 method_27706(class_124 formatting) {
        if (formatting == class_124.field_1070) {
            return field_24360;
        }
        if (formatting == class_124.field_1067) {
            return method_10982(true);
        }
        return formatting.method_532() != null ? method_36139(formatting.method_532()) : this;
    }
}
