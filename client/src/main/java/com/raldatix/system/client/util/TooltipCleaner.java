package com.raldatix.system.client.util;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2588;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public class TooltipCleaner {

    /**
     * Built once on first use and then reused; holds lowercased names and ids of every loaded mod
     * plus fixed entries.
     */
    private static Set<String> MOD_NAMES = null;

    private static Set<String> getModNames() {
        if (MOD_NAMES == null) {
            Set<String> names = new HashSet<>();
            names.add("minecraft");
            names.add("fabric");
            names.add("fabric loader");
            names.add("fabric api");
            for (var mod : FabricLoader.getInstance().getAllMods()) {
                String name = mod.getMetadata().getName();
                if (name != null && !name.isBlank()) {
                    // Lowercased with ROOT to match the lowercased tooltip text below.
                    names.add(name.trim().toLowerCase(Locale.ROOT));
                }
                String id = mod.getMetadata().getId();
                if (id != null && !id.isBlank()) {
                    // Add ID too
                    names.add(id.trim().toLowerCase(Locale.ROOT));
                }
            }
            MOD_NAMES = names;
        }
        return MOD_NAMES;
    }

    /**
     * Cleans a tooltip by removing technical debug information like:
     * - item.components translation keys and component count lines
     * - Mod display names and ids (e.g., "Cobblemon", "Minecraft", "Fabric")
     * - Item ID lines (e.g., "cobblemon:ultra_ball")
     * - Any lines that match the item's registry ID, path or namespace
     * Also strips gold formatting from lines containing "EP".
     * The first line (item name) is never removed.
     * 
     * @param stack The ItemStack (used to get registry ID for filtering)
     * @param lines The tooltip lines to clean (modified in-place)
     */
    public static void cleanTooltip(class_1799 stack, List<class_2561> lines) {
        cleanTooltip(stack, lines, false);
    }
    
    /**
     * Cleans a specialized "Auction House" tooltip by additionally removing:
     * - EP lines
     * - Slot lines
     * - Durability and slot translation lines
     * 
     * @param stack The ItemStack (used to get registry ID for filtering)
     * @param lines The tooltip lines to clean (modified in-place)
     */
    public static void cleanAuctionTooltip(class_1799 stack, List<class_2561> lines) {
        cleanTooltip(stack, lines, true);
    }

    public static void cleanTooltip(class_1799 stack, List<class_2561> lines, boolean removeAuctionExtras) {
        if (lines == null || lines.isEmpty()) return;

        // Strip gold formatting from EP lines in normal tooltips
        if (!removeAuctionExtras) {
            for (int i = 0; i < lines.size(); i++) {
                class_2561 line = lines.get(i);
                String raw = line.getString();
                // The replacement is a literal built from the flattened text, so per-part styles
                // are dropped and only inline § codes survive, e.g. "§6EP: 5" becomes "EP: 5".
                if (raw.contains("§6") && raw.contains("EP")) {
                    lines.set(i, class_2561.method_43470(raw.replace("§6", "")));
                }
            }
        }
        
        // Get the registry ID of the item for filtering
        class_2960 currentItemId = null;
        String idStr = "";
        String pathStr = "";
        String nsStr = "";
        // An empty stack leaves the id strings empty, which disables the id, path and namespace
        // checks.
        if (stack != null && !stack.method_7960()) {
            currentItemId = class_7923.field_41178.method_10221(stack.method_7909());
            idStr = currentItemId != null ? currentItemId.toString().toLowerCase(Locale.ROOT) : "";
            pathStr = currentItemId != null ? currentItemId.method_12832().toLowerCase(Locale.ROOT) : "";
            nsStr = currentItemId != null ? currentItemId.method_12836().toLowerCase(Locale.ROOT) : "";
        }
        
        Set<String> modNames = getModNames();

        // Iterate backwards so removal is easier and safe
        for (int i = lines.size() - 1; i >= 1; i--) {
            var line = lines.get(i);
            if (line == null) continue;

            boolean shouldRemove = false;

            var contents = line.method_10851();
            if (contents instanceof class_2588 translatable) {
                String key = translatable.method_11022();
                if ("item.components".equals(key) || key.startsWith("item.components")) {
                    shouldRemove = true;
                }
                // Specific translation keys to remove
                if (!shouldRemove && removeAuctionExtras) {
                    if (key != null) {
                        if (key.contains("gear_durability_EP") || key.contains("gear_durability") || key.contains("slot")) {
                            shouldRemove = true;
                        }
                    }
                }
            }

            if (!shouldRemove) {
                String raw = line.getString().trim();
                String unformatted = stripFormatting(raw).trim();
                String s = unformatted.toLowerCase(Locale.ROOT);

                if (!s.isEmpty()) {
                    if (removeAuctionExtras) {
                        // In auction mode "ep:" anywhere in the line removes it, not just at the
                        // start.
                        if (s.startsWith("ep:") || s.startsWith("ep :") || s.matches("^ep\\s*:.*") || s.contains("ep:")) {
                            shouldRemove = true;
                        } else if (s.startsWith("slot:") || s.startsWith("slots:") || s.startsWith("slot :") || s.startsWith("slots :") || s.matches(".*\\bslots?\\s*:.*") || s.contains("slot:") || s.contains("slots:")) {
                            shouldRemove = true;
                        }
                    }
                    
                    if (!shouldRemove) {
                        // For minecraft:stone this matches "minecraft:stone" or "stone".
                        if (!idStr.isEmpty() && (s.equals(idStr) || s.equals(pathStr))) {
                            shouldRemove = true;
                        }
                        else if (s.matches("^[a-z0-9_.-]+:[a-z0-9_./-]+$") && !s.contains(" ")) {
                            shouldRemove = true;
                        }
                        else if (s.matches("^\\d+\\s+(components?|komponenten?)$")
                                || s.matches("^.*\\b\\d+\\s+(components?|komponenten?)\\b.*$")
                                || s.equals("item.components")
                                || s.startsWith("item.components")
                                || s.matches("^[!+]?[a-z0-9_.-]+:[a-z0-9_./-]+$")) {
                            shouldRemove = true;
                        } else {
                            if (!nsStr.isEmpty()) {
                                if (s.equals(nsStr)) {
                                    shouldRemove = true;
                                } else {
                                    // Adds the display name of the mod owning the item's namespace
                                    // to the cached set, so it persists for later calls; the set
                                    // ignores repeats.
                                    FabricLoader.getInstance().getModContainer(nsStr)
                                        .ifPresent(m -> modNames.add(m.getMetadata().getName().toLowerCase(Locale.ROOT)));
                                }
                            }
                            
                            // Mod names only match the whole line, not a substring.
                            if (!shouldRemove && modNames.contains(s)) {
                                shouldRemove = true;
                            }
                        }
                    }
                }
            }

            if (shouldRemove) {
                lines.remove(i);
            }
        }
    }
    
    private static String stripFormatting(String input) {
        if (input == null) return "";
        // Removes § plus one colour or format code character, in either case; other § sequences
        // stay.
        return input.replaceAll("§[0-9a-fk-orA-FK-OR]", "");
    }
}
