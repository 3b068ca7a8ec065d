// Stand-in for Minecraft's VertexConsumerProvider (intermediary class_4597): only a carrier of the DrawContext.
package net.minecraft;

public interface class_4597 {
    /** Immediate: in this stand-in it remembers the DrawContext whose tooltip text it receives. */
    class class_4598 implements class_4597 {
        public final class_332 context;

        public class_4598(class_332 context) {
            this.context = context;
        }
    }
}
