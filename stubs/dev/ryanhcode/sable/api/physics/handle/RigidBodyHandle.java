// Stand-in for Sable's rigid-body handle of a ship: impulses are printed, not simulated.
package dev.ryanhcode.sable.api.physics.handle;

import dev.ryanhcode.sable.sublevel.ServerSubLevel;

import net.minecraft.world.phys.Vec3;

public record RigidBodyHandle(ServerSubLevel ship) {
    public static RigidBodyHandle of(ServerSubLevel ship) { return new RigidBodyHandle(ship); }

    public void applyImpulseAtPoint(Vec3 localPoint, Vec3 impulse) {
        System.out.println("impulse on ship " + ship.getName() + " at " + localPoint + ": " + impulse);
    }
}
