// Stand-in for Minecraft's EnderPearlEntity: a small entity with the one who threw it.
package net.minecraft;

public class class_1684 extends class_1297 {
    private final class_1297 owner;

    public class_1684(class_1937 world, class_1297 owner) {
        super(world, 0.25f, 0.25f);
        this.owner = owner;
    }

    public class_1297 method_24921() { return owner; }
}
