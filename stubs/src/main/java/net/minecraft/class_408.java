// Stand-in for Minecraft's ChatScreen: a screen MitaFen checks for.
package net.minecraft;

public class class_408 extends class_437 {
    public class_408(String text) {
        super(class_2561.method_30163(text));
    }
}
