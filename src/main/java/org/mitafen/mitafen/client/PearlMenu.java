/*
 * Draws a five-card settings menu and turns mouse presses into changes on the static fields of
 * PearlConfig and into ConfigManager calls. The draw pass (method_25394) and the press handler
 * (method_25402) each compute the same card geometry from COL_W, ITEM_H and GAP. Any row moved in
 * renderCard must therefore also be moved in the click hit-tests. Presses only set slider drag
 * flags; the draw pass then writes slider values from the mouse x each frame until the left button
 * is seen released. The Colors card grows by an inline HSB palette while activeColorPicker holds a
 * row index.
 */
package org.mitafen.mitafen.client;

import java.awt.Color;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_156;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;

import org.lwjgl.glfw.GLFW;
import org.mitafen.mitafen.ConfigManager;
import org.mitafen.mitafen.PearlConfig;

@Environment(EnvType.CLIENT)
public class PearlMenu extends class_437 {
    /**
     * Card width, row height and gap between cards; the x of card n is 10 + n * (COL_W + GAP),
     * e.g. 138 for the Sizes card.
     */
    private final int COL_W = 120;
    private final int ITEM_H = 14; 
    private final int GAP = 8; 

    /**
     * At most one of these is set per press, and all are cleared on the first frame that sees the
     * left button up.
     */
    private boolean draggingThickness = false;
    private boolean draggingSize = false;
    private boolean draggingMarkerSize = false;
    private boolean draggingSpeed = false;
    private boolean draggingCrosshairSize = false;

    /**
     * -1 means no palette is open; 0 to 5 selects a colour row and is also the index setColor
     * uses.
     */
    private int activeColorPicker = -1;

    public PearlMenu() { super(class_2561.method_30163("MitaFen")); }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Called before any card is drawn so the cards paint over its output.
        this.method_25420(context, mouseX, mouseY, delta);

        // Stop all slider drags once the left mouse button is released
        if (GLFW.glfwGetMouseButton(class_310.method_1551().method_22683().method_4490(), GLFW.GLFW_MOUSE_BUTTON_LEFT) == GLFW.GLFW_RELEASE) {
            draggingThickness = draggingSize = draggingMarkerSize = draggingCrosshairSize = draggingSpeed = false;
        }

        // Slider values are written here rather than in a drag handler, so they follow the mouse
        // once per frame while a flag is set.
        if (draggingSpeed) PearlConfig.trailSpeed = calculateSliderValue(mouseX, 10, 0.01f, 0.5f);
        // Must match sizesX in the click handler or dragging would map to the wrong bar.
        int sizesX = 10 + COL_W + GAP;
        if (draggingThickness) PearlConfig.trailThickness = calculateSliderValue(mouseX, sizesX, 0.01f, 0.3f);
        if (draggingSize) PearlConfig.sphereSize = calculateSliderValue(mouseX, sizesX, 0.5f, 5.0f);
        if (draggingMarkerSize) PearlConfig.landMarkerSize = calculateSliderValue(mouseX, sizesX, 0.1f, 2.0f);
        if (draggingCrosshairSize) PearlConfig.crosshairSize = calculateSliderValue(mouseX, sizesX, 0.01f, 0.2f);

