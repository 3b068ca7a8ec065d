/*
 * Provides a base screen that draws a chest-style background from the generic_54 texture, centred
 * on screen, with optional side panels left and right, a search box above it and a timed error box
 * below it. The init override stores the top-left corner in x and y and builds the search box, and
 * every drawing and hit-test position is derived from that corner. The draw override runs the
 * background hook, error box, texture, panel frames with their content hooks, super, title labels
 * and search box, in that order. Input overrides offer events to the panels and search box before
 * passing them to super. Subclasses opt in through the panel flags and by overriding
 * isSearchBarVisible and the panel hooks.
 */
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
 * Erweiterte, generische Basisklasse für Inventar-ähnliche UIs.
 * Liefert:
 * - dynamische Größe (rows + playerInventory)
 * - Seitenpanels links und rechts
 * - Suchleiste über dem Inventar
 * - Hilfen zum Zeichnen von Items und Tooltips
 *
 * Diese Klasse übernimmt die komplette Zeichnung der Seitenpanels
 * und zeigt automatisch die Suchleiste, wenn {@link #isSearchBarVisible()}
 * in der Subklasse true zurückgibt.
 */
public abstract class GenericInventoryUI extends class_437 {

    /**
     * drawBackground copies fixed regions of this texture: the top from (0,0), the player part
     * from (0,126), the bottom edge from (0,215), and column 175 for stretching.
     */
    protected static final class_2960 TEXTURE = class_2960.method_60655("minecraft", "textures/gui/container/generic_54.png");

    /**
     * Number of 18-pixel slot rows; it sets both backgroundHeight and the height of the texture
     * region copied for the container part.
     */
    protected final int rows;
    /**
     * 176 matches the texture width; larger values make drawBackground stretch the texture and
     * drawForeground centre the title.
     */
    protected int backgroundWidth = 176;
    protected int backgroundHeight;
    protected final boolean showPlayerInventory;

    protected class_2561 title;

    /**
     * Top-left corner of the main background, set in init; panels, error box, search box and
     * labels are all placed relative to it.
     */
    protected int x;
    protected int y;

    /**
     * Rebuilt on every init, so it is null until the first init and getSearchBar returns null
     * before then.
     */
    protected AnvilTextBox searchBar;

    // Seitenpanels
    protected boolean showLeftPanel = false;
    protected boolean showRightPanel = false;
    protected int leftPanelWidth = 70;
    protected int rightPanelWidth = 70;
    /**
     * Only positive values are used, so 0 also falls back to backgroundHeight.
     */
    protected int leftPanelHeight = -1; // Wenn -1, wird backgroundHeight verwendet
    protected int rightPanelHeight = -1; // Wenn -1, wird backgroundHeight verwendet
    /**
     * Gap in pixels between the main background and the panel; it also shifts that panel's scroll
     * hit area.
     */
    protected int leftPanelSpacing = 0;
    protected int rightPanelSpacing = 0;
    /**
     * Changed only by the scroll handler, by 15 per wheel unit, and clamped at 0; no upper limit
     * is applied here.
     */
    protected double leftPanelScroll = 0;
    protected double rightPanelScroll = 0;

    // Error Message
    protected String errorMessage = null;
    /**
     * The message is drawn only while errorMessage is non-null and this countdown is above 0.
     */
    protected int errorTicks = 0;

    // Panel Titles
    protected String leftPanelTitle = "Side Panel";
    protected String rightPanelTitle = "Side Panel";

    // Colors
    protected static final int COLOR_PANEL = 0xFF1C1C1C;
    protected static final int COLOR_BORDER = 0xFF2A2A2A;
    protected static final int COLOR_ACCENT = 0xFFFFA600;
    protected static final int COLOR_TEXT_DIM = 0xFF888888;
    protected static final int COLOR_WHITE = 0xFFFFFFFF;

    /**
     * Chains to the full constructor with the player inventory shown and a width of 176.
     */
    protected GenericInventoryUI(class_2561 title, int rows) {
        this(title, rows, true);
    }

    protected GenericInventoryUI(class_2561 title, int rows, boolean showPlayerInventory) {
        this(title, rows, showPlayerInventory, 176);
    }

    /**
     * Height example for 3 rows: with the player inventory it is 114 + 54 = 168, and without it it
     * is 17 + 54 + 7 = 78.
     */
    protected GenericInventoryUI(class_2561 title, int rows, boolean showPlayerInventory, int width) {
        super(title);
        this.title = title;
        this.rows = rows;
        this.showPlayerInventory = showPlayerInventory;
        this.backgroundWidth = width;
        if (showPlayerInventory) {
            this.backgroundHeight = 114 + rows * 18;
        } else {
            this.backgroundHeight = 17 + rows * 18 + 7;
        }
    }

    /**
     * Recomputes only x from the current screen width; y and the search box keep their old values
     * until the next init.
     */
    protected void setBackgroundWidth(int width) {
        this.backgroundWidth = width;
        this.x = (this.field_22789 - this.backgroundWidth) / 2;
    }
    protected void setLeftPanelWidth(int width) { this.leftPanelWidth = width; }
    protected void setRightPanelWidth(int width) { this.rightPanelWidth = width; }
    protected void setLeftPanelHeight(int height) { this.leftPanelHeight = height; }
    protected void setRightPanelHeight(int height) { this.rightPanelHeight = height; }
    protected void setLeftPanelSpacing(int spacing) { this.leftPanelSpacing = spacing; }
    protected void setRightPanelSpacing(int spacing) { this.rightPanelSpacing = spacing; }

    /**
     * Centring example: a screen 400 wide with width 176 gives x = 112. The search box is 12 high
     * and sits 14 above y, leaving a 2-pixel gap, but only if isSearchBarVisible was true at init
     * time.
     */
    @Override
    protected void method_25426() {
        super.method_25426();
        this.x = (this.field_22789 - this.backgroundWidth) / 2;
        this.y = (this.field_22790 - this.backgroundHeight) / 2;

        int searchWidth = this.backgroundWidth - 16;
        int searchX = this.x + 8;

        this.searchBar = new AnvilTextBox(this.field_22793, searchX, this.y + (isSearchBarVisible() ? -14 : 0), searchWidth, 12, class_2561.method_43470("Suche...").method_27692(class_124.field_1063));
        this.searchBar.setDrawsBackground(true);
        // Die Suchleiste wird nicht als Child registriert;
        // Rendering / Eingabe übernehmen wir in render(), keyPressed(), charTyped() und mouseClicked()
    }

    /**
     * Kein Standard-Hintergrund; Subklassen können hier eigene Sachen zuerst rendern.
     */
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // The background hook runs first, and super renders the child widgets after the
        // background and panels, so they are drawn on top of them.
        method_25420(context, mouseX, mouseY, delta);

        // Falls eine Fehlermeldung aktiv ist, unter der GUI (dem Panel) anzeigen
        // Wir tun dies vor dem Hintergrund des GUIs, damit es "dahinter" erscheint
        if (this.errorMessage != null && this.errorTicks > 0) {
            // Wraps the message to 20 pixels less than the background width so it fits inside the
            // box.
            List<class_5481> lines = this.field_22793.method_1728(class_2561.method_43470(this.errorMessage), this.backgroundWidth - 20);
            int lineHeight = 9;
            int padding = 6;
            // Two wrapped lines give a height of 6*2 + 2*9 = 30, drawn from 2 pixels below the
            // background's bottom edge.
            int errorH = padding * 2 + lines.size() * lineHeight;
            int errorY = this.y + this.backgroundHeight + 2;
            int errorW = this.backgroundWidth;

            // Halbtransparenter roter Hintergrund
            context.method_25294(this.x, errorY, this.x + errorW, errorY + errorH, 0xCCAA0000);
            // Heller oberer und dunkler unterer Rand
            context.method_25294(this.x, errorY, this.x + errorW, errorY + 1, 0x44FFFFFF);
            context.method_25294(this.x, errorY + errorH - 1, this.x + errorW, errorY + errorH, 0x44000000);

            for (int i = 0; i < lines.size(); i++) {
                class_5481 line = lines.get(i);
                int lineWidth = this.field_22793.method_30880(line);
                // Zentriert zum Panel
                int lineX = this.x + (errorW - lineWidth) / 2;
                int lineY = errorY + padding + i * lineHeight;
                context.method_51430(this.field_22793, line, lineX, lineY, 0xFFFFFF, true);
            }
        }

        // Hintergrund
        drawBackground(context);
      
        // Seitenpanels
        if (showLeftPanel) {
            // A non-positive panel height falls back to the background height.
            int h = leftPanelHeight > 0 ? leftPanelHeight : backgroundHeight;
            // The panel ends leftPanelSpacing pixels before x; for example, x = 112, width 70 and
            // spacing 4 give a panel spanning 38 to 108.
            drawPanel(context, x - leftPanelWidth - leftPanelSpacing, y, leftPanelWidth, h, leftPanelTitle);
            drawLeftPanelContent(context, mouseX, mouseY, delta);
        }
        if (showRightPanel) {
            int h = rightPanelHeight > 0 ? rightPanelHeight : backgroundHeight;
            // The right panel starts rightPanelSpacing pixels after the background's right edge.
            drawPanel(context, x + backgroundWidth + rightPanelSpacing, y, rightPanelWidth, h, rightPanelTitle);
            drawRightPanelContent(context, mouseX, mouseY, delta);
        }

        // The search box is not a registered child, so super does not draw it; it is drawn
        // separately after the labels so it stays on top.
        super.method_25394(context, mouseX, mouseY, delta);

        // Foreground (labels, inventory title)
        drawForeground(context);
    
        // Suchleiste
        if (isSearchBarVisible()) {
            searchBar.render(context, mouseX, mouseY, delta);
        }
    }

    /**
     * The hit test checks only the horizontal range, so any height inside that column scrolls the
     * panel, and the left panel wins where the ranges overlap. A wheel value of -1 turns a scroll
     * of 30 into 45.
     */
    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        // Linke Sidebar Scroll
        if (showLeftPanel && mouseX >= (x - leftPanelWidth - leftPanelSpacing) && mouseX <= (x - leftPanelSpacing)) {
            leftPanelScroll -= verticalAmount * 15;
            if (leftPanelScroll < 0) leftPanelScroll = 0;
            return true;
        }
        
        // Rechte Sidebar Scroll
        if (showRightPanel && mouseX >= (x + backgroundWidth + rightPanelSpacing) && mouseX <= (x + backgroundWidth + rightPanelSpacing + rightPanelWidth)) {
            rightPanelScroll -= verticalAmount * 15;
            if (rightPanelScroll < 0) rightPanelScroll = 0;
            return true;
        }

        return super.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
    }

    @Override
    public void method_25393() {
        // Each tick lowers the countdown by one, and the message is cleared when it reaches 0.
        super.method_25393();
        if (this.errorTicks > 0) {
            this.errorTicks--;
            if (this.errorTicks <= 0) {
                this.errorMessage = null;
            }
        }
    }

    /**
     * Replaces any message already shown and restarts the countdown at 100.
     */
    public void showError(String message) {
        this.errorMessage = message;
        this.errorTicks = 100; // 5 Sekunden im Client-Tick
    }

    /**
     * Zeichnet Text skaliert.
     */
    protected void drawScaledText(class_332 context, String text, int x, int y, float scale, int color, boolean shadow, boolean centered) {
        // Coordinates are divided by the scale because the scale set on the next line multiplies
        // them again. At scale 0.8, x = 100 becomes tx = 125 minus half the unscaled text width,
        // so the text lands centred on 100.
        context.method_51448().method_22903();
        context.method_51448().method_22905(scale, scale, 1.0F);
        
        int tx = centered ? (int)(x / scale - this.field_22793.method_1727(text) / 2) : (int)(x / scale);
        int ty = (int)(y / scale);
        
        context.method_51433(this.field_22793, text, tx, ty, color, shadow);
        context.method_51448().method_22909();
    }

    /**
     * The strip is 15 pixels tall, and its last row at y + 14 is overdrawn in black as a divider.
     */
    protected void drawHeader(class_332 context, int x, int y, int w, String title) {
        // Zeichne den Header-Hintergrund
        context.method_25294(x, y, x + w, y + 15, 0xFF202020);
        context.method_25294(x, y + 14, x + w, y + 15, 0xFF000000);
        
        // Zeichne Titel skaliert
        drawScaledText(context, title, x + w / 2, y + 4, 0.8f, 0xFFFFFFFF, true, true);
    }

    /**
     * A panel left of x gets a border on both outer edges. Otherwise the second line goes one
     * pixel left of px, making a 2-pixel border facing the background.
     */
    protected void drawPanel(class_332 context, int px, int py, int width, int height, String title) {
        context.method_25294(px, py, px + width, py + height, COLOR_PANEL);
        context.method_25294(px, py, px + 1, py + height, COLOR_BORDER);
        if (px < x) context.method_25294(px + width - 1, py, px + width, py + height, COLOR_BORDER);
        else context.method_25294(px - 1, py, px, py + height, COLOR_BORDER);
        
        drawHeader(context, px, py, width, title);
    }

    /**
     * Called right after each panel frame and before super, the labels and the search box, any of
     * which can draw over the content.
     */
    protected void drawLeftPanelContent(class_332 context, int mouseX, int mouseY, float delta) {}
    protected void drawRightPanelContent(class_332 context, int mouseX, int mouseY, float delta) {}

    /**
     * Checked at init for placement, on every frame, and on every key, character and click; the
     * search box receives input only while this returns true.
     */
    protected boolean isSearchBarVisible() { return false; }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (isSearchBarVisible()) {
            // If the search box consumes the key, super never sees it.
            if (searchBar.keyPressed(keyCode, scanCode, modifiers)) return true;
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        if (isSearchBarVisible()) {
            if (searchBar.charTyped(chr, modifiers)) return true;
        }
        return super.method_25400(chr, modifiers);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Priorität für Sidebars
        if (showLeftPanel && onLeftPanelClick(mouseX, mouseY, button)) return true;
        if (showRightPanel && onRightPanelClick(mouseX, mouseY, button)) return true;

        if (isSearchBarVisible()) {
            boolean clicked = searchBar.mouseClicked(mouseX, mouseY, button);
            // Focus follows whether this click hit the box. A click consumed by a panel earlier
            // leaves focus unchanged.
            searchBar.setFocused(clicked);
            if (clicked) return true;
        }
        return super.method_25402(mouseX, mouseY, button);
    }

    protected boolean onLeftPanelClick(double mouseX, double mouseY, int button) { return false; }
    protected boolean onRightPanelClick(double mouseX, double mouseY, int button) { return false; }

    /**
     * Returns the instance built at the latest init, or null before the first one.
     */
    public AnvilTextBox getSearchBar() { return searchBar; }

    protected void drawBackground(class_332 context) {
        // Zeichne den Container-Teil (rows)
        // Source starts at 0,0 in generic_54.png
        context.method_25302(TEXTURE, this.x, this.y, 0, 0, 176, this.rows * 18 + 17);

        // Zeichne den Spieler-Inventar-Teil oder den unteren Rand
        if (this.showPlayerInventory) {
            // Source starts at 0,126 in generic_54.png
            context.method_25302(TEXTURE, this.x, this.y + this.rows * 18 + 17, 0, 126, 176, 96);
        } else {
            // Zeichne den unteren Rahmen (meist auf Y=215 in der Textur für generische Truhen)
            context.method_25302(TEXTURE, this.x, this.y + this.rows * 18 + 17, 0, 215, 176, 7);
        }

        // Wenn backgroundWidth > 176 ist, 
        // strecke den Hintergrund nach rechts.
        if (this.backgroundWidth > 176) {
            // For a width of 200 this gives 24 extra columns, each a one-pixel copy of texture
            // column 175 at the full height of each part.
            int extraWidth = this.backgroundWidth - 176;
            int extraX = this.x + 176;
            
            // Wiederhole die letzte Spalte der Textur für jede zusätzliche Pixelspalte
            for (int i = 0; i < extraWidth; i++) {
                // Obere Hälfte
                context.method_25302(TEXTURE, extraX + i, this.y, 175, 0, 1, this.rows * 18 + 17);
                // Untere Hälfte
                if (this.showPlayerInventory) {
                    context.method_25302(TEXTURE, extraX + i, this.y + this.rows * 18 + 17, 175, 126, 1, 96);
                } else {
                    context.method_25302(TEXTURE, extraX + i, this.y + this.rows * 18 + 17, 175, 215, 1, 7);
                }
            }
        }
    }

    /**
     * Without a title nothing is drawn, including the inventory label.
     */
    protected void drawForeground(class_332 context) {
        if (this.title == null) return;
        
        if (this.backgroundWidth > 176) {
            // Zentrierter Titel bei breiten UIs
            context.method_51439(this.field_22793, this.title, this.x + (this.backgroundWidth - this.field_22793.method_27525(this.title)) / 2, this.y + 6, 0xFFFFFF, false);
        } else {
            context.method_51439(this.field_22793, this.title, this.x + 8, this.y + 6, 0xFFFFFF, false);
        }

        if (this.showPlayerInventory) {
            // Placed 4 pixels below the container part; for 3 rows that is y + 75.
            context.method_51439(this.field_22793, class_2561.method_43471("container.inventory"), this.x + 8, this.y + this.rows * 18 + 21, 0x333333, false);
        }
    }

    protected void drawItem(class_332 context, class_1799 stack, int x, int y) {
        // Both calls use the same position; the second also takes the font and draws over the item
        // just drawn.
        context.method_51427(stack, x, y);
        context.method_51431(this.field_22793, stack, x, y);
    }

    /**
     * Builds a reduced tooltip from the stack name followed by its lore lines, if the stack has
     * lore; null or empty stacks show nothing.
     */
    protected void drawFilteredTooltip(class_332 context, class_1799 stack, int x, int y) {
        if (stack == null || stack.method_7960()) return;

        List<class_2561> tooltip = new ArrayList<>();
        tooltip.add(stack.method_7964());
        
        class_9290 lore = stack.method_57824(class_9334.field_49632);
        if (lore != null) {
            tooltip.addAll(lore.comp_2400());
        }

        if (tooltip.isEmpty()) return;

        // Tooltip mit Standard-Hintergrund
        context.method_51434(this.field_22793, tooltip, x, y);
    }

    /**
     * Returns false for every instance of this class unless a subclass overrides it.
     */
    @Override
    public boolean method_25421() {
        return false;
    }
}
