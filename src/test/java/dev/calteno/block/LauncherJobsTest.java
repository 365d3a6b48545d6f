/*
 * Drives a launcher through host scripts and checks what each run printed. The cases cover
 * placement and its idle status line, aiming by shafts, firing on a rising edge, and the catch
 * that places an anchor and lays a rope. They also cover refused catches, misses and timeouts,
 * winching, the three ways a link is released, recoil and tug on a ship, and a save and reload.
 * Each run starts a fresh world, while more continues the same one.
 */
package dev.calteno.block;

import static dev.calteno.Script.last;
import static dev.calteno.Script.more;
import static dev.calteno.Script.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import calteno.host.Host;

import net.minecraft.world.entity.Entity;

import org.junit.jupiter.api.Test;

/** The launcher's jobs, run from host scripts: a launcher at 0 0 0 placed by a player looking north faces south. */
class LauncherJobsTest {
    /** Levels the barrel (pitch 30 to 0) with the bottom shaft, then stops the shaft. */
    private static final String FLAT = "place 0 0 0 north\nshaft 0 -1 0 y -100\ntick 6\nshaft 0 -1 0 y 0\n";
    /** A flat shot at the wall ten blocks south: the hook bites the wall's north face at 0 1 10. */
    private static final String CAUGHT = FLAT + "block 0 1 10\nlever 0 0 1 on\ntick 5\n";

    @Test
    void placedLauncherFacesThePlayerAndIsIdle() throws Exception {
        String out = run("place 0 0 0 west\nstatus 0 0 0");
        assertTrue(out.contains("set calteno:launcher[facing=east,mode=idle] at 0 0 0"), out);
        // Status reads yaw 0 and pitch 30 before any shaft turns, with hook=-1 while no hook is
        // out and anchor=none.
        assertEquals("launcher mode=idle yaw=0.00 pitch=30.00 powered=false hook=-1 anchor=none", last(out, "launcher"));
    }

    @Test
    void sideShaftsTurnYawFasterSideWinsAndWrapsBottomShaftPitchStopsAtLimits() throws Exception {
        // Yaw turns 15 degrees a tick for the 300 rpm side, the faster of the two, so one tick
        // gives -15 and twelve more reach -195, printed wrapped as 165. The bottom shaft at 500
        // rpm and then at -500 drives pitch to 75 and to -30, where it stops.
        String out = run("place 0 0 0 north\nshaft -1 0 0 x 100\nshaft 1 0 0 x -300\ntick 1\nstatus 0 0 0\ntick 12\nstatus 0 0 0\n"
            + "shaft 0 -1 0 y 500\ntick 3\nstatus 0 0 0\nshaft 0 -1 0 y -500\ntick 10\nstatus 0 0 0");
        String[] status = out.lines().filter(l -> l.startsWith("launcher")).toArray(String[]::new);
        assertTrue(status[0].contains("yaw=-15.00 pitch=30.00"), status[0]);
        assertTrue(status[1].contains("yaw=165.00"), status[1]);
        assertTrue(status[2].contains("pitch=75.00"), status[2]);
        assertTrue(status[3].contains("pitch=-30.00"), status[3]);
    }

    @Test
    void risingEdgeFiresOnceAlongTheAimAndHeldPowerDoesNotRefire() throws Exception {
        String out = run("place 0 0 0 north\nlever 0 0 1 on\ntick 1\nblock 1 0 0\nlever 0 0 1 off\nlever 0 0 1 on\nstatus 0 0 0");
        assertTrue(out.contains("spawned hook#"), out);
        // Speed 3 at pitch 30 splits into 3 × sin 30 = 1.5 up and 3 × cos 30 = 2.598 south,
        // starting from the muzzle at y 1.375.
        assertTrue(out.contains("at (0.500, 1.375, 0.500) moving (-0.000, 1.500, 2.598)"), out);
        assertTrue(out.contains("sound minecraft:item.crossbow.shoot at 0 0 0"), out);
        // Placing the block at 1 0 0 re-sends the held power, and the off-on flick comes while the
        // hook flies; neither may spawn a second hook.
        assertEquals(1, out.split("spawned hook").length - 1, "held power and an edge while flying do not fire");
        assertTrue(last(out, "launcher").startsWith("launcher mode=flying yaw=0.00 pitch=30.00 powered=true hook="), out);
    }

