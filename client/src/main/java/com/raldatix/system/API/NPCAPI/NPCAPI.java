/*
 * Sets up the NPC feature. Class initialization builds NPC_ENTITY_TYPE from NPCEntity::new and
 * attaches NPCEntity's attributes to it. The constructor publishes the instance and creates the
 * NPCHandler, and initServer hooks up the command by class name.
 */
package com.raldatix.system.API.NPCAPI;

import java.lang.reflect.Method;

import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public class NPCAPI {

    private static NPCAPI instance;
    private final NPCHandler handler;

    public static final class_1299<NPCEntity> NPC_ENTITY_TYPE =
            class_2378.method_10230(class_7923.field_41177, class_2960.method_60655("slimes-adventure", "npc"),
                    class_1299.class_1300.method_5903(NPCEntity::new, class_1311.field_17715)
                            .method_17687(0.6F, 1.8F)
                            .build());

    static {
        // Static field initializers run before this block, so NPC_ENTITY_TYPE is already set when
        // its attributes are registered.
        FabricDefaultAttributeRegistry.register(NPC_ENTITY_TYPE, NPCEntity.createMobAttributes());
    }

    public NPCAPI() {
        // Each construction overwrites the shared instance, and getInstance returns null until one
        // exists.
        instance = this;
        this.handler = new NPCHandler();
    }

    public void init() {
        handler.init();
    }

    // Registers the NPC command via reflection
    public void initServer() {
        // Any failure is printed and swallowed, so startup goes on without the command: NPCCommand
        // not found, no public static no-arg register, or an exception thrown by the call.
        try {
            Class<?> commandClass = Class.forName("com.raldatix.system.API.NPCAPI.NPCCommand");
            Method registerCommandMethod = commandClass.getMethod("register");
            registerCommandMethod.invoke(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static NPCAPI getInstance() {
        return instance;
    }

    public NPCHandler getHandler() {
        return handler;
    }
}
