/*
 * Shows a paged, two-mode crate browser on a slot grid of rows * 9 cells. While selectedCrate is
 * null the grid lists every crate. After a crate is clicked, it lists that crate's rewards and
 * offers an open button, which sends CratePayload.openCrate to the server. Rendering, hover state
 * and click handling all go through the same per-slot lookups, so each mode's item and
 * interactivity checks must stay in step with its click handler. Page counters are kept per mode
 * and are changed only through guarded clicks.
 */
package com.raldatix.system.v2.API.CrateAPI;

import com.mojang.authlib.GameProfile;
import com.raldatix.system.COMMON.StringUtils;
import com.raldatix.system.client.util.ClientSound;
import com.raldatix.system.client.util.inventory.row.Inventory5Rows;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_5250;
import net.minecraft.class_7923;
import net.minecraft.class_9290;
import net.minecraft.class_9296;
import net.minecraft.class_9334;

import org.lwjgl.glfw.GLFW;

public class CrateGUI extends Inventory5Rows {

    private final class_437 parentScreen;
    /**
     * A private copy of the caller's list, filled once in the constructor, so later changes to the
     * caller's list do not move slots around.
     */
    private final List<CratePayload.CrateData> crates = new ArrayList<>();
    /**
     * Selects the mode: null means the overview of all crates, and non-null means the reward view
     * for that crate. Each switch must be followed by updateTitle.
     */
    private CratePayload.CrateData selectedCrate = null;

    /**
     * Both page counters are zero-based and only change by one step at a time, after guards that
     * keep them within 0 to maxPages - 1.
     */
    private int cratePage = 0;
    private int rewardPage = 0;

    /**
     * Must equal CONTENT_SLOTS.length, because page offsets are computed as page * ITEMS_PER_PAGE
     * + position in CONTENT_SLOTS.
     */
    private static final int ITEMS_PER_PAGE = 21;
    /**
     * The 21 grid cells that hold paged content. A slot's index in this array is its offset within
     * the current page, and every other cell shows fixed controls or border items.
     */
    private static final int[] CONTENT_SLOTS = {
        10, 11, 12, 13, 14, 15, 16,
        19, 20, 21, 22, 23, 24, 25,
        28, 29, 30, 31, 32, 33, 34
    };

    public CrateGUI() {
        this(null, List.of(), null);
    }

    public CrateGUI(List<CratePayload.CrateData> crates) {
        this(null, crates, null);
    }

    public CrateGUI(class_437 parentScreen, List<CratePayload.CrateData> crates) {
        this(parentScreen, crates, null);
    }

    /**
     * A null crates list is treated as empty. selectedCategory is compared case-insensitively to
     * crateId and the first match wins. An unmatched or empty category leaves the screen in
     * overview mode.
     */
    public CrateGUI(class_437 parentScreen, List<CratePayload.CrateData> crates, String selectedCategory) {
        super(
            class_2561.method_43470("")
                .method_10852(class_2561.method_43470(StringUtils.toWarpFont("CRATES"))
                    .method_27692(class_124.field_1065)),
            false
        );

        this.parentScreen = parentScreen;

        if (crates != null) {
            this.crates.addAll(crates);
        }

        if (selectedCategory != null && !selectedCategory.isEmpty()) {
            for (CratePayload.CrateData crate : this.crates) {
                if (crate.crateId().equalsIgnoreCase(selectedCategory)) {
                    this.selectedCrate = crate;
                    break;
                }
            }
        }

        updateTitle();
    }

    /**
     * Rebuilds the title from selectedCrate. For example, a crate whose displayName reduces to
     * empty through class_124.method_539, with id "vote", gets the title "CRATE: VOTE" because it
     * falls back to the upper-cased id.
     */
    private void updateTitle() {
        if (selectedCrate != null) {
            String crateName = class_124.method_539(selectedCrate.displayName());
            if (crateName == null || crateName.isEmpty()) {
                crateName = selectedCrate.crateId().toUpperCase(Locale.ROOT);
            }

            this.title = class_2561.method_43470("")
                .method_10852(class_2561.method_43470(StringUtils.toWarpFont("CRATE: "))
                    .method_27692(class_124.field_1063))
                .method_10852(class_2561.method_43470(StringUtils.toWarpFont(crateName))
                    .method_27692(class_124.field_1065));
        } else {
            this.title = class_2561.method_43470("")
                .method_10852(class_2561.method_43470(StringUtils.toWarpFont("CRATES"))
                    .method_27692(class_124.field_1065));
        }
    }