        // Content rows start at y + 25 = 45, the contentY the click handler hard-codes.
        int x = 10, y = 20;
        renderCard(context, "Colors", x, y, mouseX, mouseY, 0); 
        renderCard(context, "Sizes", x + COL_W + GAP, y, mouseX, mouseY, 1); 
        renderCard(context, "View", x + (COL_W + GAP) * 2, y, mouseX, mouseY, 2); 
        renderCard(context, "Config Manager", x + (COL_W + GAP) * 3, y, mouseX, mouseY, 3); 
        renderCard(context, "Misc", x + (COL_W + GAP) * 4, y, mouseX, mouseY, 4); 
    }

    private void renderCard(class_332 context, String title, int x, int y, int mx, int my, int type) {
        // Row counts in ITEM_H units: Colors has 6 colour rows, one toggle and a two-row slider
        // (9); Sizes has four two-row sliders (8).
        int itemsCount = switch(type) { case 0 -> 9; case 1 -> 8; case 2 -> 4; case 3 -> 5; case 4 -> 5; default -> 4; };
        // E.g. Colors: 25 + 9 * 14 = 151 pixels.
        int cardHeight = 25 + (itemsCount * ITEM_H);
        // 82 covers the 77 pixels the open palette inserts plus a few pixels of slack.
        if (type == 0 && activeColorPicker != -1) cardHeight += 82;

        // Dark background with 0xDB alpha, so it is partly see-through.
        drawRoundBox(context, x, y, COL_W, cardHeight, 0xDB0F0F0F); 
        context.method_51433(this.field_22793, title, x + 6, y + 6, 0xFFFFFFFF, false);

        int curY = y + 25;
        switch(type) {
            case 0: 
                // labels and colors are parallel arrays in setColor's index order.
                String[] labels = {"Sphere", "Trail", "Landing", "Crosshair", "Gradient 1", "Gradient 2"};
                int[] colors = {PearlConfig.sphereColor, PearlConfig.trailColor, PearlConfig.landColor, PearlConfig.crosshairColor, PearlConfig.trailColor1, PearlConfig.trailColor2};
                for (int i = 0; i < labels.length; i++) {
                    drawModule(context, x, curY, labels[i], false, mx, my);
                    // The alpha byte is forced to 0xFF so the swatch is opaque whatever alpha the
                    // stored colour carries.
                    context.method_25294(x + COL_W - 14, curY + 3, x + COL_W - 6, curY + 11, 0xFF000000 | colors[i]);
                    curY += ITEM_H;
                    // The palette is drawn directly under its own row and pushes every later row
                    // down by 77 pixels.
                    if (activeColorPicker == i) {
                        drawHSBPalette(context, x + 6, curY, mx, my);
                        curY += 77;
                    }
                }
                // This 2-pixel offset is mirrored by the colorY + 2 checks in the click handler.
                curY += 2;
                drawModule(context, x, curY, "Enable Gradient", PearlConfig.useGradient, mx, my); curY += ITEM_H;
                // Drawn with the card-0 x of 10, which is the startX calculateSliderValue receives
                // for draggingSpeed.
                drawModuleSlider(context, x, curY, "Gradient Speed", PearlConfig.trailSpeed, 0.01f, 0.5f);
                break;
            case 1: 
                // Each slider takes two rows: label and value on the first, bar at y + 12.
                drawModuleSlider(context, x, curY, "Trail Thickness", PearlConfig.trailThickness, 0.01f, 0.3f); curY += ITEM_H*2;
                drawModuleSlider(context, x, curY, "Sphere Size", PearlConfig.sphereSize, 0.5f, 5.0f); curY += ITEM_H*2;
                drawModuleSlider(context, x, curY, "Landing Size", PearlConfig.landMarkerSize, 0.1f, 2.0f); curY += ITEM_H*2;
                drawModuleSlider(context, x, curY, "Crosshair Size", PearlConfig.crosshairSize, 0.01f, 0.2f);
                break;
            case 2: 
                drawModule(context, x, curY, "Show Sphere", PearlConfig.showSphere, mx, my);
                drawModule(context, x, curY + ITEM_H, "Show Trail", PearlConfig.showTrail, mx, my);
                drawModule(context, x, curY + ITEM_H*2, "Show Landing", PearlConfig.showLanding, mx, my);
                drawModule(context, x, curY + ITEM_H*3, "Counter-Pearl", PearlConfig.counterPearlEnabled, mx, my);
                break;
            case 3: 
                // Only the first three names are shown; missing ones display as "[Empty Slot]".
                List<String> configs = ConfigManager.getAvailableConfigs();
                for(int i = 0; i < 3; i++) {
                    String label = i < configs.size() ? configs.get(i) : "[Empty Slot]";
                    // Matching is by name equality, so a placeholder label never counts as active.
                    boolean isActiveConfig = i < configs.size() && label.equals(ConfigManager.currentConfigName);
                    // The active config keeps its accent colour even when hovered.
                    int textColor = isActiveConfig ? 0xFF6622FF : (isHovered(mx, my, x, curY, COL_W, ITEM_H) ? 0xFFFFFFFF : 0xFFBBBBBB);
                    drawModule(context, x, curY, label, isActiveConfig, mx, my, textColor);
                    curY += ITEM_H;
                }
                // The extra 5 pixels match openFolderY in the click handler.
                curY += 5; 
                drawModule(context, x, curY, "Open Folder", false, mx, my);
                break;
            case 4: 
                drawModule(context, x, curY, "Full On/Off", PearlConfig.enabled, mx, my);
                drawModule(context, x, curY + ITEM_H, "Prediction Trail", PearlConfig.showPrediction, mx, my);
                drawModule(context, x, curY + ITEM_H*2, "Predict Timer", PearlConfig.showPredictTimer, mx, my);
                drawModule(context, x, curY + ITEM_H*3, "Show Timer", PearlConfig.showTimer, mx, my);
                drawModule(context, x, curY + ITEM_H*4, "ClickGUI", false, mx, my);
                break;
        }
    }

    @Override
    public boolean method_25402(double mx, double my, int button) {
        int startX = 10, contentY = 45;
        
        int colorY = contentY;
        // colorY tracks the same running y as renderCard, so a row below an open palette is tested
        // 77 pixels lower.
        for (int i = 0; i < 6; i++) {
            // Clicking the open row closes its palette; clicking another row switches the palette
            // to that row.
            if (isHovered(mx, my, startX, colorY, COL_W, ITEM_H)) { activeColorPicker = (activeColorPicker == i) ? -1 : i; return true; }
            colorY += ITEM_H;
            // Only the open row's palette cells are tested, using the cell size and grid shape of
            // drawHSBPalette.
            if (activeColorPicker == i) {
                int size = 6, cols = 18, rows = 10;
                for(int r = 0; r < rows; r++) for(int c = 0; c < cols; c++) {
                    int px = startX + 6 + c * size, py = colorY + r * size;
                    if(mx >= px && mx < px + size && my >= py && my < py + size) {
                        // Hue steps by column and saturation drops by row: column 9, row 0 gives
                        // hue 0.5 at full saturation and brightness.
                        setColor(i, Color.HSBtoRGB((float)c / cols, 1.0f - ((float)r / rows), 1.0f));
                        activeColorPicker = -1; return true;
                    }
                }
                // Grey row sits 3 pixels under the 60-pixel grid.
                int bwY = colorY + (rows * size) + 3;
                for(int c = 0; c < cols; c++) {
                    int px = startX + 6 + c * size;
                    if(mx >= px && mx < px + size && my >= bwY && my < bwY + size) {
                        // Divides by 17 so column 0 is white (255) and column 17 is black (0).
                        float b = 1.0f - ((float)c / (cols - 1));
                        int val = (int)(b * 255);
                        setColor(i, 0xFF000000 | (val << 16) | (val << 8) | val);
                        activeColorPicker = -1; return true;
                    }
                }
                // 60 + 3 + 6 + 8 = 77, the same height renderCard adds for the palette.
                colorY += (rows * size) + 3 + size + 8;
            }
        }

        // Left blank until here so an open palette shifts the toggle and the speed slider too.
        if (isHovered(mx, my, startX, colorY + 2, COL_W, ITEM_H)) { PearlConfig.useGradient = !PearlConfig.useGradient; return true; }
        // The hit area covers both slider rows, and only the left button starts a drag.
        if (button == GLFW.GLFW_MOUSE_BUTTON_LEFT && isHovered(mx, my, startX, colorY + ITEM_H + 2, COL_W, ITEM_H * 2)) { draggingSpeed = true; return true; }

        int sizesX = startX + COL_W + GAP;
        // Bands are ITEM_H * 2 tall, matching the two-row slider layout of the Sizes card.
        if (button == GLFW.GLFW_MOUSE_BUTTON_LEFT) {
            if (isHovered(mx, my, sizesX, contentY, COL_W, ITEM_H*2)) draggingThickness = true;
            else if (isHovered(mx, my, sizesX, contentY + ITEM_H*2, COL_W, ITEM_H*2)) draggingSize = true;
            else if (isHovered(mx, my, sizesX, contentY + ITEM_H*4, COL_W, ITEM_H*2)) draggingMarkerSize = true;
            else if (isHovered(mx, my, sizesX, contentY + ITEM_H*6, COL_W, ITEM_H*2)) draggingCrosshairSize = true;
        }

        int viewX = startX + (COL_W + GAP) * 2;
        // isHovered includes both edges, so on a shared boundary pixel the earlier row in this
        // else-if chain wins.
        if (isHovered(mx, my, viewX, contentY, COL_W, ITEM_H)) PearlConfig.showSphere = !PearlConfig.showSphere;
        else if (isHovered(mx, my, viewX, contentY + ITEM_H, COL_W, ITEM_H)) PearlConfig.showTrail = !PearlConfig.showTrail;
        else if (isHovered(mx, my, viewX, contentY + ITEM_H*2, COL_W, ITEM_H)) PearlConfig.showLanding = !PearlConfig.showLanding;
        else if (isHovered(mx, my, viewX, contentY + ITEM_H*3, COL_W, ITEM_H)) PearlConfig.counterPearlEnabled = !PearlConfig.counterPearlEnabled;

        int configX = startX + (COL_W + GAP) * 3;
        List<String> configs = ConfigManager.getAvailableConfigs();
        // Clicking an empty slot consumes the press without loading anything.
        for(int i = 0; i < 3; i++) {
            if (isHovered(mx, my, configX, contentY + (i * ITEM_H), COL_W, ITEM_H)) { 
                if (i < configs.size()) ConfigManager.load(configs.get(i)); 
                return true; 
            }
        }
        // 45 + 42 + 5 = 92, the y of the Open Folder row.
        int openFolderY = contentY + (3 * ITEM_H) + 5;
        if (isHovered(mx, my, configX, openFolderY, COL_W, ITEM_H)) {
            class_156.method_668().method_672(ConfigManager.getFolder());
            return true;
        }

        int miscX = startX + (COL_W + GAP) * 4;
        // The last row hands off to method_25419 instead of toggling a field.
        if (isHovered(mx, my, miscX, contentY, COL_W, ITEM_H)) PearlConfig.enabled = !PearlConfig.enabled;
        else if (isHovered(mx, my, miscX, contentY + ITEM_H, COL_W, ITEM_H)) PearlConfig.showPrediction = !PearlConfig.showPrediction;
        else if (isHovered(mx, my, miscX, contentY + ITEM_H*2, COL_W, ITEM_H)) PearlConfig.showPredictTimer = !PearlConfig.showPredictTimer;
        else if (isHovered(mx, my, miscX, contentY + ITEM_H*3, COL_W, ITEM_H)) PearlConfig.showTimer = !PearlConfig.showTimer;
        else if (isHovered(mx, my, miscX, contentY + ITEM_H*4, COL_W, ITEM_H)) this.method_25419();

        // Reached when no branch above returned, including after starting a Sizes drag or toggling
        // a View or Misc row.
        return super.method_25402(mx, my, button);
    }

    /**
     * Returns false for this screen's method_25421 query.
     */
    @Override public boolean method_25421() { return false; }

    private float calculateSliderValue(int mx, int startX, float min, float max) {
        // Maps the mouse onto the bar drawn from x + 8 with width COL_W - 16. E.g. Sizes thickness
        // at mouseX 198: (198 - 146) / 104 = 0.5, giving 0.01 + 0.5 * 0.29 = 0.155.
        float percent = (float) (mx - (startX + 8)) / (COL_W - 16);
        // Clamping keeps the result within min..max when the pointer leaves the bar sideways.
        return min + (Math.max(0, Math.min(1, percent)) * (max - min));
    }

    private void drawModuleSlider(class_332 context, int x, int y, String label, float val, float min, float max) {
        // Faint one-pixel divider above each slider.
        context.method_25294(x + 4, y, x + COL_W - 4, y + 1, 0x1AFFFFFF); 
        // Two decimals, right-aligned by measuring the text width.
        String valText = String.format("%.2f", val);
        context.method_51433(this.field_22793, label, x + 8, y + 3, 0xFFBBBBBB, false);
        context.method_51433(this.field_22793, valText, x + COL_W - 8 - this.field_22793.method_1727(valText), y + 3, 0xFF6622FF, false);
        int barX = x + 8, barY = y + 12, barW = COL_W - 16;
        // Clamped below, so a stored value outside min..max draws an empty or a full bar.
        float progress = (val - min) / (max - min);
        context.method_25294(barX, barY, barX + barW, barY + 2, 0xFF202020);
        context.method_25294(barX, barY, barX + (int)(barW * Math.max(0, Math.min(1, progress))), barY + 2, 0xFF6622FF);
    }

    /**
     * Hover highlight and check mark are drawn here; the caller decides the text colour.
     */
    private void drawModule(class_332 context, int x, int y, String text, boolean active, int mx, int my, int color) {
        boolean hovered = isHovered(mx, my, x, y, COL_W, ITEM_H);
        if (hovered) context.method_25294(x + 2, y, x + COL_W - 2, y + ITEM_H, 0x22FFFFFF);
        context.method_51433(this.field_22793, text, x + 8, y + 4, color, false);
        if (active) context.method_51433(this.field_22793, "✔", x + COL_W - 12, y + 4, 0xFF6622FF, false);
    }

    /**
     * Default text colour is white when hovered and grey otherwise.
     */
    private void drawModule(class_332 context, int x, int y, String text, boolean active, int mx, int my) {
        int defaultColor = isHovered(mx, my, x, y, COL_W, ITEM_H) ? 0xFFFFFFFF : 0xFFBBBBBB;
        drawModule(context, x, y, text, active, mx, my, defaultColor);
    }

    private void drawHSBPalette(class_332 context, int x, int y, int mx, int my) {
        int size = 6, cols = 18, rows = 10;
        for(int r = 0; r < rows; r++) for(int c = 0; c < cols; c++) {
            // Same hue and saturation formula as the click handler, so a clicked cell gives the
            // colour it shows.
            int color = Color.HSBtoRGB((float)c / cols, 1.0f - ((float)r / rows), 1.0f);
            int px = x + (c * size), py = y + (r * size);
            context.method_25294(px, py, px + size, py + size, 0xFF000000 | color);
            // A white outline one pixel larger than the cell marks the hovered swatch.
            if(mx >= px && mx < px + size && my >= py && my < py + size) context.method_49601(px - 1, py - 1, size + 2, size + 2, 0xFFFFFFFF);
        }
        // Grayscale row below the hue/saturation grid
        int bwY = y + (rows * size) + 3;
        for(int c = 0; c < cols; c++) {
            float brightness = 1.0f - ((float)c / (cols - 1));
            int val = (int)(brightness * 255);
            int bwColor = 0xFF000000 | (val << 16) | (val << 8) | val;
            int px = x + (c * size);
            context.method_25294(px, bwY, px + size, bwY + size, bwColor);
            if(mx >= px && mx < px + size && my >= bwY && my < bwY + size) context.method_49601(px - 1, bwY - 1, size + 2, size + 2, 0xFFFFFFFF);
        }
    }

    /**
     * Two overlapping fills leave the four corner pixels empty, giving cut corners.
     */
    private void drawRoundBox(class_332 context, int x, int y, int w, int h, int color) {
        context.method_25294(x + 1, y, x + w - 1, y + h, color);
        context.method_25294(x, y + 1, x + w, y + h - 1, color);
    }

    private boolean isHovered(double mx, double my, int x, int y, int w, int h) {
        // Inclusive on all four edges, so a box spans w + 1 by h + 1 pixels.
        return mx >= x && mx <= x + w && my >= y && my <= y + h;
    }

    /**
     * Index order matches labels in renderCard; indices outside 0 to 5 change nothing.
     */
    private void setColor(int index, int color) {
        if (index == 0) PearlConfig.sphereColor = color;
        else if (index == 1) PearlConfig.trailColor = color; // Trail Color
        else if (index == 2) PearlConfig.landColor = color;
        else if (index == 3) PearlConfig.crosshairColor = color;
        else if (index == 4) PearlConfig.trailColor1 = color;
        else if (index == 5) PearlConfig.trailColor2 = color;
    }
}
