/*
 * Shows a paged month of daily rewards in a five-row client inventory screen, and sends a claim
 * request when a left-click lands on an unclaimed day that is not after today. Claimed days and
 * configured rewards sit in static collections shared by every instance and filled through the
 * static setters. initializeDefaultDailyRewards turns them into DailyRewardInfo entries, or uses a
 * built-in 31-day template when no configured rewards exist. registerSlotClicks binds handlers for
 * the current page and renderContent draws that page each frame; both map inner slots to reward
 * indices with the same formula. Slot 4, Escape and closing each open a RewardGUI built from the
 * playtime data this screen was given.
 */
package com.raldatix.system.v2.API.RewardAPI;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;
import com.raldatix.system.COMMON.StringUtils;
import com.raldatix.system.client.util.ClientSound;
import com.raldatix.system.client.util.inventory.row.Inventory5Rows;

import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1935;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_5250;
import net.minecraft.class_7923;
import net.minecraft.class_9290;
import net.minecraft.class_9296;
import net.minecraft.class_9334;

import org.lwjgl.glfw.GLFW;

public class RewardDailyGUI extends Inventory5Rows {

    /**
     * Matches the slot mapping below: inner slots give innerIndex = (row - 1) * 7 + (col - 1), so
     * three rows of seven give indices 0 to 20 on each page.
     */
    public static final int ITEMS_PER_PAGE = 21; // 3 rows x 7 columns

    // Client-side copies of the data synced from the server
    private static final Set<Integer> clientClaimedDays = new HashSet<>();
    /**
     * Both static collections are shared by every instance and outlive any one screen, so a new
     * screen reads whatever was last synced.
     */
    private static final List<RewardPayload.DailyRewardData> clientConfiguredDailyRewards = new ArrayList<>();

    /**
     * Replaces the whole set rather than merging; a null argument leaves it empty. Existing
     * DailyRewardInfo entries keep their old claimed flag until initializeDefaultDailyRewards runs
     * again.
     */
    public static void setClientClaimedDays(Collection<Integer> days) {
        clientClaimedDays.clear();
        if (days != null) {
            clientClaimedDays.addAll(days);
        }
    }

    /**
     * The wrapper is a read-only view, so callers see later changes made by setClientClaimedDays
     * but cannot change the set through it.
     */
    public static Set<Integer> getClientClaimedDays() {
        return Collections.unmodifiableSet(clientClaimedDays);
    }

    /**
     * Same replace-all rule as setClientClaimedDays: null clears the list, and entries keep the
     * order they arrive in.
     */
    public static void setClientDailyRewards(Collection<RewardPayload.DailyRewardData> rewards) {
        clientConfiguredDailyRewards.clear();
        if (rewards != null) {
            clientConfiguredDailyRewards.addAll(rewards);
        }
    }

    /**
     * Read-only view of the shared list; it reflects later calls to setClientDailyRewards.
     */
    public static List<RewardPayload.DailyRewardData> getClientDailyRewards() {
        return Collections.unmodifiableList(clientConfiguredDailyRewards);
    }

    /**
     * Held only so that going back can build a RewardGUI with the same data; this screen never
     * reads the entries itself.
     */
    private final List<RewardPlayTimeGUI.RewardInfo> playtimeRewards = new ArrayList<>();
    private String playtime = "";
    /**
     * Rewards for the month being shown, in display order; index i is drawn on page i /
     * ITEMS_PER_PAGE.
     */
    private final List<DailyRewardInfo> dailyRewards = new ArrayList<>();
    /**
     * Only the lower bound is enforced on write; renderContent pulls the value back under
     * getMaxPages on each frame.
     */
    private int currentPage = 0;
    /**
     * Fixed when the screen is built, so the month and its length do not change while the screen
     * stays open, while "today" is read again on each render and click.
     */
    private final YearMonth currentYearMonth;
    private final int daysInMonth;

    /**
     * Opens the daily view with no playtime data; going back then builds a RewardGUI from an empty
     * list and an empty string.
     */
    public RewardDailyGUI() {
        this(new ArrayList<>(), "");
    }

