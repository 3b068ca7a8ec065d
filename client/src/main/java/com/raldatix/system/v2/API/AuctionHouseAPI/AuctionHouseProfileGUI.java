/*
 * Shows the player's own auctions or bids in a slot grid and turns clicks on it into auction
 * actions or screen changes. Each frame and each click rebuilds two filtered lists from the stored
 * auction list, or from the cached one when that is empty. Because drawing and clicking use the
 * same filters, a click on entry slot n acts on the entry drawn there as long as the data has not
 * changed in between. Slots 2 and 6 switch viewTab, slot 4 shows the wallet and counts, and slots
 * 10 to 16 show entries for the current tab up to a cached limit. Claims, cancels and dismissals
 * go through AuctionHouseAPI, while bidding, creating and leaving open other screens that return
 * to this one or to parentScreen.
 */
package com.raldatix.system.v2.API.AuctionHouseAPI;

import com.mojang.authlib.GameProfile;
import com.raldatix.system.COMMON.StringUtils;
import com.raldatix.system.client.util.ClientSound;
import com.raldatix.system.client.util.TooltipCleaner;
import com.raldatix.system.client.util.inventory.row.Inventory3Rows;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import net.minecraft.class_124;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3902;
import net.minecraft.class_437;
import net.minecraft.class_9290;
import net.minecraft.class_9296;
import net.minecraft.class_9334;

import org.lwjgl.glfw.GLFW;

public class AuctionHouseProfileGUI extends Inventory3Rows {
   /**
    * Screen to return to when leaving; when null, leaving builds a new AuctionHouseGUI from the
    * stored wallet and count values instead.
    */
   private final class_437 parentScreen;
   /**
    * Clamped to zero or more by the constructor; shown in the statistics slot and handed on to
    * every screen this one opens.
    */
   private final double walletBalance;
   /**
    * Stored only to pass on to child and parent screens; the statistics slot counts the filtered
    * list instead of using this value.
    */
   private final int activeAuctions;
   private final int activeBids;
   /**
    * The auction list captured at construction; when it is null or empty, the constructor swaps in
    * the cached list, and the filter methods fall back to the cache again on each call.
    */
   private final List<AuctionHousePayload.AuctionEntryData> auctions;
   /**
    * 0 shows the player's auctions and 1 shows the player's bids; no other value is ever stored,
    * because the constructor maps anything but 1 to 0 and clicks only set 0 or 1.
    */
   private int viewTab;

   /**
    * Takes wallet and counts from the API cache and has no parent, so closing builds a fresh
    * AuctionHouseGUI.
    */
   public AuctionHouseProfileGUI() {
      this(null, AuctionHouseAPI.getCachedWalletBalance(), AuctionHouseAPI.getCachedActiveAuctions(), AuctionHouseAPI.getCachedActiveBids());
   }

   public AuctionHouseProfileGUI(class_437 parentScreen) {
      this(
         parentScreen, AuctionHouseAPI.getCachedWalletBalance(), AuctionHouseAPI.getCachedActiveAuctions(), AuctionHouseAPI.getCachedActiveBids()
      );
   }

   public AuctionHouseProfileGUI(double walletBalance, int activeAuctions, int activeBids) {
      this(null, walletBalance, activeAuctions, activeBids);
   }

   /**
    * Opens on the auctions tab (0) with the cached auction list; every shorter constructor ends up
    * here or in the six-argument one.
    */
   public AuctionHouseProfileGUI(class_437 parentScreen, double walletBalance, int activeAuctions, int activeBids) {
      this(parentScreen, walletBalance, activeAuctions, activeBids, 0, AuctionHouseAPI.getCachedAuctions());
   }

   /**
    * Same as the constructor above but lets the caller pick the tab; only 1 selects bids, so 2 or
    * -1 both open the auctions tab.
    */
   public AuctionHouseProfileGUI(class_437 parentScreen, double walletBalance, int activeAuctions, int activeBids, int initialTab) {
      this(parentScreen, walletBalance, activeAuctions, activeBids, initialTab, AuctionHouseAPI.getCachedAuctions());
   }

   public AuctionHouseProfileGUI(
      class_437 parentScreen, double walletBalance, int activeAuctions, int activeBids, int initialTab, List<AuctionHousePayload.AuctionEntryData> auctions
   ) {
      super(class_2561.method_43470(""), false);
      this.viewTab = 0;
      this.parentScreen = parentScreen;
      // Negative inputs become zero, so a wallet of -5.0 is shown as 0 and passed on as 0 to later
      // screens.
      this.walletBalance = Math.max(0.0, walletBalance);
      this.activeAuctions = Math.max(0, activeAuctions);
      this.activeBids = Math.max(0, activeBids);
      this.viewTab = initialTab == 1 ? 1 : 0;
      // An empty list given by the caller is treated like null, so passing an empty list still
      // shows cached data.
      this.auctions = (auctions != null && !auctions.isEmpty()) ? auctions : AuctionHouseAPI.getCachedAuctions();
      // The title depends on viewTab, so it has to be built after viewTab is set; clicks on the
      // tab slots call this again.
      this.updateTitle();
   }

