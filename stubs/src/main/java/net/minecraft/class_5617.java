// Stand-in for Minecraft's EntityRendererFactory (intermediary class_5617): makes a renderer from a context.
package net.minecraft;

@FunctionalInterface
public interface class_5617<T extends class_1297> {
    class_897<T> create(class_5618 context);

    // Stand-in for EntityRendererFactory.Context: hands out model parts.
    class class_5618 {
        public class_5618() {
        }

        // getPart(layer)
        public class_630 method_32167(class_5601 layer) {
            return new class_630();
        }
    }
}
