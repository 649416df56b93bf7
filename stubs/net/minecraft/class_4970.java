// Stand-in for Minecraft's abstract block and its settings (air, liquid, opaque).
package net.minecraft;

import java.util.function.ToIntFunction;

public abstract class class_4970 {
    final class_2251 settings;

    protected class_4970(class_2251 settings) {
        this.settings = settings;
    }

    public static class class_2251 {
        boolean air;
        boolean liquid;
        boolean opaque = true;

        public static class_2251 method_9637() {
            return new class_2251();
        }

        public static class_2251 of(boolean air, boolean liquid) {
            class_2251 settings = new class_2251();
            settings.air = air;
            settings.liquid = liquid;
            settings.opaque = !air && !liquid;
            return settings;
        }

        /**
         * This setter and the luminance and sound setters below keep nothing here, unlike
         * Minecraft.
         */
        public class_2251 method_9629(float hardness, float resistance) {
            return this;
        }

        public class_2251 method_9631(ToIntFunction<class_2680> luminance) {
            return this;
        }

        public class_2251 method_22488() {
            opaque = false;
            return this;
        }

        public class_2251 method_9626(class_2498 sounds) {
            return this;
        }

        public class_2251 method_42327() {
            return this;
        }
    }
}
