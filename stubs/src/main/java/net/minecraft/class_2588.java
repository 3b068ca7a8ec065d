// Stand-in for Minecraft's TranslatableTextContent (intermediary class_2588): only what the mod calls.
package net.minecraft;

import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

public class class_2588 implements class_7417 {
    // The few keys the host itself produces; any other key shows as the key (with its args).
    private static final Map<String, String> KNOWN = Map.of("item.components", "%s component(s)");

    private final String key;
    private final Object[] args;

    public class_2588(String key, Object... args) {
        this.key = key;
        this.args = args == null ? new Object[0] : args;
    }

    public String method_11022() {
        return key;
    }

    @Override
    public String getString() {
        Object[] plain = Arrays.stream(args).map(a -> a instanceof class_2561 t ? t.getString() : String.valueOf(a)).toArray();
        String pattern = KNOWN.get(key);
        if (pattern != null) {
            return String.format(pattern, plain);
        }
        if (plain.length == 0) {
            return key;
        }
        return key + Arrays.stream(plain).map(String::valueOf).collect(Collectors.joining(", ", "[", "]"));
    }
}
