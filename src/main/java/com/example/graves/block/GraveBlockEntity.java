package com.example.graves.block;

import com.example.graves.GraveManager;
import com.example.graves.SimpleGraves;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_1262;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2371;
import net.minecraft.class_2398;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5558;
import net.minecraft.class_7225;

/**
 * Stores the items (and optionally experience) of a dead player until they
 * are claimed. Items are kept in a list and persisted in the block entity NBT.
 */
public class GraveBlockEntity extends class_2586 {

    /** The owner's name (plain text). */
    private String ownerName = "Unknown";

    /** The owner's UUID (for protection checks). */
    private UUID ownerUuid = null;

    /** All items collected from the player's inventory. */
    private List<class_1799> storedItems = new ArrayList<>();

    /** Stored experience points. */
    private int storedExperience = 0;

    /** World time at creation. */
    private long creationTime = 0;

    /** Ticks since the last ambient particle burst. */
    private int particleTickCounter = 0;

    public GraveBlockEntity(class_2338 pos, class_2680 state) {
        super(SimpleGraves.GRAVE_BLOCK_ENTITY, pos, state);
    }

    // ================================================================
    // Initialization
    // ================================================================

    public void initialize(class_1657 player, List<class_1799> items, int experience, long worldTime) {
        this.ownerUuid = player.method_5667();
        this.ownerName = player.method_7334().getName();
        // Copies the list, so later changes to the caller's list do not alter the grave.
        this.storedItems = new ArrayList<>(items);
        this.storedExperience = experience;
        this.creationTime = worldTime;
        // Called after every change to stored state, as claimContentsTo and spillContents also do.
        this.method_5431();
    }

    // ================================================================
    // Accessors
    // ================================================================

    public String getOwnerName() {
        return ownerName;
    }

    public UUID getOwnerUuid() {
        return ownerUuid;
    }

    /**
     * Checks whether the given player is allowed to open (claim) this grave.
     */
    public boolean canBeOpenedBy(class_3222 player) {
        var config = SimpleGraves.CONFIG;
        // With protection off, anyone may open any grave.
        if (!config.graveProtectionEnabled) return true;

        // Owner can always open their own grave
        if (ownerUuid != null && ownerUuid.equals(player.method_5667())) {
            return true;
        }

        // Operators can bypass protection
        if (config.opsBypassProtection && player.method_5687(2)) {
            return true;
        }

        // Check time-based protection for other players
        if (config.protectionDurationSeconds < 0) {
            return true; // no time-based protection
        }
        if (config.protectionDurationSeconds == 0) {
            return false; // protected indefinitely
        }

        // Assumes 20 ticks per second, and integer division floors the result. For example, 1250
        // ticks gives 62 s. Without a world, elapsed is computed from 0, which is negative when
        // creationTime > 0, so the grave stays locked.
        long elapsedTicks = (field_11863 != null ? field_11863.method_8510() : 0) - creationTime;
        long elapsedSeconds = elapsedTicks / 20;
        return elapsedSeconds >= config.protectionDurationSeconds;
    }

    /**
     * Returns the number of seconds remaining before this grave can be opened
     * by other players. Returns 0 if the time has passed or no protection
     * duration is set.
     */
    public long getProtectionRemainingSeconds() {
        var config = SimpleGraves.CONFIG;
        // Uses the same clock as canBeOpenedBy. For example, a 300 s duration after 1250 ticks
        // gives 62 s elapsed and 238 s remaining.
        if (config.protectionDurationSeconds <= 0) return 0;

        long elapsedTicks = (field_11863 != null ? field_11863.method_8510() : 0) - creationTime;
        long elapsedSeconds = elapsedTicks / 20;
        return Math.max(0, config.protectionDurationSeconds - elapsedSeconds);
    }

    /**
     * Returns true if this grave should expire and disappear.
     */
    public boolean isExpired() {
        var config = SimpleGraves.CONFIG;
        // A negative expiry disables expiry, and a block entity without a world never expires. An
        // expiry of 0 expires on the first server tick.
        if (config.graveExpirySeconds < 0 || field_11863 == null) return false;

        long elapsedTicks = field_11863.method_8510() - creationTime;
        long elapsedSeconds = elapsedTicks / 20;
        return elapsedSeconds >= config.graveExpirySeconds;
    }

    // ================================================================
    // Retrieval
    // ================================================================

