// Stand-in for Minecraft's LivingEntity (intermediary class_1309): only what the mod calls or overrides.
package net.minecraft;

public abstract class class_1309 extends class_1297 {
    protected class_1309(class_1299<? extends class_1309> type, class_1937 world) {
        super(type, world);
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
    }

    @Override
    public void method_5652(class_2487 nbt) {
    }

    @Override
    public void method_5749(class_2487 nbt) {
    }

    // getMainHandStack
    public class_1799 method_6047() {
        return class_1799.field_8037;
    }

    @Override
    public boolean method_5810() {
        return !method_31481();
    }

    // takeKnockback
    public void method_6005(double strength, double x, double z) {
        method_5762(-x * strength, strength, -z * strength);
    }

    // travel: no movement simulation in the stand-in.
    public void method_6091(class_243 movementInput) {
    }
}
