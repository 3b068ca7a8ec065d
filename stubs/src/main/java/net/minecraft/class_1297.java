// Stand-in for Minecraft's Entity (intermediary class_1297): only what the mod calls or overrides.
package net.minecraft;

import java.util.UUID;

public abstract class class_1297 implements class_9221 {
    protected class_2945 field_6011;
    private final class_1299<?> type;
    private final class_1937 world;
    private UUID uuid = UUID.randomUUID();
    private boolean removed;
    private class_2561 customName;
    private boolean customNameVisible;
    private boolean invulnerable;
    private boolean noGravity;
    private boolean sneaking;
    private class_243 velocity = class_243.field_1353;

    public class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
        // The builder starts empty, whereas the game first adds Entity's own tracked values
        // (flags, air and others) before initDataTracker, so this tracker holds only what
        // subclasses add.
        class_2945.class_9222 builder = new class_2945.class_9222(this);
        this.method_5693(builder);
        this.field_6011 = builder.method_56896();
    }

    // initDataTracker
    protected abstract void method_5693(class_2945.class_9222 builder);

    // readCustomDataFromNbt
    public abstract void method_5749(class_2487 nbt);

    // writeCustomDataToNbt
    public abstract void method_5652(class_2487 nbt);

    public class_1937 method_37908() {
        return world;
    }

    public UUID method_5667() {
        return uuid;
    }

    // setUuid
    public void method_5826(UUID uuid) {
        this.uuid = uuid;
    }

    // discard
    public void method_31472() {
        // This only sets a flag; the game also records a removal reason and takes the entity out
        // of its world.
        this.removed = true;
    }

    // isRemoved
    public boolean method_31481() {
        return removed;
    }

    // getName: the custom name, else the class name.
    public class_2561 method_5477() {
        // Without a custom name this gives the class's simple name, where the game uses the entity
        // type's name.
        return customName != null ? customName : class_2561.method_43470(getClass().getSimpleName());
    }

    public class_2561 method_5797() {
        return customName;
    }

    public void method_5665(class_2561 name) {
        this.customName = name;
    }

    // hasCustomName
    public boolean method_16914() {
        return customName != null;
    }

    public void method_5880(boolean visible) {
        this.customNameVisible = visible;
    }

    // isCustomNameVisible
    public boolean method_5807() {
        return customNameVisible;
    }

    public void method_5684(boolean invulnerable) {
        this.invulnerable = invulnerable;
    }

    public void method_5875(boolean noGravity) {
        this.noGravity = noGravity;
    }

    public boolean method_5740() {
        return noGravity;
    }

    public boolean method_5715() {
        return sneaking;
    }

    // setSneaking
    public void method_5660(boolean sneaking) {
        this.sneaking = sneaking;
    }

    // damage: a plain entity takes no damage.
    public boolean method_5643(class_1282 source, float amount) {
        return false;
    }

    // interact
    public class_1269 method_5688(class_1657 player, class_1268 hand) {
        return class_1269.field_5811;
    }

    public boolean method_5810() {
        return false;
    }

    public boolean method_5675() {
        return true;
    }

    public void method_5762(double deltaX, double deltaY, double deltaZ) {
        this.velocity = velocity.method_1031(deltaX, deltaY, deltaZ);
    }

    protected boolean method_5860(class_1297 entity) {
        return true;
    }
}