    @Test
    void hookBitesTheWallAnchorsAndLaysTheRope() throws Exception {
        String out = run(CAUGHT + "status 0 0 0\nstatus 0 1 9");
        assertTrue(out.contains("set calteno:anchor[facing=north] at 0 1 9"), out);
        assertTrue(out.contains("sound minecraft:block.chain.place at 0 0 0 volume 1.00 pitch 0.80"), out);
        assertTrue(out.contains("particles minecraft:block[minecraft:stone] x14"), out);
        assertTrue(out.contains("particles minecraft:crit x6"), out);
        // The catch clears the hook id and keeps the flat pitch of 0 set by FLAT.
        assertEquals("launcher mode=attached yaw=0.00 pitch=0.00 powered=true hook=-1 anchor=0 1 9", last(out, "launcher"));
        // 9.251 blocks from the muzzle to the anchor's attach point, plus 1.5 of slack.
        assertEquals("rope points=12 length=10.751 extension=9.251 start=0 0 0 on world end=0 1 9 on world", last(out, "rope"));
        assertEquals("anchor calteno:anchor[facing=north] launcher=0 0 0", last(out, "anchor"));
    }

    @Test
    void catchIsRefusedWhereTheAnchorCannotStandOrTheEndsAreTooClose() throws Exception {
        // The spot in front of the hit face (above the launcher) is stone.
        String taken = run(FLAT + "block 0 1 0\nblock 0 1 1\nlever 0 0 1 on\ntick 2\nstatus 0 0 0\nstatus 0 1 0");
        // The anchor's spot is taken, so the launcher drops back to idle and the stone stays.
        assertTrue(last(taken, "launcher").startsWith("launcher mode=idle"), taken);
        assertEquals("block minecraft:stone", last(taken, "block"));
        // The anchor would stand above the launcher, under a block from the muzzle: placed, then taken back.
        String close = run(FLAT + "block 0 1 1\nlever 0 0 1 on\ntick 2\nstatus 0 0 0\nstatus 0 1 0");
        // Here the spot is free but too near the muzzle, so the output shows the anchor being
        // removed again.
        assertTrue(close.contains("removed calteno:anchor at 0 1 0"), close);
        assertTrue(last(close, "launcher").startsWith("launcher mode=idle"), close);
        assertEquals("block minecraft:air", last(close, "block"));
    }

    @Test
    void missPastMaxRopeLengthGoesBackToIdle() throws Exception {
        // With nothing to hit, the hook flies on until it is discarded.
        String out = run("place 0 0 0 north\nlever 0 0 1 on\ntick 150\nstatus 0 0 0");
        assertTrue(out.contains("discarded hook#"), out);
        assertTrue(last(out, "launcher").startsWith("launcher mode=idle"), out);
    }

    @Test
    void unansweredHookTimesOutToIdle() throws Exception {
        run("place 0 0 0 north\nlever 0 0 1 on");
        Host.level.entities().values().forEach(Entity::discard);
        // 160 / 3 + 60 = 113 ticks.
        String flying = more("tick 112\nstatus 0 0 0");
        // With every entity discarded nothing answers, so the launcher still reads flying one tick
        // short of the limit.
        assertTrue(last(flying, "launcher").startsWith("launcher mode=flying"), flying);
        String idle = more("tick 1\nstatus 0 0 0");
        assertTrue(last(idle, "launcher").startsWith("launcher mode=idle"), idle);
    }

    @Test
    void winchReelsInUntilStretchedThenOnlyPaysOutAndStopsPayingOutBeyondRange() throws Exception {
        // The shaft behind the launcher at -200 reels in and at +200 pays out, and lowering
        // maxRopeRange to 5 stops the paying out; the range is set back to 256 at the end.
        String out = run(CAUGHT + "shaft 0 0 -1 z -200\ntick 20\nstatus 0 0 0\nshaft 0 0 -1 z 200\ntick 5\nstatus 0 0 0\n"
            + "simconfig maxRopeRange 5\ntick 5\nstatus 0 0 0\nsimconfig maxRopeRange 256");
        String[] rope = out.lines().filter(l -> l.startsWith("rope points")).toArray(String[]::new);
        assertTrue(out.contains("sound simulated:rope_winch_stretch at 0 0 0"), out);
        // Reeled in only until the 9.251 blocks laid exceed 110% of the rest length.
        assertTrue(rope[0].startsWith("rope points=10 length=8.407 "), rope[0]);
        assertTrue(rope[1].startsWith("rope points=12 length=10.360 "), rope[1]);
        assertEquals(rope[1], rope[2], "beyond maxRopeRange the winch does not pay out");
    }

