package com.raldatix.system.client;

import com.raldatix.system.API.NPCAPI.NPCAPI;
import com.raldatix.system.API.NPCAPI.NPCEntityRenderer;
import com.raldatix.system.API.TeleportAPI.TeleportGUI;
import com.raldatix.system.API.TeleportAPI.TeleportPayload;
import com.raldatix.system.API.TeleportAPI.TeleportRequestGUI;
import com.raldatix.system.COMMON.Common;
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

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.class_2561;

public class Client implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        // Runs before any renderer or receiver below is registered.
        Common.init();

        EntityRendererRegistry.register(NPCAPI.NPC_ENTITY_TYPE, NPCEntityRenderer::new);

        // Strip the gold color code from tooltip lines that mention EP
        ItemTooltipCallback.EVENT.register((stack, context, type, lines) -> {
            // Lines are replaced by index, so the list keeps its size and the loop bound stays
            // valid.
            for (int i = 0; i < lines.size(); i++) {
                class_2561 line = lines.get(i);
                String raw = line.getString();
                // Both substrings must appear. A line with only one of them is left untouched.
                if (raw.contains("§6") && raw.contains("EP")) {
                    // The new line is built from the plain string alone, so it keeps only the
                    // characters of raw.
                    lines.set(i, class_2561.method_43470(raw.replace("§6", "")));
                }
            }
        });

        // Every receiver below hands its work to the client thread through execute before it
        // touches screens or static GUI state.
        ClientPlayNetworking.registerGlobalReceiver(WarpPayload.PACKET_ID, (payload, context) -> {
            context.client().execute(() -> {
                // An action with no branch below is ignored, and the current screen stays.
                if (payload.action() == WarpPayload.Action.OPEN_MENU) {
                    // For OPEN_MENU the target name carries a "true"/"false" flag
                    net.minecraft.class_310.method_1551().method_1507(new WarpGUI(payload.warps(), payload.knownPlayers(), payload.serverWarpCount(), payload.totalServerWarpCount(), payload.playerWarpCount(), payload.totalPlayerWarpCount(), payload.maxWarpCount(), payload.targetName().equals("true")));
                } else if (payload.action() == WarpPayload.Action.OPEN_CREATE) {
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
                // These three actions all lead to the same screen choice.
                if (payload.action() == EconomyPayload.Action.OPEN_MENU
                    || payload.action() == EconomyPayload.Action.SEND_HISTORY
                    || payload.action() == EconomyPayload.Action.DISPLAY_INTEREST_MENU) {
                    // If the upgrade screen is open, it is rebuilt with fresh data so the player
                    // stays on it. It does not receive the interest fields.
                    if (net.minecraft.class_310.method_1551().field_1755 instanceof EconomyUpgradeGUI) {
                        net.minecraft.class_310.method_1551().method_1507(
                            new EconomyUpgradeGUI(payload.currentRank(), payload.walletBalance(), payload.bankBalance(), payload.history())
                        );
                    } else {
                        // Any other screen, or none, is replaced by the main economy screen with
                        // the interest data.
                        net.minecraft.class_310.method_1551().method_1507(new EconomyGUI(
                            payload.currentRank(), payload.walletBalance(), payload.bankBalance(), payload.history(),
                            payload.claimableInterest(), payload.nextInterestUpdateMillis()
                        ));
                    }
                }
            });
        });

        ClientPlayNetworking.registerGlobalReceiver(RewardPayload.PACKET_ID, (payload, context) -> {
            context.client().execute(() -> {
                if (payload.action() == RewardPayload.Action.OPEN_MENU) {
                    // The list starts empty, so a null rewards field opens the screen with no
                    // entries.
                    java.util.List<RewardPlayTimeGUI.RewardInfo> list = new java.util.ArrayList<>();
                    if (payload.rewards() != null) {
                        for (RewardPayload.RewardData data : payload.rewards()) {
                            list.add(new RewardPlayTimeGUI.RewardInfo(
                                data.title(),
                                data.unlocked(),
                                data.requirements() != null ? data.requirements() : new java.util.ArrayList<>(),
                                data.rewards() != null ? data.rewards() : new java.util.ArrayList<>()
                            ));
                        }
                    }
                    net.minecraft.class_310.method_1551().method_1507(new RewardGUI(list, payload.playtime()));
                }
            });
        });

        ClientPlayNetworking.registerGlobalReceiver(QuestPayload.PACKET_ID, (payload, context) -> {
            context.client().execute(() -> {
                // Refreshes every quest cache before the main quest screen is built. Each null
                // field leaves its earlier cached value in place.
                if (payload.action() == QuestPayload.Action.OPEN_MENU) {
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
                    net.minecraft.class_310.method_1551().method_1507(new SpawnerGUI(
                            payload.pos(), payload.entityId(), payload.speedLevel(), payload.rateLevel(),
                            payload.rangeLevel(), payload.enabled(), payload.remainingSpawns(), payload.maxSpawns(),
                            payload.maxSpeedLevel(), payload.maxRateLevel(), payload.maxRangeLevel(),
                            payload.speedCost(), payload.rateCost(), payload.rangeCost(), payload.walletBalance()
                    ));
                }
            });
        });

        ClientPlayNetworking.registerGlobalReceiver(ShopPayload.PACKET_ID, (payload, context) -> {
            context.client().execute(() -> {
                if (payload.action() == ShopPayload.Action.OPEN_SHOP) {
                    net.minecraft.class_310.method_1551().method_1507(new ShopGUI(payload.walletBalance()));
                } else if (payload.action() == ShopPayload.Action.OPEN_SPAWNER_SHOP) {
                    net.minecraft.class_310.method_1551().method_1507(new ShopSpawnerGUI(payload.walletBalance()));
                }
            });
        });

        ClientPlayNetworking.registerGlobalReceiver(TeleportPayload.PACKET_ID, (payload, context) -> {
            context.client().execute(() -> {
                if (payload.action() == TeleportPayload.Action.OPEN_MENU) {
                    net.minecraft.class_310.method_1551().method_1507(new TeleportGUI());
                } else if (payload.action() == TeleportPayload.Action.OPEN_REQUESTS_MENU) {
                    // A null requests field opens the screen with an empty list.
                    java.util.List<TeleportRequestGUI.TeleportRequest> requests = new java.util.ArrayList<>();
                    if (payload.requests() != null) {
                        for (TeleportPayload.RequestEntry entry : payload.requests()) {
                            // Only "TPA_HERE", in any case, maps to TPA_HERE. Any other value,
                            // including null, becomes TPA.
                            TeleportRequestGUI.RequestType type = "TPA_HERE".equalsIgnoreCase(entry.type()) ? TeleportRequestGUI.RequestType.TPA_HERE : TeleportRequestGUI.RequestType.TPA;
                            requests.add(new TeleportRequestGUI.TeleportRequest(entry.requesterName(), type, entry.timestamp()));
                        }
                    }
                    net.minecraft.class_310.method_1551().method_1507(new TeleportRequestGUI(requests));
                }
            });
        });
    }
}
