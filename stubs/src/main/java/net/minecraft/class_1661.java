// Stand-in for Minecraft's PlayerInventory (intermediary class_1661): 36 main slots.
package net.minecraft;

import java.util.Arrays;

public class class_1661 {
    public final class_1657 field_7546;
    private final class_1799[] main = new class_1799[36];

    public class_1661(class_1657 player) {
        this.field_7546 = player;
        Arrays.fill(main, class_1799.field_8037);
    }

    public int method_5439() {
        // The game's inventory size also counts armour and offhand slots; here only 36.
        return main.length;
    }

    public class_1799 method_5438(int slot) {
        return slot >= 0 && slot < main.length ? main[slot] : class_1799.field_8037;
    }

    public void method_5447(int slot, class_1799 stack) {
        main[slot] = stack != null ? stack : class_1799.field_8037;
    }
}
