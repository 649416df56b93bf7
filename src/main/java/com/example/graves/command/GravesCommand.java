/*
 * Registers an op-only `/graves list` command with Fabric's command callback. When run, it reports
 * the source world's grave count and the count across all worlds, then prints one line per grave
 * with its position, owner and stack count. The world's grave count is returned as the command
 * result.
 */
package com.example.graves.command;

import com.example.graves.GraveManager;
import com.example.graves.block.GraveBlockEntity;
import com.mojang.brigadier.context.CommandContext;

import java.util.List;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_3218;

/**
 * {@code /graves list} (permission level 2): the graves of the source's world, each with its
 * position, owner and number of stored stacks, and the count in all worlds.
 */
public final class GravesCommand {

    private GravesCommand() {}

    /**
     * Call this before the server fires command registration, because the listener only adds the
     * tree when the event fires.
     */
    public static void register() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> dispatcher.register(
                class_2170.method_9247("graves")
                        .requires(source -> source.method_9259(2))
                        .then(class_2170.method_9247("list").executes(GravesCommand::list))));
    }

    private static int list(CommandContext<class_2168> context) {
        class_2168 source = context.getSource();
        class_3218 world = source.method_9225();
        List<class_2338> graves = GraveManager.getGraves(world);
        // The header counts every listed position, including any whose block entity is no longer a
        // grave, so it can exceed the number of lines that follow.
        source.method_9226(() -> class_2561.method_43470(String.format("%d grave(s) in %s, %d in all worlds.",
                graves.size(), world.method_27983().method_29177(), GraveManager.totalGraveCount())), false);
        for (class_2338 pos : graves) {
            // A position whose block entity is missing or of another type prints nothing, and the
            // loop moves on to the next position.
            if (world.method_8321(pos) instanceof GraveBlockEntity grave) {
                source.method_9226(() -> class_2561.method_43470(String.format("[%d, %d, %d] %s (%s): %d stack(s)",
                        pos.method_10263(), pos.method_10264(), pos.method_10260(), grave.getOwnerName(),
                        grave.getOwnerUuid(), grave.getStoredItems().size())), false);
            }
        }
        // The result is the world's count of listed positions, not the number of lines printed.
        return graves.size();
    }
}
