// Stand-in for Minecraft's DrawContext: paints on an image of the scaled window and keeps the texts drawn, in order.
package net.minecraft;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import javax.imageio.ImageIO;

public class class_332 {
    public final BufferedImage image;
    public final List<Drawn> texts = new ArrayList<>();
    private final Graphics2D graphics;

    public record Drawn(String text, int x, int y, int color) {
    }

    public class_332(int width, int height) {
        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        graphics = image.createGraphics();
        graphics.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 9));
    }

    public void method_25294(int x1, int y1, int x2, int y2, int argb) {
        graphics.setColor(new Color(argb, true));
        graphics.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    /**
     * shadow is ignored here, while the game draws a darker offset copy under the text; AWT draws
     * it with baseline 7 px below y.
     */
    public void method_51433(class_327 renderer, String text, int x, int y, int argb, boolean shadow) {
        texts.add(new Drawn(text, x, y, argb));
        graphics.setColor(new Color(argb, true));
        graphics.drawString(text, x, y + 7);
    }

    public void method_49601(int x, int y, int width, int height, int argb) {
        method_25294(x, y, x + width, y + 1, argb);
        method_25294(x, y + height - 1, x + width, y + height, argb);
        method_25294(x, y + 1, x + 1, y + height - 1, argb);
        method_25294(x + width - 1, y + 1, x + width, y + height - 1, argb);
    }

    public void write(Path file) throws IOException {
        ImageIO.write(image, "png", file.toFile());
    }
}
