/*
 * Renders world frames of the scene from Game.start and inspects the recorded vertices to check
 * pearl prediction, the landing marker, the thrown-pearl sphere, the counter crosshair, path
 * cleanup and the gradient trail. The tests read v[0..2] as a position relative to the player's
 * eye and v[3..5] as RGB from 0 to 255; the marker is further picked out by v[6] equal to 100.
 * Each test sets a distinctive colour in PearlConfig before rendering, so coloured can count one
 * feature's vertices. Main.tick runs the scans that fill PearlInterceptor.enemyLandings,
 * PearlTracker.pearlPaths and MitafenClient.gradientTicks.
 */
package org.mitafen.mitafen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.class_1684;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_437;
import net.minecraft.class_2561;
import net.minecraft.client.main.Main;
import net.minecraft.client.main.RecordingConsumers;

import org.junit.jupiter.api.Test;
import org.mitafen.mitafen.client.MitafenClient;

class WorldFrameTest {
    /** The vertices drawn in one colour (alpha aside). */
    private static List<float[]> coloured(RecordingConsumers frame, int rgb) {
        // Packs the three channel floats into 0xRRGGBB and compares it with rgb after masking away
        // the alpha byte, so 0xFF123456 matches vertices coloured 0x123456 whatever their alpha.
        return frame.vertices.stream().filter(v -> ((int) v[3] << 16 | (int) v[4] << 8 | (int) v[5]) == (rgb & 0xFFFFFF)).toList();
    }

    @Test
    void aHeldPearlPredictsItsFlightAndMarksTheFloor() throws Exception {
        Main.Scene scene = Game.start();
        PearlConfig.landColor = 0xFF123456;
        RecordingConsumers frame = Main.renderWorld(scene.client());
        assertTrue(PearlConfig.lastPredictedTime > 0);
        List<float[]> marker = coloured(frame, 0xFF123456).stream().filter(v -> v[6] == 100).toList();
        // One marker is four corners, all at floor height.
        assertEquals(4, marker.size());
        // The floor top is y 64, and the marker sits 0.01 above it; subtracting the eye's y turns
        // that into the eye-relative height stored in v[1].
        double floor = 64 + 0.01 - scene.player().method_33571().field_1351;
        for (float[] v : marker) assertEquals(floor, v[1], 1e-3);
        assertTrue(marker.get(0)[2] > 1, "the marker lies ahead of the player");

        // This wall spans x -8 to 8 and z 4 to 5 and stands in the flight path, so the marker
        // moves onto its near face, 0.01 before z 4.
        scene.world().blocks.add(new class_238(new class_243(-8, 64, 4), new class_243(8, 120, 5)));
        marker = coloured(Main.renderWorld(scene.client()), 0xFF123456).stream().filter(v -> v[6] == 100).toList();
        assertEquals(4, marker.size());
        for (float[] v : marker) assertEquals(4 - 0.01 - scene.player().method_33571().field_1350, v[2], 1e-3);
        // Corners 0 and 1 differ in x by 2 * landMarkerSize, so the marker spans that width.
        assertEquals(2 * PearlConfig.landMarkerSize, marker.get(1)[0] - marker.get(0)[0], 1e-3);

        // With the hand emptied and the own pearl removed there is nothing left to time, so one
        // tick must zero both timers.
        scene.player().mainHand = class_1799.field_8037;
        scene.world().entities.remove(scene.ownPearl());
        Main.tick(scene.client());
        assertEquals(0, PearlConfig.lastPredictedTime);
        assertEquals(0, PearlConfig.lastEntityTime);
    }

    @Test
    void aThrownPearlIsTimedAndItsSphereWaitsForAgeThree() throws Exception {
        Main.Scene scene = Game.start();
        // Emptying the hand and removing the other player's pearl leaves only the own thrown pearl
        // to draw.
        scene.player().mainHand = class_1799.field_8037;
        scene.world().entities.remove(scene.otherPearl());
        PearlConfig.sphereColor = 0xFF0A0B0C;
        PearlConfig.landColor = 0xFF123456;
        RecordingConsumers frame = Main.renderWorld(scene.client());
        assertTrue(PearlConfig.lastEntityTime > 0);
        // 3600 vertices are expected, a 30 by 30 grid of four-vertex faces.
        assertEquals(30 * 30 * 4, coloured(frame, 0xFF0A0B0C).size());
        assertEquals(4, coloured(frame, 0xFF123456).size());

        // At field_6012 = 2 the sphere must be absent, and with showLanding off the marker
        // disappears too.
        scene.ownPearl().field_6012 = 2;
        PearlConfig.showLanding = false;
        frame = Main.renderWorld(scene.client());
        assertTrue(coloured(frame, 0xFF0A0B0C).isEmpty());
        assertTrue(coloured(frame, 0xFF123456).isEmpty());

        scene.world().entities.remove(scene.ownPearl());
        scene.world().entities.add(scene.otherPearl());
        Main.tick(scene.client());
        Main.renderWorld(scene.client());
        // When the only pearl in the world is another player's, lastEntityTime must fall back to
        // 0.
        assertEquals(0, PearlConfig.lastEntityTime, "another player's pearl is not timed as ours");
    }

