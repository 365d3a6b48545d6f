/*
 * Exercises RopeManager and CaltenoRope directly and through the /calteno command. The cases cover
 * creating and refusing ropes, clearing them, a ship end followed at tick time, ropes forgotten on
 * level unload, and the sizing and winching of attached ropes.
 */
package dev.calteno.rope;

import static dev.calteno.Script.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import calteno.host.Host;

import dev.ryanhcode.sable.api.sublevel.SubLevelContainer;
import dev.ryanhcode.sable.sublevel.SubLevel;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.LevelEvent;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

import org.joml.Vector3d;
import org.junit.jupiter.api.Test;

class RopeJobsTest {

    @Test
    void operatorCommandsMakeRefuseAndClearRopes() throws Exception {
        // The player at 0 64 0 aims ~ ~ ~10 into ship S, which spans 0 60 8 to 4 68 15, so that
        // end lands on the ship. The next targets are too near and 170 blocks out, past the 160
        // maximum. A console sender and a non-operator are then refused, so the first clear finds
        // one rope.
        String out = run("ship S 0 60 8 4 68 15\nplayer 0 64 0\n/calteno test ~ ~ ~10\n/calteno test 0.2 64.5 0\n/calteno test ~170 ~ ~\n"
            + "console /calteno test 1 2 3\nplayer 0 64 0 notop\n/calteno test ~ ~ ~5\nplayer 0 64 0 op\n/calteno clear\n/calteno clear");
        assertTrue(out.contains("Rope created: 12 points over 10.0 blocks, start on world, end on ship 'S'."), out);
        assertTrue(out.contains("failed: Target is too close, walk away a bit."), out);
        assertTrue(out.contains("failed: Target is 170.0 blocks away, rope length is 160 (config maxRopeLength)."), out);
        assertTrue(out.contains("> console /calteno test 1 2 3\nfailed: "), out);
        assertTrue(out.contains("> /calteno test ~ ~ ~5\nfailed: "), "a non-operator is refused: " + out);
        assertTrue(out.contains("Removed 1 rope(s).\n> /calteno clear\nRemoved 0 rope(s)."), out);
    }

    @Test
    void liveRopesFollowTheirShipEachTickDeadOnesAreDroppedAndUnloadForgets() throws Exception {
        run("ship S 0 60 8 4 68 15");
        ServerLevel level = Host.level;
        SubLevel ship = SubLevelContainer.getContainer(level).getAllSubLevels().get(0);
        // Both ends at z 10 fall inside ship S, so both ropes end on the ship.
        RopeManager.Result live = RopeManager.create(level, new Vec3(0, 64, 0), new Vec3(2, 64, 10));
        RopeManager.Result dead = RopeManager.create(level, new Vec3(1, 64, 0), new Vec3(3, 64, 10));
        assertNotNull(live);
        assertEquals("ship 'S'", live.end().describe());
        RopeManager.remove(level, dead.rope());
        assertTrue(dead.rope().isDead());

        // Lifting the ship 5 blocks and posting one tick moves only the live rope's end, to y 69.
        ship.logicalPose().position().set(0, 5, 0);
        NeoForge.EVENT_BUS.post(new LevelTickEvent.Post(level));
        assertEquals(new Vector3d(2, 69, 10), live.rope().getPoints().get(live.rope().getPoints().size() - 1));
        assertEquals(new Vector3d(3, 64, 10), dead.rope().getPoints().get(dead.rope().getPoints().size() - 1));

        // Unloading drops the level's bookkeeping but leaves the rope's physics in place.
        NeoForge.EVENT_BUS.post(new LevelEvent.Unload(level));
        assertEquals(0, RopeManager.clear(level), "the unloaded level's ropes are forgotten");
        assertTrue(live.rope().hasPhysics(), "unloading frees nothing");
    }

    @Test
    void createAttachedSizesTheRopeAndWinchByReelsPaysOutAndKeepsTwoPoints() throws Exception {
        run("");
        ServerLevel level = Host.level;
        RopeManager.Anchor a = RopeManager.Anchor.world(Vec3.ZERO);
        RopeManager.Anchor b = RopeManager.Anchor.world(new Vec3(0, 0, 3));
        // A 3-block gap with 3.4 of rope gives 5 points; length is the requested 3.4 and
        // physicalLength the straight 3.0.
        CaltenoRope rope = RopeManager.createAttached(level, Vec3.ZERO, new Vec3(0, 0, 3), a, b, 3.4);
        assertEquals(5, rope.getPoints().size());
        assertEquals(3.4, rope.length(), 1e-9);
        assertEquals(3.0, rope.physicalLength(), 1e-9);
        // Half a block of rope is raised to 1.0 and gets only its two ends.
        CaltenoRope tiny = RopeManager.createAttached(level, Vec3.ZERO, new Vec3(0, 0, 0.5), a, b, 0.5);
        assertEquals(2, tiny.getPoints().size());
        assertEquals(1.0, tiny.length(), 1e-9);

        Vector3d spawn = new Vector3d();
        // Reeling 0.5 takes 3.4 to 2.9 and drops a point, and paying out 1.3 gives 4.2 and two
        // more points. Reeling 10 stops at MIN_FIRST_SEGMENT with two points left.
        rope.winchBy(0.5, spawn);
        assertEquals(4, rope.getPoints().size(), "reeling past a point removes it");
        assertEquals(2.9, rope.length(), 1e-9);
        rope.winchBy(-1.3, spawn);
        assertEquals(6, rope.getPoints().size(), "paying out adds points at the spawn");
        assertEquals(4.2, rope.length(), 1e-9);
        rope.winchBy(10, spawn);
        assertEquals(2, rope.getPoints().size());
        assertEquals(CaltenoRope.MIN_FIRST_SEGMENT, rope.length(), 1e-9);
    }
}
