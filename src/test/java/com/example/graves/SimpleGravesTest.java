/*
 * Runs the mod end to end through `GravesExample`: the mods start once with a temporary config
 * folder, and each test gets a fresh config object and a newly named world. Helpers build players
 * at a given x with stacks in the first main-inventory slots, kill entities with 20 damage, and
 * fetch the grave block entity at a position. The first group covers registration, death handling,
 * claiming, expiry, saving, the config file and the command; the second covers protection rules,
 * placement and edge cases. The dispatcher and `GraveManager`'s cross-world count are static and
 * shared by all tests.
 */
package com.example.graves;

import static org.junit.jupiter.api.Assertions.*;

import com.example.graves.block.GraveBlockEntity;
import com.example.graves.config.GravesConfig;
import com.mojang.brigadier.CommandDispatcher;

import host.GravesExample;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import net.fabricmc.fabric.api.blockrenderlayer.v1.BlockRenderLayerMap;
import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroupEntries;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.*;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Drives the mod as the host joins it: started once from fabric.mod.json, a fresh world per test. */
class SimpleGravesTest {

    private static final class_2338 ORIGIN = new class_2338(0, 0, 0);
    private static final class_2680 STONE = class_2248.STONE.method_9564();
    private static final class_2680 WATER = class_2248.WATER.method_9564();
    private static CommandDispatcher<class_2168> commands;
    /**
     * Each test's world gets a distinct name from this counter (`test0`, `test1`, ...).
     */
    private static int worlds;
    private class_3218 world;

    @BeforeAll
    static void start() throws Exception {
        // This must be set before `startMods`, since server start writes the config file into this
        // folder.
        FabricLoader.getInstance().configDir = Files.createTempDirectory("graves");
        commands = GravesExample.startMods();
    }

    @BeforeEach
    void reset() {
        // Replacing the shared config keeps one test's setting changes from leaking into the next;
        // the file on disk is not reset.
        SimpleGraves.CONFIG = new GravesConfig();
        world = new class_3218("test" + worlds++);
    }

    /**
     * Stacks go into main slots 0, 1, ... in the order given. Only x is set, so a player at x 0.5
     * dies in block [0, 0, 0].
     */
    private class_3222 player(String name, double x, class_1799... stacks) {
        class_3222 player = new class_3222(world, name);
        player.x = x;
        for (int i = 0; i < stacks.length; i++) {
            player.method_31548().field_7547.set(i, stacks[i]);
        }
        return player;
    }

    private static class_1799 diamonds(int count) {
        return new class_1799(class_1802.DIAMOND, count);
    }

    private static void die(class_1309 entity) {
        entity.die(new class_1282(), 20f);
    }

    /**
     * The cast passes null through but throws `ClassCastException` if another kind of block entity
     * is there.
     */
    private GraveBlockEntity graveAt(class_2338 pos) {
        return (GraveBlockEntity) world.method_8321(pos);
    }

    private static Path configFile() {
        return FabricLoader.getInstance().getConfigDir().resolve("simplegraves.json");
    }

    // ================================================================ jobs

