/*
 * Builds a three-row upgrade screen for one spawner from a snapshot of its state given to the
 * constructor, and turns clicks on four fixed slot indices into network requests. The constructor
 * normalizes the snapshot. method_25426 binds handlers to slots 4, 11, 13 and 15, and each draw
 * rebuilds every slot's item from the same final fields. Slot 4 asks to toggle the spawner on or
 * off. Slots 11, 13 and 15 request speed, rate and range upgrades through SpawnerPayload, keyed by
 * pos. One test, level below its cap, decides both whether an upgrade click is sent and whether
 * that slot gets a hover highlight.
 */
package com.raldatix.system.v2.API.SpawnerAPI;

import com.raldatix.system.COMMON.StringUtils;
import com.raldatix.system.client.util.ClientSound;
import com.raldatix.system.client.util.inventory.row.Inventory3Rows;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_332;

public class SpawnerGUI extends Inventory3Rows {

    /**
     * Identifies the spawner in every request built by registerSlotClicks; it is never null after
     * construction.
     */
    private final class_2338 pos;
    private final String entityId;
    /**
     * Current upgrade levels. Together with the caps below, they decide whether each upgrade slot
     * is still live. All are final, so the levels shown stay the same for the life of this
     * instance, even after an upgrade click.
     */
    private final int speedLevel;
    private final int rateLevel;
    private final int rangeLevel;
    private final boolean enabled;
    private final int remainingSpawns;
    private final int maxSpawns;
    private final int maxSpeedLevel;
    private final int maxRateLevel;
    private final int maxRangeLevel;
    /**
     * Upgrade prices in coins, stored as given. They are compared with walletBalance only to
     * choose a lore line.
     */
    private final double speedCost;
    private final double rateCost;
    private final double rangeCost;
    private final double walletBalance;

    public SpawnerGUI(class_2338 pos, String entityId, int speedLevel, int rateLevel,
                      int rangeLevel, boolean enabled, int remainingSpawns, int maxSpawns,
                      int maxSpeedLevel, int maxRateLevel, int maxRangeLevel,
                      double speedCost, double rateCost, double rangeCost,
                      double walletBalance) {

        // The title is an empty root with two styled segments appended, so it reads "SPAWNER:
        // UPGRADES" after StringUtils.toWarpFont. The false flag is passed to Inventory3Rows
        // unchanged.
        super(
                class_2561.method_43470("")
                        .method_10852(class_2561.method_43470(StringUtils.toWarpFont("SPAWNER: "))
                                .method_27692(class_124.field_1063))
                        .method_10852(class_2561.method_43470(StringUtils.toWarpFont("UPGRADES"))
                                .method_27692(class_124.field_1065)),
                false
        );

        this.pos = pos != null ? pos : class_2338.field_10980;
        this.entityId = entityId != null ? entityId : "unknown";
        // Levels and caps below 1 are raised to 1. For example, speedLevel 0 with maxSpeedLevel 0
        // becomes 1 / 1, so the speed slot shows MAXIMUM LEVEL REACHED and ignores clicks.
        this.speedLevel = Math.max(1, speedLevel);
        this.rateLevel = Math.max(1, rateLevel);
        this.rangeLevel = Math.max(1, rangeLevel);
        this.enabled = enabled;
        this.remainingSpawns = remainingSpawns;
        this.maxSpawns = maxSpawns;
        this.maxSpeedLevel = Math.max(1, maxSpeedLevel);
        this.maxRateLevel = Math.max(1, maxRateLevel);
        this.maxRangeLevel = Math.max(1, maxRangeLevel);
        this.speedCost = speedCost;
        this.rateCost = rateCost;
        this.rangeCost = rangeCost;
        this.walletBalance = walletBalance;
    }

    @Override
    protected void method_25426() {
        // Base setup runs first, then the slot handlers are bound, so they are registered on every
        // initialization of this screen.
        super.method_25426();
        registerSlotClicks();
    }

    private void registerSlotClicks() {
        clearSlotClicks();

        setSlotClick(4, (button, hasShift) -> {
            // Only button 0 without shift acts. The toggle request is sent whatever the levels
            // are.
            if (button == 0 && !hasShift) {
                ClientPlayNetworking.send(SpawnerPayload.toggleEnabled(pos));
            }
        });

        setSlotClick(11, (button, hasShift) -> {
            // This matches the test in renderContent, so a slot that is never highlighted also
            // sends nothing. For example, level 4 of 5 sends upgradeSpeed, while 5 of 5 or above
            // does nothing.
            if (button == 0 && !hasShift && speedLevel < maxSpeedLevel) {
                ClientSound.playClick();
                ClientPlayNetworking.send(SpawnerPayload.upgradeSpeed(pos));
            }
        });

        setSlotClick(13, (button, hasShift) -> {
            // Same rule for rate: a request goes out only while rateLevel is below maxRateLevel.
            if (button == 0 && !hasShift && rateLevel < maxRateLevel) {
                ClientSound.playClick();
                ClientPlayNetworking.send(SpawnerPayload.upgradeRate(pos));
            }
        });

        setSlotClick(15, (button, hasShift) -> {
            // Same rule for range, using rangeLevel and maxRangeLevel.
            if (button == 0 && !hasShift && rangeLevel < maxRangeLevel) {
                ClientSound.playClick();
                ClientPlayNetworking.send(SpawnerPayload.upgradeRange(pos));
            }
        });
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // The base screen is drawn first and the slot items on top of it. The tooltip for the
        // hovered slot comes last, so it sits above every item.
        super.method_25394(context, mouseX, mouseY, delta);

        class_1799 hoveredStack = renderContent(context, mouseX, mouseY);

        if (hoveredStack != null) {
            drawFilteredTooltip(context, hoveredStack, mouseX, mouseY);
        }
    }

