// Stand-in for FML's ModList: which mods are loaded; the host loads the mod and plays the ones it stands in for.
package net.neoforged.fml;

import java.util.Set;

public final class ModList {
    private static final ModList INSTANCE = new ModList();
    private final Set<String> loaded = Set.of("calteno", "create", "ponder", "sable", "simulated", "neoforge", "minecraft");

    public static ModList get() { return INSTANCE; }

    public boolean isLoaded(String modId) { return loaded.contains(modId); }
}
