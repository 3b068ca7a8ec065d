/*
 * Carries a teleport menu action and a list of request entries under the id
 * slimes-adventure:teleport_menu. CODEC writes through write and reads through the buffer
 * constructor. The order on the buffer is the action enum, an entry count, then each entry's
 * requester name, type and timestamp. The factories put an empty list in place of missing
 * requests.
 */
package com.raldatix.system.API.TeleportAPI;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record TeleportPayload(Action action, List<RequestEntry> requests) implements class_8710 {
    public static final class_2960 ID = class_2960.method_60655("slimes-adventure", "teleport_menu");
    public static final class_8710.class_9154<TeleportPayload> PACKET_ID = new class_8710.class_9154<>(ID);
    public static final class_9139<class_9129, TeleportPayload> CODEC = class_9139.method_56438(
            (payload, buf) -> payload.write(buf),
            buf -> new TeleportPayload(buf));

    public enum Action {
        OPEN_MENU,
        OPEN_REQUESTS_MENU
    }

    public record RequestEntry(String requesterName, String type, long timestamp) {
        public void write(class_9129 buf) {
            // Null fields are written as defaults: the name as an empty string and the type as
            // TPA.
            buf.method_10814(requesterName != null ? requesterName : "");
            buf.method_10814(type != null ? type : "TPA");
            buf.method_52974(timestamp);
        }

        public static RequestEntry read(class_9129 buf) {
            return new RequestEntry(buf.method_19772(), buf.method_19772(), buf.readLong());
        }
    }

    public TeleportPayload(class_9129 buf) {
        this(buf.method_10818(Action.class), readRequests(buf));
    }

    private static List<RequestEntry> readRequests(class_9129 buf) {
        int size = buf.method_10816();
        // The count is bounded by the remaining readable bytes. A corrupt count, say 1000000 with
        // 40 bytes left, throws here instead of sizing the ArrayList.
        if (size < 0 || size > buf.readableBytes()) {
            throw new IllegalArgumentException("Invalid request count: " + size);
        }
        List<RequestEntry> list = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            list.add(RequestEntry.read(buf));
        }
        return list;
    }

    public void write(class_9129 buf) {
        buf.method_10817(action);
        // A null list is sent as count 0, so the receiver decodes an empty list rather than null.
        if (requests == null) {
            buf.method_10804(0);
        } else {
            buf.method_10804(requests.size());
            for (RequestEntry entry : requests) {
                entry.write(buf);
            }
        }
    }

    public static TeleportPayload openMenu() {
        return new TeleportPayload(Action.OPEN_MENU, List.of());
    }

    public static TeleportPayload openRequestsMenu(List<RequestEntry> requests) {
        return new TeleportPayload(Action.OPEN_REQUESTS_MENU, requests != null ? requests : List.of());
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return PACKET_ID;
    }
}
