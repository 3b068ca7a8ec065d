// Stand-in for Minecraft's PositionedSoundInstance (intermediary class_1109): only what the mod calls.
package net.minecraft;

public record class_1109(class_3414 sound, class_3419 category, float volume, float pitch) implements class_1113 {
    /** master(sound, pitch, volume): a MASTER-category sound; note the pitch comes first. */
    public static class_1109 method_4757(class_3414 sound, float pitch, float volume) {
        return new class_1109(sound, class_3419.field_15250, volume, pitch);
    }
}
