// Stand-in for Create Simulated's ponder rope element: a rope strand drawn in a scene, and the change of its
// end and length over some ticks.
package dev.simulated_team.simulated.ponder.elements.rope;

import net.createmod.ponder.api.scene.PonderInstruction;
import net.minecraft.world.phys.Vec3;

public record RopeStrandElement(Vec3 start, Vec3 end, double thickness, double length) {
    public Modify modify(int ticks) { return new Modify(ticks, end, length); }

    /** Over {@code ticks}, the end moves to {@code end} and the rope takes {@code length}. */
    public record Modify(int ticks, Vec3 end, double length) implements PonderInstruction {
        public Modify setEnd(Vec3 end) { return new Modify(ticks, end, length); }

        public Modify setLength(double length) { return new Modify(ticks, end, length); }
    }
}