    public RewardDailyGUI(List<RewardPlayTimeGUI.RewardInfo> playtimeRewards, String playtime) {
        this(class_2561.method_43470("")
                .method_10852(class_2561.method_43470(StringUtils.toWarpFont("REWARDS: ")).method_27692(class_124.field_1063))
                .method_10852(class_2561.method_43470(StringUtils.toWarpFont("DAILY")).method_27692(class_124.field_1065)),
                playtimeRewards, playtime);
    }

    /**
     * The list is copied element by element and a null playtime becomes "", so later code never
     * has to check either for null.
     */
    public RewardDailyGUI(class_2561 title, List<RewardPlayTimeGUI.RewardInfo> playtimeRewards, String playtime) {
        super(title, false);

        if (playtimeRewards != null) {
            this.playtimeRewards.addAll(playtimeRewards);
        }
        this.playtime = playtime != null ? playtime : "";

        // Get current month and number of days
        this.currentYearMonth = YearMonth.now();
        // daysInMonth must be set before initializeDefaultDailyRewards, which uses it to drop days
        // the month lacks, e.g. 30 in a 28-day month.
        this.daysInMonth = currentYearMonth.lengthOfMonth();

        // Initialize with default daily rewards
        initializeDefaultDailyRewards();
    }

    /**
     * Rebuilds the daily reward list from the synced data.
     */
    public void refreshDailyRewards() {
        // The list is rebuilt before the handlers, since registerSlotClicks reads days from
        // dailyRewards.
        initializeDefaultDailyRewards();
        // The slot handlers hold the days of the old list, so they are built again.
        registerSlotClicks();
    }

