/*
 * One payload type carries both a full spawner menu snapshot and the short requests made from that
 * menu. openMenu fills every field: the levels and their caps, the remaining and max spawns, the
 * upgrade costs and the wallet balance. The four request factories set only the action and the
 * position. CODEC links write to the buffer constructor, so both must keep the same field order.
 */
package com.raldatix.system.v2.API.SpawnerAPI;

import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * Spawner menu payload: opens the menu and carries upgrade / toggle requests.
 */
public record SpawnerPayload(
    Action action,
    class_2338 pos,
    String entityId,
    int speedLevel,
    int rateLevel,
    int rangeLevel,
    boolean enabled,
    int remainingSpawns,
    int maxSpawns,
    int maxSpeedLevel,
    int maxRateLevel,
    int maxRangeLevel,
    double speedCost,
    double rateCost,
    double rangeCost,
    double walletBalance
) implements net.minecraft.class_8710 {

    public static final class_2960 ID = class_2960.method_60655("slimes-adventure", "spawner_menu");

    public static final class_8710.class_9154<SpawnerPayload> PACKET_ID = new class_8710.class_9154<>(ID);
    
    /**
     * The encoder calls write and the decoder calls the buffer constructor, so a field added to
     * only one of them shifts every later field onto the wrong bytes.
     */
    public static final class_9139<class_9129, SpawnerPayload> CODEC = class_9139.<class_9129, SpawnerPayload>method_56438(
        (payload, buf) -> payload.write(buf),
        (buf) -> new SpawnerPayload(buf)
    );

    /**
     * Only OPEN_MENU is built with real state; every other action is built with zeroed fields and
     * an empty entity id.
     */
    public static enum Action {
        OPEN_MENU,
        UPGRADE_SPEED,
        UPGRADE_RATE,
        UPGRADE_RANGE,
        TOGGLE_ENABLED
    }

    /**
     * Reads fields in the order write emits them: action, position, entity id, three levels, the
     * enabled flag, remaining and max spawns, three max levels, three costs, then the balance.
     */
    public SpawnerPayload(class_9129 buf) {
        this(
            buf.method_10818(Action.class),
            buf.method_10811(),
            buf.method_19772(),
            buf.readInt(),
            buf.readInt(),
            buf.readInt(),
            buf.readBoolean(),
            buf.readInt(),
            buf.readInt(),
            buf.readInt(),
            buf.readInt(),
            buf.readInt(),
            buf.readDouble(),
            buf.readDouble(),
            buf.readDouble(),
            buf.readDouble()
        );
    }

    public void write(class_9129 buf) {
        // Null fields are replaced before writing, so the receiver decodes a null action as
        // OPEN_MENU, a null pos as class_2338.field_10980 and a null entityId as an empty string.
        buf.method_10817(action != null ? action : Action.OPEN_MENU);
        buf.method_10807(pos != null ? pos : class_2338.field_10980);
        buf.method_10814(entityId != null ? entityId : "");
        buf.method_53002(speedLevel);
        buf.method_53002(rateLevel);
        buf.method_53002(rangeLevel);
        buf.method_52964(enabled);
        buf.method_53002(remainingSpawns);
        buf.method_53002(maxSpawns);
        buf.method_53002(maxSpeedLevel);
        buf.method_53002(maxRateLevel);
        buf.method_53002(maxRangeLevel);
        buf.method_52940(speedCost);
        buf.method_52940(rateCost);
        buf.method_52940(rangeCost);
        buf.method_52940(walletBalance);
    }

    public static SpawnerPayload openMenu(
        class_2338 pos,
        String entityId,
        int speedLevel,
        int rateLevel,
        int rangeLevel,
        boolean enabled,
        int remainingSpawns,
        int maxSpawns,
        int maxSpeedLevel,
        int maxRateLevel,
        int maxRangeLevel,
        double speedCost,
        double rateCost,
        double rangeCost,
        double walletBalance
    ) {
        return new SpawnerPayload(
            Action.OPEN_MENU,
            pos,
            entityId,
            speedLevel,
            rateLevel,
            rangeLevel,
            enabled,
            remainingSpawns,
            maxSpawns,
            maxSpeedLevel,
            maxRateLevel,
            maxRangeLevel,
            speedCost,
            rateCost,
            rangeCost,
            walletBalance
        );
    }

    /**
     * The placeholder zeros and empty id keep the layout the same as a snapshot, so one decoder
     * reads every action.
     */
    public static SpawnerPayload upgradeSpeed(class_2338 pos) {
        return new SpawnerPayload(Action.UPGRADE_SPEED, pos, "", 0, 0, 0, false, 0, 0, 0, 0, 0, 0.0, 0.0, 0.0, 0.0);
    }

    public static SpawnerPayload upgradeRate(class_2338 pos) {
        return new SpawnerPayload(Action.UPGRADE_RATE, pos, "", 0, 0, 0, false, 0, 0, 0, 0, 0, 0.0, 0.0, 0.0, 0.0);
    }

    public static SpawnerPayload upgradeRange(class_2338 pos) {
        return new SpawnerPayload(Action.UPGRADE_RANGE, pos, "", 0, 0, 0, false, 0, 0, 0, 0, 0, 0.0, 0.0, 0.0, 0.0);
    }
    
    public static SpawnerPayload toggleEnabled(class_2338 pos) {
        return new SpawnerPayload(Action.TOGGLE_ENABLED, pos, "", 0, 0, 0, false, 0, 0, 0, 0, 0, 0.0, 0.0, 0.0, 0.0);
    }

    /**
     * Every instance returns the same PACKET_ID built from ID.
     */
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return PACKET_ID;
    }
}
