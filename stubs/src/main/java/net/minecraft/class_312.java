// Stand-in for Minecraft's Mouse: the cursor in framebuffer pixels, set by the launcher or a test.
package net.minecraft;

public class class_312 {
    public double x, y;

    public double method_1603() { return x; }

    public double method_1604() { return y; }
}
