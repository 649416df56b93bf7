/*
 * Keeps an in-memory index of grave positions for each world, keyed by the world key's identifier
 * string. register adds a position to that world's set and unregister removes it. getGraves
 * returns a copied list for one world, and totalGraveCount adds up the set sizes across all
 * worlds.
 */
package com.example.graves;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_2338;
import net.minecraft.class_3218;

/**
 * Lightweight in-memory registry of active grave positions, keyed by world id.
 * Allows quick lookup without scanning chunks.
 */
public final class GraveManager {

    /**
     * A LinkedHashSet keeps registration order and ignores duplicate positions. Sets emptied by
     * unregister stay in the map and count as zero.
     */
    private static final Map<String, Set<class_2338>> GRAVES_BY_WORLD = new HashMap<>();

    private GraveManager() {}

    public static void register(class_3218 world, class_2338 pos) {
        String key = world.method_27983().method_29177().toString();
        GRAVES_BY_WORLD.computeIfAbsent(key, k -> new LinkedHashSet<>()).add(pos.method_10062());
    }

    public static void unregister(class_3218 world, class_2338 pos) {
        String key = world.method_27983().method_29177().toString();
        Set<class_2338> set = GRAVES_BY_WORLD.get(key);
        if (set != null) {
            set.remove(pos);
        }
    }

    public static List<class_2338> getGraves(class_3218 world) {
        String key = world.method_27983().method_29177().toString();
        // The copy stops callers from changing the index. A world that was never registered gives
        // an empty list.
        return new ArrayList<>(GRAVES_BY_WORLD.getOrDefault(key, Collections.emptySet()));
    }

    public static int totalGraveCount() {
        return GRAVES_BY_WORLD.values().stream().mapToInt(Set::size).sum();
    }
}