    /**
     * Reads the static claimed set at this moment to fill each entry's claimed flag; the click and
     * render code check clientClaimedDays directly instead of that flag.
     */
    private void initializeDefaultDailyRewards() {
        dailyRewards.clear();

        // Use configured rewards from server if available
        if (!clientConfiguredDailyRewards.isEmpty()) {
            // Configured entries keep their server order and are not sorted or de-duplicated, so
            // their position in the list, not their day number, decides the slot they land in.
            for (var data : clientConfiguredDailyRewards) {
                // Days past the month end are skipped, so a day-31 entry vanishes in a 30-day
                // month; non-positive days are not filtered here.
                if (data.day() <= daysInMonth) {
                    // Parse icon from registry ID, falling back to bread
                    class_1935 iconItem = class_1802.field_8229;
                    if (data.icon() != null && !data.icon().isEmpty()) {
                        // An icon string that cannot be parsed into an identifier yields null
                        // here, and the default icon stays.
                        class_2960 id = class_2960.method_12829(data.icon());
                        if (id != null) {
                            class_1792 item = class_7923.field_41178.method_10223(id);
                            // A registry result equal to class_1802.field_8162 is also rejected,
                            // so that value never becomes the icon.
                            if (item != null && item != class_1802.field_8162) {
                                iconItem = item;
                            }
                        }
                    }

                    // An iconCount of zero or less becomes 1 and null reward lines become an empty
                    // list, so createDailyRewardItem gets usable values.
                    dailyRewards.add(new DailyRewardInfo(
                            data.day(),
                            data.title(),
                            iconItem,
                            data.iconCount() > 0 ? data.iconCount() : 1,
                            clientClaimedDays.contains(data.day()),
                            data.rewards() != null ? data.rewards() : List.of()
                    ));
                }
            }
            // Returning here means the template below is used only while the configured list is
            // empty, even if every configured day was filtered out above.
            return;
        }

        // Fall back to hardcoded template if no server data
        List<DailyRewardInfo> templateRewards = new ArrayList<>();
        // Each template entry is built with the varargs constructor, so the reward lines become an
        // immutable list.
        templateRewards.add(new DailyRewardInfo(1, "Day 1", class_1802.field_8229, 8, clientClaimedDays.contains(1), "+500 Coins", "8x Bread"));
        templateRewards.add(new DailyRewardInfo(2, "Day 2", class_1802.field_8620, 16, clientClaimedDays.contains(2), "+750 Coins", "16x Iron Ingot"));
        templateRewards.add(new DailyRewardInfo(3, "Day 3", class_1802.field_8176, 16, clientClaimedDays.contains(3), "+1,000 Coins", "16x Cooked Beef"));
        templateRewards.add(new DailyRewardInfo(4, "Day 4", class_1802.field_8695, 12, clientClaimedDays.contains(4), "+1,250 Coins", "12x Gold Ingot"));
        templateRewards.add(new DailyRewardInfo(5, "Day 5", class_1802.field_8793, 8, clientClaimedDays.contains(5), "+1,500 Coins", "8x Redstone Block"));
        templateRewards.add(new DailyRewardInfo(6, "Day 6", class_1802.field_8055, 8, clientClaimedDays.contains(6), "+1,750 Coins", "8x Lapis Block"));
        templateRewards.add(new DailyRewardInfo(7, "Day 7", class_1802.field_8366, 1, clientClaimedDays.contains(7), "+2,500 Coins", "1x Common Crate Key", "+2 Claim Chunks"));
        templateRewards.add(new DailyRewardInfo(8, "Day 8", class_1802.field_8687, 16, clientClaimedDays.contains(8), "+2,000 Coins", "16x Emerald"));
        templateRewards.add(new DailyRewardInfo(9, "Day 9", class_1802.field_8477, 4, clientClaimedDays.contains(9), "+2,250 Coins", "4x Diamond"));
        templateRewards.add(new DailyRewardInfo(10, "Day 10", class_1802.field_8287, 16, clientClaimedDays.contains(10), "+2,500 Coins", "16x Experience Bottle"));
        templateRewards.add(new DailyRewardInfo(11, "Day 11", class_1802.field_8071, 16, clientClaimedDays.contains(11), "+2,750 Coins", "16x Golden Carrot"));
        templateRewards.add(new DailyRewardInfo(12, "Day 12", class_1802.field_8634, 8, clientClaimedDays.contains(12), "+3,000 Coins", "8x Ender Pearl"));
        templateRewards.add(new DailyRewardInfo(13, "Day 13", class_1802.field_8281, 16, clientClaimedDays.contains(13), "+3,500 Coins", "16x Obsidian"));
        templateRewards.add(new DailyRewardInfo(14, "Day 14", class_1802.field_8366, 1, clientClaimedDays.contains(14), "+5,000 Coins", "1x Uncommon Crate Key", "+3 Claim Chunks"));
        templateRewards.add(new DailyRewardInfo(15, "Day 15", class_1802.field_8603, 2, clientClaimedDays.contains(15), "+4,000 Coins", "2x Diamond Block"));
        templateRewards.add(new DailyRewardInfo(16, "Day 16", class_1802.field_8733, 4, clientClaimedDays.contains(16), "+4,250 Coins", "4x Emerald Block"));
        templateRewards.add(new DailyRewardInfo(17, "Day 17", class_1802.field_8782, 1, clientClaimedDays.contains(17), "+4,500 Coins", "1x Anvil", "8x Golden Carrots"));
        templateRewards.add(new DailyRewardInfo(18, "Day 18", class_1802.field_8463, 4, clientClaimedDays.contains(18), "+4,750 Coins", "4x Golden Apple"));
        templateRewards.add(new DailyRewardInfo(19, "Day 19", class_1802.field_22021, 2, clientClaimedDays.contains(19), "+5,000 Coins", "2x Netherite Scrap"));
        templateRewards.add(new DailyRewardInfo(20, "Day 20", class_1802.field_8287, 32, clientClaimedDays.contains(20), "+5,500 Coins", "32x Experience Bottle"));
        templateRewards.add(new DailyRewardInfo(21, "Day 21", class_1802.field_8366, 1, clientClaimedDays.contains(21), "+7,500 Coins", "1x Rare Crate Key", "+5 Claim Chunks"));
        templateRewards.add(new DailyRewardInfo(22, "Day 22", class_1802.field_8603, 4, clientClaimedDays.contains(22), "+6,000 Coins", "4x Diamond Block"));
        templateRewards.add(new DailyRewardInfo(23, "Day 23", class_1802.field_22019, 2, clientClaimedDays.contains(23), "+6,500 Coins", "2x Ancient Debris"));
        templateRewards.add(new DailyRewardInfo(24, "Day 24", class_1802.field_8367, 1, clientClaimedDays.contains(24), "+7,000 Coins", "1x Enchanted Golden Apple"));
        templateRewards.add(new DailyRewardInfo(25, "Day 25", class_1802.field_22020, 1, clientClaimedDays.contains(25), "+8,000 Coins", "1x Netherite Ingot"));
        templateRewards.add(new DailyRewardInfo(26, "Day 26", class_1802.field_8288, 1, clientClaimedDays.contains(26), "+9,000 Coins", "1x Totem of Undying"));
        templateRewards.add(new DailyRewardInfo(27, "Day 27", class_1802.field_22018, 1, clientClaimedDays.contains(27), "+10,000 Coins", "1x Netherite Block"));
        templateRewards.add(new DailyRewardInfo(28, "Day 28", class_1802.field_8366, 1, clientClaimedDays.contains(28), "+12,500 Coins", "1x Epic Crate Key", "+1 Forceload Chunk"));
        templateRewards.add(new DailyRewardInfo(29, "Day 29", class_1802.field_8367, 2, clientClaimedDays.contains(29), "+15,000 Coins", "2x Enchanted Golden Apple", "4x Netherite Scrap"));
        templateRewards.add(new DailyRewardInfo(30, "Day 30", class_1802.field_8137, 1, clientClaimedDays.contains(30), "+25,000 Coins", "1x Legendary Crate Key", "1x Nether Star", "+10 Claim Chunks"));
        templateRewards.add(new DailyRewardInfo(31, "Day 31", class_1802.field_8137, 2, clientClaimedDays.contains(31), "+50,000 Coins", "2x Legendary Crate Key", "2x Nether Star", "+15 Claim Chunks"));

        // Only add rewards for days that exist in this month
        for (int day = 1; day <= daysInMonth && day <= templateRewards.size(); day++) {
            // The loop runs to whichever is smaller, the month length or the template size; in a
            // 30-day month it stops after index 29 and Day 31 is left out.
            dailyRewards.add(templateRewards.get(day - 1));
        }
    }

