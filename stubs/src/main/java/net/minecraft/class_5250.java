// Stand-in for Minecraft's MutableText: a text whose style can be changed.
package net.minecraft;

import java.util.function.UnaryOperator;

public class class_5250 implements class_2561 {
    private final String text;
    private class_2583 style = new class_2583(null, null);

    class_5250(String text) {
        this.text = text;
    }

    public class_5250 method_27694(UnaryOperator<class_2583> styler) {
        style = styler.apply(style);
        return this;
    }

    @Override
    public String getString() { return text; }

    @Override
    public class_2583 method_10866() { return style; }
}
