// Stand-in for Minecraft's ModelPart (intermediary class_630): an empty part, nothing is drawn.
package net.minecraft;

public final class class_630 {
    public class_630() {
    }
}
