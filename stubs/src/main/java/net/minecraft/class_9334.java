// Stand-in for Minecraft's DataComponentTypes (intermediary class_9334): only what the mod calls.
package net.minecraft;

public final class class_9334 {
    /** CUSTOM_NAME */
    public static final class_9331<class_2561> field_49631 = type("custom_name");
    /** LORE */
    public static final class_9331<class_9290> field_49632 = type("lore");
    /** ENCHANTMENTS (value type not modelled) */
    public static final class_9331<Object> field_49633 = type("enchantments");
    /** ATTRIBUTE_MODIFIERS (value type not modelled) */
    public static final class_9331<Object> field_49636 = type("attribute_modifiers");
    /** HIDE_ADDITIONAL_TOOLTIP */
    public static final class_9331<class_3902> field_49638 = type("hide_additional_tooltip");
    /** ENCHANTMENT_GLINT_OVERRIDE */
    public static final class_9331<Boolean> field_49641 = type("enchantment_glint_override");
    /** STORED_ENCHANTMENTS (value type not modelled) */
    public static final class_9331<Object> field_49643 = type("stored_enchantments");
    /** POTION_CONTENTS */
    public static final class_9331<class_1844> field_49651 = type("potion_contents");
    /** PROFILE */
    public static final class_9331<class_9296> field_49617 = type("profile");

    private class_9334() {
    }

    private static <T> class_9331<T> type(String path) {
        return new class_9331<>(class_2960.method_60655("minecraft", path));
    }
}
