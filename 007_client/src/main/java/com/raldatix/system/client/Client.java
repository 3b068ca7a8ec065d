package com.raldatix.system.client;

import com.raldatix.system.API.NPCAPI.NPCAPI;
import com.raldatix.system.API.NPCAPI.NPCEntityRenderer;
import com.raldatix.system.API.TeleportAPI.TeleportGUI;
import com.raldatix.system.API.TeleportAPI.TeleportPayload;
import com.raldatix.system.API.TeleportAPI.TeleportRequestGUI;
import com.raldatix.system.COMMON.Common;
import com.raldatix.system.COMMON.network.VersionHandshakePayload;
import com.raldatix.system.client.util.anvil.AnvilUI;
import com.raldatix.system.v2.API.AuctionHouseAPI.AuctionHouseAPI;
import com.raldatix.system.v2.API.AuctionHouseAPI.AuctionHouseGUI;
import com.raldatix.system.v2.API.AuctionHouseAPI.AuctionHousePayload;
import com.raldatix.system.v2.API.AuctionHouseAPI.AuctionHouseProfileGUI;
import com.raldatix.system.v2.API.EconomyAPI.EconomyGUI;
import com.raldatix.system.v2.API.EconomyAPI.EconomyPayload;
import com.raldatix.system.v2.API.EconomyAPI.EconomyUpgradeGUI;
import com.raldatix.system.v2.API.HomeAPI.HomeCreateGUI;
import com.raldatix.system.v2.API.HomeAPI.HomeGUI;
import com.raldatix.system.v2.API.HomeAPI.HomeIconSelectGUI;
import com.raldatix.system.v2.API.HomeAPI.HomePayload;
import com.raldatix.system.v2.API.HomeAPI.HomeRenameGUI;
import com.raldatix.system.v2.API.QuestAPI.QuestEntitiesGUI;
import com.raldatix.system.v2.API.QuestAPI.QuestExplorerGUI;
import com.raldatix.system.v2.API.QuestAPI.QuestGUI;
import com.raldatix.system.v2.API.QuestAPI.QuestOresGUI;
import com.raldatix.system.v2.API.QuestAPI.QuestPayload;
import com.raldatix.system.v2.API.QuestAPI.QuestPotionsGUI;
import com.raldatix.system.v2.API.QuestAPI.QuestWoodGUI;
import com.raldatix.system.v2.API.RewardAPI.RewardGUI;
import com.raldatix.system.v2.API.RewardAPI.RewardPayload;
import com.raldatix.system.v2.API.RewardAPI.RewardPlayTimeGUI;
import com.raldatix.system.v2.API.ShopAPI.ShopGUI;
import com.raldatix.system.v2.API.ShopAPI.ShopPayload;
import com.raldatix.system.v2.API.ShopAPI.ShopSpawnerGUI;
import com.raldatix.system.v2.API.SpawnerAPI.SpawnerGUI;
import com.raldatix.system.v2.API.SpawnerAPI.SpawnerPayload;
import com.raldatix.system.v2.API.WarpAPI.WarpCreateGUI;
import com.raldatix.system.v2.API.WarpAPI.WarpGUI;
import com.raldatix.system.v2.API.WarpAPI.WarpIconSelectGUI;
import com.raldatix.system.v2.API.WarpAPI.WarpPayload;
import com.raldatix.system.v2.API.WarpAPI.WarpRenameGUI;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_310;
import net.minecraft.class_437;

/**
 * Client entry point. It sends the version handshake on every join, registers the NPC renderer and
 * registers one receiver per payload type. Each receiver does its work through
 * context.client().execute, and actions not matched by its branches are ignored.
 */
