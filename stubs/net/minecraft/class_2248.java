// Stand-in for Minecraft's block, with the host's air, stone and water.
package net.minecraft;

public class class_2248 extends class_4970 {
    public static final class_2248 AIR = new class_2248(class_2251.of(true, false));
    public static final class_2248 STONE = new class_2248(class_2251.of(false, false));
    public static final class_2248 WATER = new class_2248(class_2251.of(false, true));

    private final class_2680 defaultState = new class_2680(this);

    public class_2248(class_2251 settings) {
        super(settings);
    }

    public final class_2680 method_9564() {
        return defaultState;
    }

    /**
     * The bounds are ignored and an empty class_265 comes back, while Minecraft builds a cuboid
     * from them.
     */
    public static class_265 method_9541(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        return new class_265();
    }

    public class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return new class_265();
    }

    public class_265 method_9549(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return method_9530(state, world, pos, context);
    }

    public class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        return class_1269.field_5811;
    }
}
