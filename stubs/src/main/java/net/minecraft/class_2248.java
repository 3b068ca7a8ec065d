// Stand-in for Minecraft's Block (intermediary class_2248): only what the mod calls.
package net.minecraft;

public class class_2248 implements class_1935 {
    private final class_2960 id;

    public class_2248(class_2960 id) {
        this.id = id;
    }

    /** asItem(): the item of the same id, AIR when there is none. */
    @Override
    public class_1792 method_8389() {
        return class_7923.field_41178.method_10223(id);
    }

    @Override
    public String toString() {
        return "Block{" + id + "}";
    }
}
