/*
 * Carries one crate-menu message, made of an action, a category, a won reward id and a list of
 * crates, each crate holding an optional key and a list of rewards. CODEC encodes through write,
 * which calls each nested record's write in turn, and decodes through the buffer constructor,
 * which calls the matching static read methods. Every write/read pair must handle the same fields
 * in the same order, because the buffer holds no field names. Null strings and lists are written
 * as defaults, so decoded values are never null.
 */
package com.raldatix.system.v2.API.CrateAPI;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record CratePayload(
    CratePayload.Action action,
    String category,
    String wonRewardId,
    List<CratePayload.CrateData> crates
) implements class_8710 {
    /**
     * Common registers PACKET_ID, built from this ID, for both directions, so client and server
     * share one type.
     */
    public static final class_2960 ID = class_2960.method_60655("slimes-adventure", "crate_menu");
    public static final class_8710.class_9154<CratePayload> PACKET_ID = new class_8710.class_9154<>(ID);
    /**
     * The encoder calls write, and the decoder calls the buffer constructor below.
     */
    public static final class_9139<class_9129, CratePayload> CODEC =
        class_9139.method_56438((payload, buf) -> payload.write(buf), CratePayload::new);

    /**
     * Action is written and read as an enum of this class, so both ends need the same set of
     * constants.
     */
    public enum Action {
        OPEN_MENU,
        OPEN_CRATE,
        OPEN_ANIMATION
    }

    public record RewardData(
        String id,
        String itemId,
        String keyCategory,
        int count,
        int minCount,
        int maxCount,
        double chance,
        String displayName,
        List<String> lore,
        List<String> commands
    ) {
        /**
         * The fields are written in component order. Null strings become "" (itemId becomes
         * "minecraft:diamond"), and a null list is written as count 0. For example, lore ["a",
         * null] is written as 2, "a", "".
         */
        public void write(class_9129 buf) {
            buf.method_10814(id != null ? id : "");
            buf.method_10814(itemId != null ? itemId : "minecraft:diamond");
            buf.method_10814(keyCategory != null ? keyCategory : "");
            buf.method_10804(count);
            buf.method_10804(minCount);
            buf.method_10804(maxCount);
            buf.method_52940(chance);
            buf.method_10814(displayName != null ? displayName : "");
            buf.method_10804(lore != null ? lore.size() : 0);
            if (lore != null) {
                for (String l : lore) {
                    buf.method_10814(l != null ? l : "");
                }
            }
            buf.method_10804(commands != null ? commands.size() : 0);
            if (commands != null) {
                for (String cmd : commands) {
                    buf.method_10814(cmd != null ? cmd : "");
                }
            }
        }

        /**
         * The reads follow write's order exactly. A count of 0 gives an empty list, not null, so a
         * null list from the sender comes back empty.
         */
        public static RewardData read(class_9129 buf) {
            String id = buf.method_19772();
            String itemId = buf.method_19772();
            String keyCategory = buf.method_19772();
            int count = buf.method_10816();
            int minCount = buf.method_10816();
            int maxCount = buf.method_10816();
            double chance = buf.readDouble();
            String displayName = buf.method_19772();
            int loreSize = buf.method_10816();
            // The capacity is capped by the bytes left to read, so a large declared count cannot
            // pre-size a huge list. The loop still runs loreSize times.
            List<String> lore = new ArrayList<>(Math.min(loreSize, buf.readableBytes()));
            for (int i = 0; i < loreSize; i++) {
                lore.add(buf.method_19772());
            }
            int cmdSize = buf.method_10816();
            List<String> commands = new ArrayList<>(Math.min(cmdSize, buf.readableBytes()));
            for (int i = 0; i < cmdSize; i++) {
                commands.add(buf.method_19772());
            }
            return new RewardData(id, itemId, keyCategory, count, minCount, maxCount, chance, displayName, lore, commands);
        }
    }

    public record KeyData(
        String itemId,
        String customName,
        List<String> lore,
        int customModelData,
        boolean requireExactKey
    ) {
        /**
         * A null itemId is written as "minecraft:tripwire_hook", the same default that
         * CrateData.read uses for a missing key.
         */
        public void write(class_9129 buf) {
            buf.method_10814(itemId != null ? itemId : "minecraft:tripwire_hook");
            buf.method_10814(customName != null ? customName : "");
            buf.method_10804(lore != null ? lore.size() : 0);
            if (lore != null) {
                for (String l : lore) {
                    buf.method_10814(l != null ? l : "");
                }
            }
            buf.method_10804(customModelData);
            buf.method_52964(requireExactKey);
        }

        /**
         * Reads the lore count and entries before customModelData and the boolean, matching write.
         */
        public static KeyData read(class_9129 buf) {
            String itemId = buf.method_19772();
            String customName = buf.method_19772();
            int loreSize = buf.method_10816();
            List<String> lore = new ArrayList<>(Math.min(loreSize, buf.readableBytes()));
            for (int i = 0; i < loreSize; i++) {
                lore.add(buf.method_19772());
            }
            int customModelData = buf.method_10816();
            boolean requireExactKey = buf.readBoolean();
            return new KeyData(itemId, customName, lore, customModelData, requireExactKey);
        }
    }

    public record CrateData(
        String crateId,
        String displayName,
        KeyData key,
        List<RewardData> rewards,
        int playerKeyCount
    ) {
        public void write(class_9129 buf) {
            buf.method_10814(crateId != null ? crateId : "");
            buf.method_10814(displayName != null ? displayName : "");

            // A boolean presence flag comes first, and the key's fields follow only when it is
            // true.
            if (key != null) {
                buf.method_52964(true);
                key.write(buf);
            } else {
                buf.method_52964(false);
            }

            // Null rewards are skipped below, so they are left out of the count too.
            buf.method_10804(rewards != null ? (int) rewards.stream().filter(Objects::nonNull).count() : 0);
            if (rewards != null) {
                for (RewardData reward : rewards) {
                    if (reward != null) {
                        reward.write(buf);
                    }
                }
            }

            buf.method_10804(playerKeyCount);
        }

        /**
         * A missing key is decoded as a default KeyData rather than null. So a crate sent with a
         * null key is read back with a tripwire-hook key, no name, no lore, 0 and false.
         */
        public static CrateData read(class_9129 buf) {
            String crateId = buf.method_19772();
            String displayName = buf.method_19772();

            KeyData key = null;
            if (buf.readBoolean()) {
                key = KeyData.read(buf);
            } else {
                key = new KeyData("minecraft:tripwire_hook", "", List.of(), 0, false);
            }

            int rewardSize = buf.method_10816();
            // The capacity is capped by the remaining bytes, as in RewardData.read.
            List<RewardData> rewards = new ArrayList<>(Math.min(rewardSize, buf.readableBytes()));
            for (int i = 0; i < rewardSize; i++) {
                rewards.add(RewardData.read(buf));
            }

            int playerKeyCount = buf.method_10816();

            return new CrateData(crateId, displayName, key, rewards, playerKeyCount);
        }
    }

    /**
     * Java evaluates constructor arguments left to right, so this reads action, category,
     * wonRewardId and then the crate list, the same order in which write sends them.
     */
    public CratePayload(class_9129 buf) {
        this(
            buf.method_10818(Action.class),
            buf.method_19772(),
            buf.method_19772(),
            readCrateList(buf)
        );
    }

    /**
     * The list reads one count, then that many CrateData records. A count of 0 yields an empty
     * mutable list.
     */
    private static List<CrateData> readCrateList(class_9129 buf) {
        int size = buf.method_10816();
        List<CrateData> list = new ArrayList<>(Math.min(size, buf.readableBytes()));
        for (int i = 0; i < size; i++) {
            list.add(CrateData.read(buf));
        }
        return list;
    }

    public void write(class_9129 buf) {
        // A null action is sent as OPEN_MENU.
        buf.method_10817(action != null ? action : Action.OPEN_MENU);
        buf.method_10814(category != null ? category : "");
        buf.method_10814(wonRewardId != null ? wonRewardId : "");
        // The count covers only non-null crates, to match the loop below. For example, [a, null,
        // b] is written as 2 followed by a and b.
        buf.method_10804(crates != null ? (int) crates.stream().filter(Objects::nonNull).count() : 0);
        if (crates != null) {
            for (CrateData crate : crates) {
                if (crate != null) {
                    crate.write(buf);
                }
            }
        }
    }

    /**
     * The factories replace null arguments with "" or an empty list before building the record.
     */
    public static CratePayload openMenu(List<CrateData> crates) {
        return new CratePayload(Action.OPEN_MENU, "", "", crates != null ? crates : new ArrayList<>());
    }

    public static CratePayload openMenu(String category, List<CrateData> crates) {
        return new CratePayload(Action.OPEN_MENU, category != null ? category : "", "", crates != null ? crates : new ArrayList<>());
    }

    /**
     * OPEN_CRATE carries only a category. List.of() gives an immutable empty list, which write
     * sends as count 0.
     */
    public static CratePayload openCrate(String category) {
        return new CratePayload(Action.OPEN_CRATE, category != null ? category : "", "", List.of());
    }

    /**
     * The animation message carries the won reward id together with the crate list.
     */
    public static CratePayload openAnimation(String category, String wonRewardId, List<CrateData> crates) {
        return new CratePayload(Action.OPEN_ANIMATION,
            category != null ? category : "",
            wonRewardId != null ? wonRewardId : "",
            crates != null ? crates : new ArrayList<>());
    }

    /**
     * Returns the same PACKET_ID that the codec was registered under.
     */
    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return PACKET_ID;
    }
}
