// Stand-in for Minecraft's Screen: only the members MitaFen and the launcher call.
package net.minecraft;

public abstract class class_437 {
    protected class_327 field_22793;

    protected class_437(class_2561 title) {
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
    }

    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        // Flat translucent fill; the game draws a gradient or blur.
        context.method_25294(0, 0, context.image.getWidth(), context.image.getHeight(), 0x80101010);
    }

    public boolean method_25402(double mouseX, double mouseY, int button) { return false; }

    public boolean method_25421() { return true; }

    public void method_25419() { class_310.method_1551().method_1507(null); }
}
