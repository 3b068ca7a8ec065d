// Stand-in for Minecraft's Item (intermediary class_1792): only what the mod calls.
package net.minecraft;

import java.util.Locale;
import java.util.Set;

public class class_1792 implements class_1935 {
    /** Items that glint without enchantments, as in the game. */
    private static final Set<String> GLINTING = Set.of("enchanted_golden_apple", "experience_bottle", "nether_star",
            "enchanted_book", "end_crystal", "debug_stick", "written_book");

    private final class_2960 id;
    private final String defaultName;

    public class_1792(class_2960 id) {
        this.id = id;
        this.defaultName = readableName(id.method_12832());
    }

    /** Item.TooltipContext */
    public interface class_9635 {
        /** DEFAULT */
        class_9635 field_51353 = new class_9635() {
            @Override
            public String toString() {
                return "TooltipContext.DEFAULT";
            }
        };
    }

    @Override
    public class_1792 method_8389() {
        return this;
    }

    /** The id this item was created for (stand-in helper; the registry's getId gives the same). */
    public class_2960 id() {
        return id;
    }

    /** getTranslationKey(): block.* for items of a block, item.* otherwise. */
    public String method_7876() {
        String kind = class_7923.field_41175.method_10250(id) && !id.method_12832().equals("air") ? "block" : "item";
        return kind + "." + id.method_12836() + "." + id.method_12832().replace('/', '.');
    }

    /** getName(): the default name, e.g. "Diamond Sword" for minecraft:diamond_sword. */
    public class_2561 method_7848() {
        return class_2561.method_43470(defaultName);
    }

    /** getName(stack): potions name their potion, other items their default name. */
    public class_2561 method_7864(class_1799 stack) {
        class_1844 contents = stack.method_57824(class_9334.field_49651);
        if (contents != null && contents.comp_2378().isPresent()) {
            String base = contents.comp_2378().get().comp_349().baseName();
            String path = id.method_12832();
            String effect = readableName(base);
            String name = switch (base) {
                case "water" -> path.equals("tipped_arrow") ? "Arrow of Splashing" : prefix(path) + "Water Bottle";
                case "mundane", "thick", "awkward" -> path.equals("tipped_arrow") ? "Tipped Arrow" : prefix(path) + effect + " Potion";
                default -> path.equals("tipped_arrow") ? "Arrow of " + effect : prefix(path) + "Potion of " + effect;
            };
            return class_2561.method_43470(name);
        }
        return method_7848();
    }

    private static String prefix(String path) {
        return switch (path) {
            case "splash_potion" -> "Splash ";
            case "lingering_potion" -> "Lingering ";
            default -> "";
        };
    }

    /** Whether stacks of this item glint by default. */
    public boolean method_7886(class_1799 stack) {
        return GLINTING.contains(id.method_12832()) && "minecraft".equals(id.method_12836());
    }

    static String readableName(String path) {
        String last = path.substring(path.lastIndexOf('/') + 1);
        StringBuilder sb = new StringBuilder();
        for (String word : last.split("_")) {
            if (word.isEmpty()) continue;
            if (sb.length() > 0) sb.append(' ');
            if (sb.length() > 0 && (word.equals("of") || word.equals("the") || word.equals("on") || word.equals("a"))) {
                sb.append(word);
            } else {
                sb.append(word.substring(0, 1).toUpperCase(Locale.ROOT)).append(word.substring(1));
            }
        }
        return sb.toString();
    }

    @Override
    public String toString() {
        return id.method_12832();
    }
}
