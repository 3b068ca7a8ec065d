package com.raldatix.system.API.TeleportAPI.util.inventory;

import com.raldatix.system.API.TeleportAPI.util.anvil.box.AnvilTextBox;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_5481;
import net.minecraft.class_9290;
import net.minecraft.class_9334;

/**
 * Base for chest-style screens drawn from the 54-slot texture, with optional side panels, search
 * bar and error banner. Subclasses supply panel content, panel clicks and search bar visibility.
 */
public abstract class GenericInventoryUI extends class_437 {
    protected static final class_2960 TEXTURE = class_2960.method_60655("minecraft", "textures/gui/container/generic_54.png");

    protected final int rows;
    protected int backgroundWidth = 176;
    protected int backgroundHeight;
    protected final boolean showPlayerInventory;

    protected class_2561 title;
    protected int x, y;

    protected AnvilTextBox searchBar;
    protected boolean showLeftPanel = false;
    protected boolean showRightPanel = false;

    protected int leftPanelWidth = 70;
    protected int rightPanelWidth = 70;

    /**
     * Any value of 0 or less makes the panel use backgroundHeight.
     */
    protected int leftPanelHeight = -1;
    protected int rightPanelHeight = -1;

    /**
     * This is the gap in pixels between a side panel and the main background.
     */
    protected int leftPanelSpacing = 0;
    protected int rightPanelSpacing = 0;

    /**
     * Only the lower bound of 0 is enforced in this class.
     */
    protected double leftPanelScroll = 0;
    protected double rightPanelScroll = 0;
    protected String errorMessage = null;
    protected int errorTicks = 0;

    protected String leftPanelTitle = "Side Panel";
    protected String rightPanelTitle = "Side Panel";

    protected static final int COLOR_PANEL = 0xFF1C1C1C;
    protected static final int COLOR_BORDER = 0xFF2A2A2A;
    protected static final int COLOR_ACCENT = 0xFFFFAA00;
    protected static final int COLOR_TEXT_DIM = 0xFF888888;
    protected static final int COLOR_WHITE = 0xFFFFFFFF;

    protected GenericInventoryUI(class_2561 title, int rows) {
        this(title, rows, true);
    }

    protected GenericInventoryUI(class_2561 title, int rows, boolean showPlayerInventory) {
        this(title, rows, showPlayerInventory, 176);
    }

    protected GenericInventoryUI(class_2561 title, int rows, boolean showPlayerInventory, int width) {
        super(title);
        this.title = title;
        this.rows = rows;
        this.showPlayerInventory = showPlayerInventory;
        this.backgroundWidth = width;

        if (showPlayerInventory) {
            // For example, rows=3 gives 114 + 54 = 168 and rows=6 gives 222.
            this.backgroundHeight = 114 + rows * 18;
        } else {
            // This is a 17-pixel header, the slot rows and a 7-pixel bottom edge, as drawn in
            // drawBackground. For example, rows=3 gives 78.
            this.backgroundHeight = 17 + rows * 18 + 7;
        }
    }

    protected void setBackgroundWidth(int width) {
        this.backgroundWidth = width;
        // Only x is updated. The search bar keeps its old position until method_25426 runs again.
        this.x = (this.field_22789 - backgroundWidth) / 2;
    }

    protected void setLeftPanelWidth(int width) {
        this.leftPanelWidth = width;
    }

    protected void setRightPanelWidth(int width) {
        this.rightPanelWidth = width;
    }

    protected void setLeftPanelHeight(int height) {
        this.leftPanelHeight = height;
    }

    protected void setRightPanelHeight(int height) {
        this.rightPanelHeight = height;
    }

    protected void setLeftPanelSpacing(int spacing) {
        this.leftPanelSpacing = spacing;
    }

    protected void setRightPanelSpacing(int spacing) {
        this.rightPanelSpacing = spacing;
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        this.x = (this.field_22789 - backgroundWidth) / 2;
        this.y = (this.field_22790 - backgroundHeight) / 2;

        int searchWidth = backgroundWidth - 16;
        int searchX = this.x + 8;

        this.searchBar = new AnvilTextBox(
                this.field_22793,
                searchX,
                this.y + (isSearchBarVisible() ? -14 : 0),
                searchWidth,
                12,
                class_2561.method_43470("Suche...").method_27692(class_124.field_1063)
        );
        this.searchBar.setDrawsBackground(true);
    }

