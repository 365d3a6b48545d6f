// Stand-in for Sable's physics system: gives rope objects a handle when added and frees it when removed. No
// simulation runs: points stay where they are laid.
package dev.ryanhcode.sable.api.physics;

import dev.ryanhcode.sable.api.physics.object.rope.RopeHandle;
import dev.ryanhcode.sable.api.physics.object.rope.RopePhysicsObject;

public final class PhysicsSystem {
    public void addObject(RopePhysicsObject object) { object.setHandle(new RopeHandle()); }

    public void removeObject(RopePhysicsObject object) {
        object.setHandle(null);
        object.onRemoved();
    }
}
