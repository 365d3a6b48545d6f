// Stand-in for Create Simulated's client rope strand: the points the client draws.
package dev.simulated_team.simulated.content.blocks.rope.strand.client;

import java.util.List;

import org.joml.Vector3d;

public record ClientRopeStrand(List<Vector3d> getPoints) {
}
