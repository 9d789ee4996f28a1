// Stand-in for Minecraft's Window: fixed sizes, and a real GLFW window (no graphics API) made on first use.
package net.minecraft;

import org.lwjgl.glfw.GLFW;

public class class_1041 {
    /**
     * Fixed here: 680x360 scaled; the game takes size and GUI scale from the live window.
     */
    private static final int WIDTH = 1360, HEIGHT = 720, SCALE = 2;
    private long handle;

    public int method_4480() { return WIDTH; }

    public int method_4507() { return HEIGHT; }

    public int method_4486() { return WIDTH / SCALE; }

    public int method_4502() { return HEIGHT / SCALE; }

    public long method_4490() {
        if (handle == 0) {
            if (!GLFW.glfwInit()) throw new IllegalStateException("GLFW cannot start: no display (run under xvfb-run -a)");
            GLFW.glfwWindowHint(GLFW.GLFW_CLIENT_API, GLFW.GLFW_NO_API);
            handle = GLFW.glfwCreateWindow(WIDTH, HEIGHT, "MitaFen", 0, 0);
            if (handle == 0) throw new IllegalStateException("GLFW could not create the window");
        }
        return handle;
    }
}
