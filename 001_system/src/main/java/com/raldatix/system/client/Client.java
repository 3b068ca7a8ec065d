package com.raldatix.system.client;

import com.raldatix.system.API.NPCAPI.NPCAPI;
import com.raldatix.system.API.NPCAPI.NPCEntityRenderer;
import com.raldatix.system.API.TeleportAPI.TeleportGUI;
import com.raldatix.system.API.TeleportAPI.TeleportPayload;
import com.raldatix.system.API.TeleportAPI.TeleportRequestGUI;
import com.raldatix.system.COMMON.Common;
import com.raldatix.system.COMMON.network.VersionHandshakePayload;
import com.raldatix.system.client.util.TooltipCleaner;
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
import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.loader.api.FabricLoader;

/**
 * Client entry point. It sends the version handshake on join, registers the NPC renderer and
 * tooltip cleaning, and adds one receiver per payload type. Each receiver branches on the payload
 * action, and actions it does not list are ignored.
 */
public class Client implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        Common.init();


        // Runs on every join, so the version is sent once per connection.
        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> {
            // If no mod with the id "slimes-adventure" is loaded, this fallback string is sent
            // instead. The id must match the mod's metadata id, or the real version is never
            // reported.
            String currentVersion = FabricLoader.getInstance().getModContainer("slimes-adventure")
                    .map(m -> m.getMetadata().getVersion().getFriendlyString())
                    .orElse("1.0.2-BETA");
            ClientPlayNetworking.send(new VersionHandshakePayload(currentVersion));
        });

        EntityRendererRegistry.register(NPCAPI.NPC_ENTITY_TYPE, NPCEntityRenderer::new);

        // The tooltip lines are passed as the live list, so the cleaner edits the shown tooltip in
        // place.
        ItemTooltipCallback.EVENT.register((stack, context, type, lines) -> {
            TooltipCleaner.cleanTooltip(stack, lines);
        });

        ClientPlayNetworking.registerGlobalReceiver(WarpPayload.PACKET_ID, (payload, context) -> {
            // execute() queues the work on the client's main thread, which is where every screen
            // change in these handlers is made.
            context.client().execute(() -> {
                if (payload.action() == WarpPayload.Action.OPEN_MENU) {
                    // OPEN_MENU reuses targetName as a flag: only the exact, case-sensitive string
                    // "true" gives true. targetName must be non-null for this action, or equals()
                    // throws.
                    net.minecraft.class_310.method_1551().method_1507(new WarpGUI(payload.warps(), payload.knownPlayers(), payload.serverWarpCount(), payload.totalServerWarpCount(), payload.playerWarpCount(), payload.totalPlayerWarpCount(), payload.maxWarpCount(), payload.targetName().equals("true")));
                } else if (payload.action() == WarpPayload.Action.OPEN_CREATE) {
                    // The create, rename and icon-select screens are all built with null as their
                    // first argument.
                    net.minecraft.class_310.method_1551().method_1507(new WarpCreateGUI(null, payload.isAdmin()));
                } else if (payload.action() == WarpPayload.Action.OPEN_RENAME) {
                    net.minecraft.class_310.method_1551().method_1507(new WarpRenameGUI(null, payload.targetName(), payload.newName()));
                } else if (payload.action() == WarpPayload.Action.OPEN_ICON_SELECT) {
                    net.minecraft.class_310.method_1551().method_1507(new WarpIconSelectGUI(null, payload.targetName(), payload.newName()));
                }
            });
        });

        ClientPlayNetworking.registerGlobalReceiver(HomePayload.PACKET_ID, (payload, context) -> {
            context.client().execute(() -> {
                if (payload.action() == HomePayload.Action.OPEN_MENU) {
                    net.minecraft.class_310.method_1551().method_1507(new HomeGUI(payload.homes(), payload.allowedHomes()));
                } else if (payload.action() == HomePayload.Action.OPEN_CREATE) {
                    net.minecraft.class_310.method_1551().method_1507(new HomeCreateGUI(null));
                } else if (payload.action() == HomePayload.Action.OPEN_RENAME) {
                    net.minecraft.class_310.method_1551().method_1507(new HomeRenameGUI(null, payload.targetName()));
                } else if (payload.action() == HomePayload.Action.OPEN_ICON_SELECT) {
                    net.minecraft.class_310.method_1551().method_1507(new HomeIconSelectGUI(null, payload.targetName()));
                }
            });
        });

        ClientPlayNetworking.registerGlobalReceiver(EconomyPayload.PACKET_ID, (payload, context) -> {
            context.client().execute(() -> {
                // All three actions rebuild the same screens from the same fields. The upgrade
                // screen never receives claimableInterest or nextInterestUpdateMillis.
                if (payload.action() == EconomyPayload.Action.OPEN_MENU ||
                    payload.action() == EconomyPayload.Action.SEND_HISTORY ||
                    payload.action() == EconomyPayload.Action.DISPLAY_INTEREST_MENU) {
                        
                    // Stay on the upgrade screen if it is open, refreshed with the new data
                    if (net.minecraft.class_310.method_1551().field_1755 instanceof EconomyUpgradeGUI) {
                        net.minecraft.class_310.method_1551().method_1507(new EconomyUpgradeGUI(payload.currentRank(), payload.walletBalance(), payload.bankBalance(), payload.history()));
                    } else {
                        net.minecraft.class_310.method_1551().method_1507(new EconomyGUI(payload.currentRank(), payload.walletBalance(), payload.bankBalance(), payload.history(), payload.claimableInterest(), payload.nextInterestUpdateMillis()));
                    }
                }
            });
        });


        ClientPlayNetworking.registerGlobalReceiver(RewardPayload.PACKET_ID, (payload, context) -> {
            context.client().execute(() -> {
                if (payload.action() == RewardPayload.Action.OPEN_MENU) {
                    List<RewardPlayTimeGUI.RewardInfo> rewardList = new ArrayList<>();
                    // A null reward list gives an empty menu, not a skipped one. Null requirement
                    // and reward lists are replaced with empty lists, so the GUI never receives
                    // null for them.
                    if (payload.rewards() != null) {
                        for (RewardPayload.RewardData data : payload.rewards()) {
                            rewardList.add(new RewardPlayTimeGUI.RewardInfo(
                                data.title(),
                                data.unlocked(),
                                data.requirements() != null ? data.requirements() : new ArrayList<>(),
                                data.rewards() != null ? data.rewards() : new ArrayList<>()
                            ));
                        }
                    }
                    // The reward screen opens even when the list is empty.
                    net.minecraft.class_310.method_1551().method_1507(new RewardGUI(rewardList, payload.playtime()));
                }
            });
        });

        ClientPlayNetworking.registerGlobalReceiver(QuestPayload.PACKET_ID, (payload, context) -> {
            context.client().execute(() -> {
                if (payload.action() == QuestPayload.Action.OPEN_MENU) {
                    // Each cache is overwritten only when its field is present, so a missing field
                    // keeps the last synced data. The caches are filled before the screen is built
                    // because these screens take no data in their constructors.
                    if (payload.discoveredBiomes() != null) QuestExplorerGUI.setClientDiscoveredBiomes(payload.discoveredBiomes());
                    if (payload.entityKills() != null) QuestEntitiesGUI.setClientEntityKills(payload.entityKills());
                    if (payload.minedOres() != null) QuestOresGUI.setClientMinedOres(payload.minedOres());
                    if (payload.choppedWood() != null) QuestWoodGUI.setClientChoppedWood(payload.choppedWood());
                    if (payload.brewedPotions() != null) QuestPotionsGUI.setClientBrewedPotions(payload.brewedPotions());
                    net.minecraft.class_310.method_1551().method_1507(new QuestGUI());
                } else if (payload.action() == QuestPayload.Action.OPEN_EXPLORER_MENU) {
                    if (payload.discoveredBiomes() != null) QuestExplorerGUI.setClientDiscoveredBiomes(payload.discoveredBiomes());
                    net.minecraft.class_310.method_1551().method_1507(new QuestExplorerGUI());
                } else if (payload.action() == QuestPayload.Action.SYNC_DISCOVERED_BIOMES) {
                    if (payload.discoveredBiomes() != null) QuestExplorerGUI.setClientDiscoveredBiomes(payload.discoveredBiomes());
                } else if (payload.action() == QuestPayload.Action.OPEN_ENTITIES_MENU) {
                    if (payload.entityKills() != null) QuestEntitiesGUI.setClientEntityKills(payload.entityKills());
                    net.minecraft.class_310.method_1551().method_1507(new QuestEntitiesGUI());
                } else if (payload.action() == QuestPayload.Action.SYNC_ENTITY_KILLS) {
                    if (payload.entityKills() != null) QuestEntitiesGUI.setClientEntityKills(payload.entityKills());
                } else if (payload.action() == QuestPayload.Action.OPEN_ORES_MENU) {
                    if (payload.minedOres() != null) QuestOresGUI.setClientMinedOres(payload.minedOres());
                    net.minecraft.class_310.method_1551().method_1507(new QuestOresGUI());
                } else if (payload.action() == QuestPayload.Action.SYNC_MINED_ORES) {
                    if (payload.minedOres() != null) QuestOresGUI.setClientMinedOres(payload.minedOres());
                } else if (payload.action() == QuestPayload.Action.OPEN_WOOD_MENU) {
                    if (payload.choppedWood() != null) QuestWoodGUI.setClientChoppedWood(payload.choppedWood());
                    net.minecraft.class_310.method_1551().method_1507(new QuestWoodGUI());
                } else if (payload.action() == QuestPayload.Action.SYNC_CHOPPED_WOOD) {
                    if (payload.choppedWood() != null) QuestWoodGUI.setClientChoppedWood(payload.choppedWood());
                } else if (payload.action() == QuestPayload.Action.OPEN_POTIONS_MENU) {
                    if (payload.brewedPotions() != null) QuestPotionsGUI.setClientBrewedPotions(payload.brewedPotions());
                    net.minecraft.class_310.method_1551().method_1507(new QuestPotionsGUI());
                } else if (payload.action() == QuestPayload.Action.SYNC_BREWED_POTIONS) {
                    if (payload.brewedPotions() != null) QuestPotionsGUI.setClientBrewedPotions(payload.brewedPotions());
                }
            });
        });
        ClientPlayNetworking.registerGlobalReceiver(SpawnerPayload.PACKET_ID, (payload, context) -> {
            context.client().execute(() -> {
                if (payload.action() == SpawnerPayload.Action.OPEN_MENU) {
                    net.minecraft.class_310.method_1551().method_1507(new SpawnerGUI(payload.pos(), payload.entityId(), payload.speedLevel(), payload.rateLevel(), payload.rangeLevel(), payload.enabled(), payload.remainingSpawns(), payload.maxSpawns(), payload.maxSpeedLevel(), payload.maxRateLevel(), payload.maxRangeLevel(), payload.speedCost(), payload.rateCost(), payload.rangeCost(), payload.walletBalance()));
                }
            });
        });

        ClientPlayNetworking.registerGlobalReceiver(ShopPayload.PACKET_ID, (payload, context) -> {
            context.client().execute(() -> {
                // The spawner purchase cache is updated for every action, but only with a
                // non-empty list. An empty or null list leaves the previous purchases in place
                // rather than clearing them.
                if (payload.spawnerPurchases() != null && !payload.spawnerPurchases().isEmpty()) {
                    ShopSpawnerGUI.setClientSpawnerPurchases(payload.spawnerPurchases());
                }

                if (payload.action() == ShopPayload.Action.OPEN_SHOP) {
                    net.minecraft.class_310.method_1551().method_1507(new ShopGUI(payload.walletBalance()));
                } else if (payload.action() == ShopPayload.Action.OPEN_SPAWNER_SHOP) {
                    // A spawner shop that is already open is updated in place instead of replaced.
                    // A fresh screen is built only when neither the shop nor an anvil prompt over
                    // it is showing.
                    net.minecraft.class_437 current = net.minecraft.class_310.method_1551().field_1755;
                    if (current instanceof ShopSpawnerGUI spawnerGUI) {
                        // This gets the raw payload list, which may be empty even though the cache
                        // above was left untouched.
                        spawnerGUI.updateData(payload.walletBalance(), payload.spawnerPurchases());
                    } else if (current instanceof com.raldatix.system.client.util.anvil.AnvilUI anvil && anvil.getParent() instanceof ShopSpawnerGUI spawnerGUIP) {
                        // An anvil prompt opened from the spawner shop: refresh the shop behind it
                        spawnerGUIP.updateData(payload.walletBalance(), payload.spawnerPurchases());
                    } else {
                        net.minecraft.class_310.method_1551().method_1507(new ShopSpawnerGUI(payload.walletBalance(), payload.spawnerPurchases()));
                    }
                }
            });
        });

        ClientPlayNetworking.registerGlobalReceiver(AuctionHousePayload.PACKET_ID, (payload, context) -> {
            context.client().execute(() -> {
                if (payload.action() == AuctionHousePayload.Action.OPEN_AUCTION_HOUSE) {
                    // The client data is stored before any screen is reopened, so the reopened
                    // screen shows this payload's values.
                    com.raldatix.system.v2.API.AuctionHouseAPI.AuctionHouseAPI.setClientData(payload.walletBalance(), payload.activeAuctions(), payload.activeBids(), payload.taxPercent(), payload.auctions(), payload.maxAuctions(), payload.maxBids());
                    
                    net.minecraft.class_437 current = net.minecraft.class_310.method_1551().field_1755;
                    // Reopening keeps the parent screen, and for the profile view also keeps the
                    // selected tab, so navigation back still works after a refresh.
                    if (current instanceof com.raldatix.system.v2.API.AuctionHouseAPI.AuctionHouseProfileGUI gui) {
                        com.raldatix.system.v2.API.AuctionHouseAPI.AuctionHouseAPI.openProfileGUI(gui.getParentScreen(), gui.getViewTab());
                    } else if (current instanceof com.raldatix.system.v2.API.AuctionHouseAPI.AuctionHouseGUI gui) {
                        com.raldatix.system.v2.API.AuctionHouseAPI.AuctionHouseAPI.openAuctionHouseGUI(gui.getParentScreen());
                    } else {
                        com.raldatix.system.v2.API.AuctionHouseAPI.AuctionHouseAPI.openAuctionHouseGUI();
                    }
                }
            });
        });

        ClientPlayNetworking.registerGlobalReceiver(TeleportPayload.PACKET_ID, (payload, context) -> {
            context.client().execute(() -> {
                if (payload.action() == TeleportPayload.Action.OPEN_MENU) {
                    // The teleport menu is built without any payload data.
                    net.minecraft.class_310.method_1551().method_1507(new TeleportGUI());
                } else if (payload.action() == TeleportPayload.Action.OPEN_REQUESTS_MENU) {
                    // Requests are copied in payload order. An absent list opens the screen with
                    // no requests.
                    java.util.List<com.raldatix.system.API.TeleportAPI.TeleportRequestGUI.TeleportRequest> requests = new java.util.ArrayList<>();
                    if (payload.requests() != null) {
                        for (TeleportPayload.RequestEntry entry : payload.requests()) {
                            // Any type other than "TPA_HERE" (in any letter case), including null,
                            // is treated as a plain TPA request.
                            com.raldatix.system.API.TeleportAPI.TeleportRequestGUI.RequestType type = "TPA_HERE".equalsIgnoreCase(entry.type()) 
                                ? com.raldatix.system.API.TeleportAPI.TeleportRequestGUI.RequestType.TPA_HERE 
                                : com.raldatix.system.API.TeleportAPI.TeleportRequestGUI.RequestType.TPA;
                            requests.add(new com.raldatix.system.API.TeleportAPI.TeleportRequestGUI.TeleportRequest(entry.requesterName(), type, entry.timestamp()));
                        }
                    }
                    net.minecraft.class_310.method_1551().method_1507(new TeleportRequestGUI(requests));
                }
            });
        });
    }
}