    /**
     * Returns the live list used for drawing, so changes to it show on the next frame, while click
     * handlers keep the days captured at the last registerSlotClicks call.
     */
    public List<DailyRewardInfo> getDailyRewards() {
        return dailyRewards;
    }

    /**
     * Replaces the entries without touching the claimed set or the page, and without rebuilding
     * the click handlers.
     */
    public void setDailyRewards(List<DailyRewardInfo> rewards) {
        dailyRewards.clear();
        if (rewards != null) {
            dailyRewards.addAll(rewards);
        }
    }

    public int getCurrentPage() {
        return currentPage;
    }

    /**
     * Negative values become 0; a value past the last page is left as set and pulled back by
     * renderContent on the next frame.
     */
    public void setCurrentPage(int currentPage) {
        this.currentPage = Math.max(0, currentPage);
    }

    /**
     * Rounds up and never returns less than 1: 0 rewards gives 1, 21 gives 1, 28 or 31 give 2.
     */
    public int getMaxPages() {
        return Math.max(1, (int) Math.ceil(dailyRewards.size() / (double) ITEMS_PER_PAGE));
    }

    @Override
    protected void method_25426() {
        // The parent's method_25426 runs first, and then this screen's handlers are registered.
        super.method_25426();
        registerSlotClicks();
    }

