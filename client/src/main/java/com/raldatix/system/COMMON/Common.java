package com.raldatix.system.COMMON;

import com.raldatix.system.API.NPCAPI.NPCAPI;
import com.raldatix.system.API.TeleportAPI.TeleportPayload;
import com.raldatix.system.COMMON.network.VersionHandshakePayload;
import com.raldatix.system.v2.API.AuctionHouseAPI.AuctionHousePayload;
import com.raldatix.system.v2.API.CrateAPI.CratePayload;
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
 * Common initializer for the Slimes Adventure mod.
 * Registers all network payload types for both client and server.
 * 
 * Called during mod initialization to ensure all packet types are properly
 * registered before any communication attempts.
 */
public class Common implements ModInitializer {

    /**
     * Guards init() so the payload types are registered only once, whether init is reached through
     * onInitialize or called directly from elsewhere.
     */
    private static boolean initialized = false;

    @Override
    public void onInitialize() {
        // Delegates to the static init so every entry point shares one guarded registration path.
        init();
    }

    /**
     * Registers all payload types with Fabric's networking system.
     * Both S2C (server to client) and C2S (client to server) payloads
     * must be registered with matching packet IDs and codecs.
     */
    public static void init() {
        // Repeat calls return here, so no register call below runs a second time. Every payload
        // except the version handshake is registered in both directions with the same PACKET_ID
        // and CODEC. The handshake is registered client-to-server only.
        if (initialized) return;
        
        // ===== Server to Client (S2C) Payloads =====
        
        // Warp menu packets
        PayloadTypeRegistry.playS2C().register(WarpPayload.PACKET_ID, WarpPayload.CODEC);
        
        // Home system packets
        PayloadTypeRegistry.playS2C().register(HomePayload.PACKET_ID, HomePayload.CODEC);
        
        // Economy/Wallet packets
        PayloadTypeRegistry.playS2C().register(EconomyPayload.PACKET_ID, EconomyPayload.CODEC);
        
        // Reward packets
        PayloadTypeRegistry.playS2C().register(RewardPayload.PACKET_ID, RewardPayload.CODEC);

        // Quest packets
        PayloadTypeRegistry.playS2C().register(QuestPayload.PACKET_ID, QuestPayload.CODEC);

        // Spawner packets
        PayloadTypeRegistry.playS2C().register(SpawnerPayload.PACKET_ID, SpawnerPayload.CODEC);

        // Crate packets
        PayloadTypeRegistry.playS2C().register(CratePayload.PACKET_ID, CratePayload.CODEC);

        // Shop packets
        PayloadTypeRegistry.playS2C().register(ShopPayload.PACKET_ID, ShopPayload.CODEC);

        // Auction House packets
        PayloadTypeRegistry.playS2C().register(AuctionHousePayload.PACKET_ID, AuctionHousePayload.CODEC);

        // Teleport packets
        PayloadTypeRegistry.playS2C().register(TeleportPayload.PACKET_ID, TeleportPayload.CODEC);

        // ===== Client to Server (C2S) Payloads =====
        
        // Warp menu packets
        PayloadTypeRegistry.playC2S().register(WarpPayload.PACKET_ID, WarpPayload.CODEC);
        
        // Home system packets
        PayloadTypeRegistry.playC2S().register(HomePayload.PACKET_ID, HomePayload.CODEC);
        
        // Economy/Wallet packets
        PayloadTypeRegistry.playC2S().register(EconomyPayload.PACKET_ID, EconomyPayload.CODEC);
        
        // Reward packets
        PayloadTypeRegistry.playC2S().register(RewardPayload.PACKET_ID, RewardPayload.CODEC);

        // Quest packets
        PayloadTypeRegistry.playC2S().register(QuestPayload.PACKET_ID, QuestPayload.CODEC);

        // Spawner packets
        PayloadTypeRegistry.playC2S().register(SpawnerPayload.PACKET_ID, SpawnerPayload.CODEC);

        // Crate packets
        PayloadTypeRegistry.playC2S().register(CratePayload.PACKET_ID, CratePayload.CODEC);

        // Shop packets
        PayloadTypeRegistry.playC2S().register(ShopPayload.PACKET_ID, ShopPayload.CODEC);

        // Auction House packets
        PayloadTypeRegistry.playC2S().register(AuctionHousePayload.PACKET_ID, AuctionHousePayload.CODEC);

        // Teleport packets
        PayloadTypeRegistry.playC2S().register(TeleportPayload.PACKET_ID, TeleportPayload.CODEC);

        // Version handshake
        PayloadTypeRegistry.playC2S().register(VersionHandshakePayload.PACKET_ID, VersionHandshakePayload.CODEC);

        // Access NPC_ENTITY_TYPE so that NPCAPI's static initialization runs
        class_1299<?> npcType = NPCAPI.NPC_ENTITY_TYPE;

        // Set only after every registration has run. If one of them throws, the flag stays false
        // and a later call starts again from the first register call.
        initialized = true;
    }
}
