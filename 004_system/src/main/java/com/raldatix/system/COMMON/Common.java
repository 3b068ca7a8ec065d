package com.raldatix.system.COMMON;

import com.raldatix.system.API.NPCAPI.NPCAPI;
import com.raldatix.system.API.TeleportAPI.TeleportPayload;
import com.raldatix.system.v2.API.EconomyAPI.EconomyPayload;
import com.raldatix.system.v2.API.HomeAPI.HomePayload;
import com.raldatix.system.v2.API.QuestAPI.QuestPayload;
import com.raldatix.system.v2.API.RewardAPI.RewardPayload;
import com.raldatix.system.v2.API.ShopAPI.ShopPayload;
import com.raldatix.system.v2.API.SpawnerAPI.SpawnerPayload;
import com.raldatix.system.v2.API.WarpAPI.WarpPayload;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_1299;

/**
 * Mod entry point. init may also be called directly, so it guards against running twice.
 */
public class Common implements ModInitializer {
    private static boolean initialized = false;

    @Override
    public void onInitialize() {
        init();
    }

    public static void init() {
        // The registry rejects a second registration of the same id, so repeat calls must stop
        // here.
        if (initialized) return;

        // Register Payloads
        PayloadTypeRegistry.playS2C().register(WarpPayload.PACKET_ID, WarpPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(HomePayload.PACKET_ID, HomePayload.CODEC);
        PayloadTypeRegistry.playS2C().register(EconomyPayload.PACKET_ID, EconomyPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(RewardPayload.PACKET_ID, RewardPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(QuestPayload.PACKET_ID, QuestPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(SpawnerPayload.PACKET_ID, SpawnerPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(ShopPayload.PACKET_ID, ShopPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(TeleportPayload.PACKET_ID, TeleportPayload.CODEC);

        // The same ids and codecs are registered client-to-server as well, so each payload can
        // travel either way. Both sides must register them identically.
        PayloadTypeRegistry.playC2S().register(WarpPayload.PACKET_ID, WarpPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(HomePayload.PACKET_ID, HomePayload.CODEC);
        PayloadTypeRegistry.playC2S().register(EconomyPayload.PACKET_ID, EconomyPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(RewardPayload.PACKET_ID, RewardPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(QuestPayload.PACKET_ID, QuestPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(SpawnerPayload.PACKET_ID, SpawnerPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(ShopPayload.PACKET_ID, ShopPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(TeleportPayload.PACKET_ID, TeleportPayload.CODEC);

        // Load NPCAPI so its static entity registration runs
        class_1299<?> type = NPCAPI.NPC_ENTITY_TYPE;

        // Set only after every registration succeeds. If one throws, the flag stays false, and a
        // later call would re-register the earlier payloads.
        initialized = true;
    }
}
