package com.raldatix.system.COMMON;

import com.raldatix.system.API.NPCAPI.NPCAPI;
import com.raldatix.system.API.TeleportAPI.TeleportPayload;
import com.raldatix.system.COMMON.network.VersionHandshakePayload;
import com.raldatix.system.v2.API.AuctionHouseAPI.AuctionHousePayload;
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
 * Registers the mod's network payload types once, whether reached through the mod initializer
 * entry point or a direct call to init().
 */
public class Common implements ModInitializer {
    private static boolean initialized = false;

    @Override
    public void onInitialize() {
        init();
    }

    /**
     * Can be called repeatedly; only the first call registers anything. Reading
     * NPCAPI.NPC_ENTITY_TYPE near the end forces NPCAPI's static initialization, because reading a
     * non-constant static field initializes its class; the local itself is never used.
     */
    public static void init() {
        // The registry does not accept the same payload id twice in one direction, so a repeat
        // call must return before registering.
        if (initialized) return;
        
        // Register S2C packets (server -> client)
        PayloadTypeRegistry.playS2C().register(WarpPayload.PACKET_ID, WarpPayload.CODEC);
        // Each feature payload is registered in both directions with the same codec, so every
        // record must encode and decode the same layout either way.
        PayloadTypeRegistry.playS2C().register(HomePayload.PACKET_ID, HomePayload.CODEC);
        PayloadTypeRegistry.playS2C().register(EconomyPayload.PACKET_ID, EconomyPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(RewardPayload.PACKET_ID, RewardPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(QuestPayload.PACKET_ID, QuestPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(SpawnerPayload.PACKET_ID, SpawnerPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(ShopPayload.PACKET_ID, ShopPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(AuctionHousePayload.PACKET_ID, AuctionHousePayload.CODEC);
        PayloadTypeRegistry.playS2C().register(TeleportPayload.PACKET_ID, TeleportPayload.CODEC);

        // Register C2S packets (client -> server)
        PayloadTypeRegistry.playC2S().register(WarpPayload.PACKET_ID, WarpPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(HomePayload.PACKET_ID, HomePayload.CODEC);
        PayloadTypeRegistry.playC2S().register(EconomyPayload.PACKET_ID, EconomyPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(RewardPayload.PACKET_ID, RewardPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(QuestPayload.PACKET_ID, QuestPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(SpawnerPayload.PACKET_ID, SpawnerPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(ShopPayload.PACKET_ID, ShopPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(AuctionHousePayload.PACKET_ID, AuctionHousePayload.CODEC);
        PayloadTypeRegistry.playC2S().register(TeleportPayload.PACKET_ID, TeleportPayload.CODEC);
        
        // Register version handshake packet (client -> server)
        PayloadTypeRegistry.playC2S().register(VersionHandshakePayload.PACKET_ID, VersionHandshakePayload.CODEC);
        
        // Register NPC Entity Type
        net.minecraft.class_1299<?> npcType = NPCAPI.NPC_ENTITY_TYPE;
        
        // Set only once every registration has completed; if a register call throws, the flag
        // stays false.
        initialized = true;
    }
}