    // Suppresses the default screen background
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {

    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        method_25420(context, mouseX, mouseY, delta);
        super.method_25394(context, mouseX, mouseY, delta);

        // The banner is drawn before the background and panels, so a panel taller than the
        // background paints over it.
        if (errorMessage != null && errorTicks > 0) {
            // Lines are wrapped 20 pixels narrower than the background.
            List<class_5481> lines = field_22793.method_1728(class_2561.method_43470(errorMessage), backgroundWidth - 20);
            int lineHeight = 9;
            int padding = 6;
            // For example, two wrapped lines give 12 + 18 = 30 pixels of height.
            int errorH = padding * 2 + lines.size() * lineHeight;
            int errorY = y + backgroundHeight + 2;
            int errorW = backgroundWidth;

            context.method_25294(x, errorY, x + errorW, errorY + errorH, 0xCCAA0000);
            context.method_25294(x, errorY, x + errorW, errorY + 1, 0x44FFFFFF);
            context.method_25294(x, errorY + errorH - 1, x + errorW, errorY + errorH, 0x44000000);

            for (int i = 0; i < lines.size(); i++) {
                class_5481 line = lines.get(i);
                int lineWidth = field_22793.method_30880(line);
                context.method_51430(
                        field_22793,
                        line,
                        x + (errorW - lineWidth) / 2,
                        errorY + padding + i * lineHeight,
                        0xFFFFFF,
                        true
                );
            }
        }

        drawBackground(context);

        if (showLeftPanel) {
            // A left panel extends leftPanelWidth pixels to the left, ending leftPanelSpacing
            // pixels before x.
            int h = (leftPanelHeight > 0) ? leftPanelHeight : backgroundHeight;
            drawPanel(context, x - leftPanelWidth - leftPanelSpacing, y, leftPanelWidth, h, leftPanelTitle);
            drawLeftPanelContent(context, mouseX, mouseY, delta);
        }

        if (showRightPanel) {
            int h = (rightPanelHeight > 0) ? rightPanelHeight : backgroundHeight;
            drawPanel(context, x + backgroundWidth + rightPanelSpacing, y, rightPanelWidth, h, rightPanelTitle);
            drawRightPanelContent(context, mouseX, mouseY, delta);
        }

        drawForeground(context);

        if (isSearchBarVisible()) {
            searchBar.render(context, mouseX, mouseY, delta);
        }
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        // The hit test checks only mouseX, so any height within the column counts. One scroll step
        // moves by 15, and scrolling up from 0 stays at 0.
        if (showLeftPanel && mouseX >= x - leftPanelWidth - leftPanelSpacing && mouseX <= x - leftPanelSpacing) {
            leftPanelScroll -= verticalAmount * 15;
            if (leftPanelScroll < 0) leftPanelScroll = 0;
            return true;
        }
        if (showRightPanel && mouseX >= x + backgroundWidth + rightPanelSpacing && mouseX <= x + backgroundWidth + rightPanelSpacing + rightPanelWidth) {
            rightPanelScroll -= verticalAmount * 15;
            if (rightPanelScroll < 0) rightPanelScroll = 0;
            return true;
        }
        return super.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
    }

    @Override
    public void method_25393() {
        super.method_25393();
        // showError sets 100, so the banner lasts 100 calls of this method before the message is
        // cleared.
        if (errorTicks > 0) {
            errorTicks--;
            if (errorTicks <= 0) errorMessage = null;
        }
    }

    public void showError(String message) {
        this.errorMessage = message;
        this.errorTicks = 100;
    }

    protected void drawScaledText(class_332 context, String text, int x, int y, float scale, int color, boolean shadow, boolean centered) {
        context.method_51448().method_22903();
        context.method_51448().method_22905(scale, scale, 1.0f);
        // Coordinates are divided by scale because the pose is scaled. At scale 0.8, x=100 becomes
        // 125 and lands back at 100. Centering subtracts half the unscaled text width in scaled
        // space.
        int tx = centered ? (int)(x / scale - field_22793.method_1727(text) / 2) : (int)(x / scale);
        int ty = (int)(y / scale);
        context.method_51433(field_22793, text, tx, ty, color, shadow);
        context.method_51448().method_22909();
    }

    protected void drawHeader(class_332 context, int x, int y, int w, String title) {
        context.method_25294(x, y, x + w, y + 15, 0xFF202020);
        // The header is 15 pixels tall with a 1-pixel black line along its bottom.
        context.method_25294(x, y + 14, x + w, y + 15, 0xFF000000);
        drawScaledText(context, title, x + w / 2, y + 4, 0.8f, COLOR_WHITE, true, true);
    }

    protected void drawPanel(class_332 context, int px, int py, int width, int height, String panelTitle) {
        context.method_25294(px, py, px + width, py + height, COLOR_PANEL);
        context.method_25294(px, py, px + 1, py + height, COLOR_BORDER);
        // A panel left of x gets its inner border on the right edge. A right panel gets one drawn
        // a pixel outside its left edge.
        if (px < x) {
            context.method_25294(px + width - 1, py, px + width, py + height, COLOR_BORDER);
        } else {
            context.method_25294(px - 1, py, px, py + height, COLOR_BORDER);
        }
        drawHeader(context, px, py, width, panelTitle);
    }

