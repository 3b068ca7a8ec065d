// Stand-in for Minecraft's PlayerEntity (intermediary class_1657): only what the mod calls.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import java.util.ArrayList;
import java.util.List;

public abstract class class_1657 extends class_1309 {
    // Messages passed to method_7353, in order.
    public final List<class_2561> messages = new ArrayList<>();
    private final GameProfile profile;
    private final class_1661 inventory = new class_1661(this);
    private boolean creative;

    protected class_1657(class_1937 world, GameProfile profile) {
        super(class_1299.field_6097, world);
        this.profile = profile;
        if (profile.getId() != null) {
            method_5826(profile.getId());
        }
    }

    public GameProfile method_7334() {
        return profile;
    }

    public class_1661 method_31548() {
        return inventory;
    }

    @Override
    public class_2561 method_5477() {
        return class_2561.method_43470(profile.getName());
    }

    // Main hand = inventory slot 0.
    @Override
    public class_1799 method_6047() {
        return inventory.method_5438(0);
    }

    public boolean method_7337() {
        return creative;
    }

    // Plain setter standing in for the game mode.
    public void setCreative(boolean creative) {
        this.creative = creative;
    }

    // sendMessage(Text, overlay): recorded in messages.
    public void method_7353(class_2561 message, boolean overlay) {
        messages.add(message);
    }
}
