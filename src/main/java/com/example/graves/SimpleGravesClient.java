/*
 * Registers the grave block's render layer on the client. It reads the static
 * SimpleGraves.GRAVE_BLOCK field, so the common initializer must already have set that field.
 */
package com.example.graves;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.blockrenderlayer.v1.BlockRenderLayerMap;
import net.minecraft.class_1921;

/**
 * Client-side initializer. Registers the grave block's render layer.
 */
public class SimpleGravesClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        BlockRenderLayerMap.INSTANCE.putBlock(SimpleGraves.GRAVE_BLOCK, class_1921.method_23581());
    }
}
