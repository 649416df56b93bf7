package com.example.graves;

import com.example.graves.block.GraveBlock;
import com.example.graves.block.GraveBlockEntity;
import com.example.graves.command.GravesCommand;
import com.example.graves.config.GravesConfig;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.fabric.api.object.builder.v1.block.entity.FabricBlockEntityTypeBuilder;
import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2378;
import net.minecraft.class_2498;
import net.minecraft.class_2561;
import net.minecraft.class_2591;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_4970;
import net.minecraft.class_5321;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Main entry point for SimpleGraves.
 *
 * When a player dies and is not on the exclusion list, all inventory
 * contents (main, offhand, armor, and optionally experience) are transferred
 * into a special {@link GraveBlock}. Players allowed to open the grave can
 * right-click it to retrieve the items. After a configurable duration the
 * grave spills its contents and removes itself.
 */
public class SimpleGraves implements ModInitializer {

    public static final String MOD_ID = "simplegraves";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /** Shared configuration instance. */
    public static GravesConfig CONFIG;

    /** The grave block registered by this mod. */
    public static GraveBlock GRAVE_BLOCK;

    /** The grave block entity type. */
    public static class_2591<GraveBlockEntity> GRAVE_BLOCK_ENTITY;

    /** The grave's block item. */
    public static class_1792 GRAVE_ITEM;

    // ================================================================
    // Registry keys
    // ================================================================

    public static final class_5321<class_2248> GRAVE_BLOCK_KEY = class_5321.method_29179(
            class_7924.field_41254, class_2960.method_60655(MOD_ID, "grave"));

    public static final class_5321<class_1792> GRAVE_ITEM_KEY = class_5321.method_29179(
            class_7924.field_41197, class_2960.method_60655(MOD_ID, "grave"));

    @Override
    public void onInitialize() {
        LOGGER.info("[SimpleGraves] Initializing...");

        // CONFIG must be set before the death handler and block entities run, because both read it
        // statically.
        CONFIG = GravesConfig.load();

        registerBlocksAndItems();

        registerDeathHandler();

        GravesCommand.register();

        LOGGER.info("[SimpleGraves] Loaded. {} player(s) currently excluded from graves.",
                CONFIG.excludedPlayers.size());
    }

    // ================================================================
    // Registration helpers
    // ================================================================