   public class_437 getParentScreen() {
      return this.parentScreen;
   }

   public int getViewTab() {
      return this.viewTab;
   }

   /**
    * Rebuilds the title from viewTab alone; any code that changes viewTab must call this, or the
    * title keeps naming the old tab.
    */
   private void updateTitle() {
      this.title = class_2561.method_43470("")
              .method_10852(
                      class_2561.method_43470(StringUtils.toWarpFont(this.viewTab == 0 ? "MY AUCTIONS" : "MY BIDS"))
                              .method_27692(class_124.field_1065)
              );
   }

   /**
    * Returns null when the client has no player, which makes both filter methods return empty
    * lists.
    */
   private UUID getPlayerUuid() {
      return class_310.method_1551().field_1724 != null ? class_310.method_1551().field_1724.method_5667() : null;
   }

   /**
    * Keeps entries whose seller is the current player and that are either active, have no status,
    * or have not yet been claimed by the seller. For example, a SOLD entry with claimedBySeller
    * false stays listed so its proceeds can be claimed; once claimed it drops out.
    */
   private List<AuctionHousePayload.AuctionEntryData> getMyAuctions() {
      UUID playerUuid = this.getPlayerUuid();
      if (playerUuid == null) {
         return new ArrayList<>();
      } else {
         // Falls back to the cache on every call while the stored list is empty, so entries that
         // reach the cache after construction can still appear.
         List<AuctionHousePayload.AuctionEntryData> sourceList = (this.auctions != null && !this.auctions.isEmpty())
            ? this.auctions
            : AuctionHouseAPI.getCachedAuctions();
         return sourceList.stream()
            .filter(a -> a != null && playerUuid.equals(a.sellerUuid()))
            .filter(a -> a.status() == null || "ACTIVE".equalsIgnoreCase(a.status()) || !a.claimedBySeller())
            .collect(Collectors.toList());
      }
   }

   /**
    * Builds the bids tab list by checking each entry's status and the player's involvement, and
    * drops entries whose outbid notice was dismissed.
    */
   private List<AuctionHousePayload.AuctionEntryData> getMyBids() {
      UUID playerUuid = this.getPlayerUuid();
      if (playerUuid == null) {
         return new ArrayList<>();
      } else {
         List<AuctionHousePayload.AuctionEntryData> sourceList = (this.auctions != null && !this.auctions.isEmpty())
            ? this.auctions
            : AuctionHouseAPI.getCachedAuctions();
         return sourceList.stream()
                 .filter(a -> a != null)
                 .filter(a -> {
                    // Dismissal only hides entries where the player is not the highest bidder, so
                    // a dismissed auction shows up again if the player becomes highest.
                    boolean isHighest = playerUuid.equals(a.highestBidderUuid());
                    if (!isHighest && AuctionHouseAPI.isOutbidDismissed(a.id())) {
                       return false;
                    }
                    // A null status counts as active here, just like "ACTIVE". Of the other
                    // statuses, only SOLD is kept, and only for the winning bidder until
                    // claimedByBuyer is set; EXPIRED or CANCELLED entries never appear in this
                    // tab.
                    if (!"ACTIVE".equalsIgnoreCase(a.status()) && a.status() != null) {
                       if ("SOLD".equalsIgnoreCase(a.status())) {
                          return isHighest && !a.claimedByBuyer();
                       }
                       return false;
                    }
                    // An active entry is listed when the player holds the top bid or appears
                    // anywhere in its bid list, which is how outbid auctions reach the tab.
                    return isHighest || a.bids() != null && a.bids().stream().anyMatch(b -> playerUuid.equals(b.bidderUuid()));
                 })
                 .collect(Collectors.toList());
      }
   }

   /**
    * Turns an absolute expiry time in milliseconds into a short countdown. For example, 3,725,000
    * ms left gives hours 1, minutes 62 % 60 = 2 and "1h 02m"; 65,000 ms gives "1m 05s"; 9,000 ms
    * gives "9s".
    */
   private String formatRemainingTime(long expiresAt) {
      // A time in the past is clamped to zero, so any expiry at or before now gives "Expired"
      // rather than a negative value.
      long millis = Math.max(0L, expiresAt - System.currentTimeMillis());
      if (millis <= 0L) {
         return "Expired";
      } else {
         long hours = millis / 3600000L;
         long minutes = millis / 60000L % 60L;
         long seconds = millis / 1000L % 60L;
         if (hours > 0L) {
            return String.format("%dh %02dm", hours, minutes);
         } else {
            return minutes > 0L ? String.format("%dm %02ds", minutes, seconds) : String.format("%ds", seconds);
         }
      }
   }

