// Stand-in for Minecraft's horizontal directions.
package net.minecraft;

import java.util.Iterator;
import java.util.List;

public enum class_2350 {
    /**
     * No UP or DOWN here, unlike Minecraft's six directions.
     */
    NORTH(0, -1), EAST(1, 0), SOUTH(0, 1), WEST(-1, 0);

    final int dx;
    final int dz;

    class_2350(int dx, int dz) {
        this.dx = dx;
        this.dz = dz;
    }

    public enum class_2353 implements Iterable<class_2350> {
        field_11062;

        @Override
        public Iterator<class_2350> iterator() {
            return List.of(class_2350.values()).iterator();
        }
    }
}
