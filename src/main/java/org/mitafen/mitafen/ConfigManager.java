/*
 * Saves, loads, lists and deletes named JSON snapshots of the PearlConfig settings in a
 * mitafen_configs folder under the game directory. Saving builds a ConfigData, whose field
 * initializers copy the current PearlConfig values, and writes it with pretty-printed Gson.
 * Loading reads one back and copies its fields into PearlConfig's static fields. Every name maps
 * to name + ".json" in that folder, and save, load and delete refuse any name whose file would not
 * sit directly in it.
 */
package org.mitafen.mitafen;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;

public class ConfigManager {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Resolved once when the class loads, so the folder path stays fixed for the session even
     * though init may create the folder later.
     */
    private static final Path CONFIG_DIR = FabricLoader.getInstance().getGameDir().resolve("mitafen_configs");

    /**
     * Starts as "default" and is set by load as soon as the named file is found on disk, before
     * that file is parsed.
     */
    public static String currentConfigName = "default";

    /**
     * Creates the folder if it is missing, otherwise logs how many .json files it holds. An
     * IOException is only logged, so callers carry on and any later file operation reports its own
     * failure.
     */
    public static void init() {
        try {
            if (!Files.exists(CONFIG_DIR)) {
                Files.createDirectories(CONFIG_DIR);
                System.out.println("[MitaFen] Created config folder at: " + CONFIG_DIR.toAbsolutePath());
            } else {
                File[] files = CONFIG_DIR.toFile().listFiles((dir, name) -> name.endsWith(".json"));
                // listFiles returns null when the folder cannot be read, which is counted as zero
                // configs.
                int count = (files != null) ? files.length : 0;
                System.out.println("[MitaFen] Config Manager ready. Found " + count + " configs.");
            }
        } catch (IOException e) {
            System.err.println("[MitaFen] Failed to initialize ConfigManager: " + e.getMessage());
        }
    }

    public static boolean save(String name) {
        // Runs init first so the folder exists before the FileWriter opens a file in it.
        init();
        // For the name "../x" the parent is the folder's ".." child, which does not equal the
        // folder, so the check below rejects it. "a/b" is rejected the same way because its parent
        // is a subfolder.
        File file = new File(CONFIG_DIR.toFile(), name + ".json");
        // Only allow files directly inside the config folder
        if (!CONFIG_DIR.toFile().equals(file.getParentFile())) return false;
        // A fresh ConfigData already holds the live settings through its field initializers, so
        // nothing else is copied before writing.
        ConfigData data = new ConfigData();

        // An existing file with the same name is overwritten. An IOException is printed and
        // reported as false.
        try (FileWriter writer = new FileWriter(file)) {
            GSON.toJson(data, writer);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean load(String name) {
        // Unlike save, this does not call init; if the folder is missing, the exists check below
        // simply fails.
        File file = new File(CONFIG_DIR.toFile(), name + ".json");
        // Only allow files directly inside the config folder
        if (!CONFIG_DIR.toFile().equals(file.getParentFile())) return false;
        if (!file.exists()) return false;

        currentConfigName = name;

        try (FileReader reader = new FileReader(file)) {
            // Gson builds ConfigData through its no-argument constructor, so any key missing from
            // the file keeps the value copied from the current PearlConfig, and older files leave
            // settings they lack unchanged.
            ConfigData data = GSON.fromJson(reader, ConfigData.class);
            // fromJson yields null for an empty file, which falls through to return false.
            if (data != null) {
                PearlConfig.crosshairSize = data.crosshairSize;
                // A stored 0 for crosshairColorIdx, trailColor1 or trailColor2 is skipped and the
                // current color stays. The sphere, trail and land color indices are copied even
                // when they are 0.
                if (data.crosshairColorIdx != 0) PearlConfig.crosshairColor = data.crosshairColorIdx;

                PearlConfig.useGradient = data.useGradient;

                PearlConfig.sphereColor = data.sphereColorIdx;
                PearlConfig.trailColor = data.trailColorIdx;

                if (data.trailColor1 != 0) PearlConfig.trailColor1 = data.trailColor1;
                if (data.trailColor2 != 0) PearlConfig.trailColor2 = data.trailColor2;

                PearlConfig.trailSpeed = data.trailSpeed;

                PearlConfig.enabled = data.enabled;
                PearlConfig.showPrediction = data.showPrediction;
                PearlConfig.showTimer = data.showTimer;

                PearlConfig.showSphere = data.showSphere;
                PearlConfig.showTrail = data.showTrail;
                PearlConfig.showLanding = data.showLanding;

                PearlConfig.trailThickness = data.trailThickness;
                PearlConfig.sphereSize = data.sphereSize;
                PearlConfig.landMarkerSize = data.landMarkerSize;

                PearlConfig.landColor = data.landColorIdx;

                PearlConfig.timerX = data.timerX;
                PearlConfig.timerY = data.timerY;

                System.out.println("Config " + name + " loaded! Speed is now: " + PearlConfig.trailSpeed);
                return true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Reads the folder without calling init, so a missing or unreadable folder gives null from
     * listFiles and an empty list. replace strips every ".json", so "a.json.json" is listed as
     * "a". The order is whatever listFiles returns.
     */
    public static List<String> getAvailableConfigs() {
        List<String> configs = new ArrayList<>();
        File folder = CONFIG_DIR.toFile();
        File[] files = folder.listFiles((dir, name) -> name.endsWith(".json"));

        if (files != null) {
            for (File f : files) {
                configs.add(f.getName().replace(".json", ""));
            }
        }
        return configs;
    }

    /**
     * Field initializers read PearlConfig at construction time, so each instance is a snapshot of
     * the live settings. The field names are the JSON keys, so renaming one makes older files fall
     * back to the current value for that setting.
     */
    private static class ConfigData {
        public int sphereColorIdx = PearlConfig.sphereColor;
        public int trailColorIdx = PearlConfig.trailColor;
        public int landColorIdx = PearlConfig.landColor;

        public int trailColor1 = PearlConfig.trailColor1;
        public int trailColor2 = PearlConfig.trailColor2;
        public int crosshairColorIdx = PearlConfig.crosshairColor;
        public float trailSpeed = PearlConfig.trailSpeed;

        public boolean enabled = PearlConfig.enabled;
        public boolean showPrediction = PearlConfig.showPrediction;
        public boolean showTimer = PearlConfig.showTimer;

        public boolean showSphere = PearlConfig.showSphere;
        public boolean showTrail = PearlConfig.showTrail;
        public boolean showLanding = PearlConfig.showLanding;

        public float trailThickness = PearlConfig.trailThickness;
        public float sphereSize = PearlConfig.sphereSize;
        public float landMarkerSize = PearlConfig.landMarkerSize;
        public float crosshairSize = PearlConfig.crosshairSize;

        public int timerX = PearlConfig.timerX;
        public int timerY = PearlConfig.timerY;

        public boolean useGradient = PearlConfig.useGradient;
    }
    /**
     * Returns false for a rejected or absent name, otherwise whatever File.delete reports.
     */
    public static boolean delete(String name) {
        File file = new File(CONFIG_DIR.toFile(), name + ".json");
        // Only allow files directly inside the config folder
        if (!CONFIG_DIR.toFile().equals(file.getParentFile())) return false;
        if (file.exists()) {
            return file.delete();
        }
        return false;
    }

    /**
     * Hands out the folder path; the folder itself may not exist until init has run.
     */
    public static File getFolder() {
        return CONFIG_DIR.toFile();
    }
}