    private void registerSlotClicks() {
        // Clearing first keeps handlers for the previous page from surviving when this method runs
        // again after a page change or refresh.
        clearSlotClicks();

        // Center player head - back to the reward GUI
        setSlotClick(4, (button, hasShift) -> {
            // Only a plain left click (button 0 without shift) goes back; other clicks do nothing.
            if (button == 0 && !hasShift) {
                ClientSound.playClick();
                class_310.method_1551().method_1507(new RewardGUI(playtimeRewards, playtime));
            }
        });

        // Pagination arrows
        // Left arrow
        setSlotClick(39, (button, hasShift) -> {
            // getMaxPages is read at click time, so the arrows respond to the list as it is then,
            // not as it was when the handler was made.
            if (button == 0 && !hasShift && getMaxPages() > 1 && currentPage > 0) {
                ClientSound.playClick();
                currentPage--;
                // The reward handlers captured days from the old page, so they must be bound
                // again; without this a click on page 2 would claim a page-1 day.
                registerSlotClicks(); // Re-register click handlers
            }
        });

        // Right arrow
        setSlotClick(41, (button, hasShift) -> {
            // Stops at the last page: with 31 rewards, getMaxPages is 2 and currentPage can go up
            // to 1 only.
            if (button == 0 && !hasShift && getMaxPages() > 1 && currentPage < getMaxPages() - 1) {
                ClientSound.playClick();
                currentPage++;
                registerSlotClicks(); // Re-register click handlers
            }
        });

        // Daily reward slots
        int today = LocalDate.now().getDayOfMonth();
        // today is read once per registration and compared by day of month only.
        for (int slot = 0; slot < getTotalSlots(); slot++) {
            // Slots 39 and 41 are also skipped explicitly; their innerIndex would be 23, which the
            // range check below would reject anyway.
            if (isBorderSlot(slot) || slot == 39 || slot == 41) continue;

            int row = slot / 9;
            int col = slot % 9;
            // Worked example: slot 10 is row 1, col 1, giving index 0; slot 16 gives 6; slot 19
            // gives 7; slot 34 (row 3, col 7) gives 20.
            int innerIndex = (row - 1) * 7 + (col - 1);
            // On page 1, slot 10 maps to reward 21, the 22nd entry in dailyRewards.
            int rewardIndex = currentPage * ITEMS_PER_PAGE + innerIndex;

            // Slots in row 0, column 0 or past index 20, and slots beyond the last reward on a
            // short final page, get no handler.
            if (innerIndex < 0 || innerIndex >= ITEMS_PER_PAGE || rewardIndex >= dailyRewards.size()) {
                continue;
            }

            DailyRewardInfo reward = dailyRewards.get(rewardIndex);
            // The day is copied out now, so the handler keeps pointing at this reward even if
            // dailyRewards changes later.
            final int day = reward.day();

            setSlotClick(slot, (button, hasShift) -> {
                if (button == 0 && !hasShift) {
                    // The claimed check reads the shared set at click time, so a day that has just
                    // been synced as claimed is not requested again.
                    if (day <= today && !clientClaimedDays.contains(day)) {
                        ClientSound.playClick();
                        // Only a request is sent; the day is not added to clientClaimedDays here,
                        // so the slot shows as claimable until setClientClaimedDays brings in the
                        // new set.
                        ClientPlayNetworking.send(RewardPayload.claimDaily(day));
                    } else {
                        ClientSound.playClick(); // Feedback for non-claimable slots
                    }
                }
            });
        }
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // The parent draws first, the slots are drawn over it, and the tooltip is drawn last so it
        // lies on top of the items.
        super.method_25394(context, mouseX, mouseY, delta);
        class_1799 hoveredStack = renderContent(context, mouseX, mouseY);
        if (hoveredStack != null) {
            drawFilteredTooltip(context, hoveredStack, mouseX, mouseY);
        }
    }

