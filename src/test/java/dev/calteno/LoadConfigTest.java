/*
 * Starts the host once and checks the mod's registrations and creative tab. It then checks that
 * values in calteno-common.toml are read, clamped to their ranges, replaced wholesale on reload,
 * and back to defaults once the file is gone.
 */
package dev.calteno;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import calteno.host.Host;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

class LoadConfigTest {

    @Test
    void loadsTheModWithItsRegistriesAndTab() throws Exception {
        Script.configDir();
        for (String entry : new String[] {"block calteno:launcher", "item calteno:launcher", "block_entity_type calteno:launcher",
            "block calteno:anchor", "block_entity_type calteno:anchor", "entity_type calteno:hook", "creative_mode_tab calteno:calteno"}) {
            assertTrue(Host.REGISTERED.containsKey(entry), entry);
        }
        assertEquals("tab 'Calteno' icon calteno:launcher items [calteno:launcher]", Script.last(Script.run("tab"), "tab "));
    }

    @Test
    void fileValuesTakeEffectClampedAndReload() throws Exception {
        Path file = Script.configDir().resolve("calteno-common.toml");
        try {
            // Two values are out of range: maxRopeLength 9999 clamps to 512 and attachSlackBlocks
            // -3 to 0.
            Files.writeString(file, "[hook]\nlaunchSpeed = 5.0\nrecoilImpulse = 2.5\n[rope]\nmaxRopeLength = 9999\nattachSlackBlocks = -3\n"
                + "[kinetics]\naimSpeedPerRpm = 0.5\n");
            Script.run("config");
            assertEquals(5.0, CaltenoConfig.launchSpeed());
            assertEquals(512.0, CaltenoConfig.maxRopeLength());
            assertEquals(0.0, CaltenoConfig.attachSlackBlocks());
            assertEquals(2.5, CaltenoConfig.recoilImpulse());
            // Absent from the file, so it keeps its default of 6.0.
            assertEquals(6.0, CaltenoConfig.catchTugImpulse());
            assertEquals(0.5, CaltenoConfig.aimSpeedPerRpm());

            // The new file lacks launchSpeed, so it falls back to 3.0 rather than keeping 5.0.
            Files.writeString(file, "[hook]\ncatchTugImpulse = 1.0\n");
            Script.run("config");
            assertEquals(3.0, CaltenoConfig.launchSpeed());
            assertEquals(1.0, CaltenoConfig.catchTugImpulse());
        } finally {
            // Deleting the file and reloading restores defaults for later tests, such as 160 for
            // maxRopeLength.
            Files.deleteIfExists(file);
            Script.run("config");
        }
        assertEquals(160.0, CaltenoConfig.maxRopeLength());
    }
}
