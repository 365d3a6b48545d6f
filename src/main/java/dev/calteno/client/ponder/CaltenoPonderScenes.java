/*
 * Builds one Ponder storyboard for the launcher as a fixed timeline: each overlay text, world
 * change and rope instruction is queued on the SceneBuilder, and the idle after it sets how many
 * ticks pass before the next step. The scene reveals the launcher and its sockets, then toggles
 * the lever. A rope strand flies from the muzzle to a bite point, where an anchor block appears.
 * It then moves the hooked section one block closer while the same strand shortens, so every rope
 * step shares one RopeStrandElement.
 */
package dev.calteno.client.ponder;

import dev.calteno.CaltenoRegistry;
import dev.calteno.block.CaltenoAnchorBlock;
import dev.simulated_team.simulated.ponder.elements.rope.RopeStrandElement;
import dev.simulated_team.simulated.ponder.instructions.CreateRopeStrandInstruction;

import net.createmod.ponder.api.PonderPalette;
import net.createmod.ponder.api.element.ElementLink;
import net.createmod.ponder.api.element.WorldSectionElement;
import net.createmod.ponder.api.scene.SceneBuilder;
import net.createmod.ponder.api.scene.SceneBuildingUtil;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.Vec3;

/**
 * Ponder scenes teaching how the Calteno Launcher works (see {@link CaltenoPonderPlugin}).
 * The rope is drawn through Simulated's ponder rope instructions.
 */
public final class CaltenoPonderScenes {

    /** Muzzle height above the launcher block's corner. */
    private static final double MUZZLE_Y = 1.375;

    private CaltenoPonderScenes() {}