    /**
     * Returns the stack under the mouse, or null; only arrows, the slot-4 head and real reward
     * slots can set it, so filler slots never show a tooltip.
     */
    private class_1799 renderContent(class_332 context, int mouseX, int mouseY) {
        int totalSlots = this.getTotalSlots();
        class_1799 hoveredStack = null;
        // Computed once per frame and used both for the page clamp and for drawing the arrows.
        int maxPages = getMaxPages();

        // Ensure current page is valid
        if (currentPage >= maxPages) currentPage = maxPages - 1;
        // Together with the line above, this keeps a stale page in range each frame, e.g.
        // currentPage 3 with 2 pages becomes 1.
        if (currentPage < 0) currentPage = 0;

        for (int i = 0; i < totalSlots; i++) {
            int slotX = this.getSlotX(i);
            int slotY = this.getSlotY(i);

            // With only one page, slots 39 and 41 fall to the else branch and are drawn like any
            // other slot.
            if (i == 39 && maxPages > 1) {
                // Left arrow
                class_1799 arrowLeft = createArrowLeftItem(maxPages);
                // The last argument marks the button as active only when there is a previous page;
                // the arrow item is drawn either way.
                drawSlotButton(context, slotX, slotY, mouseX, mouseY, currentPage > 0);
                drawItem(context, arrowLeft, slotX, slotY);
                if (isMouseOverSlot(mouseX, mouseY, slotX, slotY)) {
                    hoveredStack = arrowLeft;
                }
            } else if (i == 41 && maxPages > 1) {
                // Right arrow
                class_1799 arrowRight = createArrowRightItem(maxPages);
                drawSlotButton(context, slotX, slotY, mouseX, mouseY, currentPage < maxPages - 1);
                drawItem(context, arrowRight, slotX, slotY);
                if (isMouseOverSlot(mouseX, mouseY, slotX, slotY)) {
                    hoveredStack = arrowRight;
                }
            } else {
                // Border slots other than slot 4 get a filler item and an inactive button.
                if (isBorderSlot(i)) {
                    boolean isPlayerHeadSlot = (i == 4);
                    class_1799 stack;

                    if (isPlayerHeadSlot) {
                        stack = createPlayerHeadItem();
                    } else {
                        stack = createBorderItem();
                    }
                    drawSlotButton(context, slotX, slotY, mouseX, mouseY, isPlayerHeadSlot);
                    drawItem(context, stack, slotX, slotY);
                    if (isPlayerHeadSlot && isMouseOverSlot(mouseX, mouseY, slotX, slotY)) {
                        hoveredStack = stack;
                    }
                } else {
                    // Daily reward slots
                    int row = i / 9;
                    int col = i % 9;
                    // Must stay the same formula as in registerSlotClicks, or what is drawn and
                    // what is clicked would refer to different rewards.
                    int innerIndex = (row - 1) * 7 + (col - 1);
                    int rewardIndex = currentPage * ITEMS_PER_PAGE + innerIndex;

                    class_1799 stack = null;
                    // Without this check, slots 39 and 41 on a one-page screen would compute index
                    // 23 and could read a reward from outside the page.
                    if (innerIndex >= 0 && innerIndex < ITEMS_PER_PAGE && rewardIndex < dailyRewards.size()) {
                        stack = createDailyRewardItem(dailyRewards.get(rewardIndex));
                    }

                    // renderContent treats a null or method_7960 stack as an empty slot and draws
                    // a filler there.
                    if (stack == null || stack.method_7960()) {
                        class_1799 borderStack = createBorderItem();
                        drawSlotButton(context, slotX, slotY, mouseX, mouseY, false);
                        drawItem(context, borderStack, slotX, slotY);
                    } else {
                        // A real reward slot is drawn as active whether it is claimed, claimable
                        // or locked; its state shows only in the title colour and lore.
                        drawSlotButton(context, slotX, slotY, mouseX, mouseY, true);
                        drawItem(context, stack, slotX, slotY);
                        if (isMouseOverSlot(mouseX, mouseY, slotX, slotY)) {
                            hoveredStack = stack;
                        }
                    }
                }
            }
        }

        return hoveredStack;
    }

    /**
     * Built again on each frame it is drawn, so the page line in its lore always matches
     * currentPage.
     */
    private class_1799 createArrowLeftItem(int maxPages) {
        class_1799 arrowLeft = new class_1799(class_1802.field_8575);

        // A fixed UUID gives every copy of the head the same profile identity; the right arrow
        // uses a different fixed value.
        UUID arrowUuid = new UUID(48180943137746L, 48180943137746L);
        GameProfile profile = new GameProfile(arrowUuid, "Quartz Arrow Left");
        profile.getProperties().put("textures", new Property("textures",
                "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvNWYxMzNlOTE5MTlkYjBhY2VmZGMyNzJkNjdmZDg3YjRiZTg4ZGM0NGE5NTg5NTg4MjQ0NzRlMjFlMDZkNTNlNiJ9fX0="));

        // The profile with its texture property is attached so the head item is drawn with that
        // texture.
        arrowLeft.method_57379(class_9334.field_49617, new class_9296(profile));

        class_5250 title = class_2561.method_43470("")
                .method_10852(class_2561.method_43470(StringUtils.toWarpFont("PREVIOUS PAGE")).method_27692(class_124.field_1065));
        arrowLeft.method_57379(class_9334.field_49631, title);

        List<class_2561> lore = new ArrayList<>();
        lore.add(class_2561.method_43473());
        // Shows a 1-based page number, e.g. "1 / 2" on the first page.
        lore.add(loreDescription("PAGE", (currentPage + 1) + " / " + maxPages, class_124.field_1068));
        arrowLeft.method_57379(class_9334.field_49632, new class_9290(lore));

        return arrowLeft;
    }

