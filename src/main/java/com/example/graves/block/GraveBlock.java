/*
 * Defines the grave block: a small headstone whose block entity holds the dead player's items.
 * Right-clicking it on the server asks the entity whether this player may open it. If not, the
 * player gets an owner and remaining-time message and a sound. If so, the contents go to the
 * player, the position is unregistered and the block is removed. Ticking is delegated to
 * GraveBlockEntity's ticker.
 */
package com.example.graves.block;

import com.example.graves.GraveManager;
import com.example.graves.SimpleGraves;

import net.minecraft.class_124;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2343;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_259;
import net.minecraft.class_2591;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3726;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5558;

/**
 * A tombstone block that players interact with to retrieve items.
 * It extends Block and BlockEntityProvider so a GraveBlockEntity exists
 * at each occupied grave.
 */
public class GraveBlock extends class_2248 implements class_2343 {

    /** Simple tiny 3D shape to look like a headstone. */
    private static final class_265 SHAPE = class_259.method_1084(
            class_2248.method_9541(2, 0, 2, 14, 2, 14),   // base
            class_2248.method_9541(3, 2, 6, 13, 14, 10)   // front stone face
    );

    public GraveBlock(class_4970.class_2251 settings) {
        super(settings);
    }

    // ================================================================
    // Block properties
    // ================================================================

    @Override
    public class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        // Both shape queries return the same two cuboids in sixteenths of a block: a 12x2x12 base
        // and a 10x12x4 upright face.
        return SHAPE;
    }

    @Override
    public class_265 method_9549(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return SHAPE;
    }

    // ================================================================
    // Block entity
    // ================================================================

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        // The new entity starts empty, and initialize or NBT loading fills it later.
        return new GraveBlockEntity(pos, state);
    }

    @Override
    public <T extends class_2586> class_5558<T> method_31645(class_1937 world, class_2680 state, class_2591<T> type) {
        // Other entity types get no ticker. The cast holds because the type was just matched
        // against the grave entity type.
        return type == SimpleGraves.GRAVE_BLOCK_ENTITY
                ? (class_5558<T>) GraveBlockEntity.createTicker()
                : null;
    }

    // ================================================================
    // Interaction - retrieving items
    // ================================================================

    @Override
    public class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos,
                                   class_1657 player, class_3965 hit) {
        // The client does nothing and returns the same result as a successful claim. All checks
        // and transfers run on the server.
        if (world.field_9236) {
            return class_1269.field_5812;
        }

        // Only server-side players can claim. Any other player gets the pass result.
        if (!(player instanceof class_3222 serverPlayer)) {
            return class_1269.field_5811;
        }

        if (!(world.method_8321(pos) instanceof GraveBlockEntity grave)) {
            return class_1269.field_5811;
        }

        // Example: with protectionDurationSeconds at 300 and 1200 ticks elapsed, 60 s have passed
        // and the message says "another 240s". A duration of 0 always reports 0 remaining, so the
        // second message is used. A negative duration never reaches this branch, because
        // canBeOpenedBy then returns true.
        if (!grave.canBeOpenedBy(serverPlayer)) {
            long remaining = grave.getProtectionRemainingSeconds();
            class_2561 ownerName = class_2561.method_43470(grave.getOwnerName());
            if (remaining > 0) {
                serverPlayer.method_7353(
                        class_2561.method_43470("This grave belongs to ")
                                .method_10852(ownerName.method_27661().method_27692(class_124.field_1065))
                                .method_10852(class_2561.method_43470(". It is protected for another " + remaining + "s."))
                                .method_27692(class_124.field_1061),
                        true);
            } else {
                serverPlayer.method_7353(
                        class_2561.method_43470("This grave belongs to ")
                                .method_10852(ownerName.method_27661().method_27692(class_124.field_1065))
                                .method_10852(class_2561.method_43470(" and is protected."))
                                .method_27692(class_124.field_1061),
                        true);
            }
            // Passing null as the player lets every nearby player hear the refusal sound.
            world.method_8396(null, pos, class_3417.field_14833, class_3419.field_15245, 0.4f, 1.6f);
            return class_1269.field_5814;
        }

        // Give items to the player
        grave.claimContentsTo(serverPlayer);

        // Break the grave block
        GraveManager.unregister((class_3218) world, pos);
        // The order matters. Contents are claimed before the block is removed, because removing
        // the block also removes the block entity that holds the items.
        world.method_8650(pos, false);

        return class_1269.field_5812;
    }
}
