// Stand-in for Minecraft's SoundInstance (intermediary class_1113): what a played sound carries.
package net.minecraft;

public interface class_1113 {
    class_3414 sound();

    class_3419 category();

    float volume();

    float pitch();
}
