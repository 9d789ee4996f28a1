// Stand-in for the game's vertex consumer provider: keeps every vertex a frame draws, so a run can read it.
package net.minecraft.client.main;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1921;
import net.minecraft.class_4588;
import net.minecraft.class_4597;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public class RecordingConsumers implements class_4597, class_4588 {
    /** Each vertex: x, y, z after its matrix (relative to the camera), then red, green, blue, alpha. */
    public final List<float[]> vertices = new ArrayList<>();

    /**
     * Ignores the layer and returns this one recorder for all layers, unlike the game, which gives
     * each render layer its own buffer.
     */
    @Override
    public class_4588 getBuffer(class_1921 layer) { return this; }

    @Override
    public class_4588 method_22918(Matrix4f matrix, float x, float y, float z) {
        Vector3f p = matrix.transformPosition(x, y, z, new Vector3f());
        vertices.add(new float[]{p.x, p.y, p.z, 0, 0, 0, 0});
        return this;
    }

    @Override
    public class_4588 method_1336(int red, int green, int blue, int alpha) {
        float[] v = vertices.get(vertices.size() - 1);
        v[3] = red;
        v[4] = green;
        v[5] = blue;
        v[6] = alpha;
        return this;
    }
}
