/*
 * Drives the config chat commands through Main.chat and checks the exact feedback lines and the
 * files left in the configs folder under Game.DIR. Each test first calls Game.start, which boots
 * only once and resets the display flags, and then saves, loads, lists or deletes named configs.
 * Tests delete the names they save. The listing test first deletes every config that exists, so
 * that the empty-list reply can occur.
 */
package org.mitafen.mitafen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;

class ConfigCommandsTest {
    /**
     * Resolves to target/game/mitafen_configs, the same folder StartTest expects the boot to
     * create.
     */
    private static final Path CONFIGS = Game.DIR.resolve("mitafen_configs");

    @Test
    void aSavedConfigLoadsBack() throws Exception {
        Game.start();
        PearlConfig.trailSpeed = 0.3f;
        PearlConfig.showLanding = false;
        assertEquals(List.of("§a[MitaFen] Config saved: kept"), Main.chat("/mitafen config save kept"));
        // Both values change after the save, so the asserts below show that the load restored them
        // and did not just leave them as they were.
        PearlConfig.trailSpeed = 0.9f;
        PearlConfig.showLanding = true;
        assertEquals(List.of("§a[MitaFen] Config loaded: kept"), Main.chat("/mitafen config load kept"));
        assertEquals(0.3f, PearlConfig.trailSpeed);
        assertEquals(false, PearlConfig.showLanding);
        Main.chat("/mitafen config delete kept");
    }

    @Test
    void listLoadAndDeleteAnswerForWhatIsThere() throws Exception {
        Game.start();
        // Clearing whatever getAvailableConfigs reports makes the empty-list message independent
        // of configs that earlier tests left behind.
        for (String name : ConfigManager.getAvailableConfigs()) Main.chat("/mitafen config delete " + name);
        assertEquals(List.of("§c[MitaFen] Config list is empty."), Main.chat("/mitafen config list"));
        assertEquals(List.of("§c[MitaFen] Error: Config 'gone' doesn't exist!"), Main.chat("/mitafen config load gone"));
        assertEquals(List.of("§c[MitaFen] Delete 'gone' failed. Maybe it doesn't exist."), Main.chat("/mitafen config delete gone"));

        Main.chat("/mitafen config save pvp");
        assertEquals(List.of("§b[MitaFen] Your configs:", " §7- §fpvp  [click: /mitafen config load \"pvp\"]"), Main.chat("/mitafen config list"));
        assertEquals(List.of("§6[MitaFen] Config 'pvp' succesfully deleted."), Main.chat("/mitafen config delete pvp"));
        assertTrue(Files.notExists(CONFIGS.resolve("pvp.json")));
    }

    @Test
    void aNameThatLeavesTheFolderIsRefused() throws Exception {
        Game.start();
        // Resolved naively, ../x would land one level up in Game.DIR itself; only the absence of
        // x.json is checked, not the chat reply.
        Main.chat("/mitafen config save \"../x\"");
        assertTrue(Files.notExists(Game.DIR.resolve("x.json")));

        // A real y.json now sits just above the configs folder. Load and delete must still report
        // '../y' as missing, and the file must survive both.
        Files.writeString(Game.DIR.resolve("y.json"), "{\"trailSpeed\": 0.42}");
        assertEquals(List.of("§c[MitaFen] Error: Config '../y' doesn't exist!"), Main.chat("/mitafen config load \"../y\""));
        assertEquals(List.of("§c[MitaFen] Delete '../y' failed. Maybe it doesn't exist."), Main.chat("/mitafen config delete \"../y\""));
        assertTrue(Files.exists(Game.DIR.resolve("y.json")));
    }
}
