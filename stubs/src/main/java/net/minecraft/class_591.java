// Stand-in for Minecraft's PlayerEntityModel (intermediary class_591): keeps its root part and arm style.
package net.minecraft;

public class class_591<T extends class_1309> extends class_583<T> {
    public final class_630 root;
    public final boolean thinArms;

    public class_591(class_630 root, boolean thinArms) {
        this.root = root;
        this.thinArms = thinArms;
    }
}
