// Stand-in for Minecraft's NbtCompound (intermediary class_2487): a plain string-keyed map.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class class_2487 {
    private final Map<String, Object> entries = new LinkedHashMap<>();

    public class_2487() {
    }

    public void method_10582(String key, String value) {
        entries.put(key, value);
    }

    // getString: "" when missing or not a string, like the game.
    public String method_10558(String key) {
        return entries.get(key) instanceof String s ? s : "";
    }

    public boolean method_10545(String key) {
        return entries.containsKey(key);
    }

    @Override
    public String toString() {
        return entries.toString();
    }
}
