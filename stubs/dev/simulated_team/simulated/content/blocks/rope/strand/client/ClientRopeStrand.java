// Stand-in for Create Simulated's client rope strand: the points the client draws.
package dev.simulated_team.simulated.content.blocks.rope.strand.client;

import java.util.List;

import org.joml.Vector3d;

public final class ClientRopeStrand {
    private final List<Vector3d> points;

    public ClientRopeStrand(List<Vector3d> points) { this.points = points; }

    public List<Vector3d> getPoints() { return points; }
}
