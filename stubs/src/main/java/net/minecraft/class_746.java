// Stand-in for Minecraft's ClientPlayerEntity (intermediary class_746): the client's player.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_746 extends class_1657 {
    public class_634 field_3944;

    public class_746(GameProfile profile, class_634 networkHandler) {
        super(new class_1937(true), profile);
        this.field_3944 = networkHandler;
    }
}