    /**
     * Rebuilds every slot's stack and lore on each call instead of caching, so each draw reflects
     * the current fields. Returns the stack under the mouse, or null when no slot is hovered.
     */
    private class_1799 renderContent(class_332 context, int mouseX, int mouseY) {
        int totalSlots = getTotalSlots();
        class_1799 hoveredStack = null;

        for (int i = 0; i < totalSlots; i++) {
            int slotX = getSlotX(i);
            int slotY = getSlotY(i);

            class_1799 stack;
            boolean isInteractive = false;

            // Slot 4 counts as interactive in every state, and upgrade slots only while below
            // their cap. Every other index gets border filler.
            if (i == 4) {
                stack = createSpawnerInfoItem();
                isInteractive = true;
            } else if (i == 11) {
                stack = createSpeedUpgradeItem();
                isInteractive = speedLevel < maxSpeedLevel;
            } else if (i == 13) {
                stack = createRateUpgradeItem();
                isInteractive = rateLevel < maxRateLevel;
            } else if (i == 15) {
                stack = createRangeUpgradeItem();
                isInteractive = rangeLevel < maxRangeLevel;
            } else {
                stack = createBorderItem();
            }

            // Hover is tracked for every slot, borders included, so borders get a tooltip too. The
            // highlight is drawn only for interactive slots and before the item, so the item stays
            // visible on top.
            if (isMouseOverSlot(mouseX, mouseY, slotX, slotY)) {
                if (isInteractive) {
                    renderSlotHighlight(context, slotX, slotY);
                }
                hoveredStack = stack;
            }

            drawItem(context, stack, slotX, slotY);
        }

        return hoveredStack;
    }

    private class_1799 createSpawnerInfoItem() {
        java.util.List<class_2561> lore = new java.util.ArrayList<>();
        SpawnerRarity.getRarity(entityId);

        // Blank entries split the lore into INFORMATION and INTERACTION groups. The action label
        // follows enabled: an enabled spawner shows DISABLE with LEFT CLICK.
        lore.add(class_2561.method_43473());
        lore.add(loreTitle("INFORMATION"));
        lore.add(loreDescription("STATUS", enabled ? "ENABLED" : "DISABLED",
                enabled ? class_124.field_1060 : class_124.field_1061));
        lore.add(class_2561.method_43473());
        lore.add(loreDescription("COINS", StringUtils.formatNumber(walletBalance) + " COINS", class_124.field_1065));
        lore.add(class_2561.method_43473());
        lore.add(loreTitle("INTERACTION"));
        lore.add(loreDescription(enabled ? "DISABLE" : "ENABLE", "LEFT CLICK", class_124.field_1054));

        // For example, "minecraft:cave_spider" gives "CAVE SPIDER SPAWNER". The constructor's
        // "unknown" default, or any id whose name formats to Unknown, gives "MOB SPAWNER".
        String entityName = formatEntityName(entityId);
        if (entityName.equalsIgnoreCase("Unknown")) entityName = "MOB";
        String titleName = entityName.toUpperCase() + " SPAWNER";

        return addItem(
                class_1802.field_8849,
                class_2561.method_43470(StringUtils.toWarpFont(titleName))
                        .method_27695(new class_124[]{class_124.field_1065, class_124.field_1067}),
                lore
        );
    }

    /**
     * The lore has a LEVEL line and a fixed effect line, then either a price block or a max-level
     * notice. Which one appears depends on the same cap test the click handler uses.
     */
    private class_1799 createSpeedUpgradeItem() {
        java.util.List<class_2561> lore = new java.util.ArrayList<>();

        lore.add(class_2561.method_43473());
        lore.add(loreTitle("INFORMATION"));
        lore.add(loreDescription("LEVEL", speedLevel + " / " + maxSpeedLevel, class_124.field_1075));
        lore.add(loreDescription("REDUCES SPAWN DELAY", class_124.field_1080));

        if (speedLevel < maxSpeedLevel) {
            lore.add(class_2561.method_43473());
            lore.add(loreTitle("PRICE"));
            lore.add(loreDescription("COST", StringUtils.formatNumber(speedCost) + " COINS", class_124.field_1065));
            lore.add(class_2561.method_43473());
            lore.add(loreTitle("INTERACTION"));

            // Affordability changes only the text. With balance 100 and cost 100 it shows UPGRADE,
            // and with balance 99.5 it shows NOT ENOUGH COINS!.
            if (walletBalance >= speedCost) {
                lore.add(loreDescription("UPGRADE", "LEFT CLICK", class_124.field_1054));
            } else {
                lore.add(loreDescription("NOT ENOUGH COINS!", class_124.field_1061));
            }
        } else {
            lore.add(class_2561.method_43473());
            lore.add(loreTitle("STATUS"));
            lore.add(loreDescription("MAXIMUM LEVEL REACHED", class_124.field_1060));
        }

        return addItem(
                class_1802.field_8479,
                class_2561.method_43470(StringUtils.toWarpFont("SPAWN SPEED"))
                        .method_27695(new class_124[]{class_124.field_1054, class_124.field_1067}),
                lore
        );
    }

