/*
 * Runs the same paging and search checks across all five quest categories. Each Category couples
 * its open payload with its registry ids and title formula, so the expected slot contents come
 * from the registries rather than fixed lists. shown() reads the 21 content slots, and search()
 * clicks the search button, types, then confirms or cancels. The tests compare shown() with the
 * titles of the expected ids.
 */
package com.raldatix.system.v2.API.QuestAPI;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import com.raldatix.system.GameTest;
import com.raldatix.system.COMMON.StringUtils;
import com.raldatix.system.client.util.inventory.GenericInventoryUI;

import host.Input;
import host.Server;
import net.minecraft.class_1799;
import net.minecraft.class_1802;

class QuestPagingSearchTest extends GameTest {

    /**
     * Holds a category's open payload, its registry ids in display order and its title formula.
     * titles maps ids to the names the screen should show.
     */
    record Category(QuestPayload open, List<String> ids, Function<String, String> title) {
        List<String> titles(List<String> of) {
            return of.stream().map(id -> StringUtils.toWarpFont(title.apply(id))).toList();
        }
    }

    /**
     * A title is the mod name plus the formatted entry name, for example "Minecraft Plains".
     */
    static final Category EXPLORER = new Category(QuestPayload.openExplorerMenu(Set.of()), QuestBiomeRegistry.ALL_BIOMES,
            id -> QuestBiomeRegistry.getModName(id) + " " + QuestBiomeRegistry.formatBiomeName(id));
    static final Category ENTITIES = new Category(QuestPayload.openEntitiesMenu(Map.of()), QuestEntityRegistry.ALL_ENTITIES,
            id -> QuestEntityRegistry.getModName(id) + " " + QuestEntityRegistry.formatEntityName(id));
    static final Category ORES = new Category(QuestPayload.openOresMenu(Map.of()), QuestOreRegistry.ALL_ORES,
            id -> QuestOreRegistry.getModName(id) + " " + QuestOreRegistry.formatOreName(id));
    static final Category WOOD = new Category(QuestPayload.openWoodMenu(Map.of()), QuestWoodRegistry.ALL_WOODS,
            id -> QuestWoodRegistry.getModName(id) + " " + QuestWoodRegistry.formatWoodName(id));
    static final Category POTIONS = new Category(QuestPayload.openPotionsMenu(Map.of()), QuestPotionRegistry.ALL_POTIONS,
            id -> QuestPotionRegistry.getModName(id) + " " + QuestPotionRegistry.formatPotionName(id));
    static final List<Category> ALL = List.of(EXPLORER, ENTITIES, ORES, WOOD, POTIONS);

    /** Names of the entries drawn in the content slots, in slot order. */
    static List<String> shown() {
        // Rows 1 to 3 and columns 1 to 7 give slots 10 to 16, 19 to 25 and 28 to 34, the 21
        // content slots. Slots holding class_1802.field_8871 are skipped, so a short last page
        // yields a shorter list.
        List<String> names = new ArrayList<>();
        for (int row = 1; row <= 3; row++) {
            for (int col = 1; col <= 7; col++) {
                class_1799 stack = slot(row * 9 + col);
                if (stack.method_7909() != class_1802.field_8871) names.add(name(stack));
            }
        }
        return names;
    }

    static void search(String text, int confirmKey) {
        GenericInventoryUI ui = screen(GenericInventoryUI.class);
        // The search button is hit by pixel position: 4 to the right of slot 8's x and 8 above the
        // top row.
        Input.click(ui.getSlotX(8) + 4, ui.getSlotY(0) - 8, 0, false);
        screen(QuestSearchGUI.class);
        Input.type(text);
        Input.key(confirmKey);
    }

    @Test
    void twentyOneEntriesAPageTurnedByTheArrowsWithinBounds() {
        for (Category c : ALL) {
            Server.send(c.open());
            // last is the zero-based final page. For example, 45 ids give (45 - 1) / 21 = 2, a
            // last page holding ids 42 to 44.
            int n = c.ids().size(), last = (n - 1) / 21;
            assertEquals(c.titles(c.ids().subList(0, Math.min(21, n))), shown());
            // On page 0, a click on previous and a shift-click on next both leave the first page
            // in place.
            clickSlot(39, 0, false);
            clickSlot(41, 0, true);
            assertEquals(c.titles(c.ids().subList(0, Math.min(21, n))), shown());
            // last + 1 clicks on next overshoot by one, proving that paging stops at the end.
            for (int i = 0; i <= last; i++) clickSlot(41, 0, false);
            assertEquals(c.titles(c.ids().subList(last * 21, n)), shown());
            // Previous can only be checked when there is more than one page.
            if (last > 0) {
                clickSlot(39, 0, false);
                assertEquals(c.titles(c.ids().subList((last - 1) * 21, last * 21)), shown());
            }
        }
    }

    @Test
    void searchFiltersByIdNameModOrRarity() {
        // The queries hit a rarity name, a mod name written with a space, a display name and a
        // full id.
        Object[][] cases = {
                {EXPLORER, "very rare", QuestBiomeRegistry.VERY_RARE_BIOMES},
                {ENTITIES, "yungs cave", Set.of("yungscavebiomes:ice_cube", "yungscavebiomes:sand_snapper")},
                {ORES, "Lapis Lazuli", Set.of("minecraft:lapis_ore", "minecraft:deepslate_lapis_ore")},
                {WOOD, "minecraft:mushroom", Set.of("minecraft:mushroom_stem")},
                {POTIONS, "legendary", QuestPotionRegistry.LEGENDARY_POTIONS}};
        for (Object[] k : cases) {
            Category c = (Category) k[0];
            Server.send(c.open());
            // Surrounding spaces are trimmed, and the expected hits keep registry order.
            search("  " + k[1] + " ", GLFW.GLFW_KEY_ENTER);
            assertEquals(c.titles(c.ids().stream().filter(((Set<?>) k[2])::contains).toList()), shown(), (String) k[1]);
        }
    }

    @Test
    void newQueryStartsAtFirstPageAndEscKeepsTheOldOne() {
        Server.send(ENTITIES.open());
        // Starting from page 2 checks that a new query resets to the first page. The check also
        // needs at least 21 tensura entities.
        clickSlot(41, 0, false);
        clickSlot(41, 0, false);
        search("tensura", GLFW.GLFW_KEY_ENTER);
        List<String> tensura = ENTITIES.ids().stream().filter(id -> id.contains("tensura")).toList();
        assertEquals(ENTITIES.titles(tensura.subList(0, 21)), shown());

        // Escape on the search prompt discards the typed query and keeps the previous filter and
        // page.
        search("zombie", GLFW.GLFW_KEY_ESCAPE);
        assertEquals(ENTITIES.titles(tensura.subList(0, 21)), shown());
    }

    @Test
    void escOrClosingReturnsToTheQuestMenu() {
        for (Category c : ALL) {
            Server.send(c.open());
            // Both Escape and calling method_25419 on client().field_1755 must end on the quest
            // menu.
            Input.key(GLFW.GLFW_KEY_ESCAPE);
            screen(QuestGUI.class);
            Server.send(c.open());
            client().field_1755.method_25419();
            screen(QuestGUI.class);
        }
    }
}