    protected void drawLeftPanelContent(class_332 context, int mouseX, int mouseY, float delta) {

    }

    protected void drawRightPanelContent(class_332 context, int mouseX, int mouseY, float delta) {

    }

    protected boolean isSearchBarVisible() {
        return false;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (isSearchBarVisible() && searchBar.keyPressed(keyCode, scanCode, modifiers)) {
            return true;
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        if (isSearchBarVisible() && searchBar.charTyped(chr, modifiers)) {
            return true;
        }
        return super.method_25400(chr, modifiers);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Panel handlers run before the search bar and get no bounds check here, so each must test
        // the mouse position itself.
        if (showLeftPanel && onLeftPanelClick(mouseX, mouseY, button)) {
            return true;
        }
        if (showRightPanel && onRightPanelClick(mouseX, mouseY, button)) {
            return true;
        }
        if (isSearchBarVisible()) {
            boolean clicked = searchBar.mouseClicked(mouseX, mouseY, button);
            // Clicking anywhere outside the bar removes its focus.
            searchBar.setFocused(clicked);
            if (clicked) return true;
        }
        return super.method_25402(mouseX, mouseY, button);
    }

    protected boolean onLeftPanelClick(double mouseX, double mouseY, int button) {
        return false;
    }

    protected boolean onRightPanelClick(double mouseX, double mouseY, int button) {
        return false;
    }

    public AnvilTextBox getSearchBar() {
        return searchBar;
    }

    protected void drawBackground(class_332 context) {
        // The top section is rows*18+17 texture rows. For example, rows=6 gives 125.
        context.method_25302(TEXTURE, x, y, 0, 0, 176, rows * 18 + 17);

        if (showPlayerInventory) {
            context.method_25302(TEXTURE, x, y + rows * 18 + 17, 0, 126, 176, 96);
        } else {
            context.method_25302(TEXTURE, x, y + rows * 18 + 17, 0, 215, 176, 7);
        }

        // Stretch wider backgrounds by repeating the texture's last pixel column
        if (backgroundWidth > 176) {
            int extraWidth = backgroundWidth - 176;
            int extraX = x + 176;

            for (int i = 0; i < extraWidth; i++) {
                // This takes one draw per extra column, each copying column 175. A width of 200
                // gives 24 columns and 48 draws.
                context.method_25302(TEXTURE, extraX + i, y, 175, 0, 1, rows * 18 + 17);
                if (showPlayerInventory) {
                    context.method_25302(TEXTURE, extraX + i, y + rows * 18 + 17, 175, 126, 1, 96);
                } else {
                    context.method_25302(TEXTURE, extraX + i, y + rows * 18 + 17, 175, 215, 1, 7);
                }
            }
        }
    }

    protected void drawForeground(class_332 context) {
        // A null title also skips the inventory label.
        if (title == null) return;
        // Titles on wider backgrounds are centred. Otherwise they sit 8 pixels in, over the
        // texture's left area.
        if (backgroundWidth > 176) {
            context.method_51439(this.field_22793, title, x + (backgroundWidth - this.field_22793.method_27525(title)) / 2, y + 6, 0xFFFFFF, false);
        } else {
            context.method_51439(this.field_22793, title, x + 8, y + 6, 0xFFFFFF, false);
        }

        if (showPlayerInventory) {
            context.method_51439(this.field_22793, class_2561.method_43471("container.inventory"), x + 8, y + rows * 18 + 21, 0x333333, false);
        }
    }

    protected void drawItem(class_332 context, class_1799 stack, int x, int y) {
        context.method_51427(stack, x, y);
        context.method_51431(field_22793, stack, x, y);
    }

    // Tooltip showing only the custom name and lore of the stack
    protected void drawFilteredTooltip(class_332 context, class_1799 stack, int x, int y) {
        // Null or empty stacks draw nothing. Otherwise only the custom name, when present, and the
        // lore lines are shown, and nothing is drawn if both are absent.
        if (stack == null || stack.method_7960()) return;
        List<class_2561> tooltip = new ArrayList<>();
        if (stack.method_57826(class_9334.field_49631)) {
            tooltip.add(stack.method_7964());
        }
        class_9290 lore = stack.method_57824(class_9334.field_49632);
        if (lore != null) {
            tooltip.addAll(lore.comp_2400());
        }
        if (tooltip.isEmpty()) return;
        context.method_51434(field_22793, tooltip, x, y);
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}