    private class_1799 createArrowRightItem(int maxPages) {
        // Mirrors createArrowLeftItem, with its own UUID, profile name, texture and title.
        class_1799 arrowRight = new class_1799(class_1802.field_8575);

        UUID arrowUuid = new UUID(48168058235855L, 48168058235855L);
        GameProfile profile = new GameProfile(arrowUuid, "Quartz Arrow Right");
        profile.getProperties().put("textures", new Property("textures",
                "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvZTNmYzUyMjY0ZDhhZDllNjU0ZjQxNWJlZjAxYTIzOTQ3ZWRiY2NjY2Y2NDkzNzMyODliZWE0ZDE0OTU0MWY3MCJ9fX0="));

        arrowRight.method_57379(class_9334.field_49617, new class_9296(profile));

        class_5250 title = class_2561.method_43470("")
                .method_10852(class_2561.method_43470(StringUtils.toWarpFont("NEXT PAGE")).method_27692(class_124.field_1065));
        arrowRight.method_57379(class_9334.field_49631, title);

        List<class_2561> lore = new ArrayList<>();
        lore.add(class_2561.method_43473());
        lore.add(loreDescription("PAGE", (currentPage + 1) + " / " + maxPages, class_124.field_1068));
        arrowRight.method_57379(class_9334.field_49632, new class_9290(lore));

        return arrowRight;
    }

    /**
     * Built each frame from the current client state and the shared claimed set.
     */
    private class_1799 createPlayerHeadItem() {
        class_1799 stack = new class_1799(class_1802.field_8575);
        class_310 client = class_310.method_1551();

        // When client.field_1724 is null the stack is returned with no profile, name or lore
        // attached.
        if (client.field_1724 != null) {
            stack.method_57379(class_9334.field_49617, new class_9296(client.field_1724.method_7334()));

            GameProfile profile = client.method_53462();
            class_5250 profileTitle = class_2561.method_43470("")
                    .method_10852(class_2561.method_43470(StringUtils.toWarpFont(profile.getName())).method_27692(class_124.field_1065));
            stack.method_57379(class_9334.field_49631, profileTitle);

            // The month name comes from currentYearMonth in English and upper case, e.g. "MARCH
            // (31 DAYS)".
            String monthName = currentYearMonth.getMonth().getDisplayName(TextStyle.FULL, Locale.ENGLISH).toUpperCase();
            int today = LocalDate.now().getDayOfMonth();

            List<class_2561> lore = new ArrayList<>();
            lore.add(class_2561.method_43473());
            lore.add(loreTitle("INFORMATION"));
            lore.add(loreDescription("MONTH", monthName + " (" + daysInMonth + " DAYS)", class_124.field_1068));
            lore.add(loreDescription("TODAY", "DAY " + today + " / " + daysInMonth, class_124.field_1068));
            // Counts every entry in the shared set, e.g. 3 claimed days in a 31-day month show as
            // "3 / 31".
            lore.add(loreDescription("CLAIMED", clientClaimedDays.size() + " / " + daysInMonth, class_124.field_1060));
            lore.add(loreDescription("RESET", "MONTHLY (1ST OF EACH MONTH)", class_124.field_1075));

            int maxPages = getMaxPages();
            // The page line is added only when there is more than one page.
            if (maxPages > 1) {
                lore.add(loreDescription("PAGE", (currentPage + 1) + " / " + maxPages, class_124.field_1068));
            }

            lore.add(class_2561.method_43473());
            lore.add(loreTitle("INTERACTION"));
            lore.add(loreDescription("BACK", "LEFT CLICK", class_124.field_1054));

            stack.method_57379(class_9334.field_49632, new class_9290(lore));
        }

        return stack;
    }

