// Stand-in for Minecraft's Style: a text's click and hover events.
package net.minecraft;

public record class_2583(class_2558 clickEvent, class_2568 hoverEvent) {
    public class_2583 method_10958(class_2558 event) { return new class_2583(event, hoverEvent); }

    public class_2583 method_10949(class_2568 event) { return new class_2583(clickEvent, event); }
}
