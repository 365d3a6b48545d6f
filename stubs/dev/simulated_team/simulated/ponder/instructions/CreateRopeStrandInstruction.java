// Stand-in for Create Simulated's ponder instruction that adds a rope strand element to a scene.
package dev.simulated_team.simulated.ponder.instructions;

import dev.simulated_team.simulated.ponder.elements.rope.RopeStrandElement;
import net.createmod.ponder.api.scene.PonderInstruction;

public record CreateRopeStrandInstruction(RopeStrandElement rope) implements PonderInstruction {
}
