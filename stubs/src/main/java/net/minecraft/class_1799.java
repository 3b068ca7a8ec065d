// Stand-in for Minecraft's ItemStack (intermediary class_1799): only what the mod calls.
package net.minecraft;

import com.mojang.authlib.properties.Property;
import com.mojang.authlib.properties.PropertyMap;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;

public final class class_1799 {
    /** EMPTY */
    public static final class_1799 field_8037 = new class_1799(class_1802.field_8162, 0);

    /**
     * OPTIONAL_PACKET_CODEC: an empty stack is a count of 0; otherwise count, item id, and the
     * components the mod sets (custom name and lore as plain strings, glint override, hidden
     * tooltip, profile, potion).
     */
    public static final class_9139<class_9129, class_1799> field_49268 =
            class_9139.<class_9129, class_1799>method_56438(class_1799::write, class_1799::read);

    private final class_1792 item;
    private int count;
    /**
     * Holds only components set on this stack; the game's stacks also report the item's default
     * components, so get and contains give null and false for those here.
     */
    private final Map<class_9331<?>, Object> components = new LinkedHashMap<>();

    public class_1799(class_1935 item) {
        this(item, 1);
    }

    public class_1799(class_1935 item, int count) {
        class_1792 it = item == null ? null : item.method_8389();
        this.item = it == null ? class_1802.field_8162 : it;
        this.count = count;
    }

    /** isEmpty() */
    public boolean method_7960() {
        return this == field_8037 || item == class_1802.field_8162 || count <= 0;
    }

    /** getItem() */
    public class_1792 method_7909() {
        return method_7960() ? class_1802.field_8162 : item;
    }

    /** getCount() */
    public int method_7947() {
        return method_7960() ? 0 : count;
    }

    /** isOf(Item) */
    public boolean method_31574(class_1792 item) {
        return method_7909() == item;
    }

    /** set(type, value): stores the value (null removes it) and returns the previous one. */
    @SuppressWarnings("unchecked")
    public <T> T method_57379(class_9331<? super T> type, T value) {
        if (this == field_8037) return null;
        if (value == null) return (T) components.remove(type);
        return (T) components.put(type, value);
    }

    /** get(type); null when not set. */
    @SuppressWarnings("unchecked")
    public <T> T method_57824(class_9331<? extends T> type) {
        return (T) components.get(type);
    }

    /** contains(type) */
    public boolean method_57826(class_9331<?> type) {
        return components.containsKey(type);
    }

    /** remove(type): returns the removed value. */
    @SuppressWarnings("unchecked")
    public <T> T method_57381(class_9331<? extends T> type) {
        if (this == field_8037) return null;
        return (T) components.remove(type);
    }

    /** hasGlint(): the glint override if set, else enchantments, else the item's own glint. */
    public boolean method_7958() {
        Boolean override = method_57824(class_9334.field_49641);
        if (override != null) return override;
        // Any enchantments value, even an empty one, makes the stack glint here; the game glints
        // only when at least one enchantment is present.
        if (components.containsKey(class_9334.field_49633)) return true;
        return method_7909().method_7886(this);
    }

    /** getName(): the custom name if set, else the item's name. */
    public class_2561 method_7964() {
        class_2561 custom = method_57824(class_9334.field_49631);
        return custom != null ? custom : method_7909().method_7864(this);
    }

    /** getTooltipData(): nothing the stand-in models. */
    public Optional<class_5632> method_32347() {
        // Always empty here; the game asks the item, which gives data for bundles.
        return Optional.empty();
    }

    /** copy() */
    public class_1799 method_7972() {
        if (method_7960()) return field_8037;
        class_1799 copy = new class_1799(item, count);
        copy.components.putAll(components);
        return copy;
    }

    /** areEqual(a, b): same item, count and components. */
    public static boolean method_7973(class_1799 a, class_1799 b) {
        if (a == b) return true;
        if (a == null || b == null) return false;
        if (a.method_7960() && b.method_7960()) return true;
        return a.method_7909() == b.method_7909() && a.method_7947() == b.method_7947() && a.components.equals(b.components);
    }

    /**
     * getTooltip(context, player, type): the name, the lore lines and, for ADVANCED, the item id
     * and the component count; then ItemTooltipCallback listeners may change the list.
     */
    public List<class_2561> method_7950(class_1792.class_9635 context, class_1657 player, class_1836 type) {
        List<class_2561> lines = new ArrayList<>();
        lines.add(class_2561.method_43473().method_10852(method_7964()));
        class_9290 lore = method_57824(class_9334.field_49632);
        if (lore != null) lines.addAll(lore.comp_2400());
        // The game adds many more lines, such as enchantments, attribute modifiers and, for
        // ADVANCED, durability of damaged items, and shows the component count through the
        // item.components translation key rather than literal text.
        if (type != null && type.method_8035()) {
            lines.add(class_2561.method_43470(class_7923.field_41178.method_10221(method_7909()).toString()).method_27692(class_124.field_1063));
            if (!components.isEmpty()) {
                lines.add(class_2561.method_43470(components.size() + " component(s)").method_27692(class_124.field_1063));
            }
        }
        ItemTooltipCallback.EVENT.invoker().getTooltip(this, context, type, lines);
        return lines;
    }

