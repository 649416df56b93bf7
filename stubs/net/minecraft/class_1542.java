// Stand-in for Minecraft's item entity.
package net.minecraft;

public class class_1542 {
    public final double x;
    public final double y;
    public final double z;
    public final class_1799 stack;

    /**
     * The world is ignored here; Minecraft's item entity keeps it.
     */
    public class_1542(class_1937 world, double x, double y, double z, class_1799 stack) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.stack = stack;
    }
}
