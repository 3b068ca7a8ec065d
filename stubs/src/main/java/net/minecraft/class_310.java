// Stand-in for Minecraft's MinecraftClient (intermediary class_310): only what the mod calls.
package net.minecraft;

import java.util.UUID;
import java.util.concurrent.Executor;

import com.mojang.authlib.GameProfile;

public class class_310 implements Executor {
    private static class_310 instance;

    public class_746 field_1724;
    public class_437 field_1755;
    public final class_327 field_1772 = new class_327();
    private final class_1144 soundManager = new class_1144();

    private class_310() {
    }

    public static synchronized class_310 method_1551() {
        if (instance == null) {
            instance = new class_310();
            // Unlike the game, where the player is null outside a world, this stub's client always
            // has a player.
            instance.field_1724 = new class_746(new GameProfile(UUID.nameUUIDFromBytes("Player".getBytes()), "Player"), new class_634());
        }
        return instance;
    }

    public void method_1507(class_437 screen) {
        this.field_1755 = screen;
        if (screen != null) {
            screen.init(this, 480, 270);
        }
    }

    @Override
    public void execute(Runnable task) {
        task.run();
    }

    public class_634 method_1562() {
        return field_1724.field_3944;
    }

    public GameProfile method_53462() {
        return field_1724.method_7334();
    }

    public class_1144 method_1483() {
        return soundManager;
    }
}
