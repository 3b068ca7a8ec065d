// Stand-in for Fabric API's FabricDefaultAttributeRegistry: keeps the attribute builder per entity type.
package net.fabricmc.fabric.api.object.builder.v1.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_5132;

public final class FabricDefaultAttributeRegistry {
    private static final Map<class_1299<?>, class_5132.class_5133> BUILDERS = new HashMap<>();

    private FabricDefaultAttributeRegistry() {
    }

    public static synchronized void register(class_1299<? extends class_1309> type, class_5132.class_5133 builder) {
        BUILDERS.put(type, builder);
    }

    // The builder registered for type, or null.
    public static synchronized class_5132.class_5133 get(class_1299<?> type) {
        return BUILDERS.get(type);
    }
}
