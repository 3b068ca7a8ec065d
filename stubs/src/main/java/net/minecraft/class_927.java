// Stand-in for Minecraft's MobEntityRenderer (intermediary class_927): superclass of the mod's NPC renderer.
package net.minecraft;

// The per-level getShadowRadius/hasLabel names take the erased types (class_1308), not T:
// the mod declares its own method_55831/55832/3921/4055 and calls these through super.
public abstract class class_927<T extends class_1308, M extends class_583<T>> extends class_922<T, M> {
    public class_927(class_5617.class_5618 context, M model, float shadowRadius) {
        super(context, model, shadowRadius);
    }

    // getShadowRadius
    protected float method_55833(class_1308 entity) {
        return field_4673;
    }

    // hasLabel: a visible custom name.
    protected boolean method_4071(class_1308 entity) {
        return entity.method_16914() && entity.method_5807();
    }
}
