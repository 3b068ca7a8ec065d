// Stand-in for Minecraft's Util (intermediary class_156): only what the mod calls.
package net.minecraft;

import java.util.UUID;
import java.util.function.Consumer;

public final class class_156 {
    public static final UUID field_25140 = new UUID(0L, 0L);

    private class_156() {
    }

    public static <T> T method_654(T object, Consumer<? super T> initializer) {
        initializer.accept(object);
        return object;
    }
}
