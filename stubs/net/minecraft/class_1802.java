// Stand-in for a few of Minecraft's items, registered by id for the host's scenes.
package net.minecraft;

public final class class_1802 {
    public static final class_1792 DIAMOND = register("diamond");
    public static final class_1792 BREAD = register("bread");
    public static final class_1792 IRON_HELMET = register("iron_helmet");
    public static final class_1792 field_8288 = register("totem_of_undying");

    private static class_1792 register(String path) {
        return class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("minecraft", path),
                new class_1792(new class_1792.class_1793()));
    }
}
