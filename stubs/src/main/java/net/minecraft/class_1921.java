// Stand-in for Minecraft's RenderLayer: the one quads layer MitaFen draws in.
package net.minecraft;

public class class_1921 {
    private static final class_1921 QUADS = new class_1921();

    public static class_1921 method_49042() { return QUADS; }
}
