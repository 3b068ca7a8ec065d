// Stand-in for Minecraft's MobEntity (intermediary class_1308): only what the mod calls or overrides.
package net.minecraft;

public abstract class class_1308 extends class_1309 {
    protected class_1355 field_6201;
    private boolean persistent;

    protected class_1308(class_1299<? extends class_1308> type, class_1937 world) {
        super(type, world);
        this.field_6201 = new class_1355();
        if (world != null && !world.field_9236) {
            this.method_5959();
        }
    }

    // createMobAttributes
    public static class_5132.class_5133 method_26828() {
        // Only four attributes are set here, while the game's mob attributes also include armor,
        // gravity, scale and the other living-entity defaults.
        return new class_5132.class_5133()
                .method_26868(class_5134.field_23716, 20.0)
                .method_26868(class_5134.field_23718, 0.0)
                .method_26868(class_5134.field_23719, 0.7)
                .method_26868(class_5134.field_23717, 16.0);
    }

    // initGoals
    protected void method_5959() {
    }

    // setPersistent
    public void method_5971() {
        this.persistent = true;
    }

    // cannotDespawn
    public boolean method_17326() {
        return persistent;
    }

    // interact: hands over to interactMob, like the game.
    @Override
    public class_1269 method_5688(class_1657 player, class_1268 hand) {
        return method_5992(player, hand);
    }

    // interactMob
    protected class_1269 method_5992(class_1657 player, class_1268 hand) {
        return class_1269.field_5811;
    }
}
