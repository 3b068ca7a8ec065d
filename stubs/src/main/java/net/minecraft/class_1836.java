// Stand-in for Minecraft's TooltipType (intermediary class_1836): only what the mod calls.
package net.minecraft;

public interface class_1836 {
    /** BASIC */
    class_1836 field_41070 = new Default(false);
    /** ADVANCED */
    class_1836 field_41071 = new Default(true);

    /** isAdvanced() */
    boolean method_8035();

    record Default(boolean advanced) implements class_1836 {
        @Override
        public boolean method_8035() {
            return advanced;
        }
    }
}
