package com.raldatix.system.v2.API.RewardAPI;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;
import com.raldatix.system.COMMON.StringUtils;
import com.raldatix.system.client.util.ClientSound;
import com.raldatix.system.client.util.inventory.row.Inventory5Rows;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.class_124;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1935;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_5250;
import net.minecraft.class_9290;
import net.minecraft.class_9296;
import net.minecraft.class_9334;

import org.lwjgl.glfw.GLFW;

/**
 * Inventory GUI for playtime rewards.
 * Displays rewards with unlock status, requirements and rewards.
 * Supports pagination for more than 21 rewards.
 */
public class RewardPlayTimeGUI extends Inventory5Rows {

    public record RewardInfo(String title, boolean unlocked, List<String> requirements, List<String> rewards) {
        public RewardInfo(String title, boolean unlocked) {
            // The short form gets mutable empty lists, so callers can add lines afterwards.
            this(title, unlocked, new ArrayList<>(), new ArrayList<>());
        }
    }

    /**
     * Baseline limits that the first home or warp reward is measured against.
     */
    public static final int DEFAULT_HOME_LIMIT = 3;
    public static final int DEFAULT_WARP_LIMIT = 1;
    // Content area rows: 1-3 (7 slots each) = 21 slots
    public static final int ITEMS_PER_PAGE = 21;

    // Permission regex patterns
    private static final Pattern HOME_PERMISSION_PATTERN = Pattern.compile(".*slimesadventure\\.homes?(?:\\.limit)?\\.(\\d+).*", Pattern.CASE_INSENSITIVE);
    /**
     * matches() with ".*" on both sides finds the permission anywhere in the text. "warp" or
     * "warps" and an optional ".limit" are accepted in any case, and the last digit run is
     * captured.
     */
    private static final Pattern WARP_PERMISSION_PATTERN = Pattern.compile(".*slimesadventure\\.warps?(?:\\.limit)?\\.(\\d+).*", Pattern.CASE_INSENSITIVE);

    private final List<RewardInfo> rewards = new ArrayList<>();
    /** The rewards as given, before the limit conversion, which addReward converts again. */
    private final List<RewardInfo> givenRewards = new ArrayList<>();
    private String playtime = "";
    private int currentPage = 0;

    public RewardPlayTimeGUI() {
        this(class_2561
                .method_43470("")
                .method_10852(class_2561
                        .method_43470(StringUtils.toWarpFont("REWARDS: "))
                        .method_27692(class_124.field_1063)
                )
                .method_10852(class_2561
                        .method_43470(StringUtils.toWarpFont("PLAYTIME"))
                        .method_27692(class_124.field_1065)
                ),
            false
        );
    }

    public RewardPlayTimeGUI(List<RewardInfo> rewards) {
        this(rewards, "");
    }

    public RewardPlayTimeGUI(List<RewardInfo> rewards, String playtime) {
        // Delegates to the no-argument constructor for the default title, then fills the rewards.
        this();
        if (rewards != null) {
            // Stored rewards are always the converted form, never the caller's list.
            this.rewards.addAll(calculateRewardDifferences(rewards));
            this.givenRewards.addAll(rewards);
        }
        this.playtime = playtime != null ? playtime : "";
    }

    public RewardPlayTimeGUI(class_2561 title) {
        this(title, false);
    }

    public RewardPlayTimeGUI(class_2561 title, List<RewardInfo> rewards) {
        this(title, false, rewards, "");
    }

    public RewardPlayTimeGUI(class_2561 title, List<RewardInfo> rewards, String playtime) {
        this(title, false, rewards, playtime);
    }

    public RewardPlayTimeGUI(class_2561 title, boolean showPlayerInventory) {
        super(title, showPlayerInventory);
    }

    public RewardPlayTimeGUI(class_2561 title, boolean showPlayerInventory, List<RewardInfo> rewards) {
        this(title, showPlayerInventory, rewards, "");
    }

    public RewardPlayTimeGUI(class_2561 title, boolean showPlayerInventory, List<RewardInfo> rewards, String playtime) {
        super(title, showPlayerInventory);
        if (rewards != null) {
            this.rewards.addAll(calculateRewardDifferences(rewards));
            this.givenRewards.addAll(rewards);
        }
        this.playtime = playtime != null ? playtime : "";
    }

