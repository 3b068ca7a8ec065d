/*
 * Runs a crate-opening spin in a three-row slot grid. The middle row scrolls through a reel of 60
 * rewards and eases to a stop on index 45, which holds the reward matching wonRewardId, or a
 * weighted random pick when no reward matches. The constructor builds the reel and records a start
 * time, and each call of method_25394 turns the elapsed time into a reel position, plays tick and
 * finish sounds, and draws every slot through getSlotItem. The shared finished flag turns slot 18
 * from skip into back, lets slot 13 be collected, and lets slot 26 send a reopen request while
 * keys remain.
 */
package com.raldatix.system.v2.API.CrateAPI;

import com.raldatix.system.COMMON.StringUtils;
import com.raldatix.system.client.util.ClientSound;
import com.raldatix.system.client.util.inventory.GenericInventoryUI;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_5250;
import net.minecraft.class_7923;
import net.minecraft.class_9290;
import net.minecraft.class_9334;

import org.lwjgl.glfw.GLFW;

public class CrateOpenGUI extends GenericInventoryUI {
    /**
     * One shared generator picks every reel item that is not the winner, in all instances of this
     * screen.
     */
    private static final Random RANDOM = new Random();
    private static final int TOTAL_REEL_ITEMS = 60;
    /**
     * Must stay below TOTAL_REEL_ITEMS, because the reel stops with this index under centre slot
     * 13.
     */
    private static final int WINNING_INDEX = 45;
    private static final long ANIMATION_DURATION_MS = 5000;

    private final class_437 parentScreen;
    /**
     * Kept only so method_25419 can rebuild the previous crate screen with the same list.
     */
    private final List<CratePayload.CrateData> crates = new ArrayList<>();
    private final CratePayload.CrateData currentCrate;
    /**
     * Null is stored as an empty string, which initReel treats as no predetermined winner.
     */
    private final String wonRewardId;

    private final List<CratePayload.RewardData> reelItems = new ArrayList<>();
    /**
     * Stays null only when the crate has no rewards, and then the reel is left empty.
     */
    private CratePayload.RewardData wonReward = null;

    /**
     * Skipping moves this value back instead of touching the finished flag, so the draw path
     * handles both a skipped and a completed spin.
     */
    private long startTime;
    /**
     * Set only in method_25394 once the spin reaches its end. getSlotItem, isSlotInteractive and
     * method_25402 all read it.
     */
    private boolean finished = false;
    /**
     * Starts at -1 so the very first draw, at reel position 0, already plays a tick.
     */
    private int lastSoundIndex = -1;

    /**
     * initReel runs before startTime is set, so time spent building the reel is not counted
     * against the animation.
     */
    public CrateOpenGUI(class_437 parentScreen, List<CratePayload.CrateData> crates, CratePayload.CrateData currentCrate, String wonRewardId) {
        super(createTitle(currentCrate), 3, false);
        this.parentScreen = parentScreen;
        // A null crate list becomes an empty copy, so method_25419 never passes null on.
        if (crates != null) {
            this.crates.addAll(crates);
        }
        this.currentCrate = currentCrate;
        this.wonRewardId = wonRewardId != null ? wonRewardId : "";

        initReel();
        this.startTime = System.currentTimeMillis();
    }

    /**
     * Uses the crate's display name when there is one, else its id upper-cased with Locale.ROOT,
     * and "CRATE" when no crate is given.
     */
    private static class_2561 createTitle(CratePayload.CrateData crate) {
        String name = crate != null && crate.displayName() != null && !crate.displayName().isEmpty()
                ? class_124.method_539(crate.displayName())
                : (crate != null ? crate.crateId().toUpperCase(Locale.ROOT) : "CRATE");
        return class_2561.method_43470("")
                .method_10852(class_2561.method_43470(StringUtils.toWarpFont("CRATE: ")).method_27692(class_124.field_1063))
                .method_10852(class_2561.method_43470(StringUtils.toWarpFont(name)).method_27692(class_124.field_1065));
    }

    /**
     * Matches the winner by id while ignoring case, and takes the first match. An unmatched or
     * empty id falls back to a random weighted winner, which only shapes the animation here.
     */
    private void initReel() {
        reelItems.clear();
        if (currentCrate == null || currentCrate.rewards() == null || currentCrate.rewards().isEmpty()) return;

        List<CratePayload.RewardData> rewards = currentCrate.rewards();

        // Find the predetermined winner
        if (wonRewardId != null && !wonRewardId.isEmpty()) {
            for (CratePayload.RewardData r : rewards) {
                if (r.id().equalsIgnoreCase(wonRewardId)) {
                    this.wonReward = r;
                    break;
                }
            }
        }

        // If no winner was given or it doesn't exist, fall back to weighted random for the animation
        if (wonReward == null) {
            // The fallback uses the same weights as the filler items, so a crate with rewards
            // always gets a non-null winner.
            wonReward = pickWeightedReward(rewards);
        }

        // Build the weighted reel (60 items)
        for (int i = 0; i < TOTAL_REEL_ITEMS; i++) {
            // Only index 45 is fixed. Every other entry is an independent weighted draw, so the
            // winner can also show up elsewhere on the reel.
            if (i == WINNING_INDEX) {
                reelItems.add(wonReward);
            } else {
                reelItems.add(pickWeightedReward(rewards));
            }
        }
    }