   /**
    * Lets the base class draw first, then draws the slot contents and tooltip on top of it.
    */
   public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
      super.method_25394(context, mouseX, mouseY, delta);
      this.renderContent(context, mouseX, mouseY);
   }

   /**
    * Walks every slot index and picks what to draw by position. Slot 2 is the auctions tab, 4 is
    * statistics, 6 is the bids tab, 10 to 16 are entries, and any other index is a filler pane.
    * The hovered slot's stack is remembered and its tooltip drawn only after the loop, so slots
    * drawn later cannot paint over it.
    */
   private void renderContent(class_332 context, int mouseX, int mouseY) {
      class_1799 hoveredStack = null;
      int totalSlots = this.rows * 9;
      // Both lists are filtered fresh each frame; the statistics slot needs both sizes whichever
      // tab is open.
      List<AuctionHousePayload.AuctionEntryData> myAuctionsList = this.getMyAuctions();
      List<AuctionHousePayload.AuctionEntryData> myBidsList = this.getMyBids();

      for (int i = 0; i < totalSlots; i++) {
         int slotX = this.getSlotX(i);
         int slotY = this.getSlotY(i);
         if (i == 2) {
            class_1799 chest = new class_1799(class_1802.field_8106);
            chest.method_57379(
               class_9334.field_49631,
               class_2561.method_43470(StringUtils.toWarpFont("MY AUCTIONS"))
                  .method_27692(class_124.field_1054)
                  .method_27694(s -> s.method_10978(false))
            );
            List<class_2561> lore = new ArrayList<>();
            lore.add(class_2561.method_43473());
            lore.add(loreTitle("INFORMATION"));
            lore.add(loreDescription("ACTIVE AUCTION ITEMS", class_124.field_1080));
            lore.add(
               loreDescription(
                  "STATUS", this.viewTab == 0 ? "SELECTED" : "CLICK TO VIEW", this.viewTab == 0 ? class_124.field_1060 : class_124.field_1063
               )
            );
            // The select hint is only added when this tab is not already selected; the bids tab at
            // slot 6 mirrors this with viewTab 1.
            if (this.viewTab != 0) {
               lore.add(class_2561.method_43473());
               lore.add(loreTitle("INTERACTION"));
               lore.add(loreDescription("SELECT", "LEFT CLICK", class_124.field_1054));
            }

            chest.method_57379(class_9334.field_49632, new class_9290(lore));
            this.drawSlotButton(context, slotX, slotY, mouseX, mouseY, true);
            this.drawItem(context, chest, slotX, slotY);
            if (this.isMouseOverSlot(mouseX, mouseY, slotX, slotY)) {
               hoveredStack = chest;
            }
         } else if (i == 4) {
            class_1799 head = new class_1799(class_1802.field_8575);
            // Starts from the profile returned by method_53462 and switches to the player's own
            // profile when a player exists; the component is only set if a profile was found.
            GameProfile profile = class_310.method_1551().method_53462();
            if (class_310.method_1551().field_1724 != null) {
               profile = class_310.method_1551().field_1724.method_7334();
            }

            if (profile != null) {
               head.method_57379(class_9334.field_49617, new class_9296(profile));
            }

            head.method_57379(
               class_9334.field_49631,
               class_2561.method_43470(StringUtils.toWarpFont("STATISTICS"))
                  .method_27692(class_124.field_1065)
                  .method_27694(s -> s.method_10978(false))
            );
            List<class_2561> lore = new ArrayList<>();
            lore.add(class_2561.method_43473());
            lore.add(loreTitle("INFORMATION"));
            lore.add(loreDescription("WALLET", StringUtils.formatNumber(this.walletBalance) + " Coins", class_124.field_1065));
            lore.add(class_2561.method_43473());
            // Uses the filtered list size, not the activeAuctions field, so the count follows the
            // current data; for example 2 listings against a cached limit of 5 reads "2 / 5".
            lore.add(
               loreDescription("ACTIVE AUCTIONS", myAuctionsList.size() + " / " + AuctionHouseAPI.getCachedMaxAuctions(), class_124.field_1068)
            );
            lore.add(loreDescription("ACTIVE BIDS", myBidsList.size() + " / " + AuctionHouseAPI.getCachedMaxBids(), class_124.field_1068));
            head.method_57379(class_9334.field_49632, new class_9290(lore));
            this.drawSlotButton(context, slotX, slotY, mouseX, mouseY, true);
            this.drawItem(context, head, slotX, slotY);
            if (this.isMouseOverSlot(mouseX, mouseY, slotX, slotY)) {
               hoveredStack = head;
            }
         } else if (i == 6) {
            class_1799 gold = new class_1799(class_1802.field_8695);
            gold.method_57379(
               class_9334.field_49631,
               class_2561.method_43470(StringUtils.toWarpFont("MY BIDS"))
                  .method_27692(class_124.field_1065)
                  .method_27694(s -> s.method_10978(false))
            );
            List<class_2561> lore = new ArrayList<>();
            lore.add(class_2561.method_43473());
            lore.add(loreTitle("INFORMATION"));
            lore.add(loreDescription("CURRENTLY BIDDING AUCTIONS", class_124.field_1080));
            lore.add(
               loreDescription("STATUS", this.viewTab == 1 ? "SELECTED" : "CLICK TO VIEW", this.viewTab == 1 ? class_124.field_1060 : class_124.field_1063)
            );
            if (this.viewTab != 1) {
               lore.add(class_2561.method_43473());
               lore.add(loreTitle("INTERACTION"));
               lore.add(loreDescription("SELECT", "LEFT CLICK", class_124.field_1054));
            }

            gold.method_57379(class_9334.field_49632, new class_9290(lore));
            this.drawSlotButton(context, slotX, slotY, mouseX, mouseY, true);
            this.drawItem(context, gold, slotX, slotY);
            if (this.isMouseOverSlot(mouseX, mouseY, slotX, slotY)) {
               hoveredStack = gold;
            }
         } else if (i >= 10 && i <= 16) {
            // Maps slots 10 to 16 to entry indices 0 to 6. With a cached limit of 3, indices 0 to
            // 2 are usable and slots 13 to 16 are drawn locked.
            int slotIndex = i - 10;
            int maxAllowed = this.viewTab == 0 ? AuctionHouseAPI.getCachedMaxAuctions() : AuctionHouseAPI.getCachedMaxBids();
            if (slotIndex < maxAllowed) {
               if (this.viewTab == 0) {
                  if (slotIndex < myAuctionsList.size()) {
                     AuctionHousePayload.AuctionEntryData a = myAuctionsList.get(slotIndex);
                     // The tooltip edits below are applied to the stack returned by method_7972
                     // rather than to a.itemStack() itself.
                     class_1799 item = a.itemStack().method_7972();
                     List<class_2561> lore = new ArrayList<>();
                     lore.add(class_2561.method_43473());
                     // Sale fee example: currentBid 1000 and a 5 percent tax give tax 50 and
                     // payout 950. The payout is clamped to zero, so a tax above 100 percent shows
                     // 0 coins.
                     if ("SOLD".equalsIgnoreCase(a.status())) {
                        double soldPrice = a.currentBid();
                        double taxPercent = AuctionHouseAPI.getCachedTaxPercent();
                        double tax = soldPrice * (taxPercent / 100.0);
                        double payout = Math.max(0.0, soldPrice - tax);
                        lore.add(loreTitle("AUCTION INFORMATION"));
                        lore.add(loreDescription("STATUS", "SOLD", class_124.field_1060));
                        if (a.highestBidderName() != null && !a.highestBidderName().isEmpty()) {
                           lore.add(loreDescription("BUYER", a.highestBidderName(), class_124.field_1054));
                        }

                        lore.add(class_2561.method_43473());
                        lore.add(loreTitle("FEE CALCULATION"));
                        lore.add(loreDescription("SALE PRICE", StringUtils.formatNumber(soldPrice) + " Coins", class_124.field_1065));
                        // Whole percentages drop the decimals, so 5.0 prints "5%" while 2.5 prints
                        // "2.5%".
                        String taxPercentStr = taxPercent % 1.0 == 0.0 ? String.format("%.0f%%", taxPercent) : String.format("%.1f%%", taxPercent);
                        lore.add(loreDescription("AUCTION FEE (" + taxPercentStr + ")", "-" + StringUtils.formatNumber(tax) + " Coins", class_124.field_1061));
                        lore.add(loreDescription("FINAL PAYOUT", StringUtils.formatNumber(payout) + " Coins", class_124.field_1060));
                        lore.add(class_2561.method_43473());
                        lore.add(loreTitle("INTERACTION"));
                        lore.add(loreDescription("CLAIM COINS", "LEFT CLICK", class_124.field_1060));
                     } else if ("EXPIRED".equalsIgnoreCase(a.status()) || "CANCELLED".equalsIgnoreCase(a.status())) {
                        lore.add(loreTitle("AUCTION INFORMATION"));
                        // status is non-null here because it matched EXPIRED or CANCELLED, so
                        // toUpperCase cannot see null.
                        lore.add(loreDescription("STATUS", a.status().toUpperCase(), class_124.field_1061));
                        lore.add(loreDescription("REASON", "NO BIDS PLACED", class_124.field_1061));
                        lore.add(class_2561.method_43473());
                        lore.add(loreTitle("SELLER INFORMATION"));
                        lore.add(loreDescription("SELLER", a.sellerName(), class_124.field_1068));
                        lore.add(loreDescription("STARTING BID", StringUtils.formatNumber(a.startPrice()) + " Coins", class_124.field_1065));
                        lore.add(class_2561.method_43473());
                        lore.add(loreTitle("INTERACTION"));
                        lore.add(loreDescription("CLAIM ITEM", "LEFT CLICK", class_124.field_1060));
                     } else {
                        lore.add(loreTitle("AUCTION INFORMATION"));
                        lore.add(loreDescription("TIME REMAINING", this.formatRemainingTime(a.expiresAt()), class_124.field_1054));
                        lore.add(class_2561.method_43473());
                        lore.add(loreTitle("SELLER INFORMATION"));
                        lore.add(loreDescription("SELLER", a.sellerName(), class_124.field_1068));
                        lore.add(loreDescription("STARTING BID", StringUtils.formatNumber(a.startPrice()) + " Coins", class_124.field_1065));
                        lore.add(class_2561.method_43473());
                        lore.add(loreTitle("BIDDER INFORMATION"));
                        if (a.highestBidderName() != null && !a.highestBidderName().isEmpty()) {
                           lore.add(loreDescription("BIDDER", a.highestBidderName(), class_124.field_1054));
                        } else {
                           lore.add(loreDescription("BIDDER", "N/A", class_124.field_1061));
                        }

                        if (a.currentBid() > 0.0) {
                           lore.add(loreDescription("CURRENT BID", StringUtils.formatNumber(a.currentBid()) + " Coins", class_124.field_1065));
                        } else {
                           lore.add(loreDescription("CURRENT BID", "N/A", class_124.field_1061));
                        }

                        // The cancel hint only appears while there are no bids; the click handler
                        // checks the same currentBid <= 0 rule before cancelling.
                        if (a.currentBid() <= 0.0) {
                           lore.add(class_2561.method_43473());
                           lore.add(loreTitle("INTERACTION"));
                           lore.add(loreDescription("CANCEL AUCTION", "RIGHT CLICK", class_124.field_1054));
                        }
                     }

                     lore.add(class_2561.method_43473());
                     lore.add(
                        class_2561.method_43470(StringUtils.toWarpFont("--------------------------------"))
                           .method_27692(class_124.field_1063)
                           .method_27694(s -> s.method_10978(false))
                     );
                     lore.add(class_2561.method_43473());
                     class_310 client = class_310.method_1551();
                     // Takes the item's own tooltip, lets TooltipCleaner trim it, then appends
                     // every line except the first below the separator.
                     List<class_2561> originalTooltip = new ArrayList<>(class_437.method_25408(client, a.itemStack()));
                     TooltipCleaner.cleanAuctionTooltip(a.itemStack(), originalTooltip);
                     if (originalTooltip.size() > 1) {
                        for (int lineIdx = 1; lineIdx < originalTooltip.size(); lineIdx++) {
                           lore.add(originalTooltip.get(lineIdx));
                        }
                     }

                     // Keeps at most 256 lines, so a very long item tooltip is cut off from the
                     // end.
                     if (lore.size() > 256) {
                        lore = new ArrayList<>(lore.subList(0, 256));
                     }

                     // Sets a unit-valued component and one taken from the original stack via
                     // method_7958, removes three components, and then sets the built lore as the
                     // last step.
                     item.method_57379(class_9334.field_49638, class_3902.field_17274);
                     item.method_57379(class_9334.field_49641, a.itemStack().method_7958());
                     item.method_57381(class_9334.field_49633);
                     item.method_57381(class_9334.field_49643);
                     item.method_57381(class_9334.field_49636);
                     item.method_57379(class_9334.field_49632, new class_9290(lore));
                     this.drawSlotButton(context, slotX, slotY, mouseX, mouseY, true);
                     this.drawItem(context, item, slotX, slotY);
                     if (this.isMouseOverSlot(mouseX, mouseY, slotX, slotY)) {
                        hoveredStack = item;
                     }
                  } else {
                     // Free slot below the limit in the auctions tab; a left click on it opens the
                     // create screen.
                     class_1799 empty = new class_1799(class_1802.field_8192);
                     empty.method_57379(
                        class_9334.field_49631,
                        class_2561.method_43470(StringUtils.toWarpFont("EMPTY AUCTION SLOT"))
                           .method_27692(class_124.field_1054)
                           .method_27694(s -> s.method_10978(false))
                     );
                     List<class_2561> lore = new ArrayList<>();
                     lore.add(class_2561.method_43473());
                     lore.add(loreTitle("INFORMATION"));
                     lore.add(loreDescription("STATUS", "AVAILABLE", class_124.field_1054));
                     lore.add(class_2561.method_43473());
                     lore.add(loreTitle("INTERACTION"));
                     lore.add(loreDescription("CREATE AUCTION", "LEFT CLICK", class_124.field_1054));
                     empty.method_57379(class_9334.field_49632, new class_9290(lore));
                     this.drawSlotButton(context, slotX, slotY, mouseX, mouseY, true);
                     this.drawItem(context, empty, slotX, slotY);
                     if (this.isMouseOverSlot(mouseX, mouseY, slotX, slotY)) {
                        hoveredStack = empty;
                     }
                  }
               } else if (slotIndex < myBidsList.size()) {
                  AuctionHousePayload.AuctionEntryData a = myBidsList.get(slotIndex);
                  class_1799 item = a.itemStack().method_7972();
                  List<class_2561> lore = new ArrayList<>();
                  lore.add(class_2561.method_43473());
                  if ("SOLD".equalsIgnoreCase(a.status())) {
                     lore.add(loreTitle("AUCTION INFORMATION"));
                     lore.add(loreDescription("STATUS", "AUCTION WON", class_124.field_1060));
                     lore.add(loreDescription("WINNING BID", StringUtils.formatNumber(a.currentBid()) + " Coins", class_124.field_1065));
                     lore.add(class_2561.method_43473());
                     lore.add(loreTitle("SELLER INFORMATION"));
                     lore.add(loreDescription("SELLER", a.sellerName(), class_124.field_1068));
                     lore.add(class_2561.method_43473());
                     lore.add(loreTitle("INTERACTION"));
                     lore.add(loreDescription("CLAIM ITEM", "LEFT CLICK", class_124.field_1060));
                  } else {
                     UUID playerUuid = this.getPlayerUuid();
                     // Recomputed here because the bids list mixes top bids with auctions where
                     // the player was outbid.
                     boolean isWinning = playerUuid != null && playerUuid.equals(a.highestBidderUuid());
                     lore.add(loreTitle("AUCTION INFORMATION"));
                     lore.add(loreDescription("STATUS", isWinning ? "WINNING" : "OUTBID", isWinning ? class_124.field_1060 : class_124.field_1061));
                     lore.add(loreDescription("TIME REMAINING", this.formatRemainingTime(a.expiresAt()), class_124.field_1054));
                     lore.add(class_2561.method_43473());
                     lore.add(loreTitle("SELLER INFORMATION"));
                     lore.add(loreDescription("SELLER", a.sellerName(), class_124.field_1068));
                     lore.add(loreDescription("STARTING BID", StringUtils.formatNumber(a.startPrice()) + " Coins", class_124.field_1065));
                     lore.add(class_2561.method_43473());
                     lore.add(loreTitle("BIDDER INFORMATION"));
                     if (a.highestBidderName() != null && !a.highestBidderName().isEmpty()) {
                        lore.add(loreDescription("BIDDER", a.highestBidderName(), class_124.field_1054));
                     } else {
                        lore.add(loreDescription("BIDDER", "N/A", class_124.field_1061));
                     }

                     if (a.currentBid() > 0.0) {
                        lore.add(loreDescription("CURRENT BID", StringUtils.formatNumber(a.currentBid()) + " Coins", class_124.field_1065));
                     } else {
                        lore.add(loreDescription("CURRENT BID", "N/A", class_124.field_1061));
                     }

                     lore.add(class_2561.method_43473());
                     lore.add(loreTitle("INTERACTION"));
                     // Only outbid entries offer removal, matching the click handler, which
                     // dismisses on right click only when the player is not winning.
                     if (isWinning) {
                        lore.add(loreDescription("VIEW / INCREASE BID", "LEFT CLICK", class_124.field_1054));
                     } else {
                        lore.add(loreDescription("BID AGAIN", "LEFT CLICK", class_124.field_1054));
                        lore.add(loreDescription("REMOVE", "RIGHT CLICK", class_124.field_1061));
                     }
                  }

                  lore.add(class_2561.method_43473());
                  lore.add(
                     class_2561.method_43470(StringUtils.toWarpFont("--------------------------------"))
                        .method_27692(class_124.field_1063)
                        .method_27694(s -> s.method_10978(false))
                  );
                  lore.add(class_2561.method_43473());
                  class_310 client = class_310.method_1551();
                  List<class_2561> originalTooltip = new ArrayList<>(class_437.method_25408(client, a.itemStack()));
                  TooltipCleaner.cleanAuctionTooltip(a.itemStack(), originalTooltip);
                  if (originalTooltip.size() > 1) {
                     for (int lineIdx = 1; lineIdx < originalTooltip.size(); lineIdx++) {
                        lore.add(originalTooltip.get(lineIdx));
                     }
                  }

                  if (lore.size() > 256) {
                     lore = new ArrayList<>(lore.subList(0, 256));
                  }

                  item.method_57379(class_9334.field_49638, class_3902.field_17274);
                  item.method_57379(class_9334.field_49641, a.itemStack().method_7958());
                  item.method_57381(class_9334.field_49633);
                  item.method_57381(class_9334.field_49643);
                  item.method_57381(class_9334.field_49636);
                  item.method_57379(class_9334.field_49632, new class_9290(lore));
                  this.drawSlotButton(context, slotX, slotY, mouseX, mouseY, true);
                  this.drawItem(context, item, slotX, slotY);
                  if (this.isMouseOverSlot(mouseX, mouseY, slotX, slotY)) {
                     hoveredStack = item;
                  }
               } else {
                  class_1799 empty = new class_1799(class_1802.field_8192);
                  empty.method_57379(
                     class_9334.field_49631,
                     class_2561.method_43470(StringUtils.toWarpFont("EMPTY BID SLOT"))
                        .method_27692(class_124.field_1054)
                        .method_27694(s -> s.method_10978(false))
                  );
                  List<class_2561> lore = new ArrayList<>();
                  lore.add(class_2561.method_43473());
                  lore.add(loreTitle("INTERACTION"));
                  lore.add(loreDescription("BROWSE AUCTIONS", "LEFT CLICK", class_124.field_1054));
                  empty.method_57379(class_9334.field_49632, new class_9290(lore));
                  this.drawSlotButton(context, slotX, slotY, mouseX, mouseY, true);
                  this.drawItem(context, empty, slotX, slotY);
                  if (this.isMouseOverSlot(mouseX, mouseY, slotX, slotY)) {
                     hoveredStack = empty;
                  }
               }
            } else {
               // Index at or beyond the cached limit for the current tab; its button is drawn with
               // false and a click on it only plays an error sound.
               class_1799 locked = new class_1799(class_1802.field_8264);
               locked.method_57379(
                  class_9334.field_49631,
                  class_2561.method_43470(StringUtils.toWarpFont("LOCKED SLOT"))
                     .method_27692(class_124.field_1061)
                     .method_27694(s -> s.method_10978(false))
               );
               List<class_2561> lore = new ArrayList<>();
               lore.add(class_2561.method_43473());
               lore.add(loreTitle("INFORMATION"));
               lore.add(loreDescription("SLOT LIMIT", String.valueOf(maxAllowed), class_124.field_1068));
               locked.method_57379(class_9334.field_49632, new class_9290(lore));
               this.drawSlotButton(context, slotX, slotY, mouseX, mouseY, false);
               this.drawItem(context, locked, slotX, slotY);
               if (this.isMouseOverSlot(mouseX, mouseY, slotX, slotY)) {
                  hoveredStack = locked;
               }
            }
         } else {
            // All other indices, including those not handled above, get a filler pane drawn
            // directly, with no button and no tooltip.
            class_1799 pane = new class_1799(class_1802.field_8871);
            pane.method_57379(class_9334.field_49631, class_2561.method_43470(" "));
            context.method_51427(pane, slotX, slotY);
         }
      }

      // Drawn once after all slots, using the stack from the last hovered slot in loop order.
      if (hoveredStack != null) {
         AuctionHouseTooltipRenderer.drawVanillaTooltip(context, this.field_22793, hoveredStack, mouseX, mouseY);
      }
   }

   /**
    * Only buttons 0 and 1 are handled here; any other button goes straight to the base class. The
    * first hovered slot that matches a rule returns true, and if nothing matches, the click also
    * falls through to the base class.
    */
   public boolean method_25402(double mouseX, double mouseY, int button) {
      if (button != 0 && button != 1) {
         return super.method_25402(mouseX, mouseY, button);
      } else {
         // The lists are filtered again with the same rules as rendering, so entry index n here
         // matches the entry drawn in slot 10 + n when the data is unchanged.
         List<AuctionHousePayload.AuctionEntryData> myAuctionsList = this.getMyAuctions();
         List<AuctionHousePayload.AuctionEntryData> myBidsList = this.getMyBids();

         for (int i = 0; i < this.rows * 9; i++) {
            int slotX = this.getSlotX(i);
            int slotY = this.getSlotY(i);
            // Mouse coordinates are cast to int to match the slot hit test used in rendering.
            if (this.isMouseOverSlot((int)mouseX, (int)mouseY, slotX, slotY)) {
               if (i == 2 && button == 0) {
                  ClientSound.playClick();
                  this.viewTab = 0;
                  this.updateTitle();
                  return true;
               }

               if (i == 6 && button == 0) {
                  ClientSound.playClick();
                  this.viewTab = 1;
                  this.updateTitle();
                  return true;
               }

               // Left click on slot 22 leaves like closing: to parentScreen, or to a new
               // AuctionHouseGUI when there is none.
               if (i == 22 && button == 0) {
                  ClientSound.playClick();
                  if (this.field_22787 != null) {
                     this.field_22787.method_1507(this.parentScreen != null ? this.parentScreen : new AuctionHouseGUI(this.walletBalance, this.activeAuctions, this.activeBids));
                  }

                  return true;
               }

               if (i >= 10 && i <= 16) {
                  int slotIndex = i - 10;
                  int maxAllowed = this.viewTab == 0 ? AuctionHouseAPI.getCachedMaxAuctions() : AuctionHouseAPI.getCachedMaxBids();
                  // Locked slots consume the click with an error sound, so they never reach the
                  // base class.
                  if (slotIndex >= maxAllowed) {
                     ClientSound.playError();
                     return true;
                  }

                  if (this.viewTab == 0) {
                     if (slotIndex < myAuctionsList.size()) {
                        AuctionHousePayload.AuctionEntryData a = myAuctionsList.get(slotIndex);
                        // Own auctions: left click on SOLD claims proceeds, left click on EXPIRED
                        // or CANCELLED returns the item, and right click on an active or
                        // status-less auction with no bid cancels it. Other combinations, such as
                        // a left click on an active auction, do not return here.
                        if ("SOLD".equalsIgnoreCase(a.status()) && button == 0) {
                           ClientSound.playClick();
                           AuctionHouseAPI.claimProceeds(a.id());
                           return true;
                        }

                        if (("EXPIRED".equalsIgnoreCase(a.status()) || "CANCELLED".equalsIgnoreCase(a.status())) && button == 0) {
                           ClientSound.playClick();
                           AuctionHouseAPI.claimItem(a.id());
                           return true;
                        }

                        if (("ACTIVE".equalsIgnoreCase(a.status()) || a.status() == null) && button == 1 && a.currentBid() <= 0.0) {
                           ClientSound.playClick();
                           AuctionHouseAPI.cancelAuction(a.id());
                           return true;
                        }
                     } else if (button == 0 && slotIndex >= myAuctionsList.size() && myAuctionsList.size() < maxAllowed) {
                        ClientSound.playClick();
                        if (this.field_22787 != null) {
                           this.field_22787
                              .method_1507(new AuctionHouseCreateGUI(this, this.walletBalance, this.activeAuctions, this.activeBids));
                        }

                        return true;
                     }
                  } else if (slotIndex < myBidsList.size()) {
                     AuctionHousePayload.AuctionEntryData a = myBidsList.get(slotIndex);
                     // A SOLD entry in this list belongs to the winning bidder, so left click
                     // claims the item for the buyer.
                     if ("SOLD".equalsIgnoreCase(a.status()) && button == 0) {
                        ClientSound.playClick();
                        AuctionHouseAPI.claimItem(a.id());
                        return true;
                     }

                     UUID playerUuid = this.getPlayerUuid();
                     boolean isWinning = playerUuid != null && playerUuid.equals(a.highestBidderUuid());
                     // Right click on an outbid entry records a dismissal, which getMyBids then
                     // uses to hide the entry from later frames.
                     if (!isWinning && button == 1) {
                        ClientSound.playClick();
                        AuctionHouseAPI.dismissOutbidAuction(a.id());
                        return true;
                     }

                     if (button == 0) {
                        ClientSound.playClick();
                        if (this.field_22787 != null) {
                           // Passes the bid to start from: the current bid when there is one,
                           // otherwise the starting price. For example, currentBid 0 and
                           // startPrice 100 give 100.
                           double effectiveBid = a.currentBid() > 0.0 ? a.currentBid() : a.startPrice();
                           this.field_22787
                              .method_1507(
                                 new AuctionHouseBidGUI(this, a.id(), a.itemStack(), a.sellerName(), effectiveBid, this.formatRemainingTime(a.expiresAt()))
                              );
                        }

                        return true;
                     }
                  } else if (button == 0 && slotIndex >= myBidsList.size()) {
                     ClientSound.playClick();
                     if (this.field_22787 != null) {
                        this.field_22787
                           .method_1507(this.parentScreen != null ? this.parentScreen : new AuctionHouseGUI(this.walletBalance, this.activeAuctions, this.activeBids));
                     }

                     return true;
                  }
               }
            }
         }

         return super.method_25402(mouseX, mouseY, button);
      }
   }

   /**
    * Replaces this screen instead of closing to nothing; without a parent it builds the main
    * auction screen from the stored wallet and counts.
    */
   public void method_25419() {
      if (this.field_22787 != null) {
         this.field_22787.method_1507(this.parentScreen != null ? this.parentScreen : new AuctionHouseGUI(this.walletBalance, this.activeAuctions, this.activeBids));
      }
   }

   public boolean method_25404(int keyCode, int scanCode, int modifiers) {
      // Escape plays a click and runs the same close path as above.
      if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
         ClientSound.playClick();
         this.method_25419();
         return true;
      } else {
         // Any key other than Escape goes to the base class unchanged.
         return super.method_25404(keyCode, scanCode, modifiers);
      }
   }
}