    /**
     * Recomputes status from the shared set and today's date on each call instead of using the
     * entry's claimed flag.
     */
    private class_1799 createDailyRewardItem(DailyRewardInfo reward) {
        // renderContent sees this result as empty and draws a filler in its place.
        if (reward == null) return class_1799.field_8037;

        int today = LocalDate.now().getDayOfMonth();
        boolean isClaimed = clientClaimedDays.contains(reward.day());
        // Claimable means on or before today's day of month and not yet claimed; locked means
        // after today. A claimed day is never locked.
        boolean isClaimable = reward.day() <= today && !isClaimed;
        boolean isLocked = reward.day() > today;

        // Base colour by status: field_1060 when claimed, field_1065 when claimable, field_1061
        // when locked.
        class_124 titleColor = isClaimed ? class_124.field_1060 :
                isClaimable ? class_124.field_1065 : class_124.field_1061;

        // Special highlighting for last day and day 7 milestones
        if (reward.day() == daysInMonth) {
            // The month's last day overrides every status colour, claimed included; in a 28-day
            // month day 28 takes this branch, not the multiple-of-7 one.
            titleColor = class_124.field_1076;
        } else if (reward.day() % 7 == 0) {
            // Days 7, 14, 21 and 28 (when not the last day) use field_1054 unless already claimed.
            titleColor = isClaimed ? class_124.field_1060 : class_124.field_1054;
        }

        class_5250 itemTitle = class_2561.method_43470("")
                .method_10852(class_2561.method_43470(StringUtils.toWarpFont("DAY " + reward.day())).method_27692(titleColor));

        List<class_2561> itemLoreDescription = new ArrayList<>();
        itemLoreDescription.add(class_2561.method_43473());
        itemLoreDescription.add(loreTitle("INFORMATION"));

        String statusText;
        class_124 statusColor;

        if (isClaimed) {
            statusText = "CLAIMED";
            statusColor = class_124.field_1060;
        } else if (isClaimable) {
            statusText = "CLAIMABLE";
            statusColor = class_124.field_1054;
        } else {
            statusText = "LOCKED";
            statusColor = class_124.field_1061;
        }

        itemLoreDescription.add(loreDescription("STATUS", statusText, statusColor));

        // Special info for the last day of the month
        if (reward.day() == daysInMonth) {
            // Added only when the reward's day equals the month length, the same test used for the
            // title colour.
            itemLoreDescription.add(loreDescription("SPECIAL", "MONTHLY FINALE REWARD", class_124.field_1076));
        }

        // Entries with no reward lines skip the whole REWARDS section.
        if (reward.rewards() != null && !reward.rewards().isEmpty()) {
            itemLoreDescription.add(class_2561.method_43473());
            itemLoreDescription.add(loreTitle("REWARDS"));

            for (String rewardLine : reward.rewards()) {
                itemLoreDescription.add(loreDescription(rewardLine, class_124.field_1054));
            }
        }

        // The interaction hint appears only when a click would send a claim, matching the
        // condition used in the click handler.
        if (isClaimable) {
            itemLoreDescription.add(class_2561.method_43473());
            itemLoreDescription.add(loreTitle("INTERACTION"));
            itemLoreDescription.add(loreDescription("CLAIM REWARD", "LEFT CLICK", class_124.field_1060));
        }

        // Create item to display in GUI
        class_1935 displayItem = reward.icon() != null ? reward.icon() : class_1802.field_8106;
        // Clamped to 1 through 64: 0 gives 1 and 100 gives 64. This applies to entries from
        // setDailyRewards and the template as well.
        int count = Math.max(1, Math.min(64, reward.iconCount()));

        class_1799 stack = new class_1799(displayItem, count);
        // The title is passed through method_27694 with method_10978(false) applied to its style
        // before being set as the name.
        stack.method_57379(class_9334.field_49631, itemTitle.method_27694(style -> style.method_10978(false)));
        if (!itemLoreDescription.isEmpty()) {
            stack.method_57379(class_9334.field_49632, new class_9290(itemLoreDescription));
        }

        return stack;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Escape goes back to RewardGUI instead of being left to the parent's method_25404.
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            ClientSound.playClick();
            class_310.method_1551().method_1507(new RewardGUI(playtimeRewards, playtime));
            // Returning true marks the key as handled, so super.method_25404 is not called for
            // Escape.
            return true;
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    public void method_25419() {
        // Closing does not simply dismiss the screen; it opens RewardGUI again with the stored
        // playtime data.
        class_310.method_1551().method_1507(new RewardGUI(playtimeRewards, playtime));
    }

    /**
     * claimed is set when the entry is built and does not follow later changes to
     * clientClaimedDays; drawing and clicking check the shared set instead.
     */
    public record DailyRewardInfo(
            int day,
            String title,
            class_1935 icon,
            int iconCount,
            boolean claimed,
            List<String> rewards
    ) {
        /**
         * Lets callers pass reward lines as separate strings, as the template does.
         */
        public DailyRewardInfo(int day, String title, class_1935 icon, int iconCount,
                               boolean claimed, String... rewards) {
            // List.of makes the list immutable and throws if any of the lines is null.
            this(day, title, icon, iconCount, claimed, List.of(rewards));
        }
    }
}
