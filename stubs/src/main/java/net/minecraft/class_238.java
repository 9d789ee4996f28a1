// Stand-in for Minecraft's Box: only the members MitaFen and the stand-in world call.
package net.minecraft;

import java.util.Optional;

public class class_238 {
    public final double field_1323, field_1322, field_1321;
    public final double field_1320, field_1325, field_1324;

    public class_238(class_243 a, class_243 b) {
        field_1323 = Math.min(a.field_1352, b.field_1352);
        field_1322 = Math.min(a.field_1351, b.field_1351);
        field_1321 = Math.min(a.field_1350, b.field_1350);
        field_1320 = Math.max(a.field_1352, b.field_1352);
        field_1325 = Math.max(a.field_1351, b.field_1351);
        field_1324 = Math.max(a.field_1350, b.field_1350);
    }

    public class_238 method_1014(double d) {
        return new class_238(new class_243(field_1323 - d, field_1322 - d, field_1321 - d),
                new class_243(field_1320 + d, field_1325 + d, field_1324 + d));
    }

    public class_238 method_997(class_243 v) {
        return new class_238(new class_243(field_1323, field_1322, field_1321).method_1019(v),
                new class_243(field_1320, field_1325, field_1324).method_1019(v));
    }

    public boolean method_994(class_238 o) {
        return field_1323 < o.field_1320 && field_1320 > o.field_1323 && field_1322 < o.field_1325
                && field_1325 > o.field_1322 && field_1321 < o.field_1324 && field_1324 > o.field_1321;
    }

    /** The point where the segment first enters the box, empty if it does not. */
    public Optional<class_243> method_992(class_243 start, class_243 end) {
        double t = entry(start, end, null);
        return t < 0 ? Optional.empty() : Optional.of(start.method_1019(end.method_1020(start).method_1021(t)));
    }

    /**
     * The fraction of the segment at which it enters the box, or -1 when it does not enter it.
     * face[0] gets the face crossed: 0 to 5 for -x, +x, -y, +y, -z, +z.
     */
    double entry(class_243 start, class_243 end, int[] face) {
        double[] s = {start.field_1352, start.field_1351, start.field_1350};
        double[] d = {end.field_1352 - s[0], end.field_1351 - s[1], end.field_1350 - s[2]};
        double[] min = {field_1323, field_1322, field_1321}, max = {field_1320, field_1325, field_1324};
        double enter = Double.NEGATIVE_INFINITY, exit = Double.POSITIVE_INFINITY;
        int crossed = -1;
        for (int axis = 0; axis < 3; axis++) {
            if (d[axis] == 0) {
                if (s[axis] < min[axis] || s[axis] > max[axis]) return -1;
                continue;
            }
            double t1 = (min[axis] - s[axis]) / d[axis], t2 = (max[axis] - s[axis]) / d[axis];
            double near = Math.min(t1, t2), far = Math.max(t1, t2);
            if (near > enter) {
                enter = near;
                crossed = axis * 2 + (d[axis] > 0 ? 0 : 1);
            }
            exit = Math.min(exit, far);
        }
        if (crossed < 0 || enter < 0 || enter > 1 || enter > exit) return -1;
        if (face != null) face[0] = crossed;
        return enter;
    }
}
