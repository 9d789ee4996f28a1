/*
 * Predicts pearl flight paths by stepping position and velocity for up to 200 ticks and
 * ray-tracing each step against the world. One path is cached per pearl UUID until cleanup drops
 * pearls that are gone.
 */
package org.mitafen.mitafen;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.class_1684;
import net.minecraft.class_1937;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_3959;

public class PearlTracker {
    public static final Map<UUID, List<class_243>> pearlPaths = new ConcurrentHashMap<>();

    public static void simulatePath(class_1684 pearl) {
        // A path is computed once, from the position and velocity at first sight, and is never
        // refreshed while its UUID stays in the map.
        if (pearlPaths.containsKey(pearl.method_5667())) return;

        List<class_243> path = new CopyOnWriteArrayList<>();
        class_243 pos = pearl.method_19538();
        class_243 velocity = pearl.method_18798();
        class_1937 world = pearl.method_37908();

        path.add(pos);

        for (int i = 0; i < 200; i++) {
            class_243 nextPos = pos.method_1019(velocity);

            class_3959 context = new class_3959(
                    pos,
                    nextPos,
                    class_3959.class_3960.field_17558,
                    class_3959.class_242.field_1348,
                    pearl
            );
            class_239 hitResult = world.method_17742(context);

            // Any result type other than field_1333 ends the path at the reported point. Otherwise
            // velocity is multiplied by 0.99 and then lowered by 0.03 on the y axis, so a path
            // holds at most 201 points.
            if (hitResult.method_17783() != class_239.class_240.field_1333) {
                path.add(hitResult.method_17784());
                break;
            }

            pos = nextPos;
            velocity = velocity.method_1021(0.99).method_1023(0, 0.03, 0);
            path.add(pos);
        }

        pearlPaths.put(pearl.method_5667(), path);
    }

    public static void cleanup(List<UUID> activePearls) {
        pearlPaths.keySet().removeIf(uuid -> !activePearls.contains(uuid));
    }
}