    /**
     * Transfers all stored items and experience to the given player.
     * Called when an allowed player uses the grave.
     */
    public void claimContentsTo(class_3222 player) {
        // Give items to the player; whatever does not fit is dropped.
        for (class_1799 stack : storedItems) {
            if (!stack.method_7960()) {
                // Inserts a copy, so storedItems keeps its stacks until the clear below.
                class_1799 copy = stack.method_7972();
                if (!player.method_31548().method_7394(copy)) {
                    player.method_7328(copy, false);
                }
            }
        }

        // XP is granted only if storeExperience is on at claim time. Otherwise it is discarded by
        // the reset below.
        if (SimpleGraves.CONFIG.storeExperience && storedExperience > 0) {
            player.method_7255(storedExperience);
        }

        // Play sound from the grave position
        if (SimpleGraves.CONFIG.playClaimSound && field_11863 != null) {
            field_11863.method_8396(null, method_11016(), class_3417.field_14709,
                    class_3419.field_15248, 0.6f, 1.0f);
        }

        // Emptied after handing out, so a second use finds nothing.
        storedItems.clear();
        storedExperience = 0;
        method_5431();
    }

    /**
     * Immediately drops all stored items into the world at the grave.
     * Used when the grave expires.
     */
    public void spillContents(class_1937 world, class_2338 pos) {
        // Items spawn at the block centre, offset 0.5 on each axis.
        for (class_1799 stack : storedItems) {
            if (!stack.method_7960()) {
                class_1542 itemEntity = new class_1542(world,
                        pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, stack.method_7972());
                world.method_8649(itemEntity);
            }
        }
        storedItems.clear();
        // Stored experience is zeroed here. No experience is spawned.
        storedExperience = 0;
        method_5431();
    }

    public List<class_1799> getStoredItems() {
        return storedItems;
    }

    // ================================================================
    // Ticking / tick logic
    // ================================================================

    public static class_5558<GraveBlockEntity> createTicker() {
        return (world, pos, state, be) -> {
            be.tick(world, pos);
        };
    }

    private void tick(class_1937 world, class_2338 pos) {
        // Expiry and particles run only on the server side.
        if (world.field_9236) return;

        // Check expiry
        if (isExpired()) {
            // Spills before the block is removed and returns afterwards, so an expired grave
            // spawns no further particles.
            spillContents(world, pos);
            if (world instanceof class_3218 serverWorld) {
                GraveManager.unregister(serverWorld, pos);
            }
            world.method_8650(pos, false);
            return;
        }

        // Ambient particles
        if (SimpleGraves.CONFIG.spawnParticles) {
            particleTickCounter++;
            // One particle burst every 20 ticks while particles are enabled.
            if (particleTickCounter >= 20) {
                particleTickCounter = 0;
                if (world instanceof class_3218 serverWorld) {
                    serverWorld.method_14199(
                            class_2398.field_23114,
                            pos.method_10263() + 0.5, pos.method_10264() + 0.6, pos.method_10260() + 0.5,
                            2, 0.2, 0.2, 0.2, 0.01);
                }
            }
        }
    }

    // ================================================================
    // NBT serialization
    // ================================================================

    @Override
    protected void method_11007(class_2487 nbt, class_7225.class_7874 registries) {
        super.method_11007(nbt, registries);

        nbt.method_10569("Experience", storedExperience);
        nbt.method_10544("CreationTime", creationTime);
        nbt.method_10582("OwnerName", ownerName);
        if (ownerUuid != null) {
            nbt.method_25927("OwnerUuid", ownerUuid);
        }

        // Write items using vanilla's Inventories helper via a DefaultedList
        class_1262.method_5427(nbt, toDefaultedList(), true, registries);
    }

    @Override
    protected void method_11014(class_2487 nbt, class_7225.class_7874 registries) {
        super.method_11014(nbt, registries);

        storedExperience = nbt.method_10550("Experience");
        creationTime = nbt.method_10537("CreationTime");
        ownerName = nbt.method_10558("OwnerName");
        // OwnerUuid is written only when known. If it is absent, ownerUuid keeps its current
        // value, null for a new entity, and only the non-owner rules apply.
        if (nbt.method_25928("OwnerUuid")) {
            ownerUuid = nbt.method_25926("OwnerUuid");
        }

        // Read items from a DefaultedList of size 64
        class_2371<class_1799> invList = class_2371.method_10213(64, class_1799.field_8037);
        class_1262.method_5429(nbt, invList, registries);

        storedItems = new ArrayList<>();
        // Empty slots are skipped, so the stored list holds only non-empty stacks, in slot order.
        for (class_1799 stack : invList) {
            if (!stack.method_7960()) {
                storedItems.add(stack);
            }
        }
    }

    private class_2371<class_1799> toDefaultedList() {
        // At least one slot, so the list is never zero-length. For example, 3 stacks give 3 slots,
        // and an empty grave gives one empty slot.
        class_2371<class_1799> list = class_2371.method_10213(Math.max(storedItems.size(), 1), class_1799.field_8037);
        for (int i = 0; i < storedItems.size(); i++) {
            list.set(i, storedItems.get(i));
        }
        return list;
    }
}