    @Test
    void serverStartRegistersGraveAndWritesConfig() {
        assertSame(SimpleGraves.GRAVE_BLOCK, class_7923.field_41175.get("simplegraves:grave"));
        assertSame(SimpleGraves.GRAVE_ITEM, class_7923.field_41178.get("simplegraves:grave"));
        assertSame(SimpleGraves.GRAVE_BLOCK_ENTITY, class_7923.field_41181.get("simplegraves:grave"));
        FabricItemGroupEntries entries = new FabricItemGroupEntries();
        // Firing the creative-tab event with a fresh entries list shows exactly what the mod adds
        // to that tab: only the grave item.
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_40197).invoker().modifyEntries(entries);
        assertEquals(List.of(SimpleGraves.GRAVE_ITEM), entries.items);
        assertTrue(Files.exists(configFile()));
    }

    @Test
    void clientStartPutsGraveOnCutoutLayer() {
        assertSame(class_1921.method_23581(), BlockRenderLayerMap.INSTANCE.layers.get(SimpleGraves.GRAVE_BLOCK));
    }

    @Test
    void deathPutsEverythingIntoGraveAndTellsOwnerAndNearbyPlayers() {
        class_3222 alex = player("Alex", 0.5, diamonds(5));
        alex.method_31548().field_7548.set(0, new class_1799(class_1802.IRON_HELMET, 1));
        alex.method_31548().field_7544.set(0, new class_1799(class_1802.BREAD, 3));
        // Of the 250000 experience points given here, the grave hands back 100000 on claiming, so
        // it stores less than the full amount.
        alex.method_7255(250000);
        class_3222 near = player("Near", 60);
        class_3222 far = player("Far", 70);
        die(alex);
        // Stored order is main inventory, then armor, then offhand.
        assertEquals("[5 minecraft:diamond, 1 minecraft:iron_helmet, 3 minecraft:bread]",
                graveAt(ORIGIN).getStoredItems().toString());
        assertEquals(List.of(ORIGIN), GraveManager.getGraves(world));
        assertTrue(alex.method_31548().stacks().isEmpty() && world.entities.isEmpty());
        assertEquals(0, alex.field_7495);
        assertTrue(world.played.contains(class_3417.field_37364));
        assertEquals(List.of("Your grave was placed at [0, 0, 0] in " + world.method_27983().method_29177() + "."), alex.messages);
        // Near at x 60 is told and Far at x 70 is not, so the announcement reach ends between 59.5
        // and 69.5 blocks from the death at x 0.5.
        assertEquals(List.of("Alex died and left a grave nearby."), near.messages);
        assertEquals(List.of(), far.messages);
        alex.useBlock(ORIGIN);
        assertEquals(100000, alex.field_7495);
    }

    @Test
    void excludedPlayersDropOrLoseTheirItems() {
        SimpleGraves.CONFIG.excludedPlayers.add("alex");
        class_3222 alex = player("Alex", 0.5, diamonds(5));
        die(alex);
        assertNull(world.method_8321(ORIGIN));
        assertEquals(1, world.entities.size());
        SimpleGraves.CONFIG.excludedPlayersDropItemsNormally = false;
        alex.method_31548().field_7547.set(0, diamonds(5));
        die(alex);
        assertTrue(alex.method_31548().stacks().isEmpty());
        assertEquals(1, world.entities.size());
    }

    @Test
    void ownerOpensGraveAndGetsEverythingBack() {
        class_3222 alex = player("Alex", 0.5, diamonds(5));
        alex.method_7255(120);
        // Adding 120 points and then lowering `field_7520` by 3 leaves the player below 120; the
        // claim returns 61, so the grave stores the reduced amount.
        alex.field_7520 -= 3; // spent on enchanting
        die(alex);
        assertEquals(class_1269.field_5812, alex.useBlock(ORIGIN));
        assertEquals("5 minecraft:diamond", alex.method_31548().field_7547.get(0).toString());
        assertEquals(61, alex.field_7495);
        assertTrue(world.played.contains(class_3417.field_14709));
        assertTrue(world.method_8320(ORIGIN).method_26215());
        assertEquals(List.of(), GraveManager.getGraves(world));
    }

    @Test
    void graveSparklesThenSpillsWhenItExpires() {
        // 2 seconds is 40 ticks at 20 ticks per second. The grave exists before each of the 40
        // ticks and is gone after the 40th, with exactly one particle played.
        SimpleGraves.CONFIG.graveExpirySeconds = 2;
        die(player("Alex", 0.5, diamonds(5)));
        for (int tick = 0; tick < 40; tick++) {
            assertNotNull(graveAt(ORIGIN));
            world.tick();
        }
        assertNull(world.method_8321(ORIGIN));
        assertEquals(1, Collections.frequency(world.played, class_2398.field_23114));
        class_1542 spilled = world.entities.get(0);
        // The spilled item appears at the block centre, 0.5 on each axis.
        assertEquals(List.of(0.5, 0.5, 0.5, "5 minecraft:diamond"), List.of(spilled.x, spilled.y, spilled.z, spilled.stack.toString()));
        assertEquals(List.of(), GraveManager.getGraves(world));
    }

    @Test
    void graveSurvivesSaveAndLoad() {
        world.time = 100;
        class_3222 alex = player("Alex", 0.5, diamonds(5));
        alex.method_7255(120);
        die(alex);
        class_3218 loaded = new class_3218("loaded");
        // Death happened at world time 100, and the load happens at 1300. That is 1200 ticks, or
        // 60 seconds, so 300 − 60 = 240 seconds of protection remain. This shows the protection
        // start is saved as an absolute world time.
        loaded.time = 1300;
        loaded.method_8652(ORIGIN, SimpleGraves.GRAVE_BLOCK.method_9564(), 3);
        GraveBlockEntity copy = (GraveBlockEntity) loaded.method_8321(ORIGIN);
        copy.load(graveAt(ORIGIN).save(null), null);
        assertEquals("Alex", copy.getOwnerName());
        assertEquals(alex.method_5667(), copy.getOwnerUuid());
        assertEquals(240, copy.getProtectionRemainingSeconds());
        class_3222 owner = new class_3222(loaded, "Alex");
        assertEquals(class_1269.field_5812, owner.useBlock(ORIGIN));
        assertEquals("5 minecraft:diamond", owner.method_31548().field_7547.get(0).toString());
        assertEquals(120, owner.field_7495);

        // A freshly placed grave with no owner, saved and reloaded, still has a null owner.
        loaded.method_8652(ORIGIN, SimpleGraves.GRAVE_BLOCK.method_9564(), 3);
        copy = (GraveBlockEntity) loaded.method_8321(ORIGIN);
        copy.load(copy.save(null), null);
        assertNull(copy.getOwnerUuid());
    }

    @Test
    void configFileIsWrittenHonouredAndKeptWhenBroken() throws Exception {
        // With the file gone, `load` writes defaults again and returns them.
        Files.delete(configFile());
        assertEquals(300, GravesConfig.load().protectionDurationSeconds);
        assertTrue(Files.readString(configFile()).contains("\"graveExpirySeconds\": 3600"));

        // Keys absent from the file keep their defaults. Protection of −1 lets Steve open Alex's
        // grave straight away.
        Files.writeString(configFile(), "{\"protectionDurationSeconds\": -1}");
        SimpleGraves.CONFIG = GravesConfig.load();
        die(player("Alex", 0.5, diamonds(1)));
        assertEquals(class_1269.field_5812, player("Steve", 3).useBlock(ORIGIN));

        // Broken JSON yields the default 300, and the file text is left untouched.
        Files.writeString(configFile(), "{ broken");
        assertEquals(300, GravesConfig.load().protectionDurationSeconds);
        assertEquals("{ broken", Files.readString(configFile()));

        UUID uuid = UUID.randomUUID();
        SimpleGraves.CONFIG.excludedPlayers.add(uuid.toString().toUpperCase());
        assertTrue(SimpleGraves.CONFIG.isExcluded("Someone", uuid));
        assertFalse(SimpleGraves.CONFIG.isExcluded("Someone", UUID.randomUUID()));
    }

    @Test
    void gravesListShowsTheWorldsGravesToOpsOnly() {
        class_3222 alex = player("Alex", 0.5, diamonds(1), diamonds(2));
        // Bo at x 3.5 dies in block [3, 0, 0], and Alex's two stacks show as `2 stack(s)`.
        class_3222 bo = player("Bo", 3.5, diamonds(1));
        die(alex);
        die(bo);
        class_2168 op = new class_2168(world, 2);
        commands.execute("graves list", op);
        assertEquals(List.of(
                "2 grave(s) in " + world.method_27983().method_29177() + ", " + GraveManager.totalGraveCount() + " in all worlds.",
                "[0, 0, 0] Alex (" + alex.method_5667() + "): 2 stack(s)",
                "[3, 0, 0] Bo (" + bo.method_5667() + "): 1 stack(s)"), op.feedback);
        // A level-1 source fails the requirement, and the dispatcher used here throws
        // `IllegalArgumentException`.
        assertThrows(IllegalArgumentException.class, () -> commands.execute("graves list", new class_2168(world, 1)));
        alex.useBlock(ORIGIN);
        op.feedback.clear();
        commands.execute("graves list", op);
        // After Alex claims, only the header and Bo's line remain.
        assertEquals(2, op.feedback.size());
    }

    // ================================================================ rules

    @Test
    void protectionDecidesWhoMayOpen() {
        GravesConfig config = SimpleGraves.CONFIG;
        class_3222 alex = player("Alex", 0.5, diamonds(1));
        class_3222 steve = player("Steve", 2);
        die(alex);
        GraveBlockEntity grave = graveAt(ORIGIN);
        assertTrue(grave.canBeOpenedBy(alex));
        assertFalse(grave.canBeOpenedBy(steve));
        steve.permissionLevel = 2;
        assertTrue(grave.canBeOpenedBy(steve));
        config.opsBypassProtection = false;
        assertFalse(grave.canBeOpenedBy(steve));
        config.protectionDurationSeconds = -1;
        assertTrue(grave.canBeOpenedBy(steve));
        // Duration 0 keeps the grave closed to others even a million ticks later.
        config.protectionDurationSeconds = 0;
        world.time = 1_000_000;
        assertFalse(grave.canBeOpenedBy(steve));
        config.graveProtectionEnabled = false;
        assertTrue(grave.canBeOpenedBy(steve));
        config.graveProtectionEnabled = true;
        // 10 seconds is 200 ticks from the death at time 0. At tick 199, one tick is left, shown
        // as 1 second, so remaining time rounds up. At tick 200 the grave opens.
        config.protectionDurationSeconds = 10;
        world.time = 199;
        assertFalse(grave.canBeOpenedBy(steve));
        assertEquals(1, grave.getProtectionRemainingSeconds());
        world.time = 200;
        assertTrue(grave.canBeOpenedBy(steve));
    }

    @Test
    void refusalNamesOwnerAndTimeLeftAndKeepsGrave() {
        SimpleGraves.CONFIG.announceToNearbyPlayers = false;
        class_3222 steve = player("Steve", 2);
        die(player("Alex", 0.5, diamonds(1)));
        // 1250 ticks is 62.5 seconds, and 300 − 62.5 = 237.5 is shown as 238s. `field_5814` is the
        // refusal result; the refused grave keeps its one stack.
        world.time = 1250;
        assertEquals(class_1269.field_5814, steve.useBlock(ORIGIN));
        SimpleGraves.CONFIG.protectionDurationSeconds = 0;
        steve.useBlock(ORIGIN);
        assertEquals(List.of("[action bar] This grave belongs to Alex. It is protected for another 238s.",
                "[action bar] This grave belongs to Alex and is protected."), steve.messages);
        assertTrue(world.played.contains(class_3417.field_14833));
        assertEquals(1, graveAt(ORIGIN).getStoredItems().size());
    }

    @Test
    void graveGoesAboveThenBesideABlockedSpot() {
        for (int y = 0; y <= 10; y++) {
            // At x 0, stone fills y 0 to 9 (y 10 writes 9 again), so the grave goes to the first
            // free spot above, y 10. At x 5, stone fills y 0 to 10, so the grave goes beside, at z
            // −1.
            world.method_8652(new class_2338(0, Math.min(y, 9), 0), STONE, 3);
            world.method_8652(new class_2338(5, y, 0), STONE, 3);
        }
        die(player("Alex", 0.5, diamonds(1)));
        die(player("Bo", 5.5, diamonds(1)));
        assertEquals(List.of(new class_2338(0, 10, 0), new class_2338(5, 0, -1)), GraveManager.getGraves(world));
    }

    @Test
    void liquidAndGroundRulesAndNoSpotAtAll() {
        world.method_8652(ORIGIN, WATER, 3);
        world.method_8652(new class_2338(3, 0, 0), WATER, 3);
        world.method_8652(new class_2338(6, -1, 0), STONE, 3);
        // By default Alex's grave is placed in the water itself. With liquid placement off, Bo's
        // goes one block up to [3, 1, 0]. With solid ground required, Cy's sits on the stone at
        // [6, 0, 0]. Di, with no ground under x 9, gets no grave and the only dropped item.
        die(player("Alex", 0.5, diamonds(1)));
        SimpleGraves.CONFIG.dropGraveInLiquid = false;
        die(player("Bo", 3.5, diamonds(1)));
        SimpleGraves.CONFIG.requireSolidGround = true;
        die(player("Cy", 6.5, diamonds(1)));
        die(player("Di", 9.5, diamonds(1)));
        assertEquals(List.of(ORIGIN, new class_2338(3, 1, 0), new class_2338(6, 0, 0)), GraveManager.getGraves(world));
        assertEquals(1, world.entities.size());
    }

    @Test
    void noGraveForMobsTotemsDisabledModOrEmptyHandsAndExperienceKeptWhenNotStored() {
        // A plain living entity, an empty-handed player, a player holding `field_8288` and a
        // player dying while the mod is disabled all leave no grave, and only one item entity
        // appears among them.
        die(new class_1309(world));
        die(player("Empty", 0.5));
        die(player("Saved", 9.5, new class_1799(class_1802.field_8288, 1), diamonds(1)));
        SimpleGraves.CONFIG.enabled = false;
        die(player("Off", 3.5, diamonds(1)));
        assertEquals(List.of(), GraveManager.getGraves(world));
        assertEquals(1, world.entities.size());

        SimpleGraves.CONFIG = new GravesConfig();
        // With experience not stored, the 120 points stay on the player and the claim gives no
        // extra.
        SimpleGraves.CONFIG.storeExperience = false;
        class_3222 alex = player("Alex", 6.5, diamonds(1));
        alex.method_7255(120);
        die(alex);
        alex.useBlock(new class_2338(6, 0, 0));
        assertEquals(120, alex.field_7495);
        assertFalse(alex.method_31548().stacks().isEmpty());
    }

    @Test
    void fullInventoryGetsTheRestDroppedAndGraveIsEmptied() {
        class_3222 alex = player("Alex", 0.5, diamonds(1), diamonds(2));
        die(alex);
        GraveBlockEntity grave = graveAt(ORIGIN);
        // Only slot 0 is free, so the claim puts the 1-diamond stack there and drops the 2-diamond
        // stack as an item entity, leaving the grave empty.
        Collections.fill(alex.method_31548().field_7547, new class_1799(class_1802.BREAD, 1));
        alex.method_31548().field_7547.set(0, class_1799.field_8037);
        alex.useBlock(ORIGIN);
        assertEquals("1 minecraft:diamond", alex.method_31548().field_7547.get(0).toString());
        assertEquals("2 minecraft:diamond", world.entities.get(0).stack.toString());
        assertEquals(List.of(), grave.getStoredItems());
    }

    @Test
    void negativeExpiryNeverAndZeroOnTheFirstTick() {
        // Expiry −1 keeps the grave even at time 1,000,000, while expiry 0 removes Bo's grave on
        // the very next tick.
        SimpleGraves.CONFIG.graveExpirySeconds = -1;
        die(player("Alex", 0.5, diamonds(1)));
        world.time = 1_000_000;
        world.tick();
        assertNotNull(graveAt(ORIGIN));
        SimpleGraves.CONFIG.graveExpirySeconds = 0;
        die(player("Bo", 3.5, diamonds(1)));
        world.tick();
        assertNull(world.method_8321(new class_2338(3, 0, 0)));
    }
}
