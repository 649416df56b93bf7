// Stand-in for Minecraft's registry: entries by their id.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_2378<T> {
    private final Map<String, T> entries = new LinkedHashMap<>();

    public static <V, T extends V> T method_39197(class_2378<V> registry, class_5321<V> key, T entry) {
        return method_10230(registry, key.method_29177(), entry);
    }

    public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T entry) {
        // A repeated id silently replaces the entry here, whereas Minecraft rejects duplicate
        // keys.
        registry.entries.put(id.toString(), entry);
        return entry;
    }

    public T get(String id) {
        return entries.get(id);
    }

    public String getId(T entry) {
        return entries.entrySet().stream().filter(e -> e.getValue() == entry)
                .map(Map.Entry::getKey).findFirst().orElse(null);
    }
}
