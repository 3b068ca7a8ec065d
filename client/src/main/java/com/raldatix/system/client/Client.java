/*
 * Client-side setup for the mod: it runs the shared initialisation, sends a version handshake on
 * every server join, registers the NPC renderer and a tooltip hook, and then installs one network
 * receiver per payload type. Each receiver moves its work onto the client thread with
 * context.client().execute and branches on payload.action(). A branch either opens a screen built
 * from the payload's fields, stores data in static fields of GUI classes, or updates a screen that
 * is already showing. Where a screen reads static data, the static setters run before that screen
 * is constructed. Actions that no branch matches are ignored.
 */
package com.raldatix.system.client;

import com.raldatix.system.API.NPCAPI.NPCAPI;
import com.raldatix.system.API.NPCAPI.NPCEntityRenderer;
import com.raldatix.system.API.TeleportAPI.TeleportGUI;
import com.raldatix.system.API.TeleportAPI.TeleportPayload;
import com.raldatix.system.API.TeleportAPI.TeleportRequestGUI;
import com.raldatix.system.COMMON.Common;
import com.raldatix.system.COMMON.network.VersionHandshakePayload;
import com.raldatix.system.client.util.TooltipCleaner;
import com.raldatix.system.v2.API.AuctionHouseAPI.AuctionHouseAPI;
import com.raldatix.system.v2.API.AuctionHouseAPI.AuctionHouseGUI;
import com.raldatix.system.v2.API.AuctionHouseAPI.AuctionHousePayload;
import com.raldatix.system.v2.API.AuctionHouseAPI.AuctionHouseProfileGUI;
import com.raldatix.system.v2.API.CrateAPI.CrateGUI;
import com.raldatix.system.v2.API.CrateAPI.CrateOpenGUI;
import com.raldatix.system.v2.API.CrateAPI.CratePayload;
import com.raldatix.system.v2.API.EconomyAPI.EconomyPayload;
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
import com.raldatix.system.v2.API.RewardAPI.RewardDailyGUI;
import com.raldatix.system.v2.API.RewardAPI.RewardGUI;
import com.raldatix.system.v2.API.RewardAPI.RewardPayload;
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
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_310;
import net.minecraft.class_437;

/**
 * Fabric calls onInitializeClient once on the client. All registrations happen there, so every
 * receiver below is active before any server packet can arrive.
 */
