// Stand-in for the game's launcher: loads MitaFen's entrypoints from fabric.mod.json, builds a small scene,
// runs chat commands from standard input, then one tick, one frame and the settings screen.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1041;
import net.minecraft.class_1657;
import net.minecraft.class_1684;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2558;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_7157;

import org.mitafen.mitafen.PearlConfig;
import org.mitafen.mitafen.PearlInterceptor;

public final class Main {
    public static final CommandDispatcher<class_2168> DISPATCHER = new CommandDispatcher<>();

    /** The scene's parts: the player on the floor with a pearl in hand, its own pearl, another player and that player's pearl. */
    public record Scene(class_310 client, class_1937 world, class_1657 player, class_1684 ownPearl, class_1657 other, class_1684 otherPearl) {
    }

    public static void main(String[] args) throws Exception {
        Path gameDir = Path.of("");
        boolean datagen = false;
        for (int i = 0; i < args.length; i++) {
            // --gameDir is the game's own option; --datagen is not, as Fabric API starts data
            // generation through the fabric-api.datagen system property.
            if (args[i].equals("--gameDir") && i + 1 < args.length) gameDir = Path.of(args[++i]);
            else if (args[i].equals("--datagen")) datagen = true;
        }
        Files.createDirectories(gameDir);
        boot(gameDir);
        if (datagen) {
            System.out.println("Data generation wrote " + datagen(gameDir.resolve("generated")).run() + " files.");
            return;
        }
        Scene scene = scene();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (!line.isBlank()) chat(line).forEach(System.out::println);
        }
        class_310 client = scene.client();
        tick(client);
        RecordingConsumers frame = renderWorld(client);
        System.out.println("World frame: " + frame.vertices.size() + " vertices");
        for (class_332.Drawn text : renderHud(client).texts) System.out.println("HUD: " + text.text());
        System.out.printf("Predicted time: %.2fs, entity time: %.2fs%n", PearlConfig.lastPredictedTime, PearlConfig.lastEntityTime);
        PearlInterceptor.enemyLandings.values().forEach(landing -> System.out.println("Counter-pearl landing: " + landing));
        class_304.press(45);
        tick(client);
        Path png = gameDir.resolve("screen.png");
        renderScreen(client).write(png);
        System.out.println("Screen " + client.field_1755.getClass().getSimpleName() + " written to " + png);
    }

    /** The host's start: the game folder, then the `main` and `client` entrypoints, then command registration. */
    public static void boot(Path gameDir) throws Exception {
        FabricLoader.getInstance().setGameDir(gameDir);
        for (Object entrypoint : entrypoints("main")) ((ModInitializer) entrypoint).onInitialize();
        for (Object entrypoint : entrypoints("client")) ((ClientModInitializer) entrypoint).onInitializeClient();
        // Registered once, into one dispatcher, at boot; in the game the callback fires each time
        // a server builds its command manager.
        CommandRegistrationCallback.EVENT.invoker().register(DISPATCHER, new class_7157(), class_2170.class_5364.field_25421);
    }

    /** A data generator for the output folder, handed to every `fabric-datagen` entrypoint. */
    public static FabricDataGenerator datagen(Path output) throws Exception {
        FabricDataGenerator generator = new FabricDataGenerator(output);
        for (Object entrypoint : entrypoints("fabric-datagen")) ((DataGeneratorEntrypoint) entrypoint).onInitializeDataGenerator(generator);
        return generator;
    }

    /** New instances of the classes fabric.mod.json names for an entrypoint kind. */
    public static List<Object> entrypoints(String kind) throws Exception {
        List<Object> created = new ArrayList<>();
        try (Reader reader = new InputStreamReader(Main.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            JsonObject entrypoints = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints");
            if (entrypoints == null || !entrypoints.has(kind)) return created;
            // Only plain class-name strings are read; Fabric Loader also accepts entries written
            // as objects with a value and an adapter, which getAsString cannot read here.
            for (JsonElement name : entrypoints.getAsJsonArray(kind)) {
                created.add(Class.forName(name.getAsString()).getDeclaredConstructor().newInstance());
            }
        }
        return created;
    }

    public static Scene scene() {
        class_310 client = class_310.method_1551();
        class_1937 world = new class_1937();
        world.blocks.add(new class_238(new class_243(-64, 63, -64), new class_243(64, 64, 64)));
        class_1657 player = new class_1657(world);
        player.setPos(new class_243(0, 64, 0));
        player.onGround = true;
        player.pitch = -20;
        player.mainHand = new class_1799(class_1802.field_8634);
        class_1684 ownPearl = new class_1684(world, player);
        ownPearl.setPos(new class_243(0, 66, 2));
        ownPearl.velocity = new class_243(0, 0.4, 1.2);
        ownPearl.field_6012 = 5;
        class_1657 other = new class_1657(world);
        other.setPos(new class_243(8, 64, 30));
        other.yaw = 180;
        class_1684 otherPearl = new class_1684(world, other);
        otherPearl.setPos(new class_243(8, 66, 28));
        otherPearl.velocity = new class_243(-0.2, 0.3, -1.0);
        otherPearl.field_6012 = 5;
        client.field_1687 = world;
        client.field_1724 = player;
        client.method_1507(null);
        return new Scene(client, world, player, ownPearl, other, otherPearl);
    }

    /** Runs a chat line through the dispatcher; gives back the feedback, a clickable line with its click command. */
    public static List<String> chat(String line) {
        List<String> printed = new ArrayList<>();
        class_2168 source = new class_2168(text -> {
            class_2558 click = text.method_10866().clickEvent();
            printed.add(text.getString() + (click == null ? "" : "  [click: " + click.value() + "]"));
        });
        try {
            // A line without a leading slash runs as a command too; in the game such a line is
            // sent as a chat message.
            DISPATCHER.execute(line.startsWith("/") ? line.substring(1) : line, source);
        } catch (CommandSyntaxException e) {
            printed.add(e.getMessage());
        }
        return printed;
    }

    public static void tick(class_310 client) {
        // Only the end-of-tick event fires here; the game also fires START_CLIENT_TICK before its
        // tick.
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
    }

    public static RecordingConsumers renderWorld(class_310 client) {
        RecordingConsumers consumers = new RecordingConsumers();
        class_1657 player = client.field_1724;
        class_4184 camera = new class_4184(player.method_5836(1.0f), player.yaw, player.pitch);
        // Only this stage is fired; the game fires the other world-render stages each frame too.
        WorldRenderEvents.AFTER_TRANSLUCENT.invoker().afterTranslucent(
                new WorldRenderContext(client.field_1687, new class_4587(), consumers, camera, client.method_61966()));
        return consumers;
    }

    public static class_332 renderHud(class_310 client) {
        class_332 context = new class_332(client.method_22683().method_4486(), client.method_22683().method_4502());
        HudRenderCallback.EVENT.invoker().onHudRender(context, client.method_61966());
        return context;
    }

    /** Draws the open screen with the cursor in scaled coordinates, as the game hands it. */
    public static class_332 renderScreen(class_310 client) {
        class_1041 window = client.method_22683();
        class_332 context = new class_332(window.method_4486(), window.method_4502());
        int mouseX = (int) (client.field_1729.method_1603() * window.method_4486() / window.method_4480());
        int mouseY = (int) (client.field_1729.method_1604() * window.method_4502() / window.method_4507());
        client.field_1755.method_25394(context, mouseX, mouseY, 1.0f);
        return context;
    }
}