    private void registerBlocksAndItems() {
        // Block
        GRAVE_BLOCK = class_2378.method_39197(class_7923.field_41175, GRAVE_BLOCK_KEY,
                new GraveBlock(class_4970.class_2251.method_9637()
                        .method_9629(50.0f, 1200.0f)
                        .method_9631(state -> 3)
                        .method_22488()
                        .method_9626(class_2498.field_11544)
                        .method_42327()));

        // Block entity
        GRAVE_BLOCK_ENTITY = class_2378.method_10230(class_7923.field_41181,
                class_2960.method_60655(MOD_ID, "grave"),
                FabricBlockEntityTypeBuilder.create(GraveBlockEntity::new, GRAVE_BLOCK).build(null));

        // Item (BlockItem so it can be placed)
        GRAVE_ITEM = class_2378.method_39197(class_7923.field_41178, GRAVE_ITEM_KEY,
                new class_1747(GRAVE_BLOCK, new class_1792.class_1793()));

        // Add to a creative tab.
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_40197).register(entries -> {
            entries.method_45421(GRAVE_ITEM);
        });
    }

    private void registerDeathHandler() {
        // ALLOW_DEATH runs on the server before a living entity dies. Players get
        // a grave here; the death itself is always allowed to proceed.
        ServerLivingEntityEvents.ALLOW_DEATH.register(this::onLivingEntityDeath);
    }

    // ================================================================
    // Death event handler
    // ================================================================

    private boolean onLivingEntityDeath(class_1309 entity, class_1282 source, float amount) {
        // Only players get graves. Every other living entity dies untouched.
        if (!(entity instanceof class_3222 player)) {
            return true; // allow death normally
        }

        if (!CONFIG.enabled) {
            return true;
        }

        // ALLOW_DEATH fires before a held totem of undying can save the player: no grave then.
        if (player.method_6047().method_31574(class_1802.field_8288) || player.method_6079().method_31574(class_1802.field_8288)) {
            return true;
        }

        // Passes both the profile name and the UUID to the exclusion check.
        if (CONFIG.isExcluded(player.method_7334().getName(), player.method_5667())) {
            // Excluded players either drop their items normally or lose them.
            if (!CONFIG.excludedPlayersDropItemsNormally) {
                // This is the branch in which excluded players lose their items. The death itself
                // still proceeds.
                player.method_31548().method_5448();
            }
            return true;
        }

        createGraveForPlayer(player);

        return true; // allow the death to proceed
    }

    /**
     * Collects all of the player's items into a grave block placed near
     * the death position, then clears the player's inventory.
     */
    private void createGraveForPlayer(class_3222 player) {
        // The cast relies on ALLOW_DEATH firing only on the server, as noted where the handler is
        // registered.
        class_3218 world = (class_3218) player.method_37908();

        // Gather all inventory contents (main + hotbar + offhand + armor)
        List<class_1799> items = new ArrayList<>();

        // Main inventory (the hotbar is part of the same list)
        player.method_31548().field_7547.forEach(stack -> {
            if (!stack.method_7960()) {
                // Stores a copy, so clearing the inventory lists afterwards does not touch what
                // the grave holds.
                items.add(stack.method_7972());
            }
        });

        // Armor
        player.method_31548().field_7548.forEach(stack -> {
            if (!stack.method_7960()) {
                items.add(stack.method_7972());
            }
        });

        // Offhand
        player.method_31548().field_7544.forEach(stack -> {
            if (!stack.method_7960()) {
                items.add(stack.method_7972());
            }
        });

        // No grave when there are no items and XP is either not stored or field_7520 is 0. For
        // example, an empty inventory with storeExperience off makes no grave at all.
        if (items.isEmpty() && (!CONFIG.storeExperience || player.field_7520 == 0)) {
            return; // nothing to drop
        }

        // Find a suitable position for the grave
        class_2338 pos = findGravePosition(world, player.method_24515());
        // On null the inventory has not been touched, so the normal death handling that follows
        // still sees every item.
        if (pos == null) {
            LOGGER.warn("[SimpleGraves] Could not find a valid grave position for {} near {}; items will drop normally.",
                    player.method_7334().getName(), player.method_24515());
            return; // items still on player - they will drop via normal mechanism
        }

        // Place the grave block
        world.method_8652(pos, GRAVE_BLOCK.method_9564(), 3);

        // If no GraveBlockEntity appears at pos, the block stays but nothing is registered or
        // cleared, and the player keeps everything.
        if (world.method_8321(pos) instanceof GraveBlockEntity grave) {
            // Computed before the XP fields are zeroed below. Reading them afterwards would always
            // give 0.
            int storedXp = CONFIG.storeExperience ? calculateStoredExperience(player) : 0;
            grave.initialize(player, items, storedXp, world.method_8510());

            // Registered only after initialize, so a listed grave always has its owner and
            // contents set.
            GraveManager.register(world, pos);

            // Clear player's inventory (items are now in the grave)
            player.method_31548().field_7547.clear();
            player.method_31548().field_7548.clear();
            player.method_31548().field_7544.clear();
            // The XP fields are zeroed only when XP went into the grave. Otherwise they stay with
            // the player.
            if (CONFIG.storeExperience) {
                player.field_7495 = 0;
                player.field_7520 = 0;
                player.field_7510 = 0f;
            }

            // Announce
            if (CONFIG.playCreationSound) {
                world.method_8396(null, pos, class_3417.field_37364,
                        class_3419.field_15245, 0.6f, 0.8f);
            }

            if (CONFIG.notifyOwnerOfLocation) {
                player.method_7353(class_2561.method_43470(String.format(
                        "Your grave was placed at [%d, %d, %d] in %s.",
                        pos.method_10263(), pos.method_10264(), pos.method_10260(),
                        world.method_27983().method_29177())), false);
            }

            if (CONFIG.announceToNearbyPlayers) {
                class_2561 announcement = class_2561.method_43470(player.method_7334().getName() + " died and left a grave nearby.");
                for (class_3222 other : world.method_18456()) {
                    // The limit 64 * 64 = 4096 is compared as a squared distance, meaning players
                    // within 64 blocks. The dying player is skipped.
                    if (other != player && other.method_5858(player) < 64 * 64) {
                        other.method_7353(announcement, false);
                    }
                }
            }
        }
    }

    private int calculateStoredExperience(class_3222 player) {
        // field_7495 also counts spent levels, so the points come from the level and its progress.
        int level = player.field_7520;
        double points = (level <= 16 ? level * level + 6 * level
                : level <= 31 ? 2.5 * level * level - 40.5 * level + 360
                : 4.5 * level * level - 162.5 * level + 2220) + Math.round(player.field_7510 * player.method_7349());
        // Stores at most 100000 points. For example, 250000 points stores 100000, and the
        // remaining 150000 are not stored because the fields are zeroed afterwards.
        return (int) Math.min(points, 100000); // cap
    }

    /**
     * Tries to find a free spot for the grave block: the death position,
     * then up to 10 blocks above it, then horizontal neighbours up to 3 blocks away.
     */
    private class_2338 findGravePosition(class_3218 world, class_2338 deathPos) {
        // First, check the exact death position
        if (isValidGravePos(world, deathPos)) {
            return deathPos;
        }

        // Scan upward (player might have died mid-air or on ledges)
        for (int dy = 1; dy <= 10; dy++) {
            // Checks deathPos+1 through deathPos+10 in order, so the lowest free spot above wins.
            class_2338 p = deathPos.method_10086(dy);
            if (isValidGravePos(world, p)) {
                return p;
            }
        }

        // Scan in a neighborhood (x/z offsets) at current y level
        for (int radius = 1; radius <= 3; radius++) {
            // Every entry of field_11062 is tried at radius 1 before radius 2, so nearer spots
            // win. These candidates stay at the death y level.
            for (class_2350 dir : class_2350.class_2353.field_11062) {
                class_2338 p = deathPos.method_10079(dir, radius);
                if (isValidGravePos(world, p)) {
                    return p;
                }
            }
        }

        // Fall back to the death position itself if liquids are allowed and its block can be replaced.
        return CONFIG.dropGraveInLiquid && world.method_8320(deathPos).method_45474() ? deathPos : null;
    }

    private boolean isValidGravePos(class_3218 world, class_2338 pos) {
        // Rejected here before any block state at pos or below it is read.
        if (!world.method_24794(pos)) return false;
        class_2680 state = world.method_8320(pos);
        boolean isReplaceable = state.method_26215() || state.method_45474();
        if (!isReplaceable) return false;
        // Allow being in water or lava optionally
        if (!CONFIG.dropGraveInLiquid && !world.method_8316(pos).method_15769()) {
            return false;
        }
        // Optionally require a solid block underneath
        class_2338 below = pos.method_10074();
        class_2680 belowState = world.method_8320(below);
        // Ground is checked only when requireSolidGround is set. Otherwise a grave may float.
        if (CONFIG.requireSolidGround && (belowState.method_26215() || !belowState.method_26212(world, below))) {
            return false;
        }
        return true;
    }
}
