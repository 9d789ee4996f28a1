// Replacement for Fabric API's FabricDataGenerator: packs of providers, whose files a run writes.
package net.fabricmc.fabric.api.datagen.v1;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

public final class FabricDataGenerator {
    public final List<Pack> packs = new ArrayList<>();
    private final Path output;

    public FabricDataGenerator(Path output) {
        this.output = output;
    }

    public Pack createPack() {
        Pack pack = new Pack();
        packs.add(pack);
        return pack;
    }

    /** Writes the files every provider of every pack gives (path under the output folder to content); returns their count. */
    public int run() throws IOException {
        int written = 0;
        for (Pack pack : packs) {
            // Here a provider is a path-to-text map written directly; Fabric API packs hold
            // DataProvider factories that the game's data generator runs.
            for (Supplier<Map<String, String>> provider : pack.providers) {
                for (Map.Entry<String, String> file : provider.get().entrySet()) {
                    Path target = output.resolve(file.getKey());
                    Files.createDirectories(target.getParent());
                    Files.writeString(target, file.getValue());
                    written++;
                }
            }
        }
        return written;
    }

    public static final class Pack {
        final List<Supplier<Map<String, String>>> providers = new ArrayList<>();
    }
}
