/*
 * Anvil-style input screen for numeric auction amounts, built on AnvilUI. The factory methods
 * build a colored "LABEL: amount" title and optional right-aligned text such as the minimum. They
 * wrap the caller's Double consumer in a String consumer that parses the text and forwards only
 * values at or above the minimum. Typing is restricted to digits; confirm plays a click, passes
 * the trimmed text to that consumer and then hands parent to method_1507.
 */
package com.raldatix.system.v2.API.AuctionHouseAPI;

import com.raldatix.system.COMMON.StringUtils;
import com.raldatix.system.client.util.ClientSound;
import com.raldatix.system.client.util.anvil.AnvilUI;

import java.util.function.Consumer;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_5250;

public class AuctionHouseAmountGUI extends AnvilUI {
    
    /**
     * Optional; when null, method_25394 draws nothing extra.
     */
    private final class_2561 rightText;
    
    public AuctionHouseAmountGUI(class_437 parent, String initialAmount, class_2561 title, class_2561 rightText, Consumer<String> onConfirm) {
        // A null initial amount becomes "0" so the superclass always receives text.
        super(parent, initialAmount != null ? initialAmount : "0", title, onConfirm);
        this.rightText = rightText;
    }
    
    public AuctionHouseAmountGUI(class_437 parent, String initialAmount, class_2561 title, Consumer<String> onConfirm) {
        this(parent, initialAmount, title, null, onConfirm);
    }
    
    public static AuctionHouseAmountGUI create(class_437 parent, String initialAmount, String titleLabel, Consumer<String> onConfirm) {
        return create(parent, initialAmount, titleLabel, null, onConfirm);
    }
    
    public static AuctionHouseAmountGUI create(class_437 parent, String initialAmount, String titleLabel, class_2561 rightText, Consumer<String> onConfirm) {
        // Null or blank input becomes "0"; otherwise the trimmed text is used both as the field's
        // initial text and in the title.
        String displayAmount = initialAmount != null && !initialAmount.trim().isEmpty() ? initialAmount.trim() : "0";
        class_5250 title = class_2561.method_43470("")
            .method_10852(class_2561.method_43470(StringUtils.toWarpFont(titleLabel + ": ")).method_27692(class_124.field_1063))
            .method_10852(class_2561.method_43470(StringUtils.toWarpFont(StringUtils.formatNumber(displayAmount))).method_27692(class_124.field_1065));
        return new AuctionHouseAmountGUI(parent, displayAmount, title, rightText, onConfirm);
    }
    
    public static AuctionHouseAmountGUI createPriceInput(class_437 parent, double currentPrice, Consumer<Double> onConfirm) {
        // Default minimum price is 1000.
        return createPriceInput(parent, currentPrice, 1000, onConfirm);
    }
    
    public static AuctionHouseAmountGUI createPriceInput(class_437 parent, double currentPrice, double minPrice, Consumer<Double> onConfirm) {
        // Starts at the larger of minimum and current, truncated by the long cast: currentPrice
        // 500 with minPrice 1000 gives "1000", and 1500.7 gives "1500".
        String initial = String.valueOf((long) Math.max(minPrice, currentPrice));
        class_2561 rightText = class_2561.method_43470("")
            .method_10852(class_2561.method_43470(StringUtils.toWarpFont("MIN PRICE: ")).method_27692(class_124.field_1063))
            .method_10852(class_2561.method_43470(StringUtils.toWarpFont(StringUtils.formatNumber(minPrice))).method_27692(class_124.field_1065));
        // Unparsable text and amounts below minPrice are silently dropped. Confirm still returns
        // to the parent, so for "999" against a minimum of 1000 the screen closes without a
        // callback.
        return create(parent, initial, "PRICE", rightText, amountStr -> {
            try {
                double parsed = parseAmount(amountStr);
                if (parsed >= minPrice && onConfirm != null) {
                    onConfirm.accept(parsed);
                }
            } catch (NumberFormatException ignored) {
            }
        });
    }
    
    public static AuctionHouseAmountGUI createBidInput(class_437 parent, double minBid, double currentBid, Consumer<Double> onConfirm) {
        // Same derivation as createPriceInput: for example minBid 1200 with currentBid 1000 starts
        // at "1200".
        String initial = String.valueOf((long) Math.max(minBid, currentBid));
        class_2561 rightText = class_2561.method_43470("")
            .method_10852(class_2561.method_43470(StringUtils.toWarpFont("MIN BID: ")).method_27692(class_124.field_1063))
            .method_10852(class_2561.method_43470(StringUtils.toWarpFont(StringUtils.formatNumber(minBid))).method_27692(class_124.field_1065));
        // Forwards only amounts of at least minBid; lower or unparsable input is ignored without a
        // message.
        return create(parent, initial, "BID", rightText, amountStr -> {
            try {
                double parsed = parseAmount(amountStr);
                if (parsed >= minBid && onConfirm != null) {
                    onConfirm.accept(parsed);
                }
            } catch (NumberFormatException ignored) {
            }
        });
    }
    
    /**
     * Empty or null input yields 0.0, which is forwarded only if the minimum is 0 or less. A comma
     * is treated as a decimal point ("12,5" gives 12.5). Other malformed text throws
     * NumberFormatException, which both callers catch.
     */
    private static double parseAmount(String input) {
        if (input == null || input.trim().isEmpty()) {
            return 0.0;
        }
        String sanitized = input.trim().replace(',', '.');
        return Double.parseDouble(sanitized);
    }
    
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        
        // Right-aligns rightText so that its right edge sits at x + 169: a 60-pixel-wide text
        // starts at x + 109. It is drawn at y + 6 in 0x404040 without shadow.
        if (rightText != null && field_22793 != null) {
            int textWidth = field_22793.method_27525(rightText);
            int rightX = x + 169 - textWidth;
            context.method_51439(field_22793, rightText, rightX, y + 6, 0x404040, false);
        }
    }
    
    @Override
    public boolean method_25400(char chr, int modifiers) {
        // Non-digit characters are reported as not handled and never reach the field, so
        // separators and signs cannot be typed. Typed amounts are therefore whole and
        // non-negative.
        if (!Character.isDigit(chr)) {
            return false;
        }
        return super.method_25400(chr, modifiers);
    }
    
    @Override
    protected void confirm() {
        // Blank text does nothing: no sound, no callback, and the screen stays open.
        if (nameField != null) {
            String amountText = nameField.getText();
            if (amountText != null && !amountText.trim().isEmpty()) {
                playClickSound();
                if (onConfirm != null) {
                    onConfirm.accept(amountText.trim());
                }
                if (field_22787 != null) {
                    field_22787.method_1507(parent);
                }
            }
        }
    }
    
    private void playClickSound() {
        ClientSound.playClick();
    }
}
