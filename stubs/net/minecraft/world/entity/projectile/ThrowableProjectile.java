// Stand-in for Minecraft's ThrowableProjectile: flies along its motion, reports the first solid block it flies
// into, turns to face its flight, and loses speed to drag and gravity each tick. No entity hits are modelled.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public abstract class ThrowableProjectile extends Projectile {
    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, Level level) {
        super(type, level);
    }

    protected double getDefaultGravity() { return 0.03; }

    @Override
    public void tick() {
        super.tick();
        Vec3 motion = getDeltaMovement();
        Vec3 from = position();
        BlockHitResult hit = level().clip(from, from.add(motion));
        Vec3 to = hit != null ? hit.getLocation() : from.add(motion);
        setPos(to.x, to.y, to.z);
        double horizontal = Math.sqrt(motion.x * motion.x + motion.z * motion.z);
        setYRot((float) Math.toDegrees(Math.atan2(motion.x, motion.z)));
        setXRot((float) Math.toDegrees(Math.atan2(motion.y, horizontal)));
        if (hit != null) {
            onHitBlock(hit);
            return;
        }
        setDeltaMovement(motion.scale(0.99).add(0, -getDefaultGravity(), 0));
    }
}
