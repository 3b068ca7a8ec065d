/*
 * Builds item tooltips through the game's own tooltip call, with chosen lore lines, and checks
 * which lines the cleaner removes or rewrites on the way. The second test also calls
 * cleanAuctionTooltip directly on a list of lines.
 */
package com.raldatix.system.client.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.raldatix.system.GameTest;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1836;
import net.minecraft.class_2561;
import net.minecraft.class_9290;
import net.minecraft.class_9334;

class TooltipCleanerTest extends GameTest {

    /**
     * Replaces the stack's lore with the given lines, then reads the full tooltip as the client's
     * player would see it, as plain strings.
     */
    private static List<String> tooltip(class_1799 stack, String... lore) {
        List<class_2561> lines = new ArrayList<>();
        for (String line : lore) lines.add(class_2561.method_43470(line));
        stack.method_57379(class_9334.field_49632, new class_9290(lines));
        return stack.method_7950(class_1792.class_9635.field_51353, client().field_1724, class_1836.field_41071)
                .stream().map(class_2561::getString).toList();
    }

    @Test
    void everyItemTooltipLosesModNamesIdsAndComponentLines() {
        class_1799 stack = new class_1799(class_1802.field_8251);
        // The custom name looks like an item id, yet it is expected to stay, because the filtering
        // applies to lore lines and not to the name line.
        stack.method_57379(class_9334.field_49631, class_2561.method_43470("minecraft:compass"));

        // Both spellings of the mod name are dropped, and so is " MINECRAFT " with its spaces, so
        // the matching ignores case and surrounding spaces.
        List<String> lines = tooltip(stack, "Slimes Adventure", " MINECRAFT ", "slimes-adventure", "Ein Kompass");

        assertEquals(List.of("minecraft:compass", "Ein Kompass"), lines);
    }

    @Test
    void idLikeAndCountLinesGoEpLinesLoseGoldAndAuctionTooltipsAlsoLoseEpAndSlots() {
        // "compass" and "other:thing" are dropped as id-like, "3 Komponenten" is dropped as a
        // count line, and "§6EP: 5" loses only its gold code, becoming "EP: 5".
        List<String> lines = tooltip(new class_1799(class_1802.field_8251), "compass", "other:thing", "§6EP: 5",
                "3 Komponenten", "Kompass");
        assertEquals(List.of(name(new class_1799(class_1802.field_8251)), "EP: 5", "Kompass"), lines);

        List<class_2561> auction = new ArrayList<>(List.of(class_2561.method_43470("Name"),
                class_2561.method_43469("item.components.count", 2), class_2561.method_43471("slot.head"),
                class_2561.method_43470("§6EP: 5"), class_2561.method_43470("Slots: 2"), class_2561.method_43470("Kompass")));
        // The cleaner edits the given list in place; the count, slot, EP and Slots lines all go
        // and only Name and Kompass remain.
        TooltipCleaner.cleanAuctionTooltip(class_1799.field_8037, auction);
        assertEquals(List.of("Name", "Kompass"), auction.stream().map(class_2561::getString).toList());
    }
}
