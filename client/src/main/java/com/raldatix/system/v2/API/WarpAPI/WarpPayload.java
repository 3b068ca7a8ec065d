/*
 * Defines one message record that carries a warp-menu action plus counts, warp and player lists,
 * an admin flag and two text fields, and turns it to and from a buffer. The buffer constructor
 * reads fields in exactly the order write emits them, and CODEC joins the two. The nested WarpInfo
 * and PlayerInfo records work the same way, each with its own write method and buffer constructor.
 * Static factory methods fill the record for one Action each, reusing targetName, newName, isAdmin
 * and the count fields for action-specific data, and put zeros and empty lists in fields they do
 * not use.
 */
package com.raldatix.system.v2.API.WarpAPI;

import java.util.List;
import java.util.UUID;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record WarpPayload(
    Action action,
    int serverWarpCount,
    int totalServerWarpCount,
    int playerWarpCount,
    int totalPlayerWarpCount,
    int maxWarpCount,
    List<WarpInfo> warps,
    List<PlayerInfo> knownPlayers,
    boolean isAdmin,
    String targetName,
    String newName
) implements class_8710 {

    /**
     * ID and PACKET_ID identify this message, and method_56479 returns PACKET_ID so the payload is
     * matched to that identifier.
     */
    public static final class_2960 ID = class_2960.method_60655("slimes-adventure", "warp_menu");

    public static final class_8710.class_9154<WarpPayload> PACKET_ID = 
        new class_8710.class_9154<>(ID);

    /**
     * CODEC pairs write as the encoder with the buffer constructor as the decoder, so the two must
     * agree on field order and types.
     */
    public static final class_9139<class_9129, WarpPayload> CODEC = 
        class_9139.method_56438(WarpPayload::write, WarpPayload::new);
    
    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() { return PACKET_ID; }
    
    /**
     * Reads in the same sequence write emits: action, five ints, the warps list, the players list,
     * a boolean, then targetName and newName; reordering one side without the other shifts every
     * later field.
     */
    public WarpPayload(class_9129 buf) {
        this(
            buf.method_10818(Action.class),
            buf.readInt(),
            buf.readInt(),
            buf.readInt(),
            buf.readInt(),
            buf.readInt(),
            WarpInfo.CODEC.method_56433(class_9135.method_56363()).decode(buf),
            PlayerInfo.CODEC.method_56433(class_9135.method_56363()).decode(buf),
            buf.readBoolean(),
            buf.method_19772(), 
            buf.method_19772()
        );
    }
    
    public void write(class_9129 buf) {
        // A null action is sent as OPEN_MENU, and null lists and strings below become empty lists
        // and empty strings, so the receiver gets those defaults rather than null.
        buf.method_10817(action != null ? action : Action.OPEN_MENU);
        buf.method_53002(serverWarpCount);
        buf.method_53002(totalServerWarpCount);
        buf.method_53002(playerWarpCount);
        buf.method_53002(totalPlayerWarpCount);
        buf.method_53002(maxWarpCount);
        WarpInfo.CODEC.method_56433(class_9135.method_56363()).encode(buf, warps != null ? warps : List.of());
        PlayerInfo.CODEC.method_56433(class_9135.method_56363()).encode(buf, knownPlayers != null ? knownPlayers : List.of());
        buf.method_52964(isAdmin);
        buf.method_10814(targetName != null ? targetName : "");
        buf.method_10814(newName != null ? newName : "");
    }
    
    // targetName carries whether the admin tab should open, as "true" or "false"
    public static WarpPayload openMenu(List<WarpInfo> warps, List<PlayerInfo> knownPlayers, 
            int serverCount, int totalServerCount, int playerCount, int totalPlayerCount, 
            int maxCount, boolean isAdmin, boolean openAdminTab) {
        // newName is unused for this action and is always sent empty.
        return new WarpPayload(Action.OPEN_MENU, serverCount, totalServerCount, playerCount, totalPlayerCount, maxCount, 
            warps, knownPlayers, isAdmin, openAdminTab ? "true" : "false", "");
    }
    
    public static WarpPayload create(String name, boolean isServer) {
        // isServer travels in the isAdmin slot, the name goes in targetName and all counts stay
        // zero.
        return new WarpPayload(Action.CREATE, 0, 0, 0, 0, 0, List.of(), List.of(), 
            isServer, name, "");
    }
    
    // Warp name and owner are packed into targetName as "name|owner"
    public static WarpPayload delete(String name, String owner) {
        return new WarpPayload(Action.DELETE, 0, 0, 0, 0, 0, List.of(), List.of(), 
            false, name + "|" + owner, "");
    }
    
    /**
     * Unlike delete, newName carries the new warp name while targetName holds "oldName|owner".
     */
    public static WarpPayload rename(String oldName, String newName, String owner) {
        return new WarpPayload(Action.RENAME, 0, 0, 0, 0, 0, List.of(), List.of(), 
            false, oldName + "|" + owner, newName);
    }
    
    public static WarpPayload teleport(String name, String owner) {
        return new WarpPayload(Action.TELEPORT, 0, 0, 0, 0, 0, List.of(), List.of(), 
            false, name + "|" + owner, "");
    }
    
    /**
     * The icon name travels in newName, next to the packed "name|owner" target.
     */
    public static WarpPayload setIcon(String name, String icon, String owner) {
        return new WarpPayload(Action.SET_ICON, 0, 0, 0, 0, 0, List.of(), List.of(), 
            false, name + "|" + owner, icon);
    }
    
    public static WarpPayload openCreate(boolean isServer) {
        return new WarpPayload(Action.OPEN_CREATE, 0, 0, 0, 0, 0, List.of(), List.of(), 
            isServer, "", "");
    }
    
    /**
     * Name and owner are not packed here: targetName holds the bare warp name and newName holds
     * the owner, with a null owner sent as an empty string.
     */
    public static WarpPayload openRename(String warpName, String owner) {
        return new WarpPayload(Action.OPEN_RENAME, 0, 0, 0, 0, 0, List.of(), List.of(), 
            false, warpName, owner != null ? owner : "");
    }
    
    /**
     * Uses the same split as openRename, with the bare name in targetName and the owner in
     * newName.
     */
    public static WarpPayload openIconSelect(String warpName, String owner) {
        return new WarpPayload(Action.OPEN_ICON_SELECT, 0, 0, 0, 0, 0, List.of(), List.of(), 
            false, warpName, owner != null ? owner : "");
    }

    // The rating is sent both in serverWarpCount and as text in newName
    public static WarpPayload rate(String name, String owner, int rating) {
        // A null owner becomes empty, so rate("Spawn", null, 4) gives targetName "Spawn|",
        // serverWarpCount 4 and newName "4".
        return new WarpPayload(Action.RATE, rating, 0, 0, 0, 0, List.of(), List.of(),
            false, name + "|" + (owner != null ? owner : ""), String.valueOf(rating));
    }

    public enum Action { OPEN_MENU, CREATE, DELETE, RENAME, TELEPORT, SET_ICON, OPEN_CREATE, OPEN_RENAME, OPEN_ICON_SELECT, RATE }
    
    public record PlayerInfo(UUID uuid, String name) {
        public static final class_9139<class_9129, PlayerInfo> CODEC =
            class_9139.method_56438(PlayerInfo::write, PlayerInfo::new);
        
        public PlayerInfo(class_9129 buf) {
            this(UUID.fromString(buf.method_19772()), buf.method_19772());
        }
        
        public void write(class_9129 buf) {
            // A null uuid is sent as the text of new UUID(0, 0) rather than an empty string,
            // because the reading constructor passes this text to UUID.fromString, which throws on
            // text that is not a UUID.
            buf.method_10814(uuid != null ? uuid.toString() : new UUID(0, 0).toString());
            buf.method_10814(name != null ? name : "");
        }
    }
    
    public record WarpInfo(String name, String world, double x, double y, double z, float yaw, float pitch,
                          String icon, String owner, String rank, String rankColor, boolean isServerWarp, long resetTimestamp,
                          int id, double rating, int ratingCount) {
        
        /**
         * For callers without id or rating data, this constructor sets id 0, rating 0.0 and
         * ratingCount 0.
         */
        public WarpInfo(String name, String world, double x, double y, double z, float yaw, float pitch,
                       String icon, String owner, String rank, String rankColor, boolean isServerWarp, long resetTimestamp) {
            this(name, world, x, y, z, yaw, pitch, icon, owner, rank, rankColor, isServerWarp, resetTimestamp, 0, 0.0, 0);
        }

        public static final class_9139<class_9129, WarpInfo> CODEC =
            class_9139.method_56438(WarpInfo::write, WarpInfo::new);

        /**
         * Reads the sixteen components in declaration order, matching write below: two strings,
         * three doubles, two floats, four strings, a boolean, a long, an int, a double and an int.
         */
        public WarpInfo(class_9129 buf) {
            this(buf.method_19772(), buf.method_19772(),
                buf.readDouble(), buf.readDouble(), buf.readDouble(),
                buf.readFloat(), buf.readFloat(),
                buf.method_19772(), buf.method_19772(),
                buf.method_19772(), buf.method_19772(), buf.readBoolean(),
                buf.readLong(), buf.readInt(), buf.readDouble(), buf.readInt());
        }

        public void write(class_9129 buf) {
            // Null strings are written as empty strings, so they decode as "" and not null, while
            // numeric and boolean components are written unchanged.
            buf.method_10814(name != null ? name : "");
            buf.method_10814(world != null ? world : "");
            buf.method_52940(x); buf.method_52940(y); buf.method_52940(z);
            buf.method_52941(yaw); buf.method_52941(pitch);
            buf.method_10814(icon != null ? icon : "");
            buf.method_10814(owner != null ? owner : "");
            buf.method_10814(rank != null ? rank : "");
            buf.method_10814(rankColor != null ? rankColor : "");
            buf.method_52964(isServerWarp);
            buf.method_52974(resetTimestamp);
            buf.method_53002(id);
            buf.method_52940(rating);
            buf.method_53002(ratingCount);
        }
    }
}
