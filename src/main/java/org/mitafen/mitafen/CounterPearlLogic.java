/*
 * Finds a throw pitch that lands a projectile at a given horizontal distance and height
 * difference. It bisects over pitch angles and simulates each candidate with the same per-tick
 * drag and gravity that PearlTracker uses.
 */
package org.mitafen.mitafen;

import net.minecraft.class_243;

public class CounterPearlLogic {

    private static final double GRAVITY = 0.03;
    private static final double DRAG = 0.99;
    private static final float VELOCITY = 1.5f;


    public static float calculateRequiredPitch(class_243 start, class_243 target) {
        double diffX = target.method_10216() - start.method_10216();
        double diffZ = target.method_10215() - start.method_10215();
        double horizontalDist = Math.sqrt(diffX * diffX + diffZ * diffZ);
        double diffY = target.method_10214() - start.method_10214();

        float low = -90.0f;
        float high = 90.0f;

        // Twenty halvings of the 180-degree range leave an interval of about 0.00017 degrees. A
        // simulated throw that falls short moves the upper bound down toward -90, the pitch that
        // sends vY straight up.
        for (int i = 0; i < 20; i++) {
            float mid = (low + high) / 2.0f;
            double simulatedDist = simulateDist(mid, diffY);

            if (simulatedDist < horizontalDist) {
                high = mid;
            } else {
                low = mid;
            }
        }
        return (low + high) / 2.0f;
    }

    private static double simulateDist(float pitch, double targetY) {
        double vY = -Math.sin(Math.toRadians(pitch)) * VELOCITY;
        double vH = Math.cos(Math.toRadians(pitch)) * VELOCITY;
        double curY = 0;
        double curDist = 0;

        for (int t = 0; t < 200; t++) {
            curDist += vH;
            curY += vY;
            vH *= DRAG;
            vY *= DRAG;
            vY -= GRAVITY;

            // The flight stops once it is falling and at or below the target height relative to
            // the start, or after 200 ticks.
            if (vY < 0 && curY <= targetY) break;
        }
        return curDist;
    }
}