    /**
     * Same layout as the speed item, driven by rateLevel, maxRateLevel and rateCost.
     */
    private class_1799 createRateUpgradeItem() {
        java.util.List<class_2561> lore = new java.util.ArrayList<>();

        lore.add(class_2561.method_43473());
        lore.add(loreTitle("INFORMATION"));
        lore.add(loreDescription("LEVEL", rateLevel + " / " + maxRateLevel, class_124.field_1075));
        lore.add(loreDescription("INCREASES AMOUNT OF SPAWNED MOBS", class_124.field_1080));

        if (rateLevel < maxRateLevel) {
            lore.add(class_2561.method_43473());
            lore.add(loreTitle("PRICE"));
            lore.add(loreDescription("COST", StringUtils.formatNumber(rateCost) + " COINS", class_124.field_1065));
            lore.add(class_2561.method_43473());
            lore.add(loreTitle("INTERACTION"));

            if (walletBalance >= rateCost) {
                lore.add(loreDescription("UPGRADE", "LEFT CLICK", class_124.field_1054));
            } else {
                lore.add(loreDescription("NOT ENOUGH COINS!", class_124.field_1061));
            }
        } else {
            lore.add(class_2561.method_43473());
            lore.add(loreTitle("STATUS"));
            lore.add(loreDescription("MAXIMUM LEVEL REACHED", class_124.field_1060));
        }

        return addItem(
                class_1802.field_8183,
                class_2561.method_43470(StringUtils.toWarpFont("SPAWN RATE"))
                        .method_27695(new class_124[]{class_124.field_1061, class_124.field_1067}),
                lore
        );
    }

    /**
     * Same layout again, driven by rangeLevel, maxRangeLevel and rangeCost.
     */
    private class_1799 createRangeUpgradeItem() {
        java.util.List<class_2561> lore = new java.util.ArrayList<>();

        lore.add(class_2561.method_43473());
        lore.add(loreTitle("INFORMATION"));
        lore.add(loreDescription("LEVEL", rangeLevel + " / " + maxRangeLevel, class_124.field_1075));
        lore.add(loreDescription("INCREASES SPAWN RADIUS", class_124.field_1080));

        if (rangeLevel < maxRangeLevel) {
            lore.add(class_2561.method_43473());
            lore.add(loreTitle("PRICE"));
            lore.add(loreDescription("COST", StringUtils.formatNumber(rangeCost) + " COINS", class_124.field_1065));
            lore.add(class_2561.method_43473());
            lore.add(loreTitle("INTERACTION"));

            if (walletBalance >= rangeCost) {
                lore.add(loreDescription("UPGRADE", "LEFT CLICK", class_124.field_1054));
            } else {
                lore.add(loreDescription("NOT ENOUGH COINS!", class_124.field_1061));
            }
        } else {
            lore.add(class_2561.method_43473());
            lore.add(loreTitle("STATUS"));
            lore.add(loreDescription("MAXIMUM LEVEL REACHED", class_124.field_1060));
        }

        return addItem(
                class_1802.field_8449,
                class_2561.method_43470(StringUtils.toWarpFont("SPAWN RANGE"))
                        .method_27695(new class_124[]{class_124.field_1076, class_124.field_1067}),
                lore
        );
    }

    /**
     * Turns a namespaced id into words. The part after the first colon is split on underscores,
     * empty pieces from doubled underscores are skipped, and each piece gets an uppercase first
     * letter with the rest lowercased. For example, "minecraft:CAVE__spider" gives "Cave Spider".
     */
    private String formatEntityName(String id) {
        // Null, empty and the constructor's "unknown" default all map to "Unknown", which
        // createSpawnerInfoItem replaces with MOB.
        if (id == null || id.isEmpty() || id.equals("unknown")) return "Unknown";

        String name = id.contains(":") ? id.substring(id.indexOf(':') + 1) : id;

        String[] parts = name.split("_");
        StringBuilder sb = new StringBuilder();

        for (String part : parts) {
            if (!part.isEmpty()) {
                if (sb.length() > 0) sb.append(" ");
                sb.append(Character.toUpperCase(part.charAt(0)))
                        .append(part.substring(1).toLowerCase());
            }
        }

        return sb.toString();
    }
}
