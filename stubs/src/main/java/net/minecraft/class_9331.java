// Stand-in for Minecraft's ComponentType (intermediary class_9331): only what the mod calls.
package net.minecraft;

public final class class_9331<T> {
    private final class_2960 id;

    public class_9331(class_2960 id) {
        this.id = id;
    }

    public class_2960 id() {
        return id;
    }

    @Override
    public String toString() {
        return id.toString();
    }
}
