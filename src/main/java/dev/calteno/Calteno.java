package dev.calteno;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.config.ModConfigEvent;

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

        // Both the first load and every later reload copy the spec into the cached fields. Until
        // the first load, the getters return the field defaults.
        modBus.addListener((ModConfigEvent.Loading event) -> CaltenoConfig.refresh());
        modBus.addListener((ModConfigEvent.Reloading event) -> CaltenoConfig.refresh());
    }
}