    public static void launcher(SceneBuilder scene, SceneBuildingUtil util) {
        scene.title("launcher", "Using the Calteno Launcher");
        // With offsets 0, 0 and size 7 the plate covers x and z from 0 to 6, which puts the
        // launcher at (3, 2, 3) in its centre.
        scene.configureBasePlate(0, 0, 7);
        scene.showBasePlate();
        scene.idle(5);

        BlockPos launcher = util.grid().at(3, 2, 3);
        BlockPos lever = util.grid().at(3, 2, 2);
        BlockPos hitBlock = util.grid().at(3, 3, 0);
        BlockPos anchor = util.grid().at(3, 3, 1);
        // For the launcher at (3, 2, 3) the muzzle is (3.5, 3.375, 3.5), centred over the block.
        Vec3 muzzle = new Vec3(launcher.getX() + 0.5, launcher.getY() + MUZZLE_Y, launcher.getZ() + 0.5);
        // For the anchor at (3, 3, 1) the bite is (3.5, 3.5, 1.75), three quarters of the way
        // toward the anchor's south face, which faces the launcher.
        Vec3 bite = new Vec3(anchor.getX() + 0.5, anchor.getY() + 0.5, anchor.getZ() + 0.75);

        // Layer 0 is the base plate already shown, so this reveals everything above it.
        scene.world().showSection(util.select().layersFrom(1), Direction.DOWN);
        scene.idle(10);

        scene.overlay().showText(70)
            .text("The Calteno Launcher fires a hook that ties ships together with a physical rope")
            .pointAt(util.vector().topOf(launcher))
            .placeNearTarget()
            .attachKeyFrame();
        // Each idle runs ten ticks past its text's duration, leaving a short gap between captions.
        scene.idle(80);

        scene.overlay().showText(70)
            .text("Rotation on the side sockets, keyed blue, turns the turret")
            .colored(PonderPalette.INPUT)
            .pointAt(util.vector().centerOf(4, 2, 3))
            .placeNearTarget()
            .attachKeyFrame();
        scene.idle(80);

        scene.overlay().showText(70)
            .text("Rotation fed into the bottom socket, keyed red, raises and lowers the launch tube")
            .colored(PonderPalette.INPUT)
            .pointAt(util.vector().centerOf(3, 1, 3))
            .placeNearTarget();
        scene.idle(80);

        scene.overlay().showText(60)
            .text("The housing ignores clicks, so levers, buttons and shafts go straight up against it")
            .pointAt(util.vector().blockSurface(launcher, Direction.WEST))
            .placeNearTarget();
        scene.idle(70);

        // --- hook launch ---
        scene.overlay().showText(60)
            .text("A redstone pulse on the front face -- the one with the lever icon -- fires the hook")
            .colored(PonderPalette.RED)
            .pointAt(util.vector().centerOf(lever))
            .placeNearTarget()
            .attachKeyFrame();
        // The text gets 20 ticks on screen before the lever is toggled.
        scene.idle(20);
        // The toggle after the hit turns it back off.
        scene.world().toggleRedstonePower(util.select().position(lever));
        scene.idle(10);

        // One rope strand carries the whole launch and winch: it starts at the
        // muzzle, flies out to the bite point with a little slack, then shortens.
        RopeStrandElement rope = new RopeStrandElement(muzzle, muzzle, 0.2, 0.0);
        // Both ends start at the muzzle, so the strand has no visible span until it is modified.
        scene.addInstruction(new CreateRopeStrandInstruction(rope));
        scene.idle(1);
        // Over 18 ticks the end flies to the bite; the length is the straight distance, about
        // 1.75, plus 0.6 slack, so roughly 2.35 blocks.
        scene.addInstruction(rope.modify(18).setEnd(bite).setLength(muzzle.distanceTo(bite) + 0.6));
        // Waiting the same 18 ticks makes the anchor appear just as the rope end arrives.
        scene.idle(18);
        // SOUTH points toward the launcher, which lies at larger z than the anchor.
        scene.world().setBlock(anchor, CaltenoRegistry.ANCHOR_BLOCK.get().defaultBlockState()
            .setValue(CaltenoAnchorBlock.FACING, Direction.SOUTH), true);
        // (3, 3, 0) is the block behind the anchor that the hook bit into.
        scene.effects().indicateSuccess(hitBlock);
        scene.idle(10);

        scene.overlay().showText(80)
            .text("The hook arcs out with the rope paying out behind it, and bites into the first surface it hits -- a ship hull or the world")
            .pointAt(util.vector().centerOf(anchor))
            .placeNearTarget();
        scene.idle(90);

        // --- winch ---
        scene.world().toggleRedstonePower(util.select().position(lever));
        scene.idle(10);
        scene.overlay().showText(70)
            .text("Rotation on the back socket, keyed green, runs the winch: reel the rope in and the ships are pulled together")
            .colored(PonderPalette.INPUT)
            .pointAt(util.vector().centerOf(3, 2, 4))
            .placeNearTarget()
            .attachKeyFrame();
        scene.idle(30);
        // The hooked section moves toward the launcher while the rope end follows it
        // and the rope shortens to the new distance.
        ElementLink<WorldSectionElement> tug = scene.world()
            .makeSectionIndependent(util.select().fromTo(2, 2, 0, 4, 3, 1));
        Vec3 toward = new Vec3(0, 0, 1);
        scene.world().moveSection(tug, toward, 50);
        // The modify uses the same 50 ticks as the move, so the rope end tracks the bite at (3.5,
        // 3.5, 2.75). With no slack added the length drops to about 0.76 blocks.
        scene.addInstruction(rope.modify(50).setEnd(bite.add(toward)).setLength(muzzle.distanceTo(bite.add(toward))));
        // Ten ticks longer than the 50-tick move, so the motion finishes before the next text.
        scene.idle(60);

        scene.overlay().showText(80)
            .text("The rope never snaps from tension: overstretched, the winch simply refuses to reel in until the load eases")
            .colored(PonderPalette.MEDIUM)
            .pointAt(util.vector().topOf(launcher))
            .placeNearTarget();
        scene.idle(90);

        scene.overlay().showText(70)
            .text("Another pulse lets the rope go; so does breaking the bitten hook or the block it bit into")
            .colored(PonderPalette.RED)
            .pointAt(util.vector().centerOf(lever))
            .placeNearTarget()
            .attachKeyFrame();
        scene.idle(80);

        scene.markAsFinished();
    }

}