public class Client implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        // Runs before any hook or receiver is registered, so whatever the shared setup prepares is
        // already in place when the client code below uses it.
        Common.init();
        // JOIN fires on each connection, so the handshake is sent again after every reconnect or
        // server switch, not only once per game launch.
        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> {
            // The version is read from the loaded mod container "slimes-adventure". If no
            // container has that id, the Optional is empty and the hard-coded string is sent
            // instead.
            String currentVersion = FabricLoader.getInstance().getModContainer("slimes-adventure")
                    .map(m -> m.getMetadata().getVersion().getFriendlyString())
                    .orElse("1.0.2-BETA");

            // This sends the payload defined in the COMMON module
            ClientPlayNetworking.send(new VersionHandshakePayload(currentVersion));
        });
        // Binds the NPC entity type to its renderer factory. The method reference builds a new
        // NPCEntityRenderer from the context the registry passes in.
        EntityRendererRegistry.register(NPCAPI.NPC_ENTITY_TYPE, NPCEntityRenderer::new);

        // Runs for every item tooltip the client builds. TooltipCleaner gets the mutable lines
        // list, so any line it removes or changes is reflected in the tooltip shown.
        ItemTooltipCallback.EVENT.register((stack, context, type, lines) -> {
            TooltipCleaner.cleanTooltip(stack, lines);
        });

        // Network callbacks do not run on the client thread, so each receiver hands its body to
        // execute. Screen changes and static writes then happen on the thread that renders them.
        ClientPlayNetworking.registerGlobalReceiver(WarpPayload.PACKET_ID, (payload, context) -> {
            context.client().execute(() -> {
                if (payload.action() == WarpPayload.Action.OPEN_MENU) {
                    // For OPEN_MENU the targetName field carries a flag as text. Only the exact
                    // lowercase "true" yields true, so "True" or "yes" both pass false as the last
                    // WarpGUI argument.
                    class_310.method_1551().method_1507(new WarpGUI(payload.warps(), payload.knownPlayers(), payload.serverWarpCount(), payload.totalServerWarpCount(), payload.playerWarpCount(), payload.totalPlayerWarpCount(), payload.maxWarpCount(), payload.targetName().equals("true")));
                } else if (payload.action() == WarpPayload.Action.OPEN_CREATE) {
                    // The create, rename and icon screens are given null as their first argument,
                    // so none of them is tied to a screen that was showing before.
                    class_310.method_1551().method_1507(new WarpCreateGUI(null, payload.isAdmin()));
                } else if (payload.action() == WarpPayload.Action.OPEN_RENAME) {
                    // Rename and icon select both receive targetName and newName. This lets the
                    // server give the selected warp together with a name that is still pending.
                    class_310.method_1551().method_1507(new WarpRenameGUI(null, payload.targetName(), payload.newName()));
                } else if (payload.action() == WarpPayload.Action.OPEN_ICON_SELECT) {
                    class_310.method_1551().method_1507(new WarpIconSelectGUI(null, payload.targetName(), payload.newName()));
                }
            });
        });

        // Mirrors the warp receiver, but the home screens take fewer arguments. Only OPEN_MENU
        // uses the homes list and the allowed count.
        ClientPlayNetworking.registerGlobalReceiver(HomePayload.PACKET_ID, (payload, context) -> {
            context.client().execute(() -> {
                if (payload.action() == HomePayload.Action.OPEN_MENU) {
                    // allowedHomes is handed over as sent. Any limit on how many homes can be
                    // created is worked out inside HomeGUI.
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

        // Three different actions end the same way: the economy screen is rebuilt from the
        // payload's rank, balances and history.
        ClientPlayNetworking.registerGlobalReceiver(EconomyPayload.PACKET_ID, (payload, context) -> {
            context.client().execute(() -> {
                if (payload.action() == EconomyPayload.Action.OPEN_MENU || payload.action() == EconomyPayload.Action.SEND_HISTORY || payload.action() == EconomyPayload.Action.DISPLAY_INTEREST_MENU) {
                    // If the upgrade screen is showing, a fresh upgrade screen replaces it, so a
                    // history or balance update does not move the player back to the main view.
                    // The upgrade screen is not given claimableInterest or
                    // nextInterestUpdateMillis; only EconomyGUI receives them.
                    if (class_310.method_1551().field_1755 instanceof com.raldatix.system.v2.API.EconomyAPI.EconomyUpgradeGUI) {
                        class_310.method_1551().method_1507(new com.raldatix.system.v2.API.EconomyAPI.EconomyUpgradeGUI(payload.currentRank(), payload.walletBalance(), payload.bankBalance(), payload.history()));
                    } else {
                        class_310.method_1551().method_1507(new com.raldatix.system.v2.API.EconomyAPI.EconomyGUI(payload.currentRank(), payload.walletBalance(), payload.bankBalance(), payload.history(), payload.claimableInterest(), payload.nextInterestUpdateMillis()));
                    }
                }
            });
        });
        // Both menu actions build the same RewardInfo list. SYNC_DAILY only refreshes the cached
        // daily data.
        ClientPlayNetworking.registerGlobalReceiver(RewardPayload.PACKET_ID, (payload, context) -> {
            context.client().execute(() -> {
                if (payload.action() == RewardPayload.Action.OPEN_MENU) {
                    // Each RewardData becomes a RewardInfo. Null requirement or reward lists are
                    // replaced with empty ArrayLists, so the screen never receives a null list. A
                    // null rewards() leaves the whole list empty.
                    java.util.List<com.raldatix.system.v2.API.RewardAPI.RewardPlayTimeGUI.RewardInfo> list = new java.util.ArrayList<>();

                    if (payload.rewards() != null) {
                        for (RewardPayload.RewardData data : payload.rewards()) {
                            list.add(new com.raldatix.system.v2.API.RewardAPI.RewardPlayTimeGUI.RewardInfo(
                                    data.title(),
                                    data.unlocked(),
                                    data.requirements() != null ? data.requirements() : new java.util.ArrayList<>(),
                                    data.rewards() != null ? data.rewards() : new java.util.ArrayList<>()
                            ));
                        }
                    }
                    // Claimed days go into a static field on RewardDailyGUI rather than into the
                    // screen. A null value keeps whatever an earlier packet stored.
                    if (payload.claimedDays() != null) {
                        RewardDailyGUI.setClientClaimedDays(payload.claimedDays());
                    }
                    // Daily rewards are replaced only when the list is non-null and non-empty. A
                    // packet with an empty list therefore keeps the cached rewards; it does not
                    // clear them.
                    if (payload.dailyRewards() != null && !payload.dailyRewards().isEmpty()) {
                        RewardDailyGUI.setClientDailyRewards(payload.dailyRewards());
                    }
                    // RewardGUI is opened from this branch, yet the daily statics were updated
                    // above. A later switch to the daily view can then read them without another
                    // packet.
                    class_310.method_1551().method_1507(new RewardGUI(list, payload.playtime()));

                } else if (payload.action() == RewardPayload.Action.OPEN_DAILY_MENU) {
                    // The static setters run before RewardDailyGUI is constructed, so the new
                    // screen sees this packet's claimed days and rewards and not the previous
                    // ones.
                    if (payload.claimedDays() != null) {
                        RewardDailyGUI.setClientClaimedDays(payload.claimedDays());
                    }
                    if (payload.dailyRewards() != null && !payload.dailyRewards().isEmpty()) {
                        RewardDailyGUI.setClientDailyRewards(payload.dailyRewards());
                    }

                    java.util.List<com.raldatix.system.v2.API.RewardAPI.RewardPlayTimeGUI.RewardInfo> list = new java.util.ArrayList<>();
                    if (payload.rewards() != null) {
                        for (RewardPayload.RewardData data : payload.rewards()) {
                            list.add(new com.raldatix.system.v2.API.RewardAPI.RewardPlayTimeGUI.RewardInfo(
                                    data.title(),
                                    data.unlocked(),
                                    data.requirements() != null ? data.requirements() : new java.util.ArrayList<>(),
                                    data.rewards() != null ? data.rewards() : new java.util.ArrayList<>()
                            ));
                        }
                    }
                    // The daily screen is given the same playtime list as the main reward screen,
                    // built the same way as in the OPEN_MENU branch.
                    class_310.method_1551().method_1507(new RewardDailyGUI(list, payload.playtime()));

                } else if (payload.action() == RewardPayload.Action.SYNC_DAILY) {
                    // SYNC_DAILY applies the same null and empty checks but opens no screen.
                    if (payload.claimedDays() != null) {
                        RewardDailyGUI.setClientClaimedDays(payload.claimedDays());
                    }
                    if (payload.dailyRewards() != null && !payload.dailyRewards().isEmpty()) {
                        RewardDailyGUI.setClientDailyRewards(payload.dailyRewards());
                    }

                    // Only a RewardDailyGUI that is currently showing is told to refresh. If
                    // another screen is open, the new values simply wait in the statics until the
                    // daily screen is next built.
                    class_437 current = class_310.method_1551().field_1755;
                    if (current instanceof RewardDailyGUI dailyGUI) {
                        dailyGUI.refreshDailyRewards();
                    }
                }
            });
        });
        // Each quest category keeps its progress in a static setter on its own GUI class.
        // OPEN_MENU pushes all five; every other action touches only its own category.
        ClientPlayNetworking.registerGlobalReceiver(QuestPayload.PACKET_ID, (payload, context) -> {
            context.client().execute(() -> {
                if (payload.action() == QuestPayload.Action.OPEN_MENU) {
                    // Each category is written only when its field is non-null, so a payload that
                    // leaves a category out keeps the progress cached earlier.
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

                    // QuestGUI and the category screens take no constructor arguments. Category
                    // data reaches them only through the static setters called before
                    // construction.
                    class_310.method_1551().method_1507(new QuestGUI());

                } else if (payload.action() == QuestPayload.Action.OPEN_EXPLORER_MENU) {
                    if (payload.discoveredBiomes() != null) {
                        QuestExplorerGUI.setClientDiscoveredBiomes(payload.discoveredBiomes());
                    }
                    // Opens the explorer screen directly, after updating only the discovered-biome
                    // cache.
                    class_310.method_1551().method_1507(new QuestExplorerGUI());

                } else if (payload.action() == QuestPayload.Action.SYNC_DISCOVERED_BIOMES) {
                    // The SYNC_* actions update a cache and stop there. Unlike SYNC_DAILY, no open
                    // screen is told to refresh here.
                    if (payload.discoveredBiomes() != null) {
                        QuestExplorerGUI.setClientDiscoveredBiomes(payload.discoveredBiomes());
                    }

                } else if (payload.action() == QuestPayload.Action.OPEN_ENTITIES_MENU) {
                    if (payload.entityKills() != null) {
                        QuestEntitiesGUI.setClientEntityKills(payload.entityKills());
                    }
                    // The kill counts are set before the entities screen is created, so it is
                    // built from this packet's data.
                    class_310.method_1551().method_1507(new QuestEntitiesGUI());

                } else if (payload.action() == QuestPayload.Action.SYNC_ENTITY_KILLS) {
                    if (payload.entityKills() != null) {
                        QuestEntitiesGUI.setClientEntityKills(payload.entityKills());
                    }
                } else if (payload.action() == QuestPayload.Action.OPEN_ORES_MENU) {
                    if (payload.minedOres() != null) {
                        QuestOresGUI.setClientMinedOres(payload.minedOres());
                    }
                    // Same pattern for mined ores: update the cache, then open the ores screen.
                    class_310.method_1551().method_1507(new QuestOresGUI());

                } else if (payload.action() == QuestPayload.Action.SYNC_MINED_ORES) {
                    if (payload.minedOres() != null) {
                        QuestOresGUI.setClientMinedOres(payload.minedOres());
                    }
                } else if (payload.action() == QuestPayload.Action.OPEN_WOOD_MENU) {
                    if (payload.choppedWood() != null) {
                        QuestWoodGUI.setClientChoppedWood(payload.choppedWood());
                    }
                    // Chopped wood follows the same cache-then-open order.
                    class_310.method_1551().method_1507(new QuestWoodGUI());
                } else if (payload.action() == QuestPayload.Action.SYNC_CHOPPED_WOOD) {
                    if (payload.choppedWood() != null) {
                        QuestWoodGUI.setClientChoppedWood(payload.choppedWood());
                    }
                } else if (payload.action() == QuestPayload.Action.OPEN_POTIONS_MENU) {
                    if (payload.brewedPotions() != null) {
                        QuestPotionsGUI.setClientBrewedPotions(payload.brewedPotions());
                    }
                    // Brewed potions follow it too; the SYNC_BREWED_POTIONS branch below only
                    // updates the cache.
                    class_310.method_1551().method_1507(new QuestPotionsGUI());
                } else if (payload.action() == QuestPayload.Action.SYNC_BREWED_POTIONS) {
                    if (payload.brewedPotions() != null) {
                        QuestPotionsGUI.setClientBrewedPotions(payload.brewedPotions());
                    }
                }
            });
        });
        ClientPlayNetworking.registerGlobalReceiver(SpawnerPayload.PACKET_ID, (payload, context) -> {
            context.client().execute(() -> {
                if (payload.action() == SpawnerPayload.Action.OPEN_MENU) {
                    // Everything the spawner screen shows, including the caps for each upgrade,
                    // their costs and the wallet balance, comes from this one payload. The client
                    // computes none of these values.
                    class_310.method_1551().method_1507(new SpawnerGUI(
                            payload.pos(), payload.entityId(), payload.speedLevel(), payload.rateLevel(), payload.rangeLevel(),
                            payload.enabled(), payload.remainingSpawns(), payload.maxSpawns(),
                            payload.maxSpeedLevel(), payload.maxRateLevel(), payload.maxRangeLevel(),
                            payload.speedCost(), payload.rateCost(), payload.rangeCost(),
                            payload.walletBalance()
                    ));
                }
            });
        });

        ClientPlayNetworking.registerGlobalReceiver(CratePayload.PACKET_ID, (payload, context) -> {
            context.client().execute(() -> {
                if (payload.action() == CratePayload.Action.OPEN_MENU) {
                    // The crate list and the chosen category go straight to CrateGUI, with no
                    // parent screen.
                    class_310.method_1551().method_1507(new CrateGUI(null, payload.crates(), payload.category()));
                } else if (payload.action() == CratePayload.Action.OPEN_ANIMATION) {
                    // Find the crate whose id matches the requested category
                    CratePayload.CrateData matchedCrate = null;
                    // The match ignores case, so a category "gold" selects a crate whose id is
                    // "Gold", and the first match ends the loop. If crates is null or nothing
                    // matches, CrateOpenGUI receives null for the matched crate.
                    if (payload.crates() != null) {
                        for (CratePayload.CrateData c : payload.crates()) {
                            if (c.crateId().equalsIgnoreCase(payload.category())) {
                                matchedCrate = c;
                                break;
                            }
                        }
                    }

                    class_310.method_1551().method_1507(new CrateOpenGUI(
                            null,
                            payload.crates(),
                            matchedCrate,
                            payload.wonRewardId()
                    ));
                }
            });
        });
        ClientPlayNetworking.registerGlobalReceiver(ShopPayload.PACKET_ID, (payload, context) -> {
            context.client().execute(() -> {
                // Spawner purchases are cached before the action is checked, so every shop action
                // that carries a non-empty list updates the cache. An empty or null list keeps the
                // cached purchases.
                if (payload.spawnerPurchases() != null && !payload.spawnerPurchases().isEmpty()) {
                    ShopSpawnerGUI.setClientSpawnerPurchases(payload.spawnerPurchases());
                }

                if (payload.action() == ShopPayload.Action.OPEN_SHOP) {
                    class_310.method_1551().method_1507(new ShopGUI(payload.walletBalance()));
                } else if (payload.action() == ShopPayload.Action.OPEN_SPAWNER_SHOP) {
                    // If the spawner shop is already showing, it is updated in place, so the
                    // player keeps the open screen.
                    class_437 current = class_310.method_1551().field_1755;
                    if (current instanceof ShopSpawnerGUI spawnerGUI) {
                        spawnerGUI.updateData(payload.walletBalance(), payload.spawnerPurchases());
                    } else if (current instanceof com.raldatix.system.client.util.anvil.AnvilUI anvil && anvil.getParent() instanceof ShopSpawnerGUI spawnerGUI) {
                        spawnerGUI.updateData(payload.walletBalance(), payload.spawnerPurchases());
                    } else {
                        // Only when neither screen is involved is a new spawner shop opened.
                        class_310.method_1551().method_1507(new ShopSpawnerGUI(payload.walletBalance(), payload.spawnerPurchases()));
                    }
                }
            });
        });
        ClientPlayNetworking.registerGlobalReceiver(AuctionHousePayload.PACKET_ID, (payload, context) -> {
            context.client().execute(() -> {
                if (payload.action() == AuctionHousePayload.Action.OPEN_AUCTION_HOUSE) {
                    // The auction data is stored through the API before any screen is opened. The
                    // screens opened below are given no auction data directly.
                    AuctionHouseAPI.setClientData(payload.walletBalance(), payload.activeAuctions(), payload.activeBids(), payload.taxPercent(), payload.auctions(), payload.maxAuctions(), payload.maxBids());
                    class_437 current = class_310.method_1551().field_1755;

                    // A profile screen is reopened with its own parent and tab, so a refresh keeps
                    // the player on the same tab.
                    if (current instanceof AuctionHouseProfileGUI prof) {
                        AuctionHouseAPI.openProfileGUI(prof.getParentScreen(), prof.getViewTab());
                    } else if (current instanceof AuctionHouseGUI ahGUI) {
                        // An open auction house screen is rebuilt with its original parent. When
                        // no auction screen is showing, the no-argument overload is used.
                        AuctionHouseAPI.openAuctionHouseGUI(ahGUI.getParentScreen());
                    } else {
                        AuctionHouseAPI.openAuctionHouseGUI();
                    }
                }
            });
        });
        ClientPlayNetworking.registerGlobalReceiver(TeleportPayload.PACKET_ID, (payload, context) -> {
            context.client().execute(() -> {
                if (payload.action() == TeleportPayload.Action.OPEN_MENU) {
                    class_310.method_1551().method_1507(new TeleportGUI());
                } else if (payload.action() == TeleportPayload.Action.OPEN_REQUESTS_MENU) {
                    // Request entries are turned into the screen's own TeleportRequest records. A
                    // null requests list gives an empty screen, not an error.
                    java.util.List<TeleportRequestGUI.TeleportRequest> requests = new java.util.ArrayList<>();
                    if (payload.requests() != null) {
                        for (TeleportPayload.RequestEntry entry : payload.requests()) {
                            // Any casing of "TPA_HERE" maps to TPA_HERE. Every other value,
                            // including null, becomes a plain TPA, because equalsIgnoreCase on the
                            // literal returns false for null.
                            TeleportRequestGUI.RequestType type = "TPA_HERE".equalsIgnoreCase(entry.type())
                                    ? TeleportRequestGUI.RequestType.TPA_HERE
                                    : TeleportRequestGUI.RequestType.TPA;
                            requests.add(new TeleportRequestGUI.TeleportRequest(
                                    entry.requesterName(),
                                    type,
                                    entry.timestamp()
                            ));
                        }
                    }
                    // The request screen is opened with the converted list, keeping the order the
                    // server sent.
                    class_310.method_1551().method_1507(new TeleportRequestGUI(requests));
                }
            });
        });
    }
}
