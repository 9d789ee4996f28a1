// Stand-in for Minecraft's ServerCommandSource: hands feedback to the output it was given.
package net.minecraft;

import java.util.function.Consumer;
import java.util.function.Supplier;

public class class_2168 {
    private final Consumer<class_2561> output;

    public class_2168(Consumer<class_2561> output) {
        this.output = output;
    }

    /**
     * broadcastToOps is ignored; the game may also tell operators.
     */
    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
        output.accept(feedback.get());
    }
}
