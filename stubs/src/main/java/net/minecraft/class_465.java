// Stand-in for Minecraft's HandledScreen (intermediary class_465): only a mixin target here.
package net.minecraft;

public abstract class class_465<T> extends class_437 {
    protected class_465(class_2561 title) {
        super(title);
    }
}
