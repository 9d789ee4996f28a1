/*
 * Exercises the settings menu by clicking fixed GUI coordinates through method_25402. Key 45 plus
 * one tick opens it, and clicks then flip rows, pick palette colours, drag a slider, load a config
 * slot and open the config folder. Targets follow the class comment's grid: (300, 52) is the first
 * row, 45 to 58, of the column at 266, and y 108 is the fifth row. drawn reads a label's position
 * from a rendered frame wherever an open palette pushes rows down.
 */
package org.mitafen.mitafen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;

import net.minecraft.class_156;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;
import org.mitafen.mitafen.client.PearlMenu;

/** Rows start at y 45, 14 px apart; the cards' columns start at x 10, 138, 266, 394 and 522. */
class SettingsScreenTest {
    private final class_310 client = class_310.method_1551();

    private class_437 open() throws Exception {
        Game.start();
        // The press is only noticed on the next Main.tick, which then sets client.field_1755.
        class_304.press(45);
        Main.tick(client);
        return client.field_1755;
    }

    private class_332.Drawn drawn(String text) {
        // orElseThrow fails the test when no text in the frame equals the label.
        return Main.renderScreen(client).texts.stream().filter(t -> t.text().equals(text)).findFirst().orElseThrow();
    }

    @Test
    void theSettingsKeyOpensTheMenuWithoutPausing() throws Exception {
        assertInstanceOf(PearlMenu.class, open());
        assertFalse(client.method_1493());
    }

    @Test
    void rowsFlipTheirSettingsAndClickGuiCloses() throws Exception {
        class_437 menu = open();
        menu.method_25402(300, 52, 0);
        assertFalse(PearlConfig.showSphere);
        // x 550 is in the fifth column (522), and y 66 is in its second row, 59 to 72.
        menu.method_25402(550, 66, 0);
        assertFalse(PearlConfig.showPrediction);
        // y 138 is the seventh row, 129 to 142, of the first column.
        menu.method_25402(50, 138, 0);
        assertTrue(PearlConfig.useGradient);
        menu.method_25402(550, 108, 0);
        assertNull(client.field_1755);
    }

    @Test
    void paletteCellsColourTheRowTheyWereOpenedFrom() throws Exception {
        class_437 menu = open();
        menu.method_25402(50, 52, 0);
        // The palette opened from the first row has 6 px cells starting at (16, 59). This clicks
        // column 3, row 2, and the +1 keeps the click inside that cell.
        menu.method_25402(16 + 3 * 6 + 1, 59 + 2 * 6 + 1, 0);
        // Each column steps the hue by 1/18 and each row lowers saturation by 1/10, so cell (3, 2)
        // gives hue 1/6, saturation 0.8 and full brightness.
        assertEquals(Color.HSBtoRGB(3 / 18f, 1.0f - (float) 2 / 10, 1.0f), PearlConfig.sphereColor);

        menu.method_25402(50, 94, 0);
        // For the row at y 94 the grid starts at y 101, and an offset of 64 falls in row 10 of
        // column 17, which must yield opaque black.
        menu.method_25402(16 + 17 * 6 + 1, 101 + 63 + 1, 0);
        assertEquals(0xFF000000, PearlConfig.crosshairColor);
    }

    @Test
    void theRowUnderAnOpenPaletteIsWhereItIsDrawn() throws Exception {
        class_437 menu = open();
        int sphere = PearlConfig.sphereColor;
        menu.method_25402(50, 52, 0);
        // The open sphere palette moves the rows beneath it, so the Trail label's y is read from
        // the frame rather than taken from the grid.
        class_332.Drawn trail = drawn("Trail");
        // This takes the label as drawn 4 px below its row's top, and +7 clicks the middle of the
        // 14 px row.
        menu.method_25402(50, trail.y() - 4 + 7, 0);
        // Cell (0, 0), at hue 0 and full saturation, is pure red. Red arriving in trailColor while
        // sphereColor stays unchanged shows that the click went to the palette drawn under Trail.
        menu.method_25402(17, 74, 0);
        assertEquals(0xFFFF0000, PearlConfig.trailColor);
        assertEquals(sphere, PearlConfig.sphereColor);
    }

    @Test
    void aSizesSliderFollowsTheCursorWhileTheButtonIsHeld() throws Exception {
        class_437 menu = open();
        // (198, 80) is the third row, 73 to 86, in the column at 138.
        menu.method_25402(198, 80, 0);
        client.field_1729.x = 198 * 2;
        client.field_1729.y = 80 * 2;
        Game.withLeftButtonHeld(() -> Main.renderScreen(client));
        assertEquals(2.75f, PearlConfig.sphereSize, 1e-4);
        // Moving the cursor after the button is released must leave the value at 2.75, so the
        // slider follows only while the button is held.
        client.field_1729.x = 300 * 2;
        Main.renderScreen(client);
        assertEquals(2.75f, PearlConfig.sphereSize, 1e-4);
    }

    @Test
    void configSlotsLoadAndOpenFolderOpensTheFolder() throws Exception {
        class_437 menu = open();
        for (String name : ConfigManager.getAvailableConfigs()) Main.chat("/mitafen config delete " + name);
        PearlConfig.trailSpeed = 0.25f;
        Main.chat("/mitafen config save slot");
        PearlConfig.trailSpeed = 1.0f;
        // (420, 52) is the first slot in the column at 394, and the config saved just before is
        // the only one.
        menu.method_25402(420, 52, 0);
        assertEquals(0.25f, PearlConfig.trailSpeed);
        assertEquals(0xFF6622FF, drawn("slot").color());

        menu.method_25402(420, 101, 0);
        assertEquals(ConfigManager.getFolder(), class_156.method_668().lastOpened);
        Main.chat("/mitafen config delete slot");
    }
}
