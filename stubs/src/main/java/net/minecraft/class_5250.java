// Stand-in for Minecraft's MutableText (intermediary class_5250): only what the mod calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.function.UnaryOperator;

public class class_5250 implements class_2561 {
    private final class_7417 content;
    private final List<class_2561> siblings;
    private class_2583 style;

    public class_5250(class_7417 content, class_2583 style, List<class_2561> siblings) {
        this.content = content;
        this.style = style;
        this.siblings = new ArrayList<>(siblings);
    }

    @Override
    public String getString() {
        StringBuilder sb = new StringBuilder(content.getString());
        for (class_2561 sibling : siblings) {
            sb.append(sibling.getString());
        }
        return sb.toString();
    }

    @Override
    public class_7417 method_10851() {
        return content;
    }

    @Override
    public class_2583 method_10866() {
        return style;
    }

    @Override
    public List<class_2561> method_10855() {
        // The game hands out its own mutable list; this stub returns a read-only view, so adding
        // to it throws.
        return Collections.unmodifiableList(siblings);
    }

    public class_5250 method_10852(class_2561 text) {
        siblings.add(text);
        return this;
    }

    public class_5250 method_27692(class_124 formatting) {
        this.style = style.method_27706(formatting);
        return this;
    }

    public class_5250 method_27695(class_124... formattings) {
        for (class_124 f : formattings) {
            method_27692(f);
        }
        return this;
    }

    public class_5250 method_27694(UnaryOperator<class_2583> op) {
        this.style = op.apply(style);
        return this;
    }

    public class_5250 method_54663(int rgb) {
        this.style = style.method_36139(rgb);
        return this;
    }

    @Override
    public boolean equals(Object o) {
        return this == o || (o instanceof class_5250 other && content.equals(other.content) && style.equals(other.style)
                && siblings.equals(other.siblings));
    }

    @Override
    public int hashCode() {
        return Objects.hash(content, style, siblings);
    }

    @Override
    public String toString() {
        // Unlike the game, whose toString shows content, style and siblings, this gives only the
        // plain string.
        return getString();
    }
}
