/*
 * Carries home-menu traffic as one record: an action tag, a list of home entries with position and
 * icon, two name strings and an allowed-homes count. CODEC pairs write with the buffer
 * constructor, and both handle the action, the homes block, the two strings and the int in the
 * same order. The record constructor does no normalisation; null strings and a null list are
 * replaced only inside write and the factories. Each factory sets the fields its action uses and
 * leaves the rest empty or zero.
 */
package com.raldatix.system.v2.API.HomeAPI;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record HomePayload(
        Action action,
        List<HomeEntry> homes,
        String targetName,
        String newName,
        int allowedHomes
) implements class_8710 {

    public static final class_2960 ID =
            class_2960.method_60655("slimes-adventure", "home_menu");

    public static final class_8710.class_9154<HomePayload> PACKET_ID =
            new class_8710.class_9154<>(ID);

    public static final class_9139<class_9129, HomePayload> CODEC =
            class_9139.method_56438(
                    (payload, buf) -> payload.write(buf),
                    HomePayload::new
            );

    /**
     * Only openMenu takes an allowedHomes value; every other factory passes 0 and an empty home
     * list.
     */
    public enum Action {
        OPEN_MENU,
        CREATE,
        DELETE,
        RENAME,
        TELEPORT,
        SET_ICON,
        OPEN_CREATE,        // Open create screen
        OPEN_RENAME,        // Open rename screen
        OPEN_ICON_SELECT    // Open icon select screen
    }

    /** ==========================
     * Home entry for a player
     * ========================== */
    public record HomeEntry(String name, String world, double x, double y, double z, String iconItem) {
        /**
         * Writes name, world, x, y, z and icon in the order read expects; a null name or world is
         * written as an empty string, and a null icon as minecraft:white_bed.
         */
        public void write(class_9129 buf) {
            buf.method_10814(name != null ? name : "");
            buf.method_10814(world != null ? world : "");
            buf.method_52940(x);
            buf.method_52940(y);
            buf.method_52940(z);
            buf.method_10814(iconItem != null ? iconItem : "minecraft:white_bed");
        }

        /**
         * Reads the six fields in write's order and applies no defaults, so any substitutions made
         * by write come back as written.
         */
        public static HomeEntry read(class_9129 buf) {
            return new HomeEntry(
                    buf.method_19772(),
                    buf.method_19772(),
                    buf.readDouble(),
                    buf.readDouble(),
                    buf.readDouble(),
                    buf.method_19772()
            );
        }
    }

    /** Deserialize from network */
    public HomePayload(class_9129 buf) {
        // Action comes first, then the homes block with its count prefix, then targetName, newName
        // and allowedHomes, the order write uses.
        this(
                buf.method_10818(Action.class),
                readHomes(buf),
                buf.method_19772(),
                buf.method_19772(),
                buf.readInt()
        );
    }

    private static List<HomeEntry> readHomes(class_9129 buf) {
        // If the count read is negative, the capacity argument below is negative too, and the
        // ArrayList constructor throws IllegalArgumentException.
        int size = buf.method_10816();
        // The initial capacity is capped by the bytes still readable, so a huge count from the
        // wire cannot preallocate a huge list.
        List<HomeEntry> list = new ArrayList<>(Math.min(size, buf.readableBytes()));
        // The loop still runs size times, even when that exceeds the initial capacity; each
        // HomeEntry.read consumes one entry as HomeEntry.write laid it out.
        for (int i = 0; i < size; i++) {
            list.add(HomeEntry.read(buf));
        }
        return list;
    }

    /** Serialize to network */
    public void write(class_9129 buf) {
        buf.method_10817(action != null ? action : Action.OPEN_MENU);
        // A null list is sent as a count of 0, which readHomes turns into an empty list.
        if (homes != null) {
            buf.method_10804(homes.size());
            for (HomeEntry entry : homes) {
                entry.write(buf);
            }
        } else {
            buf.method_10804(0);
        }
        // Null names are written as empty strings, the same value the factories use for name
        // fields an action leaves unused.
        buf.method_10814(targetName != null ? targetName : "");
        buf.method_10814(newName != null ? newName : "");
        buf.method_53002(allowedHomes);
    }

    /** Factory: Open menu */
    public static HomePayload openMenu(List<HomeEntry> homes, int allowedHomes) {
        // A null home list is replaced with an empty one, so the menu payload holds a list rather
        // than null.
        return new HomePayload(
                Action.OPEN_MENU,
                homes != null ? homes : new ArrayList<>(),
                "",
                "",
                allowedHomes
        );
    }

    /** Factory: Create home */
    public static HomePayload create(String name) {
        return new HomePayload(
                Action.CREATE,
                new ArrayList<>(),
                name != null ? name : "",
                "",
                0
        );
    }

    /** Factory: Delete home */
    public static HomePayload delete(String name) {
        return new HomePayload(
                Action.DELETE,
                new ArrayList<>(),
                name != null ? name : "",
                "",
                0
        );
    }

    /** Factory: Rename home */
    public static HomePayload rename(String oldName, String newName) {
        // The old name goes in targetName and the new one in newName, e.g. rename("base", "farm")
        // sets targetName to base and newName to farm.
        return new HomePayload(
                Action.RENAME,
                new ArrayList<>(),
                oldName != null ? oldName : "",
                newName != null ? newName : "",
                0
        );
    }

    /** Factory: Teleport to home */
    public static HomePayload teleport(String name) {
        return new HomePayload(
                Action.TELEPORT,
                new ArrayList<>(),
                name != null ? name : "",
                "",
                0
        );
    }

    /** Factory: Set home icon */
    public static HomePayload setIcon(String name, String icon) {
        // newName is reused to carry the icon id, so for SET_ICON that field holds an icon rather
        // than a name.
        return new HomePayload(
                Action.SET_ICON,
                new ArrayList<>(),
                name != null ? name : "",
                icon != null ? icon : "",
                0
        );
    }

    /** Factory: Open create screen */
    public static HomePayload openCreate() {
        return new HomePayload(
                Action.OPEN_CREATE,
                new ArrayList<>(),
                "",
                "",
                0
        );
    }

    /** Factory: Open rename screen */
    public static HomePayload openRename(String homeName) {
        // The rename and icon-select screen requests carry the chosen home in targetName, while
        // openCreate sends both names empty.
        return new HomePayload(
                Action.OPEN_RENAME,
                new ArrayList<>(),
                homeName != null ? homeName : "",
                "",
                0
        );
    }

    /** Factory: Open icon select screen */
    public static HomePayload openIconSelect(String homeName) {
        return new HomePayload(
                Action.OPEN_ICON_SELECT,
                new ArrayList<>(),
                homeName != null ? homeName : "",
                "",
                0
        );
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return PACKET_ID;
    }
}
