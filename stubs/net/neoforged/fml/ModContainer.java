// Stand-in for FML's ModContainer: the loaded mod, holding the configs it registers.
package net.neoforged.fml;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.neoforged.fml.config.IConfigSpec;
import net.neoforged.fml.config.ModConfig;

public record ModContainer(String getModId, List<ModConfig> getConfigs) {
    public ModContainer(String modId) { this(modId, new ArrayList<>()); }

    /** The file is named {@code <modid>-<type>.toml}, as the loader names it. */
    public void registerConfig(ModConfig.Type type, IConfigSpec spec) {
        getConfigs.add(new ModConfig(type, spec, getModId + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml"));
    }
}
