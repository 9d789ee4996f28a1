/*
 * Checks the HUD timer box. One world frame fills PearlConfig.lastPredictedTime and
 * lastEntityTime, and renderHud must then draw both timer lines inside a box at timerX/timerY,
 * draw nothing once the mod is disabled, and let the held left button move the box while a
 * class_408 is set through method_1507.
 */
package org.mitafen.mitafen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_408;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;

class HudTest {
    private final class_310 client = class_310.method_1551();

    /** A frame of the scene sets both timers; the box goes to (100, 100). */
    private void timedFrameWithTheBoxAt100() throws Exception {
        Game.start();
        Main.renderWorld(client);
        PearlConfig.timerX = 100;
        PearlConfig.timerY = 100;
    }

    @Test
    void bothTimersShowInTheirBoxAndFullOffDrawsNothing() throws Exception {
        timedFrameWithTheBoxAt100();
        List<class_332.Drawn> texts = Main.renderHud(client).texts;
        assertEquals(String.format("Before TP (Predict): %.1fs", PearlConfig.lastPredictedTime), texts.get(0).text());
        assertEquals(String.format("Before TP: %.1fs", PearlConfig.lastEntityTime), texts.get(1).text());
        // With the box at (100, 100), the text starts 5 px right and 4 px down, and the second
        // line sits 12 px below the first.
        assertEquals(List.of(105, 104, 105, 116), List.of(texts.get(0).x(), texts.get(0).y(), texts.get(1).x(), texts.get(1).y()));
        // Pixel (101, 126) lies left of the text's x of 105, so any alpha there comes from the box
        // fill and not from a glyph.
        assertTrue(Main.renderHud(client).image.getRGB(101, 126) >>> 24 > 0, "the box lies behind both lines");

        PearlConfig.enabled = false;
        assertTrue(Main.renderWorld(client).vertices.isEmpty());
        assertTrue(Main.renderHud(client).texts.isEmpty());
    }

    @Test
    void inChatTheHeldButtonDragsTheBox() throws Exception {
        timedFrameWithTheBoxAt100();
        // This assumes 6 px per character plus 10 px of padding; for example, a 25-character line
        // gives a box 160 wide.
        int width = Main.renderHud(client).texts.get(0).text().length() * 6 + 10;
        client.method_1507(new class_408(""));
        // The cursor fields hold twice the GUI coordinate, so 220 stands for GUI position 110, as
        // the asserts below expect.
        client.field_1729.x = 110 * 2;
        client.field_1729.y = 110 * 2;
        Game.withLeftButtonHeld(() -> Main.renderHud(client));
        // The drag centres the box on the cursor: x becomes 110 - width / 2, and y becomes 110 -
        // 14 for a box 28 px high.
        assertEquals(110 - width / 2, PearlConfig.timerX);
        assertEquals(110 - 28 / 2, PearlConfig.timerY);
    }
}
