package com.raldatix.system.v2.API.RewardAPI;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * Wire layout is action, reward count, each RewardData, then playtime. The buffer constructor
 * reads in exactly this order, so any change has to be made on both sides.
 */
public record RewardPayload(Action action, List<RewardData> rewards, String playtime) implements class_8710 {

    public enum Action {
        OPEN_MENU
    }

    public static final class_2960 ID =
            class_2960.method_60655("slimes-adventure", "reward_menu");

    public static final class_8710.class_9154<RewardPayload> PACKET_ID =
            new class_8710.class_9154<>(ID);

    /**
     * Encoding goes through write and decoding through the buffer constructor, and the two must
     * stay in step field for field.
     */
    public static final class_9139<class_9129, RewardPayload> CODEC =
            class_9139.method_56438(
                    (payload, buf) -> payload.write(buf),
                    RewardPayload::new
            );

    public record RewardData(
            String title,
            boolean unlocked,
            List<String> requirements,
            List<String> rewards
    ) {
        /**
         * A null title or list element goes out as "" and a null list as count 0, so the receiver
         * never sees null here, only empty values.
         */
        public void write(class_9129 buf) {
            buf.method_10814(title != null ? title : "");
            buf.method_52964(unlocked);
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
         * Reads in the order write emits: title, flag, requirement count and strings, then reward
         * count and strings.
         */
        public static RewardData read(class_9129 buf) {
            String title = buf.method_19772();
            boolean unlocked = buf.readBoolean();
            int reqSize = buf.method_10816();
            List<String> requirements = new ArrayList<>(reqSize);
            for (int i = 0; i < reqSize; i++) {
                requirements.add(buf.method_19772());
            }
            int rewSize = buf.method_10816();
            List<String> rewards = new ArrayList<>(rewSize);
            for (int i = 0; i < rewSize; i++) {
                rewards.add(buf.method_19772());
            }
            return new RewardData(title, unlocked, requirements, rewards);
        }
    }

    public RewardPayload(class_9129 buf) {
        this(
                buf.method_10818(Action.class),
                readRewardList(buf),
                buf.method_19772()
        );
    }

    private static List<RewardData> readRewardList(class_9129 buf) {
        int size = buf.method_10816();
        List<RewardData> list = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            list.add(RewardData.read(buf));
        }
        return list;
    }

    /**
     * A null rewards list is sent as count 0 and a null playtime as "", so both arrive as empty.
     */
    public void write(class_9129 buf) {
        buf.method_10817(action);
        buf.method_10804(rewards != null ? rewards.size() : 0);
        if (rewards != null) {
            for (RewardData reward : rewards) {
                reward.write(buf);
            }
        }
        buf.method_10814(playtime != null ? playtime : "");
    }

    /**
     * Passes "" so the receiver gets an empty playtime rather than null.
     */
    public static RewardPayload openMenu(List<RewardData> rewards) {
        return openMenu(rewards, "");
    }

    public static RewardPayload openMenu(List<RewardData> rewards, String playtime) {
        return new RewardPayload(Action.OPEN_MENU,
                rewards != null ? rewards : new ArrayList<>(),
                playtime != null ? playtime : "");
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return PACKET_ID;
    }
}
