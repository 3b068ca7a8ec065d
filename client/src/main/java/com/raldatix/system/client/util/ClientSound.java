/*
 * Maps named client events to vanilla sound events and plays them through the client's sound
 * manager at fixed volumes. Every convenience method funnels into the four-argument play, which
 * looks up the client instance, wraps the sound with the chosen pitch and volume, and hands it to
 * the sound manager. All shortcuts use the category class_3419.field_15248. Several constants
 * share one sound, and alias methods such as playDelete or playTeleportCountdown only forward, so
 * changing a constant or a base method changes every alias that uses it.
 */
package com.raldatix.system.client.util;

import net.minecraft.class_1109;
import net.minecraft.class_310;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

/**
 * Centralized sound system for all client-side sound effects.
 * All sounds are configured here for easy modification.
 */
public final class ClientSound {

    /**
     * Only static members exist, and the private constructor stops the class from being
     * instantiated.
     */
    private ClientSound() {}

    // ==================== GUI SOUNDS ====================

    public static final class_3414 GUI_CLICK = class_3417.field_15015.comp_349();
    public static final class_3414 SUCCESS = class_3417.field_14709;
    public static final class_3414 CREATE = class_3417.field_14709;
    public static final class_3414 FAILED = class_3417.field_14833;
    public static final class_3414 ERROR = class_3417.field_14833;
    /**
     * DELETE, REMOVE, FAILED, ERROR and TELEPORT_FAILED all point to the same sound, so changing
     * field_14833 affects all five.
     */
    public static final class_3414 DELETE = class_3417.field_14833;
    public static final class_3414 REMOVE = class_3417.field_14833;
    public static final class_3414 QUEST_SUCCESS = class_3417.field_15195;
    public static final class_3414 COUNTDOWN = class_3417.field_14622.comp_349();
    public static final class_3414 TELEPORT_FAILED = class_3417.field_14833;
    public static final class_3414 TELEPORT_SUCCESS = class_3417.field_14879;

    // ==================== CORE METHODS ====================

    public static void play(class_3414 sound, class_3419 category, float volume, float pitch) {
        if (sound == null) return;
        // Any Throwable is swallowed, so a sound problem never reaches the caller; the call simply
        // plays nothing.
        try {
            class_310 client = class_310.method_1551();
            if (client != null && client.method_1483() != null) {
                // method_4757 takes pitch before volume, the reverse of this method's parameter
                // order, so keep the swap when editing.
                client.method_1483().method_4873(class_1109.method_4757(sound, pitch, volume));
            }
        } catch (Throwable ignored) {}
    }

    public static void play(class_3414 sound, float volume, float pitch) {
        // Uses the same category as every shortcut below.
        play(sound, class_3419.field_15248, volume, pitch);
    }

    public static void play(class_3414 sound) {
        // Plays at full volume and normal pitch, louder than every shortcut, which use 0.5 to 0.8.
        play(sound, class_3419.field_15248, 1.0f, 1.0f);
    }

    // ==================== CONVENIENCE METHODS ====================

    // GUI
    public static void playClick() {
        play(GUI_CLICK, class_3419.field_15248, 0.5f, 1.0f);
    }
    public static void playGuiClick() { playClick(); }
    public static void playMenuClick() { playClick(); }

    // SUCCESS / ERROR
    public static void playSuccess() {
        play(SUCCESS, class_3419.field_15248, 0.75f, 1.0f);
    }
    public static void playCreate() { playSuccess(); }

    public static void playError() {
        play(ERROR, class_3419.field_15248, 0.6f, 1.0f);
    }
    public static void playFailed() { playError(); }
    public static void playDelete() { playError(); }
    public static void playRemove() { playError(); }

    // QUEST
    public static void playQuestSuccess() {
        play(QUEST_SUCCESS, class_3419.field_15248, 0.8f, 1.0f);
    }

    // COUNTDOWN
    public static void playCountdown() {
        play(COUNTDOWN, class_3419.field_15248, 0.7f, 1.0f);
    }
    /**
     * Keeps the countdown volume at 0.7 and passes the caller's pitch through unchanged.
     */
    public static void playCountdown(float pitch) {
        play(COUNTDOWN, class_3419.field_15248, 0.7f, pitch);
    }
    public static void playTeleportCountdown() { playCountdown(); }
    public static void playTeleportCountdown(float pitch) { playCountdown(pitch); }
    public static void playRestartCountdown() { playCountdown(); }
    public static void playRestartCountdown(float pitch) { playCountdown(pitch); }

    // TELEPORT
    public static void playTeleportFailed() {
        play(TELEPORT_FAILED, class_3419.field_15248, 0.6f, 1.0f);
    }
    public static void playTeleportSuccess() {
        play(TELEPORT_SUCCESS, class_3419.field_15248, 0.8f, 1.0f);
    }
}
