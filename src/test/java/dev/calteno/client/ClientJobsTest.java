/*
 * Renders a launcher through the client host at four points in one script. It checks the printed
 * model names, the count of shaft stubs, which stub moves, the quad counts for the rope and the
 * hook entity's model. It then checks the launcher tooltip with and without shift, and the ponder
 * scene run twice.
 */
package dev.calteno.client;

import static dev.calteno.Script.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ClientJobsTest {

    @Test
    void rendersTurretStubsFlyingRopeHookAndAttachedStrand() throws Exception {
        // Splitting on the echoed render command leaves renders[1] to renders[4] as idle, two
        // ticks later, flying at half a tick, and attached.
        String[] renders = run("place 0 0 0 north\nshaft 0 -1 0 y -100\ntick 6\nshaft 0 -1 0 y 0\nblock 0 1 10\nshaft 0 0 -1 z 64\n"
            + "render 0 0 0\ntick 2\nrender 0 0 0\nlever 0 0 1 on\ntick 1\nrender 0 0 0 0.5\ntick 4\nrender 0 0 0").split("> render");
        String idle = renders[1];
        assertTrue(idle.contains("model calteno:block/launcher_yaw"), idle);
        assertTrue(idle.contains("model calteno:block/launcher_drum"), idle);
        assertTrue(idle.contains("model calteno:block/launcher_pitch"), idle);
        assertTrue(idle.contains("model calteno:block/launcher_hook_tip"), idle);
        assertEquals(4, idle.split("model calteno:block/launcher_shaft").length - 1, idle);
        assertFalse(idle.contains("missing"), idle);
        // The back stub turns with the shaft behind the launcher; the others stand still.
        assertEquals(stub(idle, 3), stub(renders[2], 3));
        assertFalse(stub(idle, 2).equals(stub(renders[2], 2)), idle + renders[2]);

        String flying = renders[3];
        // 64 solid quads draw the rope to the flying hook.
        assertTrue(flying.contains("  quads: solid 64 cutout"), "the rope to the hook: " + flying);
        assertTrue(flying.contains("entity hook#"), flying);
        assertTrue(flying.contains("model calteno:entity/hook (calteno:block/hook)"), flying);
        // With the hook out, the barrel shows no hook_tip.
        assertFalse(flying.contains("hook_tip"), flying);

        String attached = renders[4];
        // Twelve rope points give eleven segments.
        assertTrue(attached.contains("simulated:rope 11"), "the strand, a quad a segment: " + attached);
        assertFalse(attached.contains("hook_tip"), attached);
    }

    private static String stub(String render, int index) {
        // What follows a stub's model name on its line: the sprite and first vertex, which move
        // only if the stub turned.
        return render.split("model calteno:block/launcher_shaft")[index + 1].lines().findFirst().orElseThrow();
    }

    @Test
    void tooltipShowsSummaryOrWithShiftTheFourControls() throws Exception {
        String out = run("tooltip\ntooltip shift");
        assertTrue(out.contains("tooltip of calteno:launcher\n  Fires a hook"), out);
        String shift = out.substring(out.indexOf("(shift)"));
        // The heading plus one line per control.
        assertEquals(5, shift.lines().count(), shift);
        assertTrue(shift.contains("front face") && shift.contains("side sockets") && shift.contains("back socket")
            && shift.contains("Another pulse"), shift);
        // No untranslated item key appears in either tooltip.
        assertFalse(out.contains("item.calteno"), out);
    }

    @Test
    void clientSetupRegistersThePonderPluginAndItsStoryboardRuns() throws Exception {
        String out = run("ponder\nponder");
        // Each of the two ponder runs must list the launcher once.
        assertEquals(2, out.split("ponder calteno:launcher").length - 1, "one plugin, each time: " + out);
        assertTrue(out.contains("\"Using the Calteno Launcher\""), out);
        assertTrue(out.contains("text at 325 for 60: A redstone pulse on the front face"), out);
        assertTrue(out.contains("length 744 ticks, 3 instructions, finished"), out);
    }
}
