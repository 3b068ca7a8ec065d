/*
 * Shows a one-line amount entry screen for bank deposits and withdrawals, built on the anvil-style
 * input base. The static factories build the styled title and the optional remaining-space label,
 * then wrap the caller's numeric callback in a string parser. While the screen is open, typing is
 * limited to digits. Confirming hands the trimmed text to that wrapper and returns to the parent
 * screen, and rendering adds the right-aligned label on top of the base screen.
 */
package com.raldatix.system.v2.API.EconomyAPI;

import com.raldatix.system.COMMON.StringUtils;
import com.raldatix.system.client.util.ClientSound;
import com.raldatix.system.client.util.anvil.AnvilUI;

import java.util.function.Consumer;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_5250;

public class EconomyAmountGUI extends AnvilUI {

    /**
     * Optional label drawn at the right of the title row; null means nothing extra is drawn.
     */
    private final class_2561 rightText;

    public EconomyAmountGUI(class_437 parent, String initialAmount, class_2561 title, class_2561 rightText,
                            Consumer<String> onConfirm) {
        // A null initial amount becomes "0" so the input field always starts with text.
        super(parent,
                initialAmount != null ? initialAmount : "0",
                title,
                onConfirm);
        this.rightText = rightText;
    }

    public EconomyAmountGUI(class_437 parent, String initialAmount, class_2561 title, Consumer<String> onConfirm) {
        this(parent, initialAmount, title, null, onConfirm);
    }

    public static EconomyAmountGUI create(class_437 parent, String initialAmount, String titleLabel,
                                          Consumer<String> onConfirm) {
        return create(parent, initialAmount, titleLabel, null, onConfirm);
    }

    public static EconomyAmountGUI create(class_437 parent, String initialAmount, String titleLabel,
                                          Double remainingSpace, Consumer<String> onConfirm) {
        // Blank or whitespace-only input is shown as "0", and the same trimmed value seeds both
        // the title and the field.
        String displayAmount = initialAmount != null && !initialAmount.trim().isEmpty()
                ? initialAmount.trim() : "0";

        class_5250 title = class_2561.method_43470("")
                .method_10852(class_2561.method_43470(StringUtils.toWarpFont(titleLabel + ": "))
                        .method_27692(class_124.field_1063))
                .method_10852(class_2561.method_43470(StringUtils.toWarpFont(StringUtils.formatNumber(displayAmount)))
                        .method_27692(class_124.field_1065));

        // Only deposit screens pass a limit; withdraw passes null and gets no right-hand label.
        class_5250 rightText = null;
        if (remainingSpace != null) {
            // Very large limits (2^62 and above) are shown as unlimited
            String spaceFormatted = Double.isInfinite(remainingSpace) || remainingSpace >= 4.611686018427388E18
                    ? "∞" : StringUtils.formatNumber(remainingSpace);

            rightText = class_2561.method_43470("")
                    .method_10852(class_2561.method_43470(StringUtils.toWarpFont("REMAINING: "))
                            .method_27692(class_124.field_1063))
                    .method_10852(class_2561.method_43470(StringUtils.toWarpFont(spaceFormatted))
                            .method_27692(class_124.field_1065));
        }

        return new EconomyAmountGUI(parent, displayAmount, title, rightText, onConfirm);
    }

    public static EconomyAmountGUI createDeposit(class_437 parent, double walletBalance, double remainingBankSpace,
                                                 Consumer<Double> onConfirm) {
        // Caps the suggested amount at what both the wallet and the bank can take, and drops the
        // fraction through the long cast: wallet 150.7 with 100 space left gives "100".
        String initial = String.valueOf((long)Math.min(walletBalance, remainingBankSpace));

        // Text that does not parse is swallowed, so onConfirm is not called at all in that case.
        return create(parent, initial, "DEPOSIT", remainingBankSpace, (amountStr) -> {
            try {
                double parsed = parseAmount(amountStr);
                if (onConfirm != null) {
                    onConfirm.accept(parsed);
                }
            } catch (NumberFormatException e) {
            }
        });
    }

    public static EconomyAmountGUI createWithdraw(class_437 parent, double bankBalance,
                                                  Consumer<Double> onConfirm) {
        // The whole bank balance is suggested, with its fraction dropped: 250.9 gives "250".
        String initial = String.valueOf((long)bankBalance);

        return create(parent, initial, "WITHDRAW", null, (amountStr) -> {
            try {
                double parsed = parseAmount(amountStr);
                if (onConfirm != null) {
                    onConfirm.accept(parsed);
                }
            } catch (NumberFormatException e) {
            }
        });
    }

    /**
     * Blank input counts as 0, and a comma is read as a decimal point, so "12,5" parses as 12.5;
     * anything else that does not parse throws NumberFormatException to the factory wrappers.
     */
    private static double parseAmount(String input) {
        if (input == null || input.trim().isEmpty()) {
            return 0;
        }
        String sanitized = input.trim().replace(',', '.');
        return Double.parseDouble(sanitized);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);

        if (rightText != null && field_22793 != null) {
            int textWidth = field_22793.method_27525(rightText);
            // Right-aligns the label so its right edge sits 169 pixels from the screen's x origin,
            // whatever its width.
            int rightX = this.x + 169 - textWidth;

            context.method_51439(field_22793, rightText, rightX, y + 6, 0x404040, false);
        }
    }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        // Every non-digit key press is rejected before it reaches the field, so typed amounts can
        // only be whole numbers.
        if (!Character.isDigit(chr)) {
            return false;
        }
        return super.method_25400(chr, modifiers);
    }

    @Override
    protected void confirm() {
        if (nameField != null) {
            String amountText = nameField.getText();
            // Blank text does nothing, and the screen stays open.
            if (amountText != null && !amountText.trim().isEmpty()) {
                playClickSound();

                // The callback runs before the switch back to the parent, so it fires while this
                // screen is still current.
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
