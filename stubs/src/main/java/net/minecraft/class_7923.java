// Stand-in for Minecraft's Registries (intermediary class_7923): only what the mod calls.
package net.minecraft;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The item, block and potion registries hold the vanilla 1.21.1 ids listed in the data files
 * registry-items.txt, registry-blocks.txt and registry-potions.txt (next to this class in the
 * resources, one id per line). The entity type registry starts empty.
 */
public final class class_7923 {
    private static final class_2960 AIR = class_2960.method_60655("minecraft", "air");

    /** ITEM */
    public static final class_7922<class_1792> field_41178 = new class_7922.Simple<>("item", AIR);
    /** BLOCK */
    public static final class_7922<class_2248> field_41175 = new class_7922.Simple<>("block", AIR);
    /** ENTITY_TYPE */
    public static final class_7922<class_1299<?>> field_41177 = new class_7922.Simple<>("entity_type", class_2960.method_60655("minecraft", "pig"));
    /** POTION */
    public static final class_2378<class_1842> field_41179 = new class_7922.Simple<>("potion", null);

    static {
        field_41178.add(AIR, new class_1792(AIR));
        for (String id : readIds("registry-items.txt")) {
            class_2960 key = class_2960.method_60654(id);
            if (!field_41178.method_10250(key)) field_41178.add(key, new class_1792(key));
        }
        field_41175.add(AIR, new class_2248(AIR));
        for (String id : readIds("registry-blocks.txt")) {
            class_2960 key = class_2960.method_60654(id);
            if (!field_41175.method_10250(key)) field_41175.add(key, new class_2248(key));
        }
        for (String id : readIds("registry-potions.txt")) {
            class_2960 key = class_2960.method_60654(id);
            if (!field_41179.method_10250(key)) field_41179.add(key, new class_1842(key.method_12832().replaceFirst("^(long|strong)_", "")));
        }
    }

    private class_7923() {
    }

    private static List<String> readIds(String resource) {
        List<String> ids = new ArrayList<>();
        try (InputStream in = class_7923.class.getResourceAsStream(resource)) {
            if (in == null) return ids;
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (!line.isEmpty() && !line.startsWith("#")) ids.add(line);
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + resource, e);
        }
        return ids;
    }
}
