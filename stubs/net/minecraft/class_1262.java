// Stand-in for Minecraft's inventory NBT helper: slot, item id and count per stack.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class class_1262 {
    public static void method_5427(class_2487 nbt, class_2371<class_1799> stacks, boolean setIfEmpty,
                                   class_7225.class_7874 registries) {
        List<class_2487> items = new ArrayList<>();
        for (int i = 0; i < stacks.size(); i++) {
            class_1799 stack = stacks.get(i);
            if (!stack.method_7960()) {
                class_2487 entry = new class_2487();
                // Slot is an int and only id and count are kept; Minecraft writes a byte slot and
                // the stack's full data.
                entry.method_10569("Slot", i);
                entry.method_10582("id", class_7923.field_41178.getId(stack.item));
                entry.method_10569("count", stack.count);
                items.add(entry);
            }
        }
        if (!items.isEmpty() || setIfEmpty) {
            nbt.values.put("Items", items);
        }
    }

    @SuppressWarnings("unchecked")
    public static void method_5429(class_2487 nbt, class_2371<class_1799> stacks, class_7225.class_7874 registries) {
        for (class_2487 entry : (List<class_2487>) nbt.values.getOrDefault("Items", List.of())) {
            int slot = entry.method_10550("Slot");
            class_1792 item = class_7923.field_41178.get(entry.method_10558("id"));
            if (slot >= 0 && slot < stacks.size() && item != null) {
                stacks.set(slot, new class_1799(item, entry.method_10550("count")));
            }
        }
    }
}
