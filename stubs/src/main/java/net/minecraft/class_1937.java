// Stand-in for Minecraft's World: its entities and its solid blocks, as boxes.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

public class class_1937 {
    public final List<class_1297> entities = new CopyOnWriteArrayList<>();
    public final List<class_238> blocks = new ArrayList<>();

    /** The nearest block box the segment enters, with the face crossed, else a miss at the end point. */
    public class_3965 method_17742(class_3959 context) {
        double best = 2;
        int[] face = new int[1];
        // A miss always reports the up face here; the game's misses take the face from the ray's
        // direction.
        class_2350 side = class_2350.field_11036;
        for (class_238 block : blocks) {
            double t = block.entry(context.start, context.end, face);
            if (t >= 0 && t < best) {
                best = t;
                side = class_2350.values()[face[0]];
            }
        }
        if (best > 1) return new class_3965(context.end, side, true);
        return new class_3965(context.start.method_1019(context.end.method_1020(context.start).method_1021(best)), side, false);
    }

    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (class_1297 entity : entities) {
            if (type.isInstance(entity) && entity.method_5829().method_994(box) && filter.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    public Iterable<class_1297> method_18112() { return entities; }
}
