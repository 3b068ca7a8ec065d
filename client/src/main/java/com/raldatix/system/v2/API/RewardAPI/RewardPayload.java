/*
 * Carries reward-menu state between client and server as one record that writes itself to a buffer
 * and reads itself back. The write method emits the action, the reward entries, the playtime text,
 * a day number, the claimed day numbers and the daily reward entries in that order, and the buffer
 * constructor reads them back in the same order, so the two must change together. RewardData and
 * DailyRewardData pair a write and a read for their own fields in the same way. The static
 * factories build a payload for each Action and replace null list and string arguments with empty
 * ones.
 */
package com.raldatix.system.v2.API.RewardAPI;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record RewardPayload(Action action, List<RewardData> rewards, String playtime, int dailyDay, List<Integer> claimedDays, List<DailyRewardData> dailyRewards) implements class_8710 {
    public static final class_2960 ID = class_2960.method_60655("slimes-adventure", "reward_menu");
    public static final class_8710.class_9154<RewardPayload> PACKET_ID = new class_8710.class_9154<>(ID);
    /**
     * Encoding goes through write and decoding through the buffer constructor; the lambdas add
     * nothing between them.
     */
    public static final class_9139<class_9129, RewardPayload> CODEC = class_9139.method_56438(
        (payload, buf) -> payload.write(buf), buf -> new RewardPayload(buf));

    /**
     * Written first in every payload; a null action is sent as OPEN_MENU.
     */
    public enum Action {
        OPEN_MENU,
        OPEN_DAILY_MENU,
        CLAIM_DAILY,
        SYNC_DAILY
    }

    /**
     * Each of the two lists is written as a count followed by that many strings.
     */
    public record RewardData(String title, boolean unlocked, List<String> requirements, List<String> rewards) {

        public void write(class_9129 buf) {
            // A null string is written as empty, so a null title reaches the reader as "" rather
            // than null.
            buf.method_10814(title != null ? title : "");
            buf.method_52964(unlocked);
            // The count is written even for a null list (as 0), so read always finds a size before
            // any elements; null elements inside the list become empty strings.
            buf.method_10804(requirements != null ? requirements.size() : 0);
            if (requirements != null) {
                for (String req : requirements) {
                    buf.method_10814(req != null ? req : "");
                }
            }
            buf.method_10804(rewards != null ? rewards.size() : 0);
            if (rewards != null) {
                for (String rew : rewards) {
                    buf.method_10814(rew != null ? rew : "");
                }
            }
        }

        /**
         * Reads title, flag, requirement count and strings, then reward count and strings, exactly
         * as write emits them; changing one side alone shifts every later field in the payload.
         */
        public static RewardData read(class_9129 buf) {
            String title = buf.method_19772();
            boolean unlocked = buf.readBoolean();
            int reqSize = buf.method_10816();
            // The clamp limits only the up-front allocation; the loop still reads reqSize strings.
            List<String> requirements = new ArrayList<>(initialCapacity(reqSize, buf));
            for (int i = 0; i < reqSize; i++) {
                requirements.add(buf.method_19772());
            }
            int rewSize = buf.method_10816();
            List<String> rewards = new ArrayList<>(initialCapacity(rewSize, buf));
            for (int i = 0; i < rewSize; i++) {
                rewards.add(buf.method_19772());
            }
            return new RewardData(title, unlocked, requirements, rewards);
        }

    }

    public record DailyRewardData(int day, String title, String icon, int iconCount, List<String> rewards) {

        public void write(class_9129 buf) {
            buf.method_10804(day);
            buf.method_10814(title != null ? title : "");
            // A null icon is replaced with a default item id, not an empty string; the null
            // placeholder in the outer write uses the same default.
            buf.method_10814(icon != null ? icon : "minecraft:bread");
            // day and iconCount are written as they are, with no range check, so read returns
            // whatever the sender held, including 0.
            buf.method_10804(iconCount);
            buf.method_10804(rewards != null ? rewards.size() : 0);
            if (rewards != null) {
                for (String rew : rewards) {
                    buf.method_10814(rew != null ? rew : "");
                }
            }
        }

        /**
         * Mirrors write field by field; the five fields must stay in this order.
         */
        public static DailyRewardData read(class_9129 buf) {
            int day = buf.method_10816();
            String title = buf.method_19772();
            String icon = buf.method_19772();
            int iconCount = buf.method_10816();
            int rewSize = buf.method_10816();
            List<String> rewards = new ArrayList<>(initialCapacity(rewSize, buf));
            for (int i = 0; i < rewSize; i++) {
                rewards.add(buf.method_19772());
            }
            return new DailyRewardData(day, title, icon, iconCount, rewards);
        }

    }

    /**
     * Java evaluates constructor arguments left to right, which makes this argument list a valid
     * read sequence; its order must match write.
     */
    public RewardPayload(class_9129 buf) {
        this(
            buf.method_10818(Action.class),
            readRewardList(buf),
            buf.method_19772(),
            buf.method_10816(),
            readClaimedDays(buf),
            readDailyRewardList(buf)
        );
    }

    /**
     * Reads a count, then that many RewardData entries, each consuming its own nested counts.
     */
    private static List<RewardData> readRewardList(class_9129 buf) {
        int size = buf.method_10816();
        List<RewardData> list = new ArrayList<>(initialCapacity(size, buf));
        for (int i = 0; i < size; i++) {
            list.add(RewardData.read(buf));
        }
        return list;
    }

    private static List<DailyRewardData> readDailyRewardList(class_9129 buf) {
        int size = buf.method_10816();
        List<DailyRewardData> list = new ArrayList<>(initialCapacity(size, buf));
        for (int i = 0; i < size; i++) {
            list.add(DailyRewardData.read(buf));
        }
        return list;
    }

    /**
     * A null day on the writer arrives here as 0, so a 0 in this list cannot be told apart from a
     * real day 0.
     */
    private static List<Integer> readClaimedDays(class_9129 buf) {
        int size = buf.method_10816();
        List<Integer> list = new ArrayList<>(initialCapacity(size, buf));
        for (int i = 0; i < size; i++) {
            list.add(buf.method_10816());
        }
        return list;
    }

    /**
     * For example, size 1000 with 12 readable bytes gives capacity 12, and a negative size gives
     * 0, which keeps ArrayList from rejecting a negative capacity while the read loops run zero
     * times.
     */
    private static int initialCapacity(int size, class_9129 buf) {
        // Every entry takes at least one byte, so the remaining bytes bound the count
        return Math.max(0, Math.min(size, buf.readableBytes()));
    }

    public void write(class_9129 buf) {
        buf.method_10817(action != null ? action : Action.OPEN_MENU);
        buf.method_10804(rewards != null ? rewards.size() : 0);
        if (rewards != null) {
            for (RewardData reward : rewards) {
                if (reward != null) {
                    reward.write(buf);
                } else {
                    buf.method_10814("");
                    buf.method_52964(false);
                    buf.method_10804(0);
                    buf.method_10804(0);
                }
            }
        }
        buf.method_10814(playtime != null ? playtime : "");
        // Written for every action, even those whose factories leave it 0.
        buf.method_10804(dailyDay);
        buf.method_10804(claimedDays != null ? claimedDays.size() : 0);
        if (claimedDays != null) {
            for (Integer day : claimedDays) {
                buf.method_10804(day != null ? day : 0);
            }
        }
        buf.method_10804(dailyRewards != null ? dailyRewards.size() : 0);
        if (dailyRewards != null) {
            for (DailyRewardData dailyReward : dailyRewards) {
                if (dailyReward != null) {
                    dailyReward.write(buf);
                } else {
                    // Placeholder entry keeps the written count in sync with the reader
                    buf.method_10804(0);
                    buf.method_10814("");
                    buf.method_10814("minecraft:bread");
                    buf.method_10804(0);
                    buf.method_10804(0);
                }
            }
        }
    }

    /**
     * Empty playtime, dailyDay 0, and empty claimed and daily lists.
     */
    public static RewardPayload openMenu(List<RewardData> rewards) {
        return openMenu(rewards, "");
    }

    public static RewardPayload openMenu(List<RewardData> rewards, String playtime) {
        return new RewardPayload(
            Action.OPEN_MENU,
            rewards != null ? rewards : new ArrayList<>(),
            playtime != null ? playtime : "",
            0,
            new ArrayList<>(),
            new ArrayList<>()
        );
    }

    public static RewardPayload openMenu(List<RewardData> rewards, String playtime, List<Integer> claimedDays) {
        return new RewardPayload(
            Action.OPEN_MENU,
            rewards != null ? rewards : new ArrayList<>(),
            playtime != null ? playtime : "",
            0,
            claimedDays != null ? claimedDays : new ArrayList<>(),
            new ArrayList<>()
        );
    }

    /**
     * Every null argument becomes an empty list or string, and dailyDay is always 0 for the
     * OPEN_MENU factories.
     */
    public static RewardPayload openMenu(List<RewardData> rewards, String playtime, List<Integer> claimedDays, List<DailyRewardData> dailyRewards) {
        return new RewardPayload(
            Action.OPEN_MENU,
            rewards != null ? rewards : new ArrayList<>(),
            playtime != null ? playtime : "",
            0,
            claimedDays != null ? claimedDays : new ArrayList<>(),
            dailyRewards != null ? dailyRewards : new ArrayList<>()
        );
    }

    /**
     * Differs from the matching openMenu overload only in the action written first.
     */
    public static RewardPayload openDailyMenu(List<RewardData> rewards, String playtime, List<Integer> claimedDays) {
        return new RewardPayload(
            Action.OPEN_DAILY_MENU,
            rewards != null ? rewards : new ArrayList<>(),
            playtime != null ? playtime : "",
            0,
            claimedDays != null ? claimedDays : new ArrayList<>(),
            new ArrayList<>()
        );
    }

    public static RewardPayload openDailyMenu(List<RewardData> rewards, String playtime, List<Integer> claimedDays, List<DailyRewardData> dailyRewards) {
        return new RewardPayload(
            Action.OPEN_DAILY_MENU,
            rewards != null ? rewards : new ArrayList<>(),
            playtime != null ? playtime : "",
            0,
            claimedDays != null ? claimedDays : new ArrayList<>(),
            dailyRewards != null ? dailyRewards : new ArrayList<>()
        );
    }

    /**
     * Only the day is meaningful: claimDaily(3) writes CLAIM_DAILY, count 0, "", 3, then two more
     * 0 counts.
     */
    public static RewardPayload claimDaily(int day) {
        return new RewardPayload(Action.CLAIM_DAILY, new ArrayList<>(), "", day, new ArrayList<>(), new ArrayList<>());
    }

    /**
     * Carries claimed days with no reward entries; dailyDay stays 0.
     */
    public static RewardPayload syncDaily(List<Integer> claimedDays) {
        return new RewardPayload(Action.SYNC_DAILY, new ArrayList<>(), "", 0, claimedDays != null ? claimedDays : new ArrayList<>(), new ArrayList<>());
    }

    public static RewardPayload syncDaily(List<Integer> claimedDays, List<DailyRewardData> dailyRewards) {
        return new RewardPayload(Action.SYNC_DAILY, new ArrayList<>(), "", 0, claimedDays != null ? claimedDays : new ArrayList<>(), dailyRewards != null ? dailyRewards : new ArrayList<>());
    }

    /**
     * Returns PACKET_ID, the type built from ID.
     */
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return PACKET_ID;
    }

}
