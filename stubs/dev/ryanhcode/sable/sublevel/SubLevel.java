// Stand-in for Sable's SubLevel (a ship): its blocks stand in the level at their ship-local positions, inside the
// plot box; its logical pose carries them into the world.
package dev.ryanhcode.sable.sublevel;

import dev.ryanhcode.sable.companion.math.BoundingBox3d;
import dev.ryanhcode.sable.companion.math.Pose3d;

import java.util.UUID;

import net.minecraft.core.BlockPos;

import org.joml.Vector3d;

public class SubLevel {
    private final UUID id = UUID.randomUUID();
    private final String name;
    private final BlockPos plotMin;
    private final BlockPos plotMax;
    private final Pose3d pose = new Pose3d();

    public SubLevel(String name, BlockPos plotMin, BlockPos plotMax) {
        this.name = name;
        this.plotMin = plotMin;
        this.plotMax = plotMax;
    }

    public UUID getUniqueId() { return id; }

    public String getName() { return name; }

    public Pose3d logicalPose() { return pose; }

    /** Whether a ship-local point lies in this ship's plot. */
    public boolean plotContains(double x, double y, double z) {
        return x >= plotMin.getX() && x < plotMax.getX() + 1 && y >= plotMin.getY() && y < plotMax.getY() + 1
            && z >= plotMin.getZ() && z < plotMax.getZ() + 1;
    }

    /** The plot's corners carried into the world by the pose. */
    public BoundingBox3d boundingBox() {
        Vector3d min = new Vector3d(Double.MAX_VALUE);
        Vector3d max = new Vector3d(-Double.MAX_VALUE);
        for (int i = 0; i < 8; i++) {
            Vector3d c = pose.transformPosition(new Vector3d((i & 1) == 0 ? plotMin.getX() : plotMax.getX() + 1,
                (i & 2) == 0 ? plotMin.getY() : plotMax.getY() + 1, (i & 4) == 0 ? plotMin.getZ() : plotMax.getZ() + 1));
            min.min(c);
            max.max(c);
        }
        return new BoundingBox3d(min.x, min.y, min.z, max.x, max.y, max.z);
    }
}
