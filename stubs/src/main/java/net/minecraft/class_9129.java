// Stand-in for Minecraft's RegistryByteBuf (intermediary class_9129): only what the mod calls.
package net.minecraft;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

public class class_9129 extends class_2540 {
    public class_9129(ByteBuf buf) {
        super(buf);
    }

    public class_9129() {
        this(Unpooled.buffer());
    }
}
