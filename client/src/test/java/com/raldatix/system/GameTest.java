package com.raldatix.system;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.fail;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.lwjgl.glfw.GLFW;

import host.Host;
import host.Input;
import host.Server;
import com.raldatix.system.COMMON.StringUtils;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_8710;
import net.minecraft.class_9290;
import net.minecraft.class_9334;

/**
 * Base of the tests: the mod is started once through fabric.mod.json as the game starts it; each
 * test begins with no screen open and nothing received by the stand-in server.
 */
public abstract class GameTest {

    @BeforeAll
    static void startGame() {
        Host.start();
    }

    @BeforeEach
    void resetGame() {
        client().method_1507(null);
        Server.clear();
    }

    protected static class_310 client() {
        return class_310.method_1551();
    }

    /** The current screen, which must be of the given type. */
    protected static <T> T screen(Class<T> type) {
        return assertInstanceOf(type, client().field_1755);
    }

    /** The items the current screen draws, the mouse resting at the top left corner. */
    protected static List<class_332.DrawnItem> items() {
        return Input.render(0, 0).items;
    }

    /** The item drawn in a slot of the current inventory screen (slots counted from 0, nine a row). */
    protected static class_1799 slot(int slot) {
        int x = slotX(slot), y = slotY(slot);
        for (class_332.DrawnItem item : items()) {
            if (item.x() >= x && item.x() < x + 18 && item.y() >= y && item.y() < y + 18) return item.stack();
        }
        return class_1799.field_8037;
    }

    /** Clicks the middle of a slot of the current inventory screen. */
    protected static void clickSlot(int slot, int button, boolean shift) {
        Input.click(slotX(slot) + 8, slotY(slot) + 8, button, shift);
    }

    /** The first drawn item whose name holds the text. */
    protected static class_332.DrawnItem item(String nameText) {
        for (class_332.DrawnItem item : items()) {
            if (name(item.stack()).contains(nameText)) return item;
        }
        return fail("no item named " + nameText + " is drawn");
    }

    protected static void click(class_332.DrawnItem item, int button, boolean shift) {
        Input.click(item.x() + 8, item.y() + 8, button, shift);
    }

    /** The names of the items in these slots. */
    protected static List<String> names(int... slots) {
        List<String> names = new ArrayList<>();
        for (int slot : slots) names.add(name(slot(slot)));
        return names;
    }

    /** Clicks the search compass, the first compass a screen draws. */
    protected static void clickSearch() {
        click(items().stream().filter(i -> i.stack().method_31574(class_1802.field_8251)).findFirst().orElseThrow(), 0, false);
    }

    /** Clicks the search compass and enters the text. */
    protected static void search(String text) {
        clickSearch();
        enter(text);
    }

    /** Types the text ('\b' is backspace) and presses Enter. */
    protected static void enter(String text) {
        for (char c : text.toCharArray()) {
            if (c == '\b') Input.key(GLFW.GLFW_KEY_BACKSPACE);
            else Input.type(c);
        }
        Input.key(GLFW.GLFW_KEY_ENTER);
    }

    /** The text in the display font the screens use. */
    protected static String font(String text) {
        return StringUtils.toWarpFont(text);
    }

    protected static String name(class_1799 stack) {
        return stack.method_7964().getString();
    }

    protected static List<String> lore(class_1799 stack) {
        class_9290 lore = stack.method_57824(class_9334.field_49632);
        return lore == null ? List.of() : lore.comp_2400().stream().map(class_2561::getString).toList();
    }

    /** What the client sent to the server, of the given payload type, in order. */
    protected static <T extends class_8710> List<T> sent(Class<T> type) {
        return Server.received().stream().filter(type::isInstance).map(type::cast).toList();
    }

    private static int slotX(int slot) {
        return slotPosition("getSlotX", slot);
    }

    private static int slotY(int slot) {
        return slotPosition("getSlotY", slot);
    }

    private static int slotPosition(String method, int slot) {
        Object screen = client().field_1755;
        try {
            return (int) screen.getClass().getMethod(method, int.class).invoke(screen, slot);
        } catch (ReflectiveOperationException e) {
            return fail(screen + " has no " + method, e);
        }
    }
}
