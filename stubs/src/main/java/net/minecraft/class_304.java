// Stand-in for Minecraft's KeyBinding: bindings by key code, pressed by code and consumed one press at a time.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class class_304 {
    private static final Map<Integer, List<class_304>> BY_CODE = new HashMap<>();

    private final String translationKey;
    private int presses;

    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
        this.translationKey = translationKey;
        BY_CODE.computeIfAbsent(code, c -> new ArrayList<>()).add(this);
    }

    public static List<class_304> bound(int code) { return BY_CODE.getOrDefault(code, List.of()); }

    /** A key press, as the keyboard handler reports it: every binding of that code counts one press. */
    public static void press(int code) {
        for (class_304 binding : bound(code)) binding.presses++;
    }

    public boolean method_1436() {
        if (presses == 0) return false;
        presses--;
        return true;
    }

    public String method_1431() { return translationKey; }
}
