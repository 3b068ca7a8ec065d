// Stand-in for Minecraft's Text (intermediary class_2561): only what the mod calls.
package net.minecraft;

import java.util.List;

public interface class_2561 extends class_5348 {
    @Override
    String getString();

    class_7417 method_10851();

    class_2583 method_10866();

    List<class_2561> method_10855();

    default class_5250 method_27661() {
        return new class_5250(method_10851(), method_10866(), method_10855());
    }

    /**
     * Captures only the plain string, so the result carries no style, unlike the game, which
     * reorders the styled text.
     */
    default class_5481 method_30937() {
        String text = getString();
        return () -> text;
    }

    static class_5250 method_43470(String text) {
        return new class_5250(new class_7417.Literal(text), class_2583.field_24360, List.of());
    }

    static class_5250 method_43471(String key) {
        return new class_5250(new class_2588(key), class_2583.field_24360, List.of());
    }

    static class_5250 method_43469(String key, Object... args) {
        return new class_5250(new class_2588(key, args), class_2583.field_24360, List.of());
    }

    static class_5250 method_43473() {
        return new class_5250(class_7417.Literal.EMPTY, class_2583.field_24360, List.of());
    }
}
