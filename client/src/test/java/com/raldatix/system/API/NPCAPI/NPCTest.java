/*
 * Checks that the NPC type registered under slimes-adventure:npc is the one NPCAPI exposes, that
 * NPCEntity keeps its type through an NBT round trip, and that only a creative, sneaking player
 * gets it removed. The helpers fetch the type from the registry, spawn entities into fresh worlds,
 * build players with chosen flags and resolve textures through the registered renderer.
 */
package com.raldatix.system.API.NPCAPI;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;
import com.raldatix.system.GameTest;

import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_5134;
import net.minecraft.class_5617;
import net.minecraft.class_634;
import net.minecraft.class_746;
import net.minecraft.class_7923;
import net.minecraft.class_897;

class NPCTest extends GameTest {

    /**
     * Looks the type up on each call, so tests compare against what the registry actually holds.
     */
    private static class_1299<?> type() {
        return class_7923.field_41177.method_10223(class_2960.method_60655("slimes-adventure", "npc"));
    }

    private static NPCEntity spawn() {
        return (NPCEntity) type().method_5883(new class_1937());
    }

    private static class_746 player(boolean creative, boolean sneaking) {
        class_746 player = new class_746(new GameProfile(UUID.randomUUID(), "Admin"), new class_634());
        player.setCreative(creative);
        player.method_5660(sneaking);
        return player;
    }

    /**
     * Fails the test if the renderer's texture id has no classpath resource under
     * assets/<namespace>/<path>, and returns only the path for comparison.
     */
    @SuppressWarnings("unchecked")
    private static String texture(NPCEntity npc) {
        class_897<NPCEntity> renderer = ((class_5617<NPCEntity>) EntityRendererRegistry.get(type()))
                .create(new class_5617.class_5618());
        class_2960 id = renderer.method_3931(npc);
        String path = "assets/" + id.method_12836() + "/" + id.method_12832();
        assertNotNull(NPCTest.class.getClassLoader().getResource(path), path);
        return id.method_12832();
    }

    @Test
    void registeredNpcRefusesInteractionKeepsItsTypeAndIsRemovedBySneakingCreative() {
        assertSame(NPCAPI.NPC_ENTITY_TYPE, type());
        assertEquals(0.0, FabricDefaultAttributeRegistry.get(type()).method_26866().getValue(class_5134.field_23719));

        NPCEntity npc = spawn();
        class_746 player = player(true, true);
        assertEquals(class_1269.field_5812, npc.method_5688(player, class_1268.field_5808));
        assertEquals("textures/entity/npc/bank_npc.png", texture(npc));

        // Set in upper case, but the value read back after the NBT round trip is expected in lower
        // case.
        npc.setNpcType("SHOP");
        class_2487 nbt = new class_2487();
        npc.method_5652(nbt);
        // A fresh entity shows the type comes from the NBT, not from the first entity.
        NPCEntity loaded = spawn();
        loaded.method_5749(nbt);
        assertEquals("shop", loaded.getNpcType());
        assertEquals("textures/entity/npc/shop_npc.png", texture(loaded));

        // Creative and sneaking: the call returns true, the entity is flagged and the player gets
        // the message.
        assertTrue(loaded.method_5643(new class_1282(player), 1.0f));
        assertTrue(loaded.method_31481());
        assertEquals("NPC NPC erfolgreich entfernt!", player.messages.get(0).getString());
    }

    @Test
    void onlySneakingCreativeRemovesAndOnlyOnTheServer() {
        NPCEntity npc = spawn();
        // Each player lacks exactly one of the two flags.
        for (class_746 player : new class_746[] { player(false, true), player(true, false) }) {
            assertFalse(npc.method_5643(new class_1282(player), 1.0f));
            assertTrue(player.messages.isEmpty());
        }
        // A source built with null is refused too, and after all three refusals the entity is
        // still unflagged.
        assertFalse(npc.method_5643(new class_1282(null), 1.0f));
        assertFalse(npc.method_31481());

        // In a world built with true the call still returns true, yet nothing is flagged or sent.
        NPCEntity clientNpc = (NPCEntity) type().method_5883(new class_1937(true));
        class_746 admin = player(true, true);
        assertTrue(clientNpc.method_5643(new class_1282(admin), 1.0f));
        assertFalse(clientNpc.method_31481());
        assertTrue(admin.messages.isEmpty());
    }
}
