// Stand-in for Minecraft's Entity: position, motion, rotation and age, set by the launcher and tests.
package net.minecraft;

import java.util.UUID;

public class class_1297 {
    private final UUID uuid = UUID.randomUUID();
    private final class_1937 world;
    private final float width, height;
    public class_243 pos = class_243.field_1353, prevPos = class_243.field_1353, velocity = class_243.field_1353;
    public float yaw, pitch;
    public boolean onGround;
    public int field_6012;

    public class_1297(class_1937 world, float width, float height) {
        this.world = world;
        this.width = width;
        this.height = height;
        world.entities.add(this);
    }

    /** Places the entity, with no motion between the last tick and this one. */
    public void setPos(class_243 pos) {
        this.pos = this.prevPos = pos;
    }

    public UUID method_5667() { return uuid; }

    public class_243 method_19538() { return pos; }

    public class_243 method_18798() { return velocity; }

    public class_1937 method_37908() { return world; }

    public class_238 method_5829() {
        return new class_238(pos.method_1031(-width / 2, 0, -width / 2), pos.method_1031(width / 2, height, width / 2));
    }

    public class_243 method_30950(float tickDelta) {
        return prevPos.method_1019(pos.method_1020(prevPos).method_1021(tickDelta));
    }

    public class_243 method_33571() { return pos.method_1031(0, height * 0.9, 0); }

    public class_243 method_5836(float tickDelta) { return method_30950(tickDelta).method_1031(0, height * 0.9, 0); }

    /**
     * tickDelta is ignored here; the game blends the last tick's pitch and yaw with the current
     * ones by it.
     */
    public class_243 method_5828(float tickDelta) { return class_243.method_1030(pitch, yaw); }

    public boolean method_24828() { return onGround; }

    public boolean method_7325() { return false; }

    public boolean method_5863() { return false; }
}
