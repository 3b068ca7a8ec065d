/*
 * Carries one shop message between game sides as a single payload. CODEC writes it through write
 * and reads it back through the buffer constructor, so the two must handle fields in the same
 * order. The three factories build the open-shop, open-spawner-shop and buy-spawner messages,
 * filling unused fields with empty values.
 */
package com.raldatix.system.v2.API.ShopAPI;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * Sent as action, entityId, walletBalance, then spawnerPurchases (entity id -> count bought) as a
 * count followed by id / count pairs. The buffer constructor must read in the same order.
 */
public record ShopPayload(
        Action action,
        String entityId,
        double walletBalance,
        Map<String, Integer> spawnerPurchases
) implements class_8710 {

    public enum Action {
        OPEN_SHOP,
        OPEN_SPAWNER_SHOP,
        BUY_SPAWNER
    }

    public static final class_2960 ID =
            class_2960.method_60655("slimes-adventure", "shop_menu");

    public static final class_8710.class_9154<ShopPayload> PACKET_ID =
            new class_8710.class_9154<>(ID);

    public static final class_9139<class_9129, ShopPayload> CODEC =
            class_9139.method_56438(
                    (payload, buf) -> payload.write(buf),
                    ShopPayload::new
            );

    /**
     * Java evaluates these arguments left to right, so the reads follow write's order; moving one
     * would misread every field after it.
     */
    public ShopPayload(class_9129 buf) {
        this(
                buf.method_10818(Action.class),
                buf.method_19772(),
                buf.readDouble(),
                readPurchases(buf)
        );
    }

    /**
     * Reads a count and then that many id / count pairs; a zero count gives an empty map, and a
     * repeated id keeps the later count.
     */
    private static Map<String, Integer> readPurchases(class_9129 buf) {
        int size = buf.method_10816();
        Map<String, Integer> purchases = new HashMap<>();
        for (int i = 0; i < size; i++) {
            purchases.put(buf.method_19772(), buf.method_10816());
        }
        return purchases;
    }

    public void write(class_9129 buf) {
        // Nulls are replaced before writing so the reader always gets every field; a null action
        // goes out as OPEN_SPAWNER_SHOP and reads back as that.
        buf.method_10817(action != null ? action : Action.OPEN_SPAWNER_SHOP);
        buf.method_10814(entityId != null ? entityId : "");
        buf.method_52940(walletBalance);
        Map<String, Integer> purchases = spawnerPurchases != null ? spawnerPurchases : Map.of();
        // The size goes first because readPurchases loops exactly that many times; a null map is
        // sent as size 0.
        buf.method_10804(purchases.size());
        purchases.forEach((entity, count) -> {
            buf.method_10814(entity);
            buf.method_10804(count);
        });
    }

    public static ShopPayload openShop(double walletBalance) {
        return new ShopPayload(Action.OPEN_SHOP, "", walletBalance, Map.of());
    }

    public static ShopPayload openSpawnerShop(double walletBalance) {
        return new ShopPayload(Action.OPEN_SPAWNER_SHOP, "", walletBalance, Map.of());
    }

    public static ShopPayload buySpawner(String entityId) {
        // Only the entity id is filled; the balance goes out as 0 and the purchases as an empty
        // map.
        return new ShopPayload(Action.BUY_SPAWNER, entityId, 0, Map.of());
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        // Every action shares this one PACKET_ID, built from ID.
        return PACKET_ID;
    }
}
