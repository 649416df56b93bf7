// Stand-in for Minecraft's server world: its players, particles and the tick that runs block entity tickers.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_3218 extends class_1937 {
    final List<class_3222> players = new ArrayList<>();

    public class_3218(String name) {
        super(name);
    }

    public List<class_3222> method_18456() {
        return players;
    }

    /**
     * Returns count here; Minecraft returns how many players were sent the particles.
     */
    public int method_14199(class_2398 particle, double x, double y, double z, int count,
                            double deltaX, double deltaY, double deltaZ, double speed) {
        played.add(particle);
        return count;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public void tick() {
        time++;
        for (class_2586 blockEntity : new ArrayList<>(blockEntities.values())) {
            class_2680 state = method_8320(blockEntity.method_11016());
            class_5558 ticker = ((class_2343) state.block).method_31645(this, state, blockEntity.type);
            if (ticker != null) {
                ticker.tick(this, blockEntity.method_11016(), state, blockEntity);
            }
        }
    }
}
