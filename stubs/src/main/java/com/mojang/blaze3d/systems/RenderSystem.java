// Stand-in for Minecraft's RenderSystem: blend state belongs to the real renderer, so these do nothing.
package com.mojang.blaze3d.systems;

public final class RenderSystem {
    public static void enableBlend() {
    }

    public static void defaultBlendFunc() {
    }
}