    /**
     * Cumulative-weight roulette. For chances 70 and 30 the total is 100, and a roll of 65 is at
     * most 70, so the first reward is returned.
     */
    private CratePayload.RewardData pickWeightedReward(List<CratePayload.RewardData> rewards) {
        if (rewards.isEmpty()) return null;
        double totalWeight = 0.0;
        for (CratePayload.RewardData r : rewards) {
            // Clamping to 0.0001 keeps a zero or negative chance from breaking the total, and
            // leaves such rewards a tiny chance of being picked.
            totalWeight += Math.max(0.0001, r.chance());
        }
        double roll = RANDOM.nextDouble() * totalWeight;
        double current = 0.0;
        for (CratePayload.RewardData r : rewards) {
            current += Math.max(0.0001, r.chance());
            if (roll <= current) {
                return r;
            }
        }
        // Reached only when floating-point rounding leaves the roll just above the final running
        // sum.
        return rewards.get(rewards.size() - 1);
    }

    /**
     * Each call derives its state from the wall-clock time since startTime rather than from delta,
     * so the spin length does not depend on how often this runs.
     */
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);

        long elapsed = System.currentTimeMillis() - startTime;
        float t = Math.min(1.0f, (float) elapsed / ANIMATION_DURATION_MS);

        // Ease-out for suspense: progress = 1 - (1 - t)^3.5
        float progress = 1.0f - (float) Math.pow(1.0f - t, 3.5);
        // At t = 0.5, progress = 1 - 0.5^3.5 ≈ 0.912, so the reel sits near 41.0 of 45 after half
        // the time and creeps over the last few items.
        float currentReelPos = progress * WINNING_INDEX;

        // Sound tick logic
        int currentIntIndex = (int) Math.floor(currentReelPos);
        // Fires once whenever the reel crosses a whole index, including the first call at index 0.
        if (currentIntIndex != lastSoundIndex) {
            lastSoundIndex = currentIntIndex;
            // Pitch falls linearly from 1.2 at the start to 0.8 at the end.
            float pitch = 0.8f + (1.0f - t) * 0.4f;
            ClientSound.playCountdown(pitch);
        }

        // The guard makes the success sound play once, and the winner highlight and end-state
        // buttons appear from this draw on.
        if (t >= 1.0f && !finished) {
            finished = true;
            ClientSound.playQuestSuccess();
        }

        int totalSlots = rows * 9;
        class_1799 hoveredStack = null;

        for (int i = 0; i < totalSlots; i++) {
            int slotX = getSlotX(i);
            int slotY = getSlotY(i);
            class_1799 stack = getSlotItem(i, currentReelPos);
            boolean isInteractive = isSlotInteractive(i);

            // Empty or missing stacks are drawn as border items so that no slot is left blank.
            if (stack == null || stack.method_7960()) {
                stack = createBorderItem();
            }

            drawSlotButton(context, slotX, slotY, mouseX, mouseY, isInteractive);
            drawItem(context, stack, slotX, slotY);

            // Tooltips only follow the slots that clicks act on, so border and reel slots never
            // show one while spinning.
            if (isInteractive && isMouseOverSlot(mouseX, mouseY, slotX, slotY)) {
                hoveredStack = stack;
            }
        }

        // The tooltip is drawn after the loop, so no slot drawn later covers it.
        if (hoveredStack != null) {
            drawFilteredTooltip(context, hoveredStack, mouseX, mouseY);
        }
    }

    /**
     * Slots 0 to 8 form the top row, with the pointer at 4. Slots 9 to 17 show the reel, and 18,
     * 22 and 26 are the bottom-row controls.
     */
    private class_1799 getSlotItem(int slot, float currentReelPos) {
        if (slot < 9) {
            if (slot == 4) return createPointerItem(true);
            return createBorderItem();
        }
        if (slot >= 9 && slot <= 17) {
            int offsetFromCenter = slot - 13;
            // The reel index is the rounded reel position plus the slot's offset from 13. At rest
            // (position 45), slot 9 shows index 41 and slot 17 shows 49.
            int reelIndex = Math.round(currentReelPos) + offsetFromCenter;
            // Early in the spin the left slots point at negative indexes and show the filler
            // instead.
            if (reelIndex >= 0 && reelIndex < reelItems.size()) {
                CratePayload.RewardData reward = reelItems.get(reelIndex);
                // Only the centre slot after the spin is marked as the winner, which matches the
                // click check in method_25402.
                boolean isWinnerSlot = (slot == 13) && finished;
                return createRewardItemStack(reward, isWinnerSlot);
            }
            return new class_1799(class_1802.field_8871); // Filler when the reel index is out of bounds
        }
        // Until finished this is a skip button, and afterwards a back button. method_25402 tests
        // the same flag.
        if (slot == 18) {
            if (!finished) {
                class_1799 stack = new class_1799(class_1802.field_8153); // Skip animation
                stack.method_57379(class_9334.field_49631, class_2561.method_43470("")
                        .method_10852(class_2561.method_43470(StringUtils.toWarpFont("SKIP ANIMATION")).method_27692(class_124.field_1054)));
                List<class_2561> lore = new ArrayList<>();
                lore.add(class_2561.method_43473());
                lore.add(loreTitle("INTERACTION"));
                lore.add(loreDescription("SKIP", "LEFT CLICK", class_124.field_1054));
                stack.method_57379(class_9334.field_49632, new class_9290(lore));
                return stack;
            }
            // Back to Menu
            class_1799 stack = new class_1799(class_1802.field_8077);
            stack.method_57379(class_9334.field_49631, class_2561.method_43470("")
                    .method_10852(class_2561.method_43470(StringUtils.toWarpFont("BACK TO MENU")).method_27692(class_124.field_1061)));
            List<class_2561> lore = new ArrayList<>();
            lore.add(class_2561.method_43473());
            lore.add(loreTitle("INTERACTION"));
            lore.add(loreDescription("BACK", "LEFT CLICK", class_124.field_1054));
            stack.method_57379(class_9334.field_49632, new class_9290(lore));
            return stack;
        }
        if (slot == 22) {
            return createPointerItem(false);
        }
        // Shown only after the spin and only while keys remain, and otherwise left as border,
        // under the same condition used in isSlotInteractive and method_25402.
        if (slot == 26 && finished && currentCrate != null && currentCrate.playerKeyCount() > 0) {
            class_1799 stack = new class_1799(class_1802.field_8366); // Key icon
            stack.method_57379(class_9334.field_49631, class_2561.method_43470("")
                    .method_10852(class_2561.method_43470(StringUtils.toWarpFont("OPEN AGAIN")).method_27692(class_124.field_1060)));
            List<class_2561> lore = new ArrayList<>();
            lore.add(class_2561.method_43473());
            lore.add(loreTitle("INFORMATION"));
            lore.add(loreDescription("REMAINING KEYS", StringUtils.formatNumber(currentCrate.playerKeyCount()) + " KEYS", class_124.field_1054));
            lore.add(class_2561.method_43473());
            lore.add(loreTitle("INTERACTION"));
            lore.add(loreDescription("OPEN", "LEFT CLICK", class_124.field_1054));
            stack.method_57379(class_9334.field_49632, new class_9290(lore));
            return stack;
        }

        return createBorderItem();
    }

    /**
     * The pointer name turns from the spinning colour to the finished colour once the spin ends.
     */
    private class_1799 createPointerItem(boolean top) {
        class_1799 stack = new class_1799(top ? class_1802.field_8239 : class_1802.field_8530);
        String text = top ? "▼ WINNING SLOT ▼" : "▲ WINNING SLOT ▲";
        class_124 color = finished ? class_124.field_1060 : class_124.field_1065;
        stack.method_57379(class_9334.field_49631, class_2561.method_43470("")
                .method_10852(class_2561.method_43470(StringUtils.toWarpFont(text)).method_27692(color)));
        List<class_2561> lore = new ArrayList<>();
        lore.add(class_2561.method_43473());
        lore.add(loreTitle("INFORMATION"));
        lore.add(loreDescription("WINNING REWARD", "CENTER SLOT", class_124.field_1068));
        stack.method_57379(class_9334.field_49632, new class_9290(lore));
        return stack;
    }

    /**
     * A null reward gives a bare stack with no name or lore.
     */
    private class_1799 createRewardItemStack(CratePayload.RewardData reward, boolean isWinner) {
        if (reward == null) return new class_1799(class_1802.field_8162);

        class_1799 stack;
        if (reward.keyCategory() != null && !reward.keyCategory().isEmpty()) {
            // Represent key rewards with the key icon
            stack = new class_1799(class_1802.field_8366, Math.max(1, reward.count()));
        } else {
            // An item id that cannot be parsed, or that the lookup maps to field_8162, falls back
            // to field_8477.
            class_2960 id = class_2960.method_12829(reward.itemId());
            class_1792 item = id != null ? class_7923.field_41178.method_10223(id) : class_1802.field_8477;
            if (item == class_1802.field_8162) item = class_1802.field_8477; // Fallback for unknown items
            stack = new class_1799(item, Math.max(1, reward.count()));
        }

        String displayName = reward.displayName();
        if (displayName == null || displayName.isEmpty()) {
            displayName = stack.method_7964().getString();
        }

        // The winner gets the finished colour plus STATUS and collect lines in its lore.
        class_124 titleColor = isWinner ? class_124.field_1060 : class_124.field_1065;
        class_5250 title = class_2561.method_43470("")
                .method_10852(class_2561.method_43470(StringUtils.toWarpFont(class_124.method_539(displayName))).method_27692(titleColor));
        stack.method_57379(class_9334.field_49631, title);

        List<class_2561> lore = new ArrayList<>();
        lore.add(class_2561.method_43473());

        if (isWinner) {
            lore.add(loreTitle("STATUS"));
            lore.add(loreDescription("STATUS", "WON", class_124.field_1060));
            lore.add(class_2561.method_43473());
        }

        lore.add(loreTitle("INFORMATION"));
        // A range is shown only when min and max differ and min is positive. Otherwise the count
        // is shown, raised to at least 1.
        if (reward.minCount() != reward.maxCount() && reward.minCount() > 0) {
            lore.add(loreDescription("AMOUNT", reward.minCount() + " - " + reward.maxCount(), class_124.field_1068));
        } else {
            lore.add(loreDescription("AMOUNT", String.valueOf(Math.max(1, reward.count())), class_124.field_1068));
        }
        // The chance is printed as stored with two decimals and Locale.ROOT, so 12.5 reads
        // "12.50%" in every locale.
        lore.add(loreDescription("DROP CHANCE", String.format(Locale.ROOT, "%.2f%%", reward.chance()), class_124.field_1060));

        if (isWinner) {
            lore.add(class_2561.method_43473());
            lore.add(loreTitle("INTERACTION"));
            lore.add(loreDescription("COLLECT & CLOSE", "LEFT CLICK", class_124.field_1054));
        }

        stack.method_57379(class_9334.field_49632, new class_9290(lore));
        return stack;
    }

    /**
     * Must mirror the checks in method_25402, or tooltips and clicks will disagree.
     */
    private boolean isSlotInteractive(int slot) {
        if (slot == 18) return true; // Skip/Back
        if (slot == 13 && finished) return true; // Collect winning item
        if (slot == 26 && finished && currentCrate != null && currentCrate.playerKeyCount() > 0) return true; // Open again
        return false;
    }

    /**
     * Only the first hovered slot that meets its condition is handled. Clicks on any other slot
     * fall through to the superclass.
     */
    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        int totalSlots = rows * 9;
        for (int i = 0; i < totalSlots; i++) {
            int slotX = getSlotX(i);
            int slotY = getSlotY(i);
            if (isMouseOverSlot((int) mouseX, (int) mouseY, slotX, slotY)) {
                if (i == 18) {
                    ClientSound.playClick();
                    // Moving startTime back by the full duration lets the next draw compute t = 1,
                    // which sets finished and plays the success sound.
                    if (!finished) {
                        // Skip animation
                        this.startTime = System.currentTimeMillis() - ANIMATION_DURATION_MS;
                    } else {
                        // Back to menu / Close
                        method_25419();
                    }
                    return true;
                }
                // Collecting only closes back to the crate screen, and no message is sent from
                // here.
                if (i == 13 && finished) {
                    ClientSound.playClick();
                    method_25419();
                    return true;
                }
                // Sends a new open request for the same crate and keeps this screen open.
                if (i == 26 && finished && currentCrate != null && currentCrate.playerKeyCount() > 0) {
                    ClientSound.playClick();
                    ClientPlayNetworking.send(CratePayload.openCrate(currentCrate.crateId()));
                    return true;
                }
            }
        }
        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public void method_25419() {
        // When field_22787 is null, nothing happens and this screen stays up.
        if (field_22787 != null) {
            field_22787.method_1507(new CrateGUI(parentScreen, crates, currentCrate != null ? currentCrate.crateId() : null));
        }
    }

    /**
     * Escape also leads back to the crate screen through method_25419, with a click sound, and
     * other keys go to the superclass.
     */
    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            ClientSound.playClick();
            method_25419();
            return true;
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }
}
