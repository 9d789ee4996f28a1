// Stand-in for Minecraft's MinecraftClient: the one client, its world, player, screen, mouse and window.
package net.minecraft;

public class class_310 {
    private static final class_310 INSTANCE = new class_310();

    public class_1937 field_1687;
    public class_1657 field_1724;
    public final class_327 field_1772 = new class_327();
    public class_437 field_1755;
    public final class_312 field_1729 = new class_312();
    private final class_1041 window = new class_1041();
    /**
     * Always 1, so lerped positions are the current ones; the game's varies per frame.
     */
    private final class_9779 tickCounter = ignoreFreeze -> 1.0f;

    public static class_310 method_1551() { return INSTANCE; }

    public class_1041 method_22683() { return window; }

    public class_9779 method_61966() { return tickCounter; }

    public boolean method_1493() { return field_1755 != null && field_1755.method_25421(); }

    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) screen.field_22793 = field_1772;
    }
}
