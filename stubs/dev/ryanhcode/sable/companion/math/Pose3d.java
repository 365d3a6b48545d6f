// Stand-in for Sable's pose of a sub-level: a position and an orientation mapping ship-local coordinates to world.
package dev.ryanhcode.sable.companion.math;

import org.joml.Quaterniond;
import org.joml.Vector3d;
import org.joml.Vector3dc;

public final class Pose3d {
    private final Vector3d position = new Vector3d();
    private final Quaterniond orientation = new Quaterniond();

    public Vector3d position() { return position; }

    public Vector3d transformPosition(Vector3d p) { return orientation.transform(p).add(position); }

    public Vector3d transformPosition(Vector3dc p, Vector3d dest) { return transformPosition(dest.set(p)); }

    public Vector3d transformNormal(Vector3d n) { return orientation.transform(n); }

    public Vector3d transformPositionInverse(Vector3d p) { return orientation.transformInverse(p.sub(position)); }

    public Vector3d transformNormalInverse(Vector3d n) { return orientation.transformInverse(n); }
}
