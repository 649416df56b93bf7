// Stand-in for Minecraft's block state, which here is its fluid state too.
package net.minecraft;

public class class_2680 {
    public final class_2248 block;

    class_2680(class_2248 block) {
        this.block = block;
    }

    public boolean method_26215() {
        return block.settings.air;
    }

    public boolean method_45474() {
        return block.settings.air || block.settings.liquid;
    }

    public boolean method_26212(class_1922 world, class_2338 pos) {
        return block.settings.opaque;
    }

    public boolean method_15769() {
        return !block.settings.liquid;
    }
}
