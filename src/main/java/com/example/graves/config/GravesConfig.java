/*
 * Holds the mod's settings as public fields that Gson fills from `<config dir>/<MOD_ID>.json`,
 * with the field initialisers acting as defaults. `load` writes a defaults file when none exists,
 * and falls back to defaults without touching the file when it cannot be read or parsed.
 * `isExcluded` checks a player against the configured name or UUID list.
 */
package com.example.graves.config;

import com.example.graves.SimpleGraves;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.fabricmc.loader.api.FabricLoader;

/**
 * SimpleGraves settings, read from config/simplegraves.json. A missing file is written with the
 * defaults below; keys absent from the file keep their defaults.
 */
public class GravesConfig {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    public boolean enabled = true;
    public boolean storeExperience = true;
    public boolean dropGraveInLiquid = true;
    public boolean requireSolidGround = false;
    public boolean playCreationSound = true;
    public boolean playClaimSound = true;
    public boolean spawnParticles = true;
    public boolean notifyOwnerOfLocation = true;
    public boolean announceToNearbyPlayers = true;
    public boolean graveProtectionEnabled = true;
    public boolean opsBypassProtection = true;
    /**
     * The tests show how values behave: a negative value lets anyone open a grave at once, while
     * zero keeps the owner's protection with no end.
     */
    public int protectionDurationSeconds = 300;
    /**
     * The tests show that a negative value never expires a grave, while zero removes it on the
     * first world tick after death.
     */
    public int graveExpirySeconds = 3600;

    /** Player names or UUID strings that get no grave. */
    public List<String> excludedPlayers = new ArrayList<>();
    public boolean excludedPlayersDropItemsNormally = true;

    /**
     * Matching ignores case against both the name and `uuid.toString()`, so an upper-case UUID
     * entry still matches. An empty list excludes no one. A null `uuid` throws a
     * `NullPointerException` only when no entry matched the name first, because of the
     * short-circuiting `||`.
     */
    public boolean isExcluded(String name, UUID uuid) {
        for (String entry : excludedPlayers) {
            if (entry.equalsIgnoreCase(name) || entry.equalsIgnoreCase(uuid.toString())) {
                return true;
            }
        }
        return false;
    }

    public static GravesConfig load() {
        Path file = FabricLoader.getInstance().getConfigDir().resolve(SimpleGraves.MOD_ID + ".json");
        try {
            if (Files.notExists(file)) {
                GravesConfig defaults = new GravesConfig();
                // Creating the parent folders first lets a brand-new config directory receive the
                // defaults file.
                Files.createDirectories(file.getParent());
                Files.writeString(file, GSON.toJson(defaults));
                return defaults;
            }
            GravesConfig config = GSON.fromJson(Files.readString(file), GravesConfig.class);
            // Gson returns null for an empty file; defaults are then used but not written back.
            return config != null ? config : new GravesConfig();
        } catch (IOException | JsonParseException e) {
            SimpleGraves.LOGGER.warn("[SimpleGraves] Could not load {}; using defaults: {}", file, e.getMessage());
            return new GravesConfig();
        }
    }
}
