// Stand-in for Minecraft's voxel shape helpers.
package net.minecraft;

public final class class_259 {
    public static class_265 method_1084(class_265 first, class_265 second) {
        return new class_265();
    }
}