    @Test
    void anotherPlayersPearlGetsACounterCrosshair() throws Exception {
        Main.Scene scene = Game.start();
        Main.tick(scene.client());
        // The landing is keyed by the pearl's method_5667 and lies at y 64, the scene's floor
        // height, and the own pearl gets no entry.
        class_243 landing = PearlInterceptor.enemyLandings.get(scene.otherPearl().method_5667());
        assertEquals(64, landing.field_1351, 1e-6);
        assertFalse(PearlInterceptor.enemyLandings.containsKey(scene.ownPearl().method_5667()));

        PearlConfig.crosshairColor = 0xFF0D0E0F;
        List<float[]> cross = coloured(Main.renderWorld(scene.client()), 0xFF0D0E0F);
        assertEquals(8, cross.size());
        double x = 0, y = 0, z = 0;
        // The mean of the eight vertices is the cross's centre, and it must lie exactly 2.0 from
        // the eye, the origin of these coordinates.
        for (float[] v : cross) { x += v[0] / 8; y += v[1] / 8; z += v[2] / 8; }
        assertEquals(2.0, Math.sqrt(x * x + y * y + z * z), 1e-3);
    }

    @Test
    void theCounterPitchThrowsAsFarAsTheTarget() {
        class_1937 world = new class_1937();
        // The floor slab is 128 by 128 with its top at y 64, and the column rises from it to y 68
        // over x 18 to 22, z -2 to 2.
        world.blocks.add(new class_238(new class_243(-64, 63, -64), new class_243(64, 64, 64)));
        world.blocks.add(new class_238(new class_243(18, 64, -2), new class_243(22, 68, 2)));
        class_243 eye = new class_243(0, 65.62, 0);
        // The target is 30 blocks along +z at yaw 0, and the landing z must be within 1.5 of 30.
        assertEquals(30, landing(world, eye, new class_243(0, 64, 30), 0).field_1350, 1.5);
        // At yaw -90 the throw heads along +x; it must come down on the column's top at y 68 with
        // x within 1.5 of 20.
        class_243 raised = landing(world, eye, new class_243(20, 68, 0), -90);
        assertEquals(20, raised.field_1352, 1.5);
        assertEquals(68, raised.field_1351, 1e-6);
    }

    /** Where a pearl thrown from the eye with the counter pitch, in the given yaw, comes down. */
    private static class_243 landing(class_1937 world, class_243 eye, class_243 target, float yaw) {
        float pitch = CounterPearlLogic.calculateRequiredPitch(eye, target);
        class_1684 pearl = new class_1684(world, null);
        pearl.setPos(eye);
        // method_1030 turns pitch and yaw into a direction, which is scaled to a launch speed of
        // 1.5.
        pearl.velocity = class_243.method_1030(pitch, yaw).method_1021(1.5);
        // simulatePath stores the whole path under the pearl's method_5667, and its last point is
        // where the flight ended.
        PearlTracker.simulatePath(pearl);
        List<class_243> path = PearlTracker.pearlPaths.get(pearl.method_5667());
        return path.get(path.size() - 1);
    }

    @Test
    void aScanForgetsThePathOfAPearlThatIsGone() throws Exception {
        Main.Scene scene = Game.start();
        Main.tick(scene.client());
        assertTrue(PearlTracker.pearlPaths.containsKey(scene.otherPearl().method_5667()));
        scene.world().entities.remove(scene.otherPearl());
        Main.tick(scene.client());
        // Once the pearl leaves world.entities, the next scan drops its path.
        assertFalse(PearlTracker.pearlPaths.containsKey(scene.otherPearl().method_5667()));
    }

    @Test
    void theGradientMovesOnlyWhileUnpausedAndBlendsItsTwoColours() throws Exception {
        Main.Scene scene = Game.start();
        PearlConfig.trailSpeed = 0.5f;
        float before = MitafenClient.gradientTicks;
        Main.tick(scene.client());
        // With trailSpeed 0.5, one unpaused tick adds 0.05, a tenth of trailSpeed.
        assertEquals(before + 0.05f, MitafenClient.gradientTicks, 1e-5);
        // An open anonymous class_437 counts as paused here, so the next tick must leave
        // gradientTicks where it was.
        scene.client().method_1507(new class_437(class_2561.method_30163("paused")) { });
        Main.tick(scene.client());
        assertEquals(before + 0.05f, MitafenClient.gradientTicks, 1e-5);

        PearlConfig.useGradient = true;
        PearlConfig.trailColor1 = 0xFFFF0000;
        PearlConfig.trailColor2 = 0xFF0000FF;
        // With every other feature off, the frame holds only trail vertices.
        PearlConfig.showSphere = PearlConfig.showLanding = PearlConfig.showPrediction = PearlConfig.counterPearlEnabled = false;
        RecordingConsumers frame = Main.renderWorld(scene.client());
        assertFalse(frame.vertices.isEmpty());
        for (float[] v : frame.vertices) {
            // Blending 0xFF0000 with 0x0000FF keeps green at 0 and red plus blue near 255; halfway
            // gives about 127 + 128, and the tolerance of 2 absorbs rounding.
            assertEquals(0, v[4]);
            assertEquals(255, v[3] + v[5], 2);
        }
    }
}
