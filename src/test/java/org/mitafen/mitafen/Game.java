/*
 * Holds the shared harness for the tests. start boots through Main.boot only once per JVM and
 * wipes target/game first, so a run begins with no configs. Every call re-enables the display
 * flags and turns the gradient off before it returns Main.scene(). withLeftButtonHeld uses
 * java.awt.Robot to press a real mouse button over the GLFW window and polls GLFW until it sees
 * the change, so code that reads the live button state reacts as it would to a user.
 */
package org.mitafen.mitafen;

import java.awt.Robot;
import java.awt.event.InputEvent;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import net.minecraft.class_310;
import net.minecraft.client.main.Main;

import org.lwjgl.glfw.GLFW;

/** Boots the mod once per JVM through the launcher, in a fresh game folder, and hands each test a new scene. */
final class Game {
    /**
     * The path is relative, so it resolves against the working directory the tests run in.
     */
    static final Path DIR = Path.of("target", "game");
    /**
     * This flag is read and written only inside the synchronized start and is never reset.
     */
    private static boolean booted;

    static synchronized Main.Scene start() throws Exception {
        if (!booted) {
            // Files.walk yields a directory before its contents, so reverse order deletes children
            // first and leaves each directory empty when its turn comes; a false result from
            // File.delete is ignored.
            if (Files.exists(DIR)) try (Stream<Path> old = Files.walk(DIR)) { old.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete); }
            Files.createDirectories(DIR);
            Main.boot(DIR);
            booted = true;
        }
        // Only these flags and useGradient are reset; colours, sizes, timer positions and
        // trailSpeed keep whatever the previous test set.
        PearlConfig.enabled = PearlConfig.showPrediction = PearlConfig.showTimer = PearlConfig.showPredictTimer = true;
        PearlConfig.counterPearlEnabled = PearlConfig.showSphere = PearlConfig.showTrail = PearlConfig.showLanding = true;
        PearlConfig.useGradient = false;
        return Main.scene();
    }

    /** Runs a frame while the left button is held over the GLFW window, as a user holds it. */
    static void withLeftButtonHeld(Runnable frame) throws Exception {
        leftButton(true);
        try {
            frame.run();
        } finally {
            leftButton(false);
        }
    }

    /** Presses (or releases) the left button over the GLFW window, and waits until GLFW reports it. */
    private static void leftButton(boolean down) throws Exception {
        long window = class_310.method_1551().method_22683().method_4490();
        int[] x = new int[1], y = new int[1];
        GLFW.glfwGetWindowPos(window, x, y);
        Robot robot = new Robot();
        // glfwGetWindowPos gives the content area's top-left corner in screen coordinates, so 5 px
        // in on each axis lands inside the window.
        robot.mouseMove(x[0] + 5, y[0] + 5);
        if (down) robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        else robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        // GLFW updates its button state only when events are processed, so glfwPollEvents runs
        // every 10 ms for up to 5 s, about 500 polls, before the wait gives up.
        long deadline = System.currentTimeMillis() + 5000;
        while (GLFW.glfwGetMouseButton(window, GLFW.GLFW_MOUSE_BUTTON_LEFT) != (down ? GLFW.GLFW_PRESS : GLFW.GLFW_RELEASE)) {
            if (System.currentTimeMillis() > deadline) throw new IOException("GLFW did not see the left button " + (down ? "held" : "released"));
            GLFW.glfwPollEvents();
            Thread.sleep(10);
        }
    }
}
