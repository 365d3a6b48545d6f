package dev.calteno.entity;

import dev.calteno.block.CaltenoLauncherBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/**
 * The calteno hook in flight: a simple gravity projectile. It is not saved to
 * disk and hits no entities; on reaching a block it reports the hit to its
 * launcher and vanishes.
 *
 * <p>The launcher is tracked by position and looked up when needed.
 */
public final class CaltenoHookEntity extends ThrowableProjectile {

    /**
     * Until setup runs, launcher lookups go to the world origin.
     */
    private BlockPos launcherPos = BlockPos.ZERO;

    /** The muzzle, in world space. Range is measured from here. */
    private Vec3 origin = Vec3.ZERO;
    /**
     * Kept squared so tick can compare against distanceToSqr without a square root; the default is
     * a 64-block range.
     */
    private double maxRangeSqr = 64.0 * 64.0;

    public CaltenoHookEntity(EntityType<? extends CaltenoHookEntity> type, Level level) {
        super(type, level);
    }

    /** Sets the launcher, start point, velocity and range of the hook. */
    public void setup(BlockPos launcherPos, Vec3 muzzleWorld, Vec3 velocity, double maxRange) {
        // Stored as an immutable copy, so later changes to a mutable caller position do not move
        // the lookup.
        this.launcherPos = launcherPos.immutable();
        this.origin = muzzleWorld;
        // Example: a range of 48 is stored as 2304.
        this.maxRangeSqr = maxRange * maxRange;
        setPos(muzzleWorld.x, muzzleWorld.y, muzzleWorld.z);
        setDeltaMovement(velocity);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {}

    @Override
    protected double getDefaultGravity() {
        return 0.025;
    }

    /** The hook only hits blocks. */
    @Override
    protected boolean canHitEntity(Entity entity) {
        return false;
    }

    @Override
    public boolean shouldBeSaved() {
        // A hook still in flight when the chunk is saved is simply lost, and the launcher gets
        // neither a hit nor a miss.
        return false;
    }

    @Override
    public void tick() {
        super.tick();

        // Client copies only fly; hit and miss handling runs on the server. A hook that hit a block
        // this tick is already removed and reports nothing more.
        if (level().isClientSide || isRemoved()) {
            return;
        }

        // Out of range or fallen below the world before hitting anything:
        // report a miss to the launcher and remove the hook.
        if (distanceToSqr(origin.x, origin.y, origin.z) > maxRangeSqr
                || getY() < level().getMinBuildHeight() - 64) {
            reportMiss();
            discard();
        }
    }

    @Override
    protected void onHitBlock(BlockHitResult result) {
        super.onHitBlock(result);
        if (level().isClientSide) {
            return;
        }

        // If the launcher block entity is gone or replaced, the hit is dropped, but the hook is
        // still discarded.
        if (launcher() instanceof CaltenoLauncherBlockEntity launcher) {
            launcher.onHookHit(result);
        }
        discard();
    }

    private void reportMiss() {
        if (launcher() instanceof CaltenoLauncherBlockEntity launcher) {
            launcher.onHookMiss();
        }
    }

    private Object launcher() {
        return level().getBlockEntity(launcherPos);
    }
}
