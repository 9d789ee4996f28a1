// Stand-in for Minecraft's Direction: the six faces with their unit vectors and axes.
package net.minecraft;

import org.joml.Vector3f;

public enum class_2350 {
    /**
     * Order -x, +x, -y, +y, -z, +z, which the raycast indexes; the game's starts with down, up.
     */
    field_11039(-1, 0, 0, class_2351.field_11048), field_11034(1, 0, 0, class_2351.field_11048),
    field_11033(0, -1, 0, class_2351.field_11052), field_11036(0, 1, 0, class_2351.field_11052),
    field_11043(0, 0, -1, class_2351.field_11051), field_11035(0, 0, 1, class_2351.field_11051);

    private final int x, y, z;
    private final class_2351 axis;

    class_2350(int x, int y, int z, class_2351 axis) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.axis = axis;
    }

    public Vector3f method_23955() { return new Vector3f(x, y, z); }

    public class_2351 method_10166() { return axis; }

    public enum class_2351 {
        field_11048, field_11052, field_11051;

        public boolean method_10179() { return this != field_11052; }
    }
}
