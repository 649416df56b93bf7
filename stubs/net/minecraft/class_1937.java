// Stand-in for Minecraft's world: blocks, block entities, item entities, time and the sounds played.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class class_1937 implements class_1922 {
    public boolean field_9236;
    public long time;
    public final List<class_1542> entities = new ArrayList<>();
    public final List<Object> played = new ArrayList<>();
    final Map<class_2338, class_2680> states = new HashMap<>();
    final Map<class_2338, class_2586> blockEntities = new HashMap<>();
    private final class_5321<class_1937> key;

    public class_1937(String name) {
        key = new class_5321<>(class_2960.method_60655("minecraft", name));
    }

    public class_5321<class_1937> method_27983() {
        return key;
    }

    public long method_8510() {
        return time;
    }

    /**
     * Fixed to heights -64 through 319 here; Minecraft takes the range from the dimension.
     */
    public boolean method_24794(class_2338 pos) {
        return pos.method_10264() >= -64 && pos.method_10264() <= 319;
    }

    public class_2680 method_8320(class_2338 pos) {
        return states.getOrDefault(pos, class_2248.AIR.method_9564());
    }

    public class_2680 method_8316(class_2338 pos) {
        return method_8320(pos);
    }

    public class_2586 method_8321(class_2338 pos) {
        return blockEntities.get(pos);
    }

    /**
     * Flags are ignored and the result is always true here, unlike Minecraft, which returns false
     * when nothing changes.
     */
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        blockEntities.remove(pos);
        states.put(pos, state);
        if (state.block instanceof class_2343 provider) {
            class_2586 blockEntity = provider.method_10123(pos, state);
            blockEntity.field_11863 = this;
            blockEntities.put(pos, blockEntity);
        }
        return true;
    }

    public boolean method_8650(class_2338 pos, boolean move) {
        return method_8652(pos, class_2248.AIR.method_9564(), 3);
    }

    public boolean method_8649(class_1542 entity) {
        return entities.add(entity);
    }

    public void method_8396(class_1657 except, class_2338 pos, class_3417 sound, class_3419 category, float volume, float pitch) {
        played.add(sound);
    }
}
