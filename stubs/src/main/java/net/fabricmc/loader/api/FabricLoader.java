// Replacement for Fabric Loader's FabricLoader: the game folder the launcher was started with.
package net.fabricmc.loader.api;

import java.nio.file.Path;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    private Path gameDir = Path.of("").toAbsolutePath();

    public static FabricLoader getInstance() { return INSTANCE; }

    public Path getGameDir() { return gameDir; }

    /**
     * Fabric Loader has no such setter; its folder comes from launch.
     */
    public void setGameDir(Path gameDir) { this.gameDir = gameDir.toAbsolutePath(); }
}