    private static void write(class_1799 stack, class_9129 buf) {
        if (stack == null || stack.method_7960()) {
            buf.method_10804(0);
            return;
        }
        buf.method_10804(stack.method_7947());
        // The item goes out as its id string; the game's codec writes the registry's raw numeric
        // id and encodes components with their own codecs, so this stream is not the game's wire
        // format.
        buf.method_10814(class_7923.field_41178.method_10221(stack.method_7909()).toString());

        class_2561 name = stack.method_57824(class_9334.field_49631);
        buf.method_52964(name != null);
        if (name != null) buf.method_10814(name.getString());

        class_9290 lore = stack.method_57824(class_9334.field_49632);
        buf.method_52964(lore != null);
        if (lore != null) {
            buf.method_10804(lore.comp_2400().size());
            for (class_2561 line : lore.comp_2400()) buf.method_10814(line == null ? "" : line.getString());
        }

        Boolean glint = stack.method_57824(class_9334.field_49641);
        buf.method_10804(glint == null ? 0 : glint ? 2 : 1);

        buf.method_52964(stack.method_57826(class_9334.field_49638));

        class_9296 profile = stack.method_57824(class_9334.field_49617);
        buf.method_52964(profile != null);
        if (profile != null) {
            buf.method_52964(profile.comp_2410().isPresent());
            profile.comp_2410().ifPresent(buf::method_10814);
            buf.method_52964(profile.comp_2411().isPresent());
            profile.comp_2411().ifPresent(buf::method_10797);
            List<Property> properties = profile.comp_2412() == null ? List.of() : new ArrayList<>(profile.comp_2412().values());
            buf.method_10804(properties.size());
            for (Property p : properties) {
                buf.method_10814(p.name());
                buf.method_10814(p.value());
                buf.method_52964(p.signature() != null);
                if (p.signature() != null) buf.method_10814(p.signature());
            }
        }

        class_1844 potion = stack.method_57824(class_9334.field_49651);
        class_2960 potionId = potion == null || potion.comp_2378().isEmpty() ? null
                : class_7923.field_41179.method_10221(potion.comp_2378().get().comp_349());
        buf.method_52964(potionId != null);
        if (potionId != null) buf.method_10814(potionId.toString());
    }

    private static class_1799 read(class_9129 buf) {
        int count = buf.method_10816();
        if (count <= 0) return field_8037;
        class_1792 item = class_7923.field_41178.method_10223(class_2960.method_60654(buf.method_19772()));
        class_1799 stack = new class_1799(item, count);

        if (buf.readBoolean()) stack.method_57379(class_9334.field_49631, class_2561.method_43470(buf.method_19772()));

        if (buf.readBoolean()) {
            int n = buf.method_10816();
            List<class_2561> lines = new ArrayList<>(n);
            for (int i = 0; i < n; i++) lines.add(class_2561.method_43470(buf.method_19772()));
            stack.method_57379(class_9334.field_49632, new class_9290(lines));
        }

        int glint = buf.method_10816();
        if (glint != 0) stack.method_57379(class_9334.field_49641, glint == 2);

        if (buf.readBoolean()) stack.method_57379(class_9334.field_49638, class_3902.field_17274);

        if (buf.readBoolean()) {
            Optional<String> name = buf.readBoolean() ? Optional.of(buf.method_19772()) : Optional.empty();
            Optional<UUID> id = buf.readBoolean() ? Optional.of(buf.method_10790()) : Optional.empty();
            PropertyMap properties = new PropertyMap();
            int n = buf.method_10816();
            for (int i = 0; i < n; i++) {
                String pName = buf.method_19772();
                String pValue = buf.method_19772();
                String signature = buf.readBoolean() ? buf.method_19772() : null;
                properties.put(pName, new Property(pName, pValue, signature));
            }
            stack.method_57379(class_9334.field_49617, new class_9296(name, id, properties));
        }

        if (buf.readBoolean()) {
            class_2960 potionId = class_2960.method_60654(buf.method_19772());
            class_7923.field_41179.method_55841(potionId)
                    .ifPresent(entry -> stack.method_57379(class_9334.field_49651, new class_1844(entry)));
        }
        return stack;
    }

    @Override
    public String toString() {
        return method_7947() + " " + method_7909();
    }
}
