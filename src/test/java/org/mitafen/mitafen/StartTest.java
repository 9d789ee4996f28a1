/*
 * Checks that the one-time boot in Game.start ran the mod's entrypoints. The config command
 * answers with the [MitaFen] tag, key 45 is bound to key.mitafen.settings, and the configs folder
 * exists. A second test checks that datagen builds one pack whose run returns 0 and creates no
 * output folder.
 */
package org.mitafen.mitafen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.minecraft.class_304;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;

class StartTest {
    @Test
    void theHostStartsTheModFromItsEntrypoints() throws Exception {
        Game.start();
        List<String> feedback = Main.chat("/mitafen config list");
        // Only the tag is checked, because the rest of the reply depends on which configs other
        // tests left behind.
        assertTrue(feedback.get(0).contains("[MitaFen]"), feedback.toString());
        assertEquals("key.mitafen.settings", class_304.bound(45).get(0).method_1431());
        assertTrue(Files.isDirectory(Game.DIR.resolve("mitafen_configs")));
    }

    @Test
    void dataGenerationMakesOnePackThatWritesNothing() throws Exception {
        Game.start();
        Path output = Game.DIR.resolve("generated");
        FabricDataGenerator generator = Main.datagen(output);
        assertEquals(1, generator.packs.size());
        assertEquals(0, generator.run());
        assertTrue(Files.notExists(output));
    }
}
