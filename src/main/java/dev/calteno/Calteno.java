/*
 * Mod startup in a fixed order: the common config spec is registered, the registry hands every
 * deferred register to the mod bus, and config loading and reloading both refresh the cached
 * values. Finally, command registration and per-level rope ticking and unloading are subscribed on
 * the game event bus.
 */
package dev.calteno;

import dev.calteno.command.CaltenoCommands;
import dev.calteno.rope.RopeManager;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Calteno mod entry point: registration and config wiring. */
@Mod(Calteno.MOD_ID)
public final class Calteno {
    public static final String MOD_ID = "calteno";
    public static final Logger LOGGER = LoggerFactory.getLogger("Calteno");

    public Calteno(IEventBus modBus, ModContainer container) {
        container.registerConfig(ModConfig.Type.COMMON, CaltenoConfig.SPEC);

        CaltenoRegistry.register(modBus);

        // Reloading is hooked as well as loading, so values edited while the game runs are also
        // copied into the cache.
        modBus.addListener((ModConfigEvent.Loading event) -> CaltenoConfig.refresh());
        modBus.addListener((ModConfigEvent.Reloading event) -> CaltenoConfig.refresh());

        // Game-bus listeners: the operator rope commands, and the per-level rope updates and unloading.
        NeoForge.EVENT_BUS.addListener(CaltenoCommands::register);
        NeoForge.EVENT_BUS.addListener(RopeManager::onLevelTick);
        NeoForge.EVENT_BUS.addListener(RopeManager::onLevelUnload);
    }
}
