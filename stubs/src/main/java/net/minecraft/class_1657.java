// Stand-in for Minecraft's PlayerEntity: a hittable entity with what it holds in each hand.
package net.minecraft;

public class class_1657 extends class_1297 {
    public class_1799 mainHand = class_1799.field_8037, offHand = class_1799.field_8037;

    public class_1657(class_1937 world) {
        super(world, 0.6f, 1.8f);
    }

    public class_1799 method_6047() { return mainHand; }

    public class_1799 method_6079() { return offHand; }

    @Override
    public boolean method_5863() { return true; }
}
