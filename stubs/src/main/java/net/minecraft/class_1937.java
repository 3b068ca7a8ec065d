// Stand-in for Minecraft's World (intermediary class_1937): only the client/server flag.
package net.minecraft;

public class class_1937 {
    public final boolean field_9236;

    // A server-side world.
    public class_1937() {
        this(false);
    }

    public class_1937(boolean isClient) {
        this.field_9236 = isClient;
    }
}
