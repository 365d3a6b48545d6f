// Stand-in for Sable's rigid-body handle of a ship: impulses are printed, not simulated.
package dev.ryanhcode.sable.api.physics.handle;

import dev.ryanhcode.sable.sublevel.ServerSubLevel;

import net.minecraft.world.phys.Vec3;

public final class RigidBodyHandle {
    private final ServerSubLevel ship;

    private RigidBodyHandle(ServerSubLevel ship) { this.ship = ship; }

    public static RigidBodyHandle of(ServerSubLevel ship) { return new RigidBodyHandle(ship); }

    public void applyImpulseAtPoint(Vec3 localPoint, Vec3 impulse) {
        System.out.println("impulse on ship " + ship.getName() + " at " + localPoint + ": " + impulse);
    }
}
