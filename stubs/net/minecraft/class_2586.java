// Stand-in for Minecraft's block entity; the host saves it with save and reads it back with load.
package net.minecraft;

public class class_2586 {
    final class_2591<?> type;
    private final class_2338 pos;
    protected class_1937 field_11863;

    public class_2586(class_2591<?> type, class_2338 pos, class_2680 state) {
        this.type = type;
        this.pos = pos;
    }

    public class_2338 method_11016() {
        return pos;
    }

    public void method_5431() {
        // No chunk here is saved on its own: the host saves block entities through save.
    }

    protected void method_11007(class_2487 nbt, class_7225.class_7874 registries) {}

    protected void method_11014(class_2487 nbt, class_7225.class_7874 registries) {}

    public class_2487 save(class_7225.class_7874 registries) {
        class_2487 nbt = new class_2487();
        method_11007(nbt, registries);
        return nbt;
    }

    public void load(class_2487 nbt, class_7225.class_7874 registries) {
        method_11014(nbt, registries);
    }
}
