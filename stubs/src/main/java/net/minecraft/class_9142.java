// Stand-in for Minecraft's PacketEncoder (intermediary class_9142): only what the mod calls.
package net.minecraft;

@FunctionalInterface
public interface class_9142<O, T> {
    void encode(O buf, T value);
}