    @Test
    void winchNeverReelsBelowOneBlock() throws Exception {
        // Raising maxRopeStretchAllowed keeps the stretch stop out of the way, so 60 ticks of
        // reeling reach the one-block floor with two points; the limit is reset to 10 afterwards.
        String out = run("simconfig maxRopeStretchAllowed 1000\n" + CAUGHT + "shaft 0 0 -1 z -200\ntick 60\nstatus 0 0 0\n"
            + "simconfig maxRopeStretchAllowed 10");
        assertTrue(last(out, "rope").startsWith("rope points=2 length=1.000 "), out);
    }

    @Test
    void secondPulseReleases() throws Exception {
        String out = run(CAUGHT + "lever 0 0 1 off\nlever 0 0 1 on\nstatus 0 0 0\nstatus 0 1 9");
        assertReleased(out);
        // Only output after the off-on flick is searched, so the first shot does not count.
        assertFalse(out.substring(out.indexOf("lever 0 0 1 off")).contains("spawned hook#"), "a release does not refire: " + out);
    }

    @Test
    void breakingTheAnchorReleases() throws Exception {
        assertReleased(run(CAUGHT + "break 0 1 9\nstatus 0 0 0\nstatus 0 1 9"));
    }

    @Test
    void breakingTheBittenBlockBreaksTheAnchorAndReleases() throws Exception {
        // Breaking the support at 0 1 10 removes the anchor through its shape update, and the
        // launcher is released as well.
        String out = run(CAUGHT + "break 0 1 10\nstatus 0 0 0\nstatus 0 1 9");
        assertTrue(out.contains("removed calteno:anchor at 0 1 9"), out);
        assertReleased(out);
    }

    /**
     * A released link prints destroyed, leaves the launcher idle but still powered from the lever,
     * prints no rope line, and leaves air at 0 1 9.
     */
    private static void assertReleased(String out) {
        assertTrue(out.contains("destroyed"), out);
        assertEquals("launcher mode=idle yaw=0.00 pitch=0.00 powered=true hook=-1 anchor=none", last(out, "launcher"));
        assertEquals(null, last(out, "rope points"));
        assertEquals("block minecraft:air", last(out, "block"));
    }

    @Test
    void onAShipShotsRecoilCatchesTugAndTheRopeStartRecordsTheShip() throws Exception {
        // The ship spans -5 -2 -5 to 5 3 5 and sits 100 blocks east. The shot and the target wall
        // are therefore at x 100 in the world, while the impulses land at the ship-local muzzle.
        String out = run("ship A -5 -2 -5 5 3 5 100 0 0\n" + FLAT + "block 100 1 10\nlever 0 0 1 on\ntick 5\nstatus 0 0 0");
        assertTrue(out.contains("spawned hook#"), out);
        assertTrue(out.contains("at (100.500, 1.375, 0.500) moving (0.000, 0.000, 3.000)"), "muzzle follows the pose: " + out);
        assertTrue(out.contains("impulse on ship A at (0.500, 1.375, 0.500): (-0.000, -0.000, -4.000)"), "recoil: " + out);
        // The tug of 6 along the shot matches catchTugImpulse's default.
        assertTrue(out.contains("impulse on ship A at (0.500, 1.375, 0.500): (0.000, -0.057, 6.000)"), "tug: " + out);
        assertTrue(last(out, "rope").endsWith("start=0 0 0 on ship A end=100 1 9 on world"), out);
    }

    @Test
    void saveAndReloadKeepsAimPowerModeAnchorAndRope() throws Exception {
        // 20 rpm for one tick turns yaw by 1 degree. CAUGHT is cut at its first shaft so the
        // launcher is not placed twice.
        String out = run("place 0 0 0 north\nshaft -1 0 0 x 20\ntick 1\nshaft -1 0 0 x 0\n" + CAUGHT.substring(CAUGHT.indexOf("shaft"))
            + "status 0 0 0\nsave\nstatus 0 0 0\nstatus 0 1 9\nlever 0 0 1 off\nlever 0 0 1 on\nstatus 0 0 0");
        String[] launcher = out.lines().filter(l -> l.startsWith("launcher") || l.startsWith("rope points")).toArray(String[]::new);
        assertTrue(launcher[0].startsWith("launcher mode=attached yaw=1.00 pitch=0.00 powered=true hook=-1 anchor=0 1 9"), launcher[0]);
        // The status line and the rope line after the save match those from before it.
        assertEquals(launcher[0], launcher[2]);
        assertEquals(launcher[1], launcher[3]);
        assertEquals("anchor calteno:anchor[facing=north] launcher=0 0 0", last(out, "anchor"));
        assertTrue(launcher[4].startsWith("launcher mode=idle"), "the reloaded link still releases: " + out);
    }
}
