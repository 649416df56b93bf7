// Stand-in for Minecraft's block position.
package net.minecraft;

public record class_2338(int x, int y, int z) {
    public class_2338 method_10062() {
        return this;
    }

    public int method_10263() {
        return x;
    }

    public int method_10264() {
        return y;
    }

    public int method_10260() {
        return z;
    }

    public class_2338 method_10086(int distance) {
        return new class_2338(x, y + distance, z);
    }

    public class_2338 method_10074() {
        return method_10086(-1);
    }

    /**
     * Never changes y, as class_2350 here has no up or down.
     */
    public class_2338 method_10079(class_2350 direction, int distance) {
        return new class_2338(x + direction.dx * distance, y, z + direction.dz * distance);
    }
}
