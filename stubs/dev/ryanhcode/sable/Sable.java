// Stand-in for Sable's entry point: finds the ship whose plot holds a point, and carries points out of it.
package dev.ryanhcode.sable;

import dev.ryanhcode.sable.api.sublevel.ServerSubLevelContainer;
import dev.ryanhcode.sable.api.sublevel.SubLevelContainer;
import dev.ryanhcode.sable.sublevel.SubLevel;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3d;

public final class Sable {
    public static final Helper HELPER = new Helper();

    private Sable() {}

    public static final class Helper {
        /** The ship whose plot holds the ship-local point, or null in the plain world. */
        public SubLevel getContaining(Level level, Vec3 pos) {
            ServerSubLevelContainer container = SubLevelContainer.getContainer(level);
            if (container != null) {
                for (SubLevel s : container.getAllSubLevels()) {
                    if (s.plotContains(pos.x, pos.y, pos.z)) {
                        return s;
                    }
                }
            }
            return null;
        }

        /** A point in a ship's plot, carried into the world by the ship's pose; other points stay. */
        public Vec3 projectOutOfSubLevel(Level level, Vec3 pos) {
            SubLevel ship = getContaining(level, pos);
            if (ship == null) {
                return pos;
            }
            Vector3d w = ship.logicalPose().transformPosition(new Vector3d(pos.x, pos.y, pos.z));
            return new Vec3(w.x, w.y, w.z);
        }
    }
}