    /**
     * Extracts the home limit from a permission string
     * @param text The permission string to parse
     * @return The home limit if found, null otherwise
     */
    public static Integer extractHomeLimit(String text) {
        if (text == null) {
            return null;
        }
        Matcher matcher = HOME_PERMISSION_PATTERN.matcher(text);
        if (matcher.matches()) {
            try {
                // Digits beyond the int range throw here. The method then returns null and the raw
                // string is shown unchanged.
                return Integer.parseInt(matcher.group(1));
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    /**
     * Extracts the warp limit from a permission string
     * @param text The permission string to parse
     * @return The warp limit if found, null otherwise
     */
    public static Integer extractWarpLimit(String text) {
        if (text == null) {
            return null;
        }
        Matcher matcher = WARP_PERMISSION_PATTERN.matcher(text);
        if (matcher.matches()) {
            try {
                return Integer.parseInt(matcher.group(1));
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    /**
     * Calculates differences between consecutive rewards for homes and warps
     * @param originalRewards The original list of rewards
     * @return New list with calculated differences
     */
    public static List<RewardInfo> calculateRewardDifferences(List<RewardInfo> originalRewards) {
        if (originalRewards == null) {
            return new ArrayList<>();
        }

        List<RewardInfo> result = new ArrayList<>();
        // Running limits start at the defaults and only grow through the list. Rewards that match
        // neither pattern are passed through as written.
        int currentHomeLimit = DEFAULT_HOME_LIMIT;
        int currentWarpLimit = DEFAULT_WARP_LIMIT;

        for (RewardInfo info : originalRewards) {
            // Null entries are dropped, so result indices can be lower than the input indices
            // after a null.
            if (info == null) {
                continue;
            }

            List<String> calculatedRewards = new ArrayList<>();

            if (info.rewards() != null) {
                for (String rawReward : info.rewards()) {
                    if (rawReward == null) {
                        continue;
                    }

                    String formatted = rawReward;

                    // Handle home limit
                    Integer homeLimit = extractHomeLimit(rawReward);
                    if (homeLimit != null) {
                        // A limit at or below the highest one seen so far gives "+0" and leaves
                        // the running limit unchanged, so the input order decides every label.
                        // Example: "raldatix.homes.5" then "raldatix.homes.8" give
                        // "+2 Home Slots" and "+3 Home Slots" from the default of 3.
                        int diff = Math.max(0, homeLimit - currentHomeLimit);
                        currentHomeLimit = Math.max(currentHomeLimit, homeLimit);
                        formatted = "+" + diff + (diff == 1 ? " Home Slot" : " Home Slots");
                    }

                    // Handle warp limit
                    Integer warpLimit = extractWarpLimit(rawReward);
                    // A string that matches both patterns gets the warp label, because it is
                    // applied after the home label.
                    if (warpLimit != null) {
                        int diff = Math.max(0, warpLimit - currentWarpLimit);
                        currentWarpLimit = Math.max(currentWarpLimit, warpLimit);
                        formatted = "+" + diff + (diff == 1 ? " Warp Slot" : " Warp Slots");
                    }

                    calculatedRewards.add(formatted);
                }
            }

            result.add(new RewardInfo(
                info.title(),
                info.unlocked(),
                info.requirements() != null ? new ArrayList<>(info.requirements()) : new ArrayList<>(),
                calculatedRewards
            ));
        }

        return result;
    }

    /**
     * Gets the list of rewards.
     * @return List of rewards
     */
    public List<RewardInfo> getRewards() {
        // Returns the live list. Entries added through it skip the limit conversion.
        return rewards;
    }

    /**
     * Sets the list of rewards.
     * @param rewards List of rewards
     */
    public void setRewards(List<RewardInfo> rewards) {
        // Cleared first so that a null argument leaves the screen empty instead of keeping old
        // rewards.
        this.rewards.clear();
        this.givenRewards.clear();
        if (rewards != null) {
            this.rewards.addAll(calculateRewardDifferences(rewards));
            this.givenRewards.addAll(rewards);
        }
    }

    /**
     * Gets the playtime string.
     * @return Playtime string
     */
    public String getPlaytime() {
        return playtime;
    }

    /**
     * Sets the playtime string.
     * @param playtime Playtime string to display
     */
    public void setPlaytime(String playtime) {
        this.playtime = playtime != null ? playtime : "";
    }

    /**
     * Get the current page (0-indexed)
     */
    public int getCurrentPage() {
        return currentPage;
    }

    /**
     * Set the current page (0-indexed)
     * @param page Page number (0-indexed)
     */
    public void setCurrentPage(int page) {
        // Only the lower bound is enforced here. renderContent pulls a too-high page back to the
        // last page on each frame.
        this.currentPage = Math.max(0, page);
    }

    /**
     * Get the maximum number of pages
     * @return Maximum pages
     */
    public int getMaxPages() {
        // Never below 1, so an empty list still has one page. Example: 21 rewards give 1 page, 22
        // give 2.
        return Math.max(1, (int) Math.ceil((double) rewards.size() / ITEMS_PER_PAGE));
    }

    /**
     * Adds a reward.
     * @param reward Reward information
     */
    public void addReward(RewardInfo reward) {
        if (reward != null) {
            // The given rewards are run through the conversion again with the new entry appended,
            // so its slot gain counts from the limits before it. Only that entry is added.
            givenRewards.add(reward);
            List<RewardInfo> current = calculateRewardDifferences(givenRewards);
            rewards.add(current.get(current.size() - 1));
        }
    }

    /**
     * Sets unlock status for a reward at index.
     * @param index Reward index (0-based in the full list)
     * @param unlocked True if unlocked
     */
    public void setRewardUnlocked(int index, boolean unlocked) {
        if (index >= 0 && index < rewards.size()) {
            RewardInfo current = rewards.get(index);
            // Records are immutable, so the entry is replaced. Its title and lists are kept, the
            // reward texts are not converted again, and an out-of-range index is ignored.
            rewards.set(index, new RewardInfo(current.title(), unlocked, current.requirements(), current.rewards()));
        }
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        registerSlotClicks();
    }

    private void registerSlotClicks() {
        // Init can run more than once for the same screen. Clearing first keeps handlers from
        // stacking up.
        clearSlotClicks();
        
        // Slot 4: Player head (go back)
        setSlotClick(4, (button, hasShift) -> {
            if (button == 0 && !hasShift) {
                ClientSound.playClick();
                // Passes the already converted list, so the reward screen receives "+N ... Slots"
                // labels rather than the permission strings.
                class_310.method_1551().method_1507(new RewardGUI(rewards, playtime));
            }
        });

        // Slot 39: Previous page (quartz arrow left)
        setSlotClick(39, (button, hasShift) -> {
            // Left click without shift only. The page cannot go below 0, and nothing happens on a
            // single page.
            if (button == 0 && !hasShift && getMaxPages() > 1 && currentPage > 0) {
                ClientSound.playClick();
                currentPage--;
            }
        });

        // Slot 41: Next page (quartz arrow right)
        setSlotClick(41, (button, hasShift) -> {
            // Stops at the last page. The bound is read again on each click because the list can
            // change.
            if (button == 0 && !hasShift && getMaxPages() > 1 && currentPage < getMaxPages() - 1) {
                ClientSound.playClick();
                currentPage++;
            }
        });
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);

        // Content is drawn after the base screen so it appears over it. The tooltip is drawn last
        // so it sits above every slot.
        class_1799 hoveredStack = this.renderContent(context, mouseX, mouseY);

        if (hoveredStack != null) {
            drawFilteredTooltip(context, hoveredStack, mouseX, mouseY);
        }
    }

    /**
     * Render content items with pagination.
     * @return The hovered item stack for tooltip rendering
     */
    private class_1799 renderContent(class_332 context, int mouseX, int mouseY) {
        final int totalSlots = getTotalSlots();
        class_1799 hoveredStack = null;

        // Clamp the current page to the valid range
        int maxPages = getMaxPages();
        // Rewards can shrink between frames, so the page is clamped before any index is computed.
        if (currentPage >= maxPages) {
            currentPage = maxPages - 1;
        }
        if (currentPage < 0) {
            currentPage = 0;
        }

        for (int i = 0; i < totalSlots; i++) {
            // Slot position on screen
            int slotX = getSlotX(i);
            int slotY = getSlotY(i);

            // Determine which row and column we're in (for 5-row inventory: rows 0-4, columns 0-8)
            int row = i / 9;
            int col = i % 9;

            class_1799 stack = null;

            // Slot 39: Previous page button (left arrow)
            if (i == 39 && maxPages > 1) {
                stack = createArrowLeftItem(maxPages);
                drawSlotButton(context, slotX, slotY, mouseX, mouseY, currentPage > 0);
                drawItem(context, stack, slotX, slotY);

                // Track hovered stack for tooltip
                if (isMouseOverSlot(mouseX, mouseY, slotX, slotY)) {
                    hoveredStack = stack;
                }
                continue;
            }

            // Slot 41: Next page button (right arrow)
            if (i == 41 && maxPages > 1) {
                stack = createArrowRightItem(maxPages);
                drawSlotButton(context, slotX, slotY, mouseX, mouseY, currentPage < maxPages - 1);
                drawItem(context, stack, slotX, slotY);

                // Track hovered stack for tooltip
                if (isMouseOverSlot(mouseX, mouseY, slotX, slotY)) {
                    hoveredStack = stack;
                }
                continue;
            }

            // Check if this is a border slot
            boolean isBorder = isBorderSlot(i);

            if (isBorder) {
                // Slot 4: Player head (go back)
                boolean isPlayerHeadSlot = (i == 4);

                if (isPlayerHeadSlot) {
                    stack = createPlayerHeadItem();
                } else {
                    stack = createBorderItem();
                }

                // Draw slot button and item
                drawSlotButton(context, slotX, slotY, mouseX, mouseY, isPlayerHeadSlot);
                drawItem(context, stack, slotX, slotY);

                // Track hovered stack for tooltip
                if (isPlayerHeadSlot && isMouseOverSlot(mouseX, mouseY, slotX, slotY)) {
                    hoveredStack = stack;
                }
            } else {
                // Content area slot (rows 1-3, columns 1-7)
                // Calculate index within the content area (7 columns per row, 3 rows = 21 slots)
                int innerIndex = (row - 1) * 7 + (col - 1);
                // Example: slot 10 (row 1, column 1) gives innerIndex 0 and slot 34 (row 3, column
                // 7) gives 20. On page 1, slot 10 shows reward 21.
                int rewardIndex = currentPage * ITEMS_PER_PAGE + innerIndex;

                // Slots past the last reward fall through with a null stack and are drawn as
                // filler.
                if (innerIndex >= 0 && innerIndex < ITEMS_PER_PAGE && rewardIndex < rewards.size()) {
                    // Use content at innerIndex position (0-20 per page)
                    RewardInfo reward = rewards.get(rewardIndex);
                    stack = createRewardItem(reward);
                }
                // If no content, stack remains null

                if (stack == null || stack.method_7960()) {
                    // Empty slot - use border item
                    stack = createBorderItem();
                    drawSlotButton(context, slotX, slotY, mouseX, mouseY, false);
                    drawItem(context, stack, slotX, slotY);
                } else {
                    // Content area slot - render with hover effect
                    drawSlotButton(context, slotX, slotY, mouseX, mouseY, true);
                    drawItem(context, stack, slotX, slotY);

                    // Track hovered stack for tooltip
                    if (isMouseOverSlot(mouseX, mouseY, slotX, slotY)) {
                        hoveredStack = stack;
                    }
                }
            }
        }

        return hoveredStack;
    }

    /**
     * Creates the previous page button (left arrow).
     */
    private class_1799 createArrowLeftItem(int maxPages) {
        class_1799 arrowLeft = new class_1799(class_1802.field_8575);

        // Create GameProfile with texture for the arrow
        UUID arrowUuid = new UUID(48180943137746L, 48180943137746L);
        GameProfile profile = new GameProfile(arrowUuid, "Quartz Arrow Left");
        profile.getProperties().put("textures", new Property("textures", "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvNWYxMzNlOTE5MTlkYjBhY2VmZGMyNzJkNjdmZDg3YjRiZTg4ZGM0NGE5NTg5NTg4MjQ0NzRlMjFlMDZkNTNlNiJ9fX0="));
        arrowLeft.method_57379(class_9334.field_49617, new class_9296(profile));

        class_5250 title = class_2561
                .method_43470("")
                .method_10852(class_2561
                        .method_43470(StringUtils.toWarpFont("PREVIOUS PAGE"))
                        .method_27692(class_124.field_1065)
                );
        arrowLeft.method_57379(class_9334.field_49631, title);

        List<class_2561> lore = new ArrayList<>();
        lore.add(class_2561.method_43473());
        lore.add(loreDescription("PAGE", (currentPage + 1) + " / " + maxPages, class_124.field_1068));
        arrowLeft.method_57379(class_9334.field_49632, new class_9290(lore));
        return arrowLeft;
    }

    /**
     * Creates the next page button (right arrow).
     */
    private class_1799 createArrowRightItem(int maxPages) {
        class_1799 arrowRight = new class_1799(class_1802.field_8575);

        // Create GameProfile with texture for the arrow
        UUID arrowUuid = new UUID(48168058235855L, 48168058235855L);
        GameProfile profile = new GameProfile(arrowUuid, "Quartz Arrow Right");
        profile.getProperties().put("textures", new Property("textures", "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvZTNmYzUyMjY0ZDhhZDllNjU0ZjQxNWJlZjAxYTIzOTQ3ZWRiY2NjY2Y2NDkzNzMyODliZWE0ZDE0OTU0MWY3MCJ9fX0="));
        arrowRight.method_57379(class_9334.field_49617, new class_9296(profile));

        class_5250 title = class_2561
                .method_43470("")
                .method_10852(class_2561
                        .method_43470(StringUtils.toWarpFont("NEXT PAGE"))
                        .method_27692(class_124.field_1065)
                );
        arrowRight.method_57379(class_9334.field_49631, title);

        List<class_2561> lore = new ArrayList<>();
        lore.add(class_2561.method_43473());
        lore.add(loreDescription("PAGE", (currentPage + 1) + " / " + maxPages, class_124.field_1068));
        arrowRight.method_57379(class_9334.field_49632, new class_9290(lore));
        return arrowRight;
    }

    /**
     * Creates the player head item displaying the player's information.
     */
    private class_1799 createPlayerHeadItem() {
        class_1799 stack = new class_1799(class_1802.field_8575);
        class_310 client = class_310.method_1551();

        // Without a player entity the head stays a plain item with no name or lore.
        if (client.field_1724 != null) {
            // Set player head
            stack.method_57379(class_9334.field_49617, new class_9296(client.field_1724.method_7334()));

            // Set display name
            GameProfile profile = client.method_53462();
            class_5250 title = class_2561
                    .method_43470("")
                    .method_10852(class_2561
                            .method_43470(StringUtils.toWarpFont(profile.getName()))
                            .method_27692(class_124.field_1065)
                    );
            stack.method_57379(class_9334.field_49631, title);

            // Set lore with playtime
            List<class_2561> lore = new ArrayList<>();
            lore.add(class_2561.method_43473());
            lore.add(loreTitle("INFORMATION"));
            // An empty or null playtime is shown as "0m".
            lore.add(loreDescription("PLAYTIME", playtime != null && !playtime.isEmpty() ? playtime : "0m", class_124.field_1068));

            // Show page number if more than one page
            int maxPages = getMaxPages();
            // The page line is only added when paging is possible.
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
     * Creates an item representing a single reward.
     */
    private class_1799 createRewardItem(RewardInfo reward) {
        // The empty stack returned here is caught by the emptiness check in renderContent and
        // drawn as filler.
        if (reward == null) {
            return class_1799.field_8037;
        }

        boolean isUnlocked = reward.unlocked();
        // Item and title colour depend on the unlock status
        class_1935 itemHeader = isUnlocked ? class_1802.field_8131 : class_1802.field_8264;
        class_124 titleColor = isUnlocked ? class_124.field_1060 : class_124.field_1061;

        class_5250 itemLoreTitle = class_2561
                .method_43470("")
                .method_10852(class_2561
                        .method_43470(StringUtils.toWarpFont(reward.title()))
                        .method_27692(titleColor)
                );

        List<class_2561> itemLoreDescription = new ArrayList<>();
        itemLoreDescription.add(class_2561.method_43473());
        itemLoreDescription.add(loreTitle("INFORMATION"));
        itemLoreDescription.add(loreDescription("STATUS", isUnlocked ? "UNLOCKED" : "LOCKED",
                isUnlocked ? class_124.field_1060 : class_124.field_1061));

        // Add requirements section if there are requirements
        if (reward.requirements() != null && !reward.requirements().isEmpty()) {
            itemLoreDescription.add(class_2561.method_43473());
            itemLoreDescription.add(loreTitle("REQUIREMENTS"));
            for (String req : reward.requirements()) {
                itemLoreDescription.add(loreDescription(req, class_124.field_1068));
            }
        }

        // Add rewards section if there are rewards
        if (reward.rewards() != null && !reward.rewards().isEmpty()) {
            itemLoreDescription.add(class_2561.method_43473());
            itemLoreDescription.add(loreTitle("REWARDS"));
            for (String rewardText : reward.rewards()) {
                itemLoreDescription.add(loreDescription(rewardText, class_124.field_1054));
            }
        }

        return addItem(itemHeader, itemLoreTitle, itemLoreDescription);
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Escape goes back to the reward screen instead of closing, and returning true keeps the
        // default close from running.
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            ClientSound.playClick();
            class_310.method_1551().method_1507(new RewardGUI(rewards, playtime));
            return true;
        }

        return super.method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    public void method_25419() {
        // Closing by any other path also returns to the reward screen with the same data.
        class_310.method_1551().method_1507(new RewardGUI(rewards, playtime));
    }
}
