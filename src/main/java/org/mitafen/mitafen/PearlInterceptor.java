/*
 * Keeps a predicted landing point for every pearl entity within 256 blocks of the player that the
 * player did not throw. The point is the last one on the path PearlTracker simulates for that
 * pearl. Each scan call adds newly seen pearls, drops entries for pearls no longer found, and
 * prunes PearlTracker's paths to the same set.
 */
package org.mitafen.mitafen;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1684;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_243;

public class PearlInterceptor {
    public static final Map<UUID, class_243> enemyLandings = new ConcurrentHashMap<>();

    public static void scan(class_1937 world, class_1657 player) {
        if (player == null || !PearlConfig.counterPearlEnabled) {
            enemyLandings.clear();
            return;
        }

        Set<UUID> currentPearls = new HashSet<>();
        class_238 scanBox = player.method_5829().method_1014(256.0);

        List<class_1684> pearls = world.method_8390(class_1684.class, scanBox, p -> true);

        for (class_1684 pearl : pearls) {
            UUID uuid = pearl.method_5667();
            currentPearls.add(uuid);

            class_1297 owner = pearl.method_24921();
            // The player's own pearls still count as present, so their paths survive cleanup, but
            // they never get a landing entry.
            if (owner != null && owner.method_5667().equals(player.method_5667())) {
                continue;
            }

            if (!enemyLandings.containsKey(uuid)) {
                PearlTracker.simulatePath(pearl);
                List<class_243> path = PearlTracker.pearlPaths.get(uuid);
                if (path != null && !path.isEmpty()) {
                    enemyLandings.put(uuid, path.get(path.size() - 1));
                }

            }
        }
        enemyLandings.keySet().removeIf(uuid -> !currentPearls.contains(uuid));
        PearlTracker.cleanup(List.copyOf(currentPearls));
    }
}
