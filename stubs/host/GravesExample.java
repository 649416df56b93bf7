// Stand-in host: starts the mod as Fabric Loader and the game would, then plays one scene.
package host;

import com.example.graves.GraveManager;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;

import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.*;

public final class GravesExample {

    /** Runs the main, then the client entrypoints of fabric.mod.json, and gives the server's commands. */
    public static CommandDispatcher<class_2168> startMods() throws Exception {
        // Every main entrypoint, then every client entrypoint, runs in one process; Fabric Loader
        // runs client entrypoints only on a client.
        JsonObject entrypoints = JsonParser.parseReader(new InputStreamReader(
                GravesExample.class.getResourceAsStream("/fabric.mod.json"))).getAsJsonObject().getAsJsonObject("entrypoints");
        for (JsonElement name : entrypoints.getAsJsonArray("main")) {
            ((ModInitializer) Class.forName(name.getAsString()).getConstructor().newInstance()).onInitialize();
        }
        for (JsonElement name : entrypoints.getAsJsonArray("client")) {
            ((ClientModInitializer) Class.forName(name.getAsString()).getConstructor().newInstance()).onInitializeClient();
        }
        CommandDispatcher<class_2168> commands = new CommandDispatcher<>();
        // Registration fires once with null registry access and the DEDICATED environment, whereas
        // the game passes real registry access.
        CommandRegistrationCallback.EVENT.invoker().register(commands, null, class_2170.class_5364.DEDICATED);
        return commands;
    }

    public static void main(String[] args) throws Exception {
        FabricLoader.getInstance().configDir = Path.of("target/run/config");
        CommandDispatcher<class_2168> commands = startMods();
        class_3218 world = new class_3218("overworld");
        for (int i = 0; i < 17 * 17; i++) {
            world.method_8652(new class_2338(i % 17 - 8, -1, i / 17 - 8), class_2248.STONE.method_9564(), 3);
        }
        class_3222 alex = new class_3222(world, "Alex");
        class_3222 steve = new class_3222(world, "Steve");
        steve.x = 3;
        alex.method_31548().field_7547.set(0, new class_1799(class_1802.DIAMOND, 5));
        alex.method_31548().field_7547.set(8, new class_1799(class_1802.BREAD, 12));
        alex.method_31548().field_7548.set(3, new class_1799(class_1802.IRON_HELMET, 1));
        alex.method_7255(120);
        System.out.println("== On a stone floor, Alex dies holding " + alex.method_31548().stacks() + ", Steve 3 blocks away.");
        alex.die(new class_1282(), 20f);
        List<class_2338> graves = GraveManager.getGraves(world);
        System.out.println("Graves: " + graves + "; Alex holds " + alex.method_31548().stacks() + "; on the ground: " + world.entities.size());
        System.out.println("Alex is told " + alex.messages + "; Steve is told " + steve.messages);
        if (graves.isEmpty()) {
            return;
        }
        class_2338 grave = graves.get(0);
        System.out.println("== Steve, no op, right-clicks the grave: " + steve.useBlock(grave) + ", " + steve.messages.get(steve.messages.size() - 1));
        System.out.println("== The console runs graves list:");
        class_2168 console = new class_2168(world, 4);
        commands.execute("graves list", console);
        console.feedback.forEach(System.out::println);
        System.out.println("== Alex right-clicks the grave: " + alex.useBlock(grave) + ", holds " + alex.method_31548().stacks()
                + " and " + alex.field_7495 + " XP; grave there: " + (world.method_8321(grave) != null));
        alex.die(new class_1282(), 20f);
        for (int tick = 0; tick <= 3600 * 20; tick++) {
            world.tick();
        }
        System.out.println("== Alex dies again and an hour goes by; grave there: " + (world.method_8321(grave) != null));
        world.entities.forEach(e -> System.out.println("Spilled " + e.stack + " at " + e.x + " " + e.y + " " + e.z));
    }
}