public class Client implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        Common.init();
        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> {
            // Only if no mod container with id "slimes-adventure" is found is the fixed
            // "1.0.2-BETA" string sent in place of the metadata's friendly version.
            String currentVersion = FabricLoader.getInstance().getModContainer("slimes-adventure")
                    .map(m -> m.getMetadata().getVersion().getFriendlyString())
                    .orElse("1.0.2-BETA");
            // This is sent on every join, so the server gets the version again after each
            // reconnect.
            ClientPlayNetworking.send(new VersionHandshakePayload(currentVersion));
        });

        EntityRendererRegistry.register(NPCAPI.NPC_ENTITY_TYPE, NPCEntityRenderer::new);

        ClientPlayNetworking.registerGlobalReceiver(WarpPayload.PACKET_ID, (packet, context) -> {
            WarpPayload payload = (WarpPayload) packet;
            context.client().execute(() -> {
                if (payload.action() == WarpPayload.Action.OPEN_MENU) {
                    // targetName doubles as a flag here and counts as true only when it is exactly
                    // the lowercase string "true". "True" or "yes" read as false.
                    class_310.method_1551().method_1507(new WarpGUI(payload.warps(), payload.knownPlayers(), payload.serverWarpCount(), payload.totalServerWarpCount(), payload.playerWarpCount(), payload.totalPlayerWarpCount(), payload.maxWarpCount(), payload.targetName().equals("true")));
                } else if (payload.action() == WarpPayload.Action.OPEN_CREATE) {
                    class_310.method_1551().method_1507(new WarpCreateGUI(null, payload.isAdmin()));
                } else if (payload.action() == WarpPayload.Action.OPEN_RENAME) {
                    class_310.method_1551().method_1507(new WarpRenameGUI(null, payload.targetName(), payload.newName()));
                } else if (payload.action() == WarpPayload.Action.OPEN_ICON_SELECT) {
                    class_310.method_1551().method_1507(new WarpIconSelectGUI(null, payload.targetName(), payload.newName()));
                }
            });
        });

        ClientPlayNetworking.registerGlobalReceiver(HomePayload.PACKET_ID, (packet, context) -> {
            HomePayload payload = (HomePayload) packet;
            context.client().execute(() -> {

                if (payload.action() == HomePayload.Action.OPEN_MENU) {
                    class_310.method_1551().method_1507(new HomeGUI(payload.homes(), payload.allowedHomes()));
                } else if (payload.action() == HomePayload.Action.OPEN_CREATE) {
                    class_310.method_1551().method_1507(new HomeCreateGUI(null));
                } else if (payload.action() == HomePayload.Action.OPEN_RENAME) {
                    class_310.method_1551().method_1507(new HomeRenameGUI(null, payload.targetName()));
                } else if (payload.action() == HomePayload.Action.OPEN_ICON_SELECT) {
                    class_310.method_1551().method_1507(new HomeIconSelectGUI(null, payload.targetName()));
                }
            });
        });
        ClientPlayNetworking.registerGlobalReceiver(EconomyPayload.PACKET_ID, (packet, context) -> {
            EconomyPayload payload = (EconomyPayload) packet;
            context.client().execute(() -> {
                // Three actions lead to the same refresh, so a history or interest update redraws
                // whichever economy screen is in use.
                if (payload.action() == EconomyPayload.Action.OPEN_MENU ||
                        payload.action() == EconomyPayload.Action.SEND_HISTORY ||
                        payload.action() == EconomyPayload.Action.DISPLAY_INTEREST_MENU) {

                    // If field_1755 already holds an EconomyUpgradeGUI, a fresh one is built from
                    // the new figures, so an update doesn't switch away from it. That constructor
                    // takes no interest fields, so claimableInterest and nextInterestUpdateMillis
                    // go unused on this path.
                    if (class_310.method_1551().field_1755 instanceof EconomyUpgradeGUI) {
                        class_310.method_1551().method_1507(new EconomyUpgradeGUI(
                                payload.currentRank(),
                                payload.walletBalance(),
                                payload.bankBalance(),
                                payload.history()
                        ));
                    } else {
                        class_310.method_1551().method_1507(new EconomyGUI(
                                payload.currentRank(),
                                payload.walletBalance(),
                                payload.bankBalance(),
                                payload.history(),
                                payload.claimableInterest(),
                                payload.nextInterestUpdateMillis()
                        ));
                    }
                }
            });
        });
        ClientPlayNetworking.registerGlobalReceiver(RewardPayload.PACKET_ID, (packet, context) -> {
            RewardPayload payload = packet;
            context.client().execute(() -> {
                if (payload.action() == RewardPayload.Action.OPEN_MENU) {
                    List<RewardPlayTimeGUI.RewardInfo> guiList = new ArrayList<>();
                    // A null reward list still opens the screen, with no entries.
                    if (payload.rewards() != null) {
                        for (RewardPayload.RewardData data : payload.rewards()) {
                            // Null requirement or reward lists become empty lists, so no
                            // RewardInfo ever holds null for them.
                            guiList.add(new RewardPlayTimeGUI.RewardInfo(
                                    data.title(),
                                    data.unlocked(),
                                    data.requirements() != null ? data.requirements() : new ArrayList<>(),
                                    data.rewards() != null ? data.rewards() : new ArrayList<>()
                            ));
                        }
                    }
                    class_310.method_1551().method_1507(new RewardGUI(guiList, payload.playtime()));
                }
            });
        });
        ClientPlayNetworking.registerGlobalReceiver(QuestPayload.PACKET_ID, (packet, context) -> {
            QuestPayload payload = packet;
            context.client().execute(() -> {
                // OPEN_MENU hands every non-null stat collection to the static setters before
                // QuestGUI is built. A null field leaves whatever those setters were last given,
                // which may be data from an earlier packet.
                if (payload.action() == QuestPayload.Action.OPEN_MENU) {
                    if (payload.discoveredBiomes() != null) {
                        QuestExplorerGUI.setClientDiscoveredBiomes(payload.discoveredBiomes());
                    }
                    if (payload.entityKills() != null) {
                        QuestEntitiesGUI.setClientEntityKills(payload.entityKills());
                    }
                    if (payload.minedOres() != null) {
                        QuestOresGUI.setClientMinedOres(payload.minedOres());
                    }
                    if (payload.choppedWood() != null) {
                        QuestWoodGUI.setClientChoppedWood(payload.choppedWood());
                    }
                    if (payload.brewedPotions() != null) {
                        QuestPotionsGUI.setClientBrewedPotions(payload.brewedPotions());
                    }
                    class_310.method_1551().method_1507(new QuestGUI());
                } else if (payload.action() == QuestPayload.Action.OPEN_EXPLORER_MENU) {
                    if (payload.discoveredBiomes() != null) {
                        QuestExplorerGUI.setClientDiscoveredBiomes(payload.discoveredBiomes());
                    }
                    class_310.method_1551().method_1507(new QuestExplorerGUI());
                } else if (payload.action() == QuestPayload.Action.SYNC_DISCOVERED_BIOMES) {
                    if (payload.discoveredBiomes() != null) {
                        QuestExplorerGUI.setClientDiscoveredBiomes(payload.discoveredBiomes());
                    }
                } else if (payload.action() == QuestPayload.Action.OPEN_ENTITIES_MENU) {
                    if (payload.entityKills() != null) {
                        QuestEntitiesGUI.setClientEntityKills(payload.entityKills());
                    }
                    class_310.method_1551().method_1507(new QuestEntitiesGUI());
                } else if (payload.action() == QuestPayload.Action.SYNC_ENTITY_KILLS) {
                    if (payload.entityKills() != null) {
                        QuestEntitiesGUI.setClientEntityKills(payload.entityKills());
                    }
                } else if (payload.action() == QuestPayload.Action.OPEN_ORES_MENU) {
                    if (payload.minedOres() != null) {
                        QuestOresGUI.setClientMinedOres(payload.minedOres());
                    }
                    class_310.method_1551().method_1507(new QuestOresGUI());
                } else if (payload.action() == QuestPayload.Action.SYNC_MINED_ORES) {
                    if (payload.minedOres() != null) {
                        QuestOresGUI.setClientMinedOres(payload.minedOres());
                    }
                } else if (payload.action() == QuestPayload.Action.OPEN_WOOD_MENU) {
                    if (payload.choppedWood() != null) {
                        QuestWoodGUI.setClientChoppedWood(payload.choppedWood());
                    }
                    class_310.method_1551().method_1507(new QuestWoodGUI());
                } else if (payload.action() == QuestPayload.Action.SYNC_CHOPPED_WOOD) {
                    if (payload.choppedWood() != null) {
                        QuestWoodGUI.setClientChoppedWood(payload.choppedWood());
                    }
                } else if (payload.action() == QuestPayload.Action.OPEN_POTIONS_MENU) {
                    if (payload.brewedPotions() != null) {
                        QuestPotionsGUI.setClientBrewedPotions(payload.brewedPotions());
                    }
                    class_310.method_1551().method_1507(new QuestPotionsGUI());
                } else if (payload.action() == QuestPayload.Action.SYNC_BREWED_POTIONS) {
                    if (payload.brewedPotions() != null) {
                        QuestPotionsGUI.setClientBrewedPotions(payload.brewedPotions());
                    }
                }
            });
        });
        ClientPlayNetworking.registerGlobalReceiver(SpawnerPayload.PACKET_ID, (packet, context) -> {
            SpawnerPayload payload = (SpawnerPayload) packet;
            context.client().execute(() -> {
                if (payload.action() == SpawnerPayload.Action.OPEN_MENU) {
                    class_310.method_1551().method_1507(new SpawnerGUI(
                            payload.pos(),
                            payload.entityId(),
                            payload.speedLevel(),
                            payload.rateLevel(),
                            payload.rangeLevel(),
                            payload.enabled(),
                            payload.remainingSpawns(),
                            payload.maxSpawns(),
                            payload.maxSpeedLevel(),
                            payload.maxRateLevel(),
                            payload.maxRangeLevel(),
                            payload.speedCost(),
                            payload.rateCost(),
                            payload.rangeCost(),
                            payload.walletBalance()
                    ));
                }
            });
        });
        ClientPlayNetworking.registerGlobalReceiver(ShopPayload.PACKET_ID, (packet, context) -> {
            ShopPayload payload = (ShopPayload) packet;
            context.client().execute(() -> {
                // This runs for every shop action, not just the spawner one. A null or empty list
                // never overwrites purchases stored earlier, yet the raw list is still passed on
                // below even when it is null or empty.
                if (payload.spawnerPurchases() != null && !payload.spawnerPurchases().isEmpty()) {
                    ShopSpawnerGUI.setClientSpawnerPurchases(payload.spawnerPurchases());
                }
                // Actions other than the two below only get the purchase update above.
                if (payload.action() == ShopPayload.Action.OPEN_SHOP) {
                    class_310.method_1551().method_1507(new ShopGUI(payload.walletBalance()));
                } else if (payload.action() == ShopPayload.Action.OPEN_SPAWNER_SHOP) {
                    class_437 current = class_310.method_1551().field_1755;

                    // A spawner shop that is already shown is updated in place instead of being
                    // replaced.
                    if (current instanceof ShopSpawnerGUI spawnerGUI) {
                        spawnerGUI.updateData(payload.walletBalance(), payload.spawnerPurchases());
                    } else if (current instanceof AnvilUI anvil && anvil.getParent() instanceof ShopSpawnerGUI spawnerGUI) {
                        spawnerGUI.updateData(payload.walletBalance(), payload.spawnerPurchases());
                    } else {
                        class_310.method_1551().method_1507(new ShopSpawnerGUI(payload.walletBalance(), payload.spawnerPurchases()));
                    }
                }
            });
        });
        ClientPlayNetworking.registerGlobalReceiver(AuctionHousePayload.PACKET_ID, (packet, context) -> {
            AuctionHousePayload payload = (AuctionHousePayload) packet;
            context.client().execute(() -> {
                if (payload.action() == AuctionHousePayload.Action.OPEN_AUCTION_HOUSE) {

                    // The open calls below take no listing data, so it is stored here first.
                    // Reordering these steps would open the screens with the old data.
                    AuctionHouseAPI.setClientData(payload.walletBalance(), payload.activeAuctions(), payload.activeBids(), payload.taxPercent(), payload.auctions(), payload.maxAuctions(), payload.maxBids());

                    class_437 current = class_310.method_1551().field_1755;
                    // A profile screen is reopened with the same parent and tab, so a refresh
                    // keeps the user where they were. A plain auction screen keeps its parent, and
                    // any other screen gets a new auction house.
                    if (current instanceof AuctionHouseProfileGUI profileGUI) {
                        AuctionHouseAPI.openProfileGUI(profileGUI.getParentScreen(), profileGUI.getViewTab());
                    } else if (current instanceof AuctionHouseGUI gui) {
                        AuctionHouseAPI.openAuctionHouseGUI(gui.getParentScreen());
                    } else {
                        AuctionHouseAPI.openAuctionHouseGUI();
                    }
                }
            });
        });
        ClientPlayNetworking.registerGlobalReceiver(TeleportPayload.PACKET_ID, (packet, context) -> {
            TeleportPayload payload = packet;
            context.client().execute(() -> {
                if (payload.action() == TeleportPayload.Action.OPEN_MENU) {
                    class_310.method_1551().method_1507(new TeleportGUI());
                } else if (payload.action() == TeleportPayload.Action.OPEN_REQUESTS_MENU) {
                    List<TeleportRequestGUI.TeleportRequest> clientRequests = new ArrayList<>();
                    // A null request list still opens the screen, with no entries.
                    if (payload.requests() != null) {
                        for (TeleportPayload.RequestEntry r : payload.requests()) {
                            // Only "TPA_HERE", in any letter case, maps to TPA_HERE. Any other
                            // value, including null or an unknown type, falls back to TPA.
                            TeleportRequestGUI.RequestType type = "TPA_HERE".equalsIgnoreCase(r.type())
                                    ? TeleportRequestGUI.RequestType.TPA_HERE
                                    : TeleportRequestGUI.RequestType.TPA;
                            clientRequests.add(new TeleportRequestGUI.TeleportRequest(r.requesterName(), type, r.timestamp()));
                        }
                    }
                    class_310.method_1551().method_1507(new TeleportRequestGUI(clientRequests));
                }
            });
        });
    }
}