    /**
     * Redraws every slot on each frame. It first picks the item and interactivity for the current
     * mode, then draws the button and the item.
     */
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);

        int totalSlots = rows * 9;

        class_1799 hoveredStack = null;

        for (int i = 0; i < totalSlots; i++) {
            int slotX = getSlotX(i);
            int slotY = getSlotY(i);

            class_1799 stack = null;
            boolean isInteractive = false;

            if (selectedCrate == null) {
                stack = getOverviewSlotItem(i);
                isInteractive = isOverviewSlotInteractive(i);
            } else {
                stack = getRewardsSlotItem(i);
                isInteractive = isRewardsSlotInteractive(i);
            }

            // Cells with nothing to show get a border item and are forced to be non-interactive,
            // so they get no hover highlight and no tooltip.
            if (stack == null || stack.method_7960()) {
                stack = createBorderItem();
                isInteractive = false;
            }

            drawSlotButton(context, slotX, slotY, mouseX, mouseY, isInteractive);
            drawItem(context, stack, slotX, slotY);

            // Only interactive slots record a hover. If several slots claim the mouse, the last
            // one in slot order wins.
            if (isInteractive && isMouseOverSlot(mouseX, mouseY, slotX, slotY)) {
                hoveredStack = stack;
            }
        }

        // The tooltip is drawn after the loop so that it sits above every slot drawn in this
        // frame.
        if (hoveredStack != null) {
            drawFilteredTooltip(context, hoveredStack, mouseX, mouseY);
        }
    }

    /**
     * Checks slots in order and stops at the first one under the cursor whose mode handler
     * consumes the click. Clicks that are not consumed, including those on header and reward
     * cells, go on to the parent handler.
     */
    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        int totalSlots = rows * 9;

        for (int i = 0; i < totalSlots; i++) {
            int slotX = getSlotX(i);
            int slotY = getSlotY(i);

            if (isMouseOverSlot((int) mouseX, (int) mouseY, slotX, slotY)) {
                if (selectedCrate == null) {
                    if (handleOverviewClick(i, button)) {
                        return true;
                    }
                } else {
                    if (handleRewardsClick(i, button)) {
                        return true;
                    }
                }
            }
        }

        return super.method_25402(mouseX, mouseY, button);
    }

    /**
     * Lays out the overview. The header and close cells come first, then the page arrows, then
     * crate cells, then the empty-state placeholder. Any other cell returns null, and the renderer
     * turns that into a border.
     */
    private class_1799 getOverviewSlotItem(int slot) {
        if (slot == 4) {
            return createPlayerProfileItem();
        }

        if (slot == 36) {
            return createCloseItem();
        }

        // Page count by ceiling division. For example, 45 crates give ceil(45 / 21.0) = 3 pages,
        // and 0 crates give 0 pages, so slot 41's test cratePage < -1 fails and no arrow is shown.
        int maxPages = (int) Math.ceil(crates.size() / (double) ITEMS_PER_PAGE);

        if (slot == 39 && cratePage > 0) {
            return createArrowLeftItem(cratePage, maxPages);
        }

        if (slot == 41 && cratePage < maxPages - 1) {
            return createArrowRightItem(cratePage, maxPages);
        }

        int contentIndex = getContentIndex(slot);

        if (contentIndex >= 0) {
            // For example, on cratePage 2 the first content slot maps to index 42. With 45 crates,
            // only the first three content slots of that page are filled.
            int crateIndex = cratePage * ITEMS_PER_PAGE + contentIndex;

            if (crateIndex < crates.size()) {
                return createCrateItem(crates.get(crateIndex));
            }
        }

        // The placeholder only appears when no crates exist at all; an empty later page cannot
        // occur because of the page guards.
        if (crates.isEmpty() && slot == 22) {
            class_1799 stack = new class_1799(class_1802.field_16307);

            stack.method_57379(
                class_9334.field_49631,
                class_2561.method_43470("")
                    .method_10852(class_2561.method_43470(StringUtils.toWarpFont("NO CRATES AVAILABLE"))
                        .method_27692(class_124.field_1061))
            );

            List<class_2561> lore = new ArrayList<>();
            lore.add(class_2561.method_43473());
            lore.add(loreTitle("INFORMATION"));
            lore.add(loreDescription("NO CRATES CONFIGURED", class_124.field_1080));

            stack.method_57379(class_9334.field_49632, new class_9290(lore));

            return stack;
        }

        return null;
    }

    /**
     * Has to mirror getOverviewSlotItem's conditions so that hover tooltips match what is drawn.
     * The empty-state placeholder is left out, so it gets no tooltip.
     */
    private boolean isOverviewSlotInteractive(int slot) {
        if (slot == 4 || slot == 36) {
            return true;
        }

        int maxPages = (int) Math.ceil(crates.size() / (double) ITEMS_PER_PAGE);

        if (slot == 39 && cratePage > 0) {
            return true;
        }

        if (slot == 41 && cratePage < maxPages - 1) {
            return true;
        }

        int contentIndex = getContentIndex(slot);

        if (contentIndex >= 0) {
            int crateIndex = cratePage * ITEMS_PER_PAGE + contentIndex;
            return crateIndex < crates.size();
        }

        return false;
    }

    /**
     * Handles the close cell, the two page arrows and crate selection. Slot 4 is not handled here,
     * so clicking the profile cell does nothing on this screen.
     */
    private boolean handleOverviewClick(int slot, int button) {
        if (slot == 36) {
            ClientSound.playClick();
            method_25419();
            return true;
        }

        int maxPages = (int) Math.ceil(crates.size() / (double) ITEMS_PER_PAGE);

        if (slot == 39 && cratePage > 0) {
            ClientSound.playClick();
            cratePage--;
            return true;
        }

        if (slot == 41 && cratePage < maxPages - 1) {
            ClientSound.playClick();
            cratePage++;
            return true;
        }

        int contentIndex = getContentIndex(slot);

        if (contentIndex >= 0) {
            int crateIndex = cratePage * ITEMS_PER_PAGE + contentIndex;

            if (crateIndex < crates.size()) {
                CratePayload.CrateData crate = crates.get(crateIndex);

                ClientSound.playClick();

                // Entering the reward view resets rewardPage to 0, so a page index from a crate
                // with more rewards cannot run past a smaller crate's page count. cratePage is
                // left unchanged.
                this.selectedCrate = crate;
                this.rewardPage = 0;

                updateTitle();
                return true;
            }
        }

        return false;
    }

    /**
     * Shows the same layout as the overview but for selectedCrate's rewards, with the open button
     * added at slot 40. Callers only reach this method when selectedCrate is non-null.
     */
    private class_1799 getRewardsSlotItem(int slot) {
        if (slot == 4) {
            return createCrateDetailHeader(selectedCrate);
        }

        if (slot == 36) {
            return createCloseItem();
        }

        if (slot == 40) {
            return createOpenCrateDyeItem(selectedCrate);
        }

        List<CratePayload.RewardData> rewards = selectedCrate.rewards();
        int maxPages = (int) Math.ceil(rewards.size() / (double) ITEMS_PER_PAGE);

        if (slot == 39 && rewardPage > 0) {
            return createArrowLeftItem(rewardPage, maxPages);
        }

        if (slot == 41 && rewardPage < maxPages - 1) {
            return createArrowRightItem(rewardPage, maxPages);
        }

        int contentIndex = getContentIndex(slot);

        if (contentIndex >= 0) {
            int rewardIndex = rewardPage * ITEMS_PER_PAGE + contentIndex;

            if (rewardIndex < rewards.size()) {
                return createRewardItem(rewards.get(rewardIndex));
            }
        }

        // This placeholder has a name and no lore, and it is not interactive, unlike the
        // overview's placeholder.
        if (rewards.isEmpty() && slot == 22) {
            class_1799 stack = new class_1799(class_1802.field_16307);

            stack.method_57379(
                class_9334.field_49631,
                class_2561.method_43470("")
                    .method_10852(class_2561.method_43470(StringUtils.toWarpFont("NO REWARDS"))
                        .method_27692(class_124.field_1061))
            );

            return stack;
        }

        return null;
    }

    /**
     * Marks reward cells as interactive so they show tooltips, even though handleRewardsClick does
     * not act on them.
     */
    private boolean isRewardsSlotInteractive(int slot) {
        if (slot == 4 || slot == 36 || slot == 40) {
            return true;
        }

        List<CratePayload.RewardData> rewards = selectedCrate.rewards();
        int maxPages = (int) Math.ceil(rewards.size() / (double) ITEMS_PER_PAGE);

        if (slot == 39 && rewardPage > 0) {
            return true;
        }

        if (slot == 41 && rewardPage < maxPages - 1) {
            return true;
        }

        int contentIndex = getContentIndex(slot);

        if (contentIndex >= 0) {
            int rewardIndex = rewardPage * ITEMS_PER_PAGE + contentIndex;
            return rewardIndex < rewards.size();
        }

        return false;
    }

    /**
     * The close cell leaves for parentScreen directly, not for the overview, because nothing here
     * sets selectedCrate back to null.
     */
    private boolean handleRewardsClick(int slot, int button) {
        if (slot == 36) {
            ClientSound.playClick();
            method_25419();
            return true;
        }

        // Slot 40 always consumes the click and plays the sound. The open request is only sent
        // when the client-side key count is above zero; without keys the click does nothing else.
        if (slot == 40) {
            if (selectedCrate != null && selectedCrate.playerKeyCount() > 0) {
                ClientSound.playClick();
                ClientPlayNetworking.send(CratePayload.openCrate(selectedCrate.crateId()));
                return true;
            }

            ClientSound.playClick();
            return true;
        }

        List<CratePayload.RewardData> rewards = selectedCrate.rewards();
        int maxPages = (int) Math.ceil(rewards.size() / (double) ITEMS_PER_PAGE);

        if (slot == 39 && rewardPage > 0) {
            ClientSound.playClick();
            rewardPage--;
            return true;
        }

        if (slot == 41 && rewardPage < maxPages - 1) {
            ClientSound.playClick();
            rewardPage++;
            return true;
        }

        return false;
    }

    /**
     * The item type, the title colour and the key-count colour all follow hasKey, so the button
     * looks different depending on whether the player can open the crate.
     */
    private class_1799 createOpenCrateDyeItem(CratePayload.CrateData crate) {
        boolean hasKey = crate.playerKeyCount() > 0;

        class_1799 stack = new class_1799(hasKey ? class_1802.field_8131 : class_1802.field_8264);

        class_5250 title = class_2561.method_43470("")
            .method_10852(class_2561.method_43470(StringUtils.toWarpFont("OPEN CRATE"))
                .method_27692(hasKey ? class_124.field_1060 : class_124.field_1061));

        stack.method_57379(class_9334.field_49631, title);

        List<class_2561> lore = new ArrayList<>();
        lore.add(class_2561.method_43473());

        lore.add(loreTitle("INFORMATION"));
        lore.add(loreDescription(
            "KEY",
            crate.key() != null && !crate.key().customName().isEmpty() ? crate.key().customName() : "Standard Key",
            class_124.field_1068
        ));
        lore.add(loreDescription(
            "YOUR KEYS",
            StringUtils.formatNumber(crate.playerKeyCount()) + " KEYS",
            hasKey ? class_124.field_1060 : class_124.field_1061
        ));

        lore.add(class_2561.method_43473());

        lore.add(loreTitle("INTERACTION"));

        if (hasKey) {
            lore.add(loreDescription("OPEN CRATE", "LEFT CLICK", class_124.field_1054));
        } else {
            lore.add(loreDescription("OPEN CRATE", "NEED KEY", class_124.field_1061));
        }

        stack.method_57379(class_9334.field_49632, new class_9290(lore));

        return stack;
    }

    private class_1799 createCloseItem() {
        class_1799 stack = new class_1799(class_1802.field_8077);

        class_5250 title = class_2561.method_43470("")
            .method_10852(class_2561.method_43470(StringUtils.toWarpFont("CLOSE"))
                .method_27692(class_124.field_1061));

        stack.method_57379(class_9334.field_49631, title);

        List<class_2561> lore = new ArrayList<>();
        lore.add(class_2561.method_43473());

        lore.add(loreTitle("INTERACTION"));
        lore.add(loreDescription("CLOSE", "LEFT CLICK", class_124.field_1054));

        stack.method_57379(class_9334.field_49632, new class_9290(lore));

        return stack;
    }

    private class_1799 createArrowLeftItem(int page, int maxPages) {
        class_1799 stack = new class_1799(class_1802.field_8107);

        class_5250 title = class_2561.method_43470("")
            .method_10852(class_2561.method_43470(StringUtils.toWarpFont("PREVIOUS PAGE"))
                .method_27692(class_124.field_1065));

        stack.method_57379(class_9334.field_49631, title);

        List<class_2561> lore = new ArrayList<>();
        lore.add(class_2561.method_43473());
        lore.add(loreDescription("PAGE", (page + 1) + " / " + maxPages, class_124.field_1068));

        stack.method_57379(class_9334.field_49632, new class_9290(lore));

        return stack;
    }

    private class_1799 createArrowRightItem(int page, int maxPages) {
        class_1799 stack = new class_1799(class_1802.field_8107);

        class_5250 title = class_2561.method_43470("")
            .method_10852(class_2561.method_43470(StringUtils.toWarpFont("NEXT PAGE"))
                .method_27692(class_124.field_1065));

        stack.method_57379(class_9334.field_49631, title);

        List<class_2561> lore = new ArrayList<>();
        lore.add(class_2561.method_43473());
        lore.add(loreDescription("PAGE", (page + 1) + " / " + maxPages, class_124.field_1068));

        stack.method_57379(class_9334.field_49632, new class_9290(lore));

        return stack;
    }

    /**
     * Uses the profile from class_310.method_1551().method_53462() by default, and replaces it
     * with the in-world player's profile when field_1724 is present. A null profile gives no head
     * component and the name "PLAYER".
     */
    private class_1799 createPlayerProfileItem() {
        class_1799 stack = new class_1799(class_1802.field_8575);

        GameProfile profile = class_310.method_1551().method_53462();

        if (class_310.method_1551().field_1724 != null) {
            profile = class_310.method_1551().field_1724.method_7334();
        }

        if (profile != null) {
            stack.method_57379(
                class_9334.field_49617,
                new class_9296(profile)
            );
        }

        String name = profile != null ? profile.getName() : "PLAYER";

        class_5250 profileTitle = class_2561.method_43470("")
            .method_10852(class_2561.method_43470(StringUtils.toWarpFont(name))
                .method_27692(class_124.field_1065));

        stack.method_57379(class_9334.field_49631, profileTitle);

        int totalKeys = 0;

        // Sums key counts across every crate, not just the current page. For example, crates
        // holding 2, 0 and 5 keys show "7 KEYS".
        for (CratePayload.CrateData c : crates) {
            totalKeys += c.playerKeyCount();
        }

        List<class_2561> lore = new ArrayList<>();
        lore.add(class_2561.method_43473());

        lore.add(loreTitle("INFORMATION"));
        lore.add(loreDescription("TOTAL KEYS", StringUtils.formatNumber(totalKeys) + " KEYS", class_124.field_1054));
        lore.add(loreDescription("AVAILABLE CRATES", StringUtils.formatNumber(crates.size()) + " CRATES", class_124.field_1068));

        stack.method_57379(class_9334.field_49632, new class_9290(lore));

        return stack;
    }

    /**
     * Builds an overview cell with the crate's icon, name and key details, a preview of its first
     * rewards, and a click hint. Unlike updateTitle, a missing name falls back to crateId without
     * upper-casing.
     */
    private class_1799 createCrateItem(CratePayload.CrateData crate) {
        class_1799 stack = getCrateIcon(crate);

        String rawName = class_124.method_539(crate.displayName());
        if (rawName == null || rawName.isEmpty()) {
            rawName = crate.crateId();
        }

        class_5250 title = class_2561.method_43470("")
            .method_10852(class_2561.method_43470(StringUtils.toWarpFont(rawName))
                .method_27692(class_124.field_1065));

        stack.method_57379(class_9334.field_49631, title);

        List<class_2561> lore = new ArrayList<>();
        lore.add(class_2561.method_43473());

        lore.add(loreTitle("INFORMATION"));
        lore.add(loreDescription(
            "KEY",
            crate.key() != null && !crate.key().customName().isEmpty() ? crate.key().customName() : "Standard Key",
            class_124.field_1068
        ));
        lore.add(loreDescription(
            "YOUR KEYS",
            StringUtils.formatNumber(crate.playerKeyCount()) + " KEYS",
            crate.playerKeyCount() > 0 ? class_124.field_1060 : class_124.field_1061
        ));
        lore.add(loreDescription(
            "REWARDS",
            StringUtils.formatNumber(crate.rewards().size()) + " ITEMS",
            class_124.field_1054
        ));

        if (!crate.rewards().isEmpty()) {
            lore.add(class_2561.method_43473());
            lore.add(loreTitle("REWARDS"));

            // Shows at most three rewards in list order. Each chance has one decimal, so a chance
            // of 12.345 shows as "12.3%". With five rewards, a "MORE" line reads "+ 2 REWARDS".
            int previewCount = Math.min(3, crate.rewards().size());

            for (int i = 0; i < previewCount; i++) {
                CratePayload.RewardData reward = crate.rewards().get(i);

                // A null or empty reward displayName falls back to the reward id.
                String rewardName = reward.displayName() != null && !reward.displayName().isEmpty()
                    ? reward.displayName()
                    : reward.id();

                lore.add(loreDescription(
                    class_124.method_539(rewardName),
                    String.format(Locale.ROOT, "%.1f%%", reward.chance()),
                    class_124.field_1060
                ));
            }

            if (crate.rewards().size() > 3) {
                lore.add(loreDescription("MORE", "+ " + (crate.rewards().size() - 3) + " REWARDS", class_124.field_1080));
            }
        }

        lore.add(class_2561.method_43473());

        lore.add(loreTitle("INTERACTION"));
        lore.add(loreDescription("VIEW REWARDS", "LEFT CLICK", class_124.field_1054));

        stack.method_57379(class_9334.field_49632, new class_9290(lore));

        return stack;
    }

    /**
     * Has the same name and key lines as createCrateItem but no reward preview or interaction
     * hint, because it serves as the header of the reward view.
     */
    private class_1799 createCrateDetailHeader(CratePayload.CrateData crate) {
        class_1799 stack = getCrateIcon(crate);

        String rawName = class_124.method_539(crate.displayName());
        if (rawName == null || rawName.isEmpty()) {
            rawName = crate.crateId();
        }

        class_5250 title = class_2561.method_43470("")
            .method_10852(class_2561.method_43470(StringUtils.toWarpFont(rawName))
                .method_27692(class_124.field_1065));

        stack.method_57379(class_9334.field_49631, title);

        List<class_2561> lore = new ArrayList<>();
        lore.add(class_2561.method_43473());

        lore.add(loreTitle("INFORMATION"));
        lore.add(loreDescription(
            "KEY",
            crate.key() != null && !crate.key().customName().isEmpty() ? crate.key().customName() : "Standard Key",
            class_124.field_1068
        ));
        lore.add(loreDescription(
            "YOUR KEYS",
            StringUtils.formatNumber(crate.playerKeyCount()) + " KEYS",
            crate.playerKeyCount() > 0 ? class_124.field_1060 : class_124.field_1061
        ));
        lore.add(loreDescription(
            "TOTAL REWARDS",
            StringUtils.formatNumber(crate.rewards().size()) + " ITEMS",
            class_124.field_1054
        ));

        stack.method_57379(class_9334.field_49632, new class_9290(lore));

        return stack;
    }

    /**
     * Rewards with a non-empty keyCategory always use class_1802.field_8366. Other rewards are
     * looked up by itemId. In both cases the count is clamped to at least 1, so 0 or negative
     * counts show as 1.
     */
    private class_1799 createRewardItem(CratePayload.RewardData reward) {
        class_1799 stack;

        if (reward.keyCategory() != null && !reward.keyCategory().isEmpty()) {
            stack = new class_1799(class_1802.field_8366, Math.max(1, reward.count()));
        } else {
            class_2960 id = class_2960.method_12829(reward.itemId());

            // An unparsable itemId, or a registry result equal to class_1802.field_8162, both end
            // up as class_1802.field_8477, so every reward still gets an icon.
            class_1792 item = id != null
                ? class_7923.field_41178.method_10223(id)
                : class_1802.field_8477;

            if (item == class_1802.field_8162) {
                item = class_1802.field_8477;
            }

            stack = new class_1799(item, Math.max(1, reward.count()));
        }

        String displayName = reward.displayName();

        // With no displayName, the title uses the stack's own name, which is resolved after the
        // item has been chosen above.
        if (displayName == null || displayName.isEmpty()) {
            displayName = stack.method_7964().getString();
        }

        class_5250 title = class_2561.method_43470("")
            .method_10852(class_2561.method_43470(StringUtils.toWarpFont(class_124.method_539(displayName)))
                .method_27692(class_124.field_1065));

        stack.method_57379(class_9334.field_49631, title);

        List<class_2561> lore = new ArrayList<>();
        lore.add(class_2561.method_43473());

        lore.add(loreTitle("INFORMATION"));

        // A range is shown only when the bounds differ and the minimum is positive. For example,
        // min 2 and max 5 give "2 - 5", while min 0 and max 5 fall back to the clamped count.
        if (reward.minCount() != reward.maxCount() && reward.minCount() > 0) {
            lore.add(loreDescription(
                "AMOUNT",
                reward.minCount() + " - " + reward.maxCount(),
                class_124.field_1068
            ));
        } else {
            lore.add(loreDescription(
                "AMOUNT",
                String.valueOf(Math.max(1, reward.count())),
                class_124.field_1068
            ));
        }

        // The chance uses two decimals here, against one in the overview preview, so 0.5 shows as
        // "0.50%".
        lore.add(loreDescription(
            "DROP CHANCE",
            String.format(Locale.ROOT, "%.2f%%", reward.chance()),
            class_124.field_1060
        ));

        stack.method_57379(class_9334.field_49632, new class_9290(lore));

        return stack;
    }

    /**
     * Matches substrings of the lower-cased crateId. The first group is checked first, so an id
     * such as "epic_legendary" gets the first icon. Ids matching neither group get the last icon.
     */
    private class_1799 getCrateIcon(CratePayload.CrateData crate) {
        String id = crate.crateId().toLowerCase(Locale.ROOT);

        if (id.contains("legendary") || id.contains("mythic") || id.contains("god")) {
            return new class_1799(class_1802.field_8137);
        }

        if (id.contains("rare") || id.contains("epic") || id.contains("diamond")) {
            return new class_1799(class_1802.field_8466);
        }

        return new class_1799(class_1802.field_8106);
    }

    /**
     * Does a linear search over the 21 content cells and returns -1 for any control or border
     * slot.
     */
    private int getContentIndex(int slot) {
        for (int i = 0; i < CONTENT_SLOTS.length; i++) {
            if (CONTENT_SLOTS[i] == slot) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Swaps in parentScreen through field_22787. The shorter constructors pass null as the parent,
     * and this call passes that null on unchanged.
     */
    @Override
    public void method_25419() {
        if (field_22787 != null) {
            field_22787.method_1507(parentScreen);
        }
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Escape plays the click sound and closes through the same path as the close cell.
        // Returning true stops the parent class from also handling the key.
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            ClientSound.playClick();
            method_25419();
            return true;
        }

        return super.method_25404(keyCode, scanCode, modifiers);
    }
}
