/*
 * Holds the live, mutable settings as public static fields shared by the tracker, the interceptor
 * and ConfigManager. ConfigManager saves and restores most of them, but not counterPearlEnabled,
 * showPredictTimer, showGhostTrail or the two last-time fields.
 */
package org.mitafen.mitafen;

public class PearlConfig {
    public static boolean enabled = true;
    public static boolean showPrediction = true;
    public static boolean showTimer = true;
    public static boolean showPredictTimer = true;
    public static boolean useGradient = false;
    public static boolean counterPearlEnabled = true;
    public static boolean showSphere = true;
    public static boolean showTrail = true;
    public static boolean showLanding = true;
    public static boolean showGhostTrail = true;
    public static double lastPredictedTime = 0;
    public static double lastEntityTime = 0;
    public static float trailThickness = 0.1f;
    public static float sphereSize = 0.35f;
    public static float landMarkerSize = 0.5f;
    public static float trailSpeed = 1.0f;
    public static float crosshairSize = 0.05f;
    public static int timerX = 100;
    public static int timerY = 100;

    public static int sphereColor = 0xFF5555FF; // Light Blue

    public static int trailColor = 0xFF55FFFF; // Aqua

    public static int landColor = 0xFF55FFFF;

    public static int crosshairColor = 0xFFFFFFFF;

    public static int trailColor1 = 0xFFFF00FF; // Magenta

    public static int trailColor2 = 0xFF0000FF; // Blue

    /**
     * Splits a 0xAARRGGBB int into red, green and blue fractions and drops the alpha byte. For
     * example, 0xFF55FFFF gives about 0.333, 1.0 and 1.0.
     */
    public static float[] getRGB(int hex) {
        return new float[]{
                ((hex >> 16) & 0xFF) / 255f,
                ((hex >> 8) & 0xFF) / 255f,
                (hex & 0xFF) / 255f
        };
    }
}
