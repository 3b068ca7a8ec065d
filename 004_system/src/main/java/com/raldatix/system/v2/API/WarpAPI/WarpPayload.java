package com.raldatix.system.v2.API.WarpAPI;

import java.util.List;
import java.util.UUID;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * Bidirectional payload for warp menu actions.
 */
public record WarpPayload(
    Action action,
    int serverWarpCount,
    int totalServerWarpCount,
    int playerWarpCount,
    int totalPlayerWarpCount,
    int maxWarpCount,
    List<WarpInfo> warps,
    java.util.List<PlayerInfo> knownPlayers,
    boolean isAdmin,
    String targetName,
    String newName
) implements net.minecraft.class_8710 {

    public static final class_2960 ID = class_2960.method_60655("slimes-adventure", "warp_menu");

    public static final class_8710.class_9154<WarpPayload> PACKET_ID = new class_8710.class_9154<>(ID);
    
    public static final class_9139<class_9129, WarpPayload> CODEC = class_9139.<class_9129, WarpPayload>method_56438(
        (payload, buf) -> payload.write(buf),
        (buf) -> new WarpPayload(buf)
    );

    /**
     * Both sides must declare these constants in the same order, since the action is decoded by
     * position in this enum.
     */
    public static enum Action {
        OPEN_MENU,
        CREATE,
        DELETE,
        RENAME,
        TELEPORT,
        SET_ICON,
        OPEN_CREATE,
        OPEN_RENAME,
        OPEN_ICON_SELECT
    }

    /** Lightweight warp info sent to client */
    public record WarpInfo(
        String name,
        String world,
        double x, double y, double z,
        float yaw, float pitch,
        String icon,
        String owner,
        String rank,
        String rankColor,
        boolean isServerWarp
    ) {
        public static final class_9139<class_9129, WarpInfo> CODEC =
            class_9139.<class_9129, WarpInfo>method_56438(
                WarpInfo::write,
                (buf) -> new WarpInfo(buf)
            );

        /**
         * The field order here must mirror write() below, or every following field is misread.
         */
        public WarpInfo(class_9129 buf) {
            this(
                buf.method_19772(),
                buf.method_19772(),
                buf.readDouble(),
                buf.readDouble(),
                buf.readDouble(),
                buf.readFloat(),
                buf.readFloat(),
                buf.method_19772(),
                buf.method_19772(),
                buf.method_19772(),
                buf.method_19772(),
                buf.readBoolean()
            );
        }

        public void write(class_9129 buf) {
            buf.method_10814(name);
            buf.method_10814(world);
            buf.method_52940(x);
            buf.method_52940(y);
            buf.method_52940(z);
            // Yaw and pitch are floats, read back with readFloat() and not readDouble().
            buf.method_52941(yaw);
            buf.method_52941(pitch);
            buf.method_10814(icon);
            buf.method_10814(owner);
            buf.method_10814(rank);
            buf.method_10814(rankColor);
            buf.method_52964(isServerWarp);
        }
    }

    /** Lightweight player info sent to client */
    public record PlayerInfo(
        UUID uuid,
        String name
    ) {
        public static final class_9139<class_9129, PlayerInfo> CODEC =
            class_9139.<class_9129, PlayerInfo>method_56438(
                PlayerInfo::write,
                (buf) -> new PlayerInfo(buf)
            );

        public PlayerInfo(class_9129 buf) {
            this(
                UUID.fromString(buf.method_19772()),
                buf.method_19772()
            );
        }

        public void write(class_9129 buf) {
            // The UUID is sent in its string form so the reader can parse it back with
            // UUID.fromString.
            buf.method_10814(uuid.toString());
            buf.method_10814(name);
        }
    }

    // Decode constructor
    public WarpPayload(class_9129 buf) {
        // Reads in the same order write() emits. Each list is decoded through a list codec built
        // on its element codec.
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

    // Encode
    public void write(class_9129 buf) {
        // Only targetName and newName are null-guarded. Action, warps, knownPlayers and every
        // WarpInfo and PlayerInfo string must be non-null when encoding. The field order must
        // match the decode constructor exactly.
        buf.method_10817(this.action);
        buf.method_53002(this.serverWarpCount);
        buf.method_53002(this.totalServerWarpCount);
        buf.method_53002(this.playerWarpCount);
        buf.method_53002(this.totalPlayerWarpCount);
        buf.method_53002(this.maxWarpCount);
        WarpInfo.CODEC.method_56433(class_9135.method_56363()).encode(buf, this.warps);
        PlayerInfo.CODEC.method_56433(class_9135.method_56363()).encode(buf, this.knownPlayers);
        buf.method_52964(this.isAdmin);
        buf.method_10814(this.targetName != null ? this.targetName : "");
        buf.method_10814(this.newName != null ? this.newName : "");
    }

    // Factory methods for each action

    /** Menu open: sends the warp list to client */
    public static WarpPayload openMenu(
        java.util.List<WarpInfo> warps,
        java.util.List<PlayerInfo> knownPlayers,
        int serverCount,
        int totalServerCount,
        int playerCount,
        int totalPlayerCount,
        int maxCount,
        boolean isAdmin,
        boolean openAdminTab
    ) {
        // The admin-tab flag is carried as the text "true" or "false" in targetName, since the
        // record has no field for it.
        return new WarpPayload(
            Action.OPEN_MENU,
            serverCount,
            totalServerCount,
            playerCount,
            totalPlayerCount,
            maxCount,
            warps, knownPlayers,
            isAdmin,
            openAdminTab ? "true" : "false",
            ""
        );
    }

    /** Create a warp; isServer marks a server warp */
    public static WarpPayload create(String name, boolean isServer) {
        // isServer reuses the isAdmin slot. Counts are zero and both lists are empty placeholders.
        return new WarpPayload(Action.CREATE, 0, 0, 0, 0, 0, java.util.List.of(), java.util.List.of(), isServer, name, "");
    }

    /** Delete a warp by name and owner */
    public static WarpPayload delete(String name, String owner) {
        // Name and owner travel joined in targetName. For example, delete("spawn", "owner1") sends
        // "spawn|owner1". There is no escaping, so the split is unambiguous only when neither part
        // contains '|'. A null owner becomes the text "null".
        return new WarpPayload(Action.DELETE, 0, 0, 0, 0, 0, java.util.List.of(), java.util.List.of(), false, name + "|" + owner, "");
    }

    /** Rename a warp by name and owner */
    public static WarpPayload rename(String oldName, String newName, String owner) {
        // The old name and owner are joined as in delete, and the new name travels alone in
        // newName.
        return new WarpPayload(Action.RENAME, 0, 0, 0, 0, 0, java.util.List.of(), java.util.List.of(), false, oldName + "|" + owner, newName);
    }

    /** Teleport to a warp by name and owner */
    public static WarpPayload teleport(String name, String owner) {
        return new WarpPayload(Action.TELEPORT, 0, 0, 0, 0, 0, java.util.List.of(), java.util.List.of(), false, name + "|" + owner, "");
    }

    /** Set the icon of a warp */
    public static WarpPayload setIcon(String name, String icon, String owner) {
        // The icon id rides in newName, with name and owner joined in targetName as for delete.
        return new WarpPayload(Action.SET_ICON, 0, 0, 0, 0, 0, java.util.List.of(), java.util.List.of(), false, name + "|" + owner, icon);
    }

    /** Open the "create warp" sub-screen; isServer tells the UI if it's a server warp */
    public static WarpPayload openCreate(boolean isServer) {
        return new WarpPayload(Action.OPEN_CREATE, 0, 0, 0, 0, 0, java.util.List.of(), java.util.List.of(), isServer, "", "");
    }

    /** Open the "rename warp" sub-screen for a specific warp */
    public static WarpPayload openRename(String warpName, String owner) {
        // Unlike the action factories, the name stays unjoined in targetName and the owner goes in
        // newName, with null mapped to "".
        return new WarpPayload(Action.OPEN_RENAME, 0, 0, 0, 0, 0, java.util.List.of(), java.util.List.of(), false, warpName, owner != null ? owner : "");
    }

    /** Open the "select icon" sub-screen for a specific warp */
    public static WarpPayload openIconSelect(String warpName, String owner) {
        return new WarpPayload(Action.OPEN_ICON_SELECT, 0, 0, 0, 0, 0, java.util.List.of(), java.util.List.of(), false, warpName, owner != null ? owner : "");
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return PACKET_ID;
    }
}
