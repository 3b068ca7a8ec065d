/*
 * Carries quest progress between sides as one packet: an Action tag, a set of biome names and four
 * string-to-count maps for kills, ores, wood and potions. The write method and the buffer
 * constructor serialize these in one fixed order, and CODEC joins the two so the packet system can
 * encode and decode. Static factories build a payload for each action, filling only the field that
 * action concerns and leaving the others empty. Reader and writer must stay in step: a field
 * added, removed or reordered in one must be changed in the other.
 */
package com.raldatix.system.v2.API.QuestAPI;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record QuestPayload(
        QuestPayload.Action action,
        Set<String> discoveredBiomes,
        Map<String, Integer> entityKills,
        Map<String, Integer> minedOres,
        Map<String, Integer> choppedWood,
        Map<String, Integer> brewedPotions
) implements class_8710 {

    /**
     * Namespace and path pair wrapped by PACKET_ID, which method_56479 hands back as this
     * payload's type key.
     */
    public static final class_2960 ID = class_2960.method_60655("slimes-adventure", "quest_menu");
    public static final class_8710.class_9154<QuestPayload> PACKET_ID = new class_8710.class_9154<>(ID);

    /**
     * Encoding delegates to write and decoding to the buffer constructor, so the wire format is
     * defined in those two places only.
     */
    public static final class_9139<class_9129, QuestPayload> CODEC = class_9139.method_56438(
            (payload, buf) -> payload.write(buf),
            QuestPayload::new
    );

    /**
     * Each menu kind has an OPEN and a SYNC constant, and the factories below pair each constant
     * with exactly one data field.
     */
    public enum Action {
        OPEN_MENU,
        OPEN_EXPLORER_MENU,   SYNC_DISCOVERED_BIOMES,
        OPEN_ENTITIES_MENU,   SYNC_ENTITY_KILLS,
        OPEN_ORES_MENU,       SYNC_MINED_ORES,
        OPEN_WOOD_MENU,       SYNC_CHOPPED_WOOD,
        OPEN_POTIONS_MENU,    SYNC_BREWED_POTIONS
    }

    /**
     * Reads fields in the same order write emits them: action, biomes, then the entity kills,
     * ores, wood and potions maps.
     */
    public QuestPayload(class_9129 buf) {
        this(
                buf.method_10818(Action.class),
                readBiomes(buf),
                readMap(buf),
                readMap(buf),
                readMap(buf),
                readMap(buf)
        );
    }

    /**
     * Reads a count, then that many strings; a count of zero returns the immutable empty set
     * instead of a new HashSet.
     */
    private static java.util.Set<String> readBiomes(class_9129 buf) {
        int size = buf.method_10816();
        if (size == 0) return Collections.emptySet();
        // Initial capacity is capped at the bytes still readable, so a large count does not
        // preallocate a table bigger than the data could fill; the set still grows as entries
        // arrive.
        java.util.Set<String> set = new HashSet<>(Math.min(size, buf.readableBytes()));
        for (int i = 0; i < size; i++) set.add(buf.method_19772());
        return set;
    }

    /**
     * Each entry is a string key followed by an int count; a repeated key keeps the later value.
     * Example: count 2, then "zombie" 3 and "zombie" 5, gives {zombie=5}.
     */
    private static Map<String, Integer> readMap(class_9129 buf) {
        int size = buf.method_10816();
        if (size == 0) return Collections.emptyMap();
        Map<String, Integer> map = new HashMap<>(Math.min(size, buf.readableBytes()));
        for (int i = 0; i < size; i++) {
            String key = buf.method_19772();
            int     val = buf.method_10816();
            map.put(key, val);
        }
        return map;
    }

    /**
     * A null biome set or map is written as count 0, which the reader turns into an empty
     * collection, so null never survives the round trip.
     */
    public void write(class_9129 buf) {
        buf.method_10817(action);

        if (discoveredBiomes != null) {
            buf.method_10804(discoveredBiomes.size());
            for (String biome : discoveredBiomes) buf.method_10814(biome);
        } else {
            buf.method_10804(0);
        }

        // This map order must match the four readMap calls in the buffer constructor.
        writeMap(buf, entityKills);
        writeMap(buf, minedOres);
        writeMap(buf, choppedWood);
        writeMap(buf, brewedPotions);
    }

    /**
     * Example: {"oak"=4} is written as count 1, the string "oak", then 4.
     */
    private static void writeMap(class_9129 buf, Map<String, Integer> map) {
        if (map != null) {
            buf.method_10804(map.size());
            for (Map.Entry<String, Integer> entry : map.entrySet()) {
                buf.method_10814(entry.getKey());
                buf.method_10804(entry.getValue());
            }
        } else {
            buf.method_10804(0);
        }
    }

    /**
     * Plain open request with every collection empty.
     */
    public static QuestPayload openMenu() {
        return new QuestPayload(Action.OPEN_MENU, Collections.emptySet(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    /**
     * Null arguments are replaced with empty collections before construction.
     */
    public static QuestPayload openMenu(
            java.util.Set<String> discoveredBiomes,
            Map<String, Integer> entityKills,
            Map<String, Integer> minedOres,
            Map<String, Integer> choppedWood,
            Map<String, Integer> brewedPotions) {
        return new QuestPayload(
                Action.OPEN_MENU,
                discoveredBiomes != null ? discoveredBiomes : Collections.emptySet(),
                entityKills != null ? entityKills : Collections.emptyMap(),
                minedOres != null ? minedOres : Collections.emptyMap(),
                choppedWood != null ? choppedWood : Collections.emptyMap(),
                brewedPotions != null ? brewedPotions : Collections.emptyMap()
        );
    }

    /**
     * The set is passed as given; if it is null, write still emits count 0.
     */
    public static QuestPayload openExplorerMenu(java.util.Set<String> discoveredBiomes) {
        return new QuestPayload(Action.OPEN_EXPLORER_MENU, discoveredBiomes, Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    public static QuestPayload syncDiscoveredBiomes(java.util.Set<String> discoveredBiomes) {
        return new QuestPayload(Action.SYNC_DISCOVERED_BIOMES, discoveredBiomes, Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    public static QuestPayload openEntitiesMenu(Map<String, Integer> entityKills) {
        return new QuestPayload(Action.OPEN_ENTITIES_MENU, Collections.emptySet(), entityKills != null ? entityKills : Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    public static QuestPayload syncEntityKills(Map<String, Integer> entityKills) {
        return new QuestPayload(Action.SYNC_ENTITY_KILLS, Collections.emptySet(), entityKills != null ? entityKills : Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    public static QuestPayload openOresMenu(Map<String, Integer> minedOres) {
        return new QuestPayload(Action.OPEN_ORES_MENU, Collections.emptySet(), Collections.emptyMap(), minedOres != null ? minedOres : Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    public static QuestPayload syncMinedOres(Map<String, Integer> minedOres) {
        return new QuestPayload(Action.SYNC_MINED_ORES, Collections.emptySet(), Collections.emptyMap(), minedOres != null ? minedOres : Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    public static QuestPayload openWoodMenu(Map<String, Integer> choppedWood) {
        return new QuestPayload(Action.OPEN_WOOD_MENU, Collections.emptySet(), Collections.emptyMap(), Collections.emptyMap(), choppedWood != null ? choppedWood : Collections.emptyMap(), Collections.emptyMap());
    }

    public static QuestPayload syncChoppedWood(Map<String, Integer> choppedWood) {
        return new QuestPayload(Action.SYNC_CHOPPED_WOOD, Collections.emptySet(), Collections.emptyMap(), Collections.emptyMap(), choppedWood != null ? choppedWood : Collections.emptyMap(), Collections.emptyMap());
    }

    public static QuestPayload openPotionsMenu(Map<String, Integer> brewedPotions) {
        return new QuestPayload(Action.OPEN_POTIONS_MENU, Collections.emptySet(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap(), brewedPotions != null ? brewedPotions : Collections.emptyMap());
    }

    public static QuestPayload syncBrewedPotions(Map<String, Integer> brewedPotions) {
        return new QuestPayload(Action.SYNC_BREWED_POTIONS, Collections.emptySet(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap(), brewedPotions != null ? brewedPotions : Collections.emptyMap());
    }

    /**
     * Returns the same PACKET_ID for every instance.
     */
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return PACKET_ID;
    }
}
