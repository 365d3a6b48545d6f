// Stand-in for Sable's client view of a ship: its pose as rendered.
package dev.ryanhcode.sable.companion;

import dev.ryanhcode.sable.companion.math.Pose3d;

public interface ClientSubLevelAccess {
    Pose3d renderPose();
}
