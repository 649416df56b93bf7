// Stand-in for Minecraft's creative tabs: the one tab key the mod adds to.
package net.minecraft;

public final class class_7706 {
    public static final class_5321<Object> field_40197 = new class_5321<>(class_2960.method_60655("minecraft", "creative_tab"));
}
