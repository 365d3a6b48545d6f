package dev.calteno.block;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import dev.calteno.CaltenoConfig;
import dev.calteno.CaltenoRegistry;
import dev.calteno.entity.CaltenoHookEntity;
import dev.calteno.kinetics.CreateRotation;
import dev.ryanhcode.sable.Sable;
import dev.ryanhcode.sable.api.physics.handle.RigidBodyHandle;
import dev.ryanhcode.sable.companion.SableCompanion;
import dev.ryanhcode.sable.companion.math.JOMLConversion;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;
import dev.ryanhcode.sable.sublevel.SubLevel;
import dev.simulated_team.simulated.config.server.blocks.SimBlockConfigs;
import dev.simulated_team.simulated.content.blocks.rope.RopeStrandHolderBehavior;
import dev.simulated_team.simulated.content.blocks.rope.RopeStrandHolderBlockEntity;
import dev.simulated_team.simulated.content.blocks.rope.strand.server.RopeAttachment;
import dev.simulated_team.simulated.content.blocks.rope.strand.server.RopeAttachmentPoint;
import dev.simulated_team.simulated.content.blocks.rope.strand.server.ServerRopeStrand;
import dev.simulated_team.simulated.index.SimSoundEvents;
import dev.simulated_team.simulated.service.SimConfigService;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;
import org.joml.Vector3d;

/**
 * Block entity of the calteno launcher: aims, fires the hook and reels the rope.
 *
 * <p>State machine (mirrored to the block's {@code mode} for visuals):
 * <pre>
 *   IDLE --power--> FLYING --catch--> ATTACHED
 *     ^                |  miss          |
 *     |   timeout/retract/anchor broken /
 *     +----------------+---------------+
 * </pre>
 *
 * <p>Shaft inputs:
 * <ul>
 *   <li>a shaft on either side axle turns <b>yaw</b> (heading),</li>
 *   <li>a shaft from below turns <b>pitch</b> (elevation),</li>
 *   <li>a shaft at the back reels the rope in or out.</li>
 * </ul>
 */
public final class CaltenoLauncherBlockEntity extends SmartBlockEntity implements RopeStrandHolderBlockEntity {
    /** Muzzle pitch range (degrees, above horizontal), clamped server-side. */
    private static final float PITCH_MIN = -30.0F;
    /**
     * Pitch is clamped to this range in adjustAim, so values outside it never persist.
     */
    private static final float PITCH_MAX = 75.0F;
    /** Muzzle height above the block base, in blocks. */
    public static final double MUZZLE_Y = 1.375;
    /** Minimum ticks between sync packets while the state keeps changing. */
    private static final int SYNC_INTERVAL_TICKS = 5;

    // ----- synced aim state -----
    private float yaw;
    /**
     * The starting elevation must match the fallback in read(), so a tag without "Pitch" gives the
     * same aim as a new block.
     */
    private float pitch = 30.0F;
    private boolean powered;

    // ----- rope state -----
    private RopeStrandHolderBehavior ropeHolder;
    /** Server-only: ticks until an unanswered hook is recovered. */
    private int flyTimeoutTicks;
    /** Server-only: cooldown for the rope "stretched" sound. */
    private int stretchTimer;
    /** Server-only: whether the rope is currently stretched beyond its allowance. */
    private boolean stretched;

    // ----- synced hook/anchor tracking -----
    private int hookEntityId = -1;
    /**
     * This is null whenever no anchor is placed, and it is saved only when set.
     */
    private @Nullable BlockPos anchorBlock;

    // ----- shaft inputs (server-only; not synced) -----
    private float inputYawSpeed;
    /**
     * Speeds are sampled again every server tick and fall back to 0 when Create rotation is
     * unavailable.
     */
    private float inputPitchSpeed;
    private float inputWinchSpeed;

    // ----- client-only render smoothing -----
    private float clientYaw;
    private float clientPitch;
    private float clientYawPrev;
    private float clientPitchPrev;
    private boolean clientAnglesInit;
    private float clientDrumAngle;
    private double clientDrumLen;
    private boolean clientDrumInit;

    /** Batches state syncs during continuous aiming — see {@link #adjustAim}. */
    private boolean syncDirty;
    /**
     * This starts at 0, so the first dirty tick after load syncs at once.
     */
    private int syncCooldown;

    public CaltenoLauncherBlockEntity(final BlockPos pos, final BlockState state) {
        super(CaltenoRegistry.LAUNCHER_BLOCK_ENTITY.get(), pos, state);
    }

    @Override
    public void addBehaviours(final List<BlockEntityBehaviour> behaviours) {
        this.ropeHolder = new RopeStrandHolderBehavior(this);
        behaviours.add(this.ropeHolder);
    }

    @Override
    public RopeStrandHolderBehavior getBehavior() {
        return this.ropeHolder;
    }

    /** Rope attach point: the muzzle, in the block's own (sub-level) coordinates. */
    @Override
    public Vec3 getAttachmentPoint(final BlockPos pos, final BlockState state) {
        return new Vec3(pos.getX() + 0.5, pos.getY() + MUZZLE_Y, pos.getZ() + 0.5);
    }

    @Override
    public void tick() {
        // This runs before super.tick(), so a rope whose anchor has gone or changed owner is
        // released before the behaviours tick. On the client it does nothing.
        this.dropRopeIfHookGone();
        super.tick();
        if (this.level == null) {
            return;
        }
        if (this.level.isClientSide) {
            this.clientTick();
        } else {
            this.serverTick();
        }
    }

    private void serverTick() {
        if (!(this.level instanceof ServerLevel level)) {
            return;
        }
        this.sampleShaftInputs(level);

        if (this.stretchTimer > 0) {
            this.stretchTimer--;
        }

        switch (this.mode()) {
            case IDLE -> this.applyAimInputs();
            case FLYING -> {
                this.applyAimInputs();
                // The counter is decremented before the comparison, so the launcher leaves FLYING
                // on the tick it reaches 0.
                if (--this.flyTimeoutTicks <= 0) {
                    // Hook never answered: recover instead of
                    // wedging the launcher in FLYING.
                    this.hookEntityId = -1;
                    this.syncDirty = true;
                    this.setMode(LauncherMode.IDLE);
                }
            }
            case ATTACHED -> this.tickAttached(level);
        }

        // The cooldown only counts down while dirty. Just after load, 0 becomes -1 and the sync
        // goes out at once. After a send it is reset to 5, so the next change goes out on its
        // fifth dirty tick.
        if (this.syncDirty && --this.syncCooldown <= 0) {
            this.syncDirty = false;
            this.syncCooldown = SYNC_INTERVAL_TICKS;
            this.sendData();
        }
    }

    private void clientTick() {
        // Snap to the synced aim on the first tick, so the barrel does not sweep in from 0°.
        if (!this.clientAnglesInit) {
            this.clientAnglesInit = true;
            this.clientYaw = this.yaw;
            this.clientPitch = this.pitch;
        }
        this.clientYawPrev = this.clientYaw;
        this.clientPitchPrev = this.clientPitch;
        // Each tick closes 35% of the gap. wrapDegrees takes the short way round: going from 170°
        // to -170° moves +7° across ±180°, not -119°. clientYaw itself is never wrapped, so it
        // stays continuous for lerp.
        this.clientYaw += Mth.wrapDegrees(this.yaw - this.clientYaw) * 0.35F;
        this.clientPitch += (this.pitch - this.clientPitch) * 0.35F;
    }

    /**
     * The value is interpolated between the last two client ticks for smooth frames.
     */
    public float renderYaw(final float partialTick) {
        return Mth.lerp(partialTick, this.clientYawPrev, this.clientYaw);
    }

    public float renderPitch(final float partialTick) {
        return Mth.lerp(partialTick, this.clientPitchPrev, this.clientPitch);
    }

    /**
     * Spins the reel visual as the rope length changes. The drum follows the given
     * rope length, so the wheel stops when the rope stops.
     *
     * @return the cumulative drum angle in degrees.
     */
    public float advanceDrum(final double ropeLength) {
        // The first call adopts the current length, so the drum does not spin up from zero.
        if (!this.clientDrumInit) {
            this.clientDrumInit = true;
            this.clientDrumLen = ropeLength;
        }
        final double prev = this.clientDrumLen;
        // Slightly smoothed to absorb per-tick measurement jitter.
        this.clientDrumLen += (ropeLength - this.clientDrumLen) * 0.25;
        // Cap the per-call turn so a sudden length jump doesn't spin the drum wildly.
        final double delta = this.clientDrumLen - prev;
        // One block of rope turns the drum one full turn. For example, 0.05 blocks gives 18°, and
        // any call is capped at ±30°.
        this.clientDrumAngle += (float) Mth.clamp(delta * 360.0, -30.0, 30.0);
        return this.clientDrumAngle;
    }

    /**
     * Reads yaw/pitch/winch speeds from the shafts at each mechanical port.
     *
     * <p>Yaw accepts a shaft on <em>either</em> side axle; whichever side turns
     * faster decides.
     */
    private void sampleShaftInputs(final ServerLevel level) {
        float yaw = 0.0F;
        float pitch = 0.0F;
        float winch = 0.0F;
        if (CreateRotation.available()) {
            final Direction f = this.facing();
            final float left = CreateRotation.speedFrom(level, this.worldPosition, f.getClockWise());
            final float right = CreateRotation.speedFrom(level, this.worldPosition, f.getCounterClockWise());
            // The faster side wins and keeps its own sign. On a tie, the clockwise-side shaft is
            // used.
            yaw = Math.abs(left) >= Math.abs(right) ? left : right;
            pitch = CreateRotation.speedFrom(level, this.worldPosition, Direction.DOWN);
            winch = CreateRotation.speedFrom(level, this.worldPosition, f.getOpposite());
        }
        this.inputYawSpeed = yaw;
        this.inputPitchSpeed = pitch;
        this.inputWinchSpeed = winch;
    }

    private void applyAimInputs() {
        // Skipping here keeps a still launcher from marking itself dirty.
        if (this.inputYawSpeed == 0.0F && this.inputPitchSpeed == 0.0F) {
            return;
        }
        final double perRpm = CaltenoConfig.aimSpeedPerRpm();
        // The aim changes by shaft speed × aimSpeedPerRpm degrees per tick.
        this.adjustAim((float) (this.inputYawSpeed * perRpm), (float) (this.inputPitchSpeed * perRpm));
    }

    private void tickAttached(final ServerLevel level) {
        final ServerRopeStrand strand = this.ropeHolder.getOwnedStrand();
        // The owned strand is gone, so remove our anchor and return to idle.
        if (strand == null) {
            // Anchor vanished or rope desynced.
            this.cleanupAnchor(level);
            this.setMode(LauncherMode.IDLE);
            return;
        }
        this.updateRopeStrandExtension(level, strand);
    }

    /**
     * Reels the rope strand in or out from the winch shaft, respecting the
     * configured stretch allowance and maximum range.
     */
    private void updateRopeStrandExtension(final ServerLevel level, final ServerRopeStrand strand) {
        final SimBlockConfigs blockConfig = SimConfigService.INSTANCE.server().blocks;
        // The change is at most ±0.49 blocks per tick. 128 rpm gives 0.25, and 256 rpm would give
        // 0.5 and is clamped. With a first segment of at most 1, one tick adds at most one point.
        float diff = Mth.clamp(this.inputWinchSpeed / 512.0F, -0.49F, 0.49F);

        // The length laid straight is the first segment's extension plus one block for each other
        // segment. For example, extension 0.4 with 5 points gives 0.4 + 3 = 3.4.
        final double straightLength = strand.getExtension() + (strand.getPoints().size() - 2) * 1.0;
        final double extension = strand.getCurrentExtension();
        // The rope counts as stretched past maxRopeStretchAllowed percent. At 10%, a straight
        // length of 3.4 is stretched above 3.74.
        this.stretched = extension > straightLength * (1.0 + blockConfig.maxRopeStretchAllowed.get() / 100.0);

        if (this.stretched) {
            if (this.stretchTimer == 0) {
                // There is a 100–300 tick pause between stretch sounds. serverTick counts
                // stretchTimer down.
                this.stretchTimer = level.random.nextIntBetweenInclusive(100, 300);
                level.playSound(null, this.worldPosition, SimSoundEvents.ROPE_WINCH_STRETCH.event(),
                        SoundSource.BLOCKS, 0.1F, 0.8F + level.random.nextFloat() * 0.2F);
            }
            // Only allow the winch to extend (loosen) an overly taut rope.
            diff = Math.max(0.0F, diff);
        }

        // This is measured on the current, possibly stretched, extension.
        if (extension > blockConfig.maxRopeRange.get()) {
            // Beyond max distance: only allow reeling in.
            diff = Math.min(0.0F, diff);
        }

        // The first segment's extension is kept within 0..1. Going negative eats into the next
        // segment, and going above 1 starts a new one.
        double newSize = strand.getExtension() + diff;
        // A two-point strand cannot shorten below one block.
        if (newSize < 1.0 && strand.getPoints().size() == 2) {
            newSize = 1.0;
        } else {
            while (newSize < 0.0) {
                // Each removed point hands one block of length back to the first segment.
                strand.removeFirstPoint();
                newSize += 1.0;
                if (newSize < 1.0 && strand.getPoints().size() == 2) {
                    newSize = 1.0;
                    break;
                }
            }
            while (newSize > 1.0) {
                // New points start at the muzzle in world space, which is where the strand's
                // points live.
                strand.addPoint(JOMLConversion.toJOML(Sable.HELPER.projectOutOfSubLevel(level, this.ropeHolder.getAttachmentPoint())));
                newSize -= 1.0;
            }
            // This repeats the two-point minimum after the loops.
            if (newSize < 1.0 && strand.getPoints().size() <= 2) {
                newSize = 1.0;
            }
        }
        strand.updateFirstSegmentExtension(newSize);
    }

    /**
     * Redstone: a rising edge fires (idle) or releases the rope (attached).
     */
    public void onRedstoneUpdate(final boolean nowPowered) {
        // Only a rising edge acts. Holding power does not refire, and an edge during FLYING is
        // ignored.
        if (nowPowered && !this.powered) {
            switch (this.mode()) {
                case IDLE -> this.fire();
                case ATTACHED -> this.releaseRope();
                default -> { }
            }
        }
        // The stored level changes, and setChanged runs, only when the input actually differs.
        if (this.powered != nowPowered) {
            this.powered = nowPowered;
            this.setChanged();
        }
    }

    /** The hook struck terrain: create the rope and tug the ship toward it. */
    public void onHookHit(final BlockHitResult hit) {
        // Hits that arrive after a timeout or a miss are ignored.
        if (this.mode() != LauncherMode.FLYING || !(this.level instanceof ServerLevel level)) {
            return;
        }
        // The hook id is cleared before attaching, so success and failure both leave no hook
        // tracked.
        this.hookEntityId = -1;
        this.syncDirty = true;
        if (this.attachRope(level, hit)) {
            level.playSound(null, this.worldPosition, SoundEvents.CHAIN_PLACE, SoundSource.BLOCKS, 1.0F, 0.8F);
            this.onCatchEffects(level, hit);
            this.setMode(LauncherMode.ATTACHED);
        } else {
            // Couldn't anchor the rope: back to idle.
            this.setMode(LauncherMode.IDLE);
        }
    }

    /**
     * Places the anchor block next to the hit face and creates a rope strand from the
     * launcher's muzzle to it.
     */
    private boolean attachRope(final ServerLevel level, final BlockHitResult hit) {
        final Direction face = hit.getDirection();
        final BlockPos anchorPos = hit.getBlockPos().relative(face);
        // The anchor goes in the block in front of the hit face. It is refused on the launcher
        // itself or on any block that cannot be replaced.
        if (anchorPos.equals(this.worldPosition) || !level.getBlockState(anchorPos).canBeReplaced()) {
            return false;
        }
        final BlockState anchorState = CaltenoRegistry.ANCHOR_BLOCK.get()
                .defaultBlockState().setValue(CaltenoAnchorBlock.FACING, face);
        if (!anchorState.canSurvive(level, anchorPos)) {
            return false;
        }
        // Flag 3 notifies neighbours and sends the change to clients.
        level.setBlock(anchorPos, anchorState, 3);

        if (!(level.getBlockEntity(anchorPos) instanceof CaltenoAnchorBlockEntity anchor)) {
            // Remove what was placed, so a failed attach leaves no stray anchor.
            level.removeBlock(anchorPos, false);
            return false;
        }
        // This back-reference must be set before the strand exists. dropRopeIfHookGone and
        // cleanupAnchor use it to confirm the anchor is ours.
        anchor.setLauncherPos(this.worldPosition);
        if (!this.createStrandTo(level, anchor)) {
            level.removeBlock(anchorPos, false);
            return false;
        }
        this.anchorBlock = anchorPos.immutable();
        this.syncDirty = true;
        this.setChanged();
        return true;
    }

    /**
     * Builds the rope strand between the launcher and the anchor and hands it to
     * both ends' behaviours (the launcher owns it). The points lie on the straight
     * line between the ends; the rope's capacity adds the configured slack, capped by
     * the maximum rope length but never shorter than the distance.
     */
    private boolean createStrandTo(final ServerLevel level, final CaltenoAnchorBlockEntity anchor) {
        final RopeStrandHolderBehavior anchorBehavior = anchor.getBehavior();
        // Refuse if the launcher already holds a strand.
        if (anchorBehavior == null || this.ropeHolder.getAttachedStrand() != null) {
            return false;
        }
        final Vec3 launcherLocal = this.ropeHolder.getAttachmentPoint();
        final Vec3 anchorLocal = anchorBehavior.getAttachmentPoint();
        final SubLevel launcherShip = Sable.HELPER.getContaining(level, launcherLocal);
        final SubLevel anchorShip = Sable.HELPER.getContaining(level, anchorLocal);
        // Project both endpoints out of any sub-level so length and points are in world space.
        final Vec3 launcherPos = Sable.HELPER.projectOutOfSubLevel(level, launcherLocal);
        final Vec3 anchorPos = Sable.HELPER.projectOutOfSubLevel(level, anchorLocal);
        final double distance = launcherPos.distanceTo(anchorPos);
        // Ends closer than one block are refused.
        if (distance < 1.0) {
            return false;
        }
        // The capacity is the distance plus slack, capped by maxRopeLength but never below the
        // distance. Distance 10, slack 3 and max 32 give 13. Distance 40 with max 32 gives 40.
        final double capacity = Math.max(distance,
                Math.min(distance + CaltenoConfig.attachSlackBlocks(), CaltenoConfig.maxRopeLength()));
        final Vec3 direction = anchorPos.subtract(launcherPos).normalize();
        // Number of points after the start point.
        final int pointsWithoutSlack = Math.max(1, Mth.floor(capacity) + 1);
        // Keep the sub-block remainder on the first segment and compress the rest so
        // the rope lies straight across the [launcher, anchor] chord.
        final double extension = capacity - Mth.floor(capacity);
        // Continuing the example, 10 / 13.4 ≈ 0.746. Point i sits at (0.4 + i) × 0.746, and the
        // last, i = 13, lands on the anchor at 13.4 × 0.746 = 10.
        final double spacing = distance / capacity;

        // The extra slot is for the start point.
        final List<Vector3d> points = new ArrayList<>(pointsWithoutSlack + 1);
        points.add(JOMLConversion.toJOML(launcherPos));
        for (int i = 0; i < pointsWithoutSlack; ++i) {
            points.add(JOMLConversion.toJOML(launcherPos.add(direction.scale((extension + i) * spacing))));
        }

        final ServerRopeStrand strand = new ServerRopeStrand(UUID.randomUUID(), points);
        // The first segment holds the fractional remainder and the rest are whole blocks. The
        // straight-length check in updateRopeStrandExtension relies on this layout.
        strand.updateFirstSegmentExtension(extension);
        // Each end records its ship's id, or null for a world-fixed block, plus its block
        // position.
        strand.addAttachment(level, RopeAttachmentPoint.START,
                new RopeAttachment(RopeAttachmentPoint.START,
                        launcherShip == null ? null : launcherShip.getUniqueId(), this.worldPosition));
        strand.addAttachment(level, RopeAttachmentPoint.END,
                new RopeAttachment(RopeAttachmentPoint.END,
                        anchorShip == null ? null : anchorShip.getUniqueId(), anchor.getBlockPos()));

        // Hand the strand to the launcher (owner) and link the anchor to it.
        final Tag strandTag = ServerRopeStrand.CODEC.encodeStart(NbtOps.INSTANCE, strand).getOrThrow();
        final CompoundTag ownerTag = new CompoundTag();
        // The launcher takes ownership of the full strand. The anchor below only gets the UUID and
        // is linked to it.
        ownerTag.putBoolean("OwnStrand", true);
        ownerTag.putUUID("HasRopeAttached", strand.getUUID());
        ownerTag.put("Strand", strandTag);
        this.ropeHolder.read(ownerTag, level.registryAccess(), false);

        final CompoundTag anchorTag = new CompoundTag();
        anchorTag.putBoolean("OwnStrand", false);
        anchorTag.putUUID("HasRopeAttached", strand.getUUID());
        anchorBehavior.read(anchorTag, level.registryAccess(), false);

        // Both ends sync so clients see the new rope.
        this.notifyUpdate();
        anchor.notifyUpdate();
        return true;
    }

    /** Spark and hit-block particles where the hook sticks, plus a tug on the own ship toward the hit. */
    private void onCatchEffects(final ServerLevel level, final BlockHitResult hit) {
        final Vec3 hitPos = Sable.HELPER.projectOutOfSubLevel(level, hit.getLocation());
        final BlockState hitState = level.getBlockState(hit.getBlockPos());
        // Block-break particles need a real block state, so air is skipped.
        if (!hitState.isAir()) {
            level.sendParticles(new BlockParticleOption(ParticleTypes.BLOCK, hitState),
                    hitPos.x, hitPos.y, hitPos.z, 14, 0.2, 0.2, 0.2, 0.05);
        }
        level.sendParticles(ParticleTypes.CRIT, hitPos.x, hitPos.y, hitPos.z, 6, 0.15, 0.15, 0.15, 0.2);

        final double strength = CaltenoConfig.catchTugImpulse();
        final ServerSubLevel ship = this.ownShip();
        // The tug is skipped when the impulse is configured at or below 0, or when the launcher is
        // not on a ship.
        if (strength <= 0.0 || ship == null) {
            return;
        }
        final RigidBodyHandle rb = RigidBodyHandle.of(ship);
        if (rb == null) {
            return;
        }
        final Vec3 toHit = hitPos.subtract(this.muzzleWorld());
        // This avoids normalising a near-zero vector when the hit is at the muzzle.
        if (toHit.lengthSqr() > 1e-06) {
            // The impulse point is given in the ship's local coordinates. The direction is in
            // world space.
            rb.applyImpulseAtPoint(this.muzzleLocal(), toHit.normalize().scale(strength));
        }
    }

    /** The hook missed/expired: return to idle. */
    public void onHookMiss() {
        if (this.mode() == LauncherMode.FLYING) {
            this.hookEntityId = -1;
            this.syncDirty = true;
            this.setMode(LauncherMode.IDLE);
        }
    }

    private void fire() {
        if (!(this.level instanceof ServerLevel level)) {
            return;
        }
        final Vec3 muzzle = this.muzzleWorld();
        final Vec3 dir = this.fireDirectionWorld();
        final CaltenoHookEntity hook = new CaltenoHookEntity(CaltenoRegistry.HOOK.get(), level);
        hook.setup(this.worldPosition, muzzle, dir.scale(CaltenoConfig.launchSpeed()), CaltenoConfig.maxRopeLength());
        level.addFreshEntity(hook);
        // The id is synced so clients can find the hook entity.
        this.hookEntityId = hook.getId();
        this.syncDirty = true;

        level.playSound(null, this.worldPosition, SoundEvents.CROSSBOW_SHOOT, SoundSource.BLOCKS, 1.0F, 0.7F);

        // Recoil: push the ship opposite the launch direction. Disabled when
        // recoilImpulse is 0.
        final double recoil = CaltenoConfig.recoilImpulse();
        final ServerSubLevel ship = this.ownShip();
        if (recoil > 0.0 && ship != null) {
            final RigidBodyHandle rb = RigidBodyHandle.of(ship);
            if (rb != null) {
                // Recoil pushes opposite to the launch direction.
                rb.applyImpulseAtPoint(this.muzzleLocal(), dir.scale(-recoil));
            }
        }

        // The timeout is flight time at maximum range plus 60 ticks of grace, truncated. Range 32
        // at speed 2 gives 16 + 60 = 76 ticks.
        this.flyTimeoutTicks = (int) (CaltenoConfig.maxRopeLength() / CaltenoConfig.launchSpeed()) + 60;
        this.setMode(LauncherMode.FLYING);
    }

    /** Destroy the rope and delete the anchor but keep the mount (return to idle). */
    public void releaseRope() {
        if (this.level instanceof ServerLevel level) {
            if (this.ropeHolder != null && this.ropeHolder.getAttachedStrand() != null) {
                this.ropeHolder.destroyRope(null, this.ropeHolder.getAttachmentPoint(), false);
            }
            this.cleanupAnchor(level);
            level.playSound(null, this.worldPosition, SoundEvents.CHAIN_PLACE, SoundSource.BLOCKS, 0.7F, 1.3F);
        }
        // The mode is reset even when the server-side cleanup above did not run.
        this.setMode(LauncherMode.IDLE);
    }

    private void dropRopeIfHookGone() {
        if (this.level instanceof ServerLevel level && this.mode() == LauncherMode.ATTACHED) {
            // Nothing happens if the strand is gone, since tickAttached handles that, or if the
            // anchor's chunk is unloaded.
            if (this.ropeHolder != null && this.ropeHolder.getOwnedStrand() != null && this.anchorBlock != null && level.hasChunkAt(this.anchorBlock)) {
                if (level.getBlockEntity(this.anchorBlock) instanceof CaltenoAnchorBlockEntity anchor
                        && this.worldPosition.equals(anchor.launcherPos())
                ) {
                    return;
                }

                // The anchor is missing or now points to another launcher, so drop the rope.
                this.releaseRope();
            }
        }
    }

    /** Server hook: the physical anchor block was removed. */
    void onHookRemoved(final BlockPos hookPos) {
        // Only our own anchor's position counts.
        if (this.level instanceof ServerLevel && hookPos.equals(this.anchorBlock)) {
            this.anchorBlock = null;
            this.releaseRope();
        }
    }

    /** Server-side: drop the anchor block (if still present and still ours). */
    private void cleanupAnchor(final ServerLevel level) {
        final BlockPos anchorPos = this.anchorBlock;
        // The field is cleared before removeBlock. If onHookRemoved is called for this position
        // during removal, it no longer matches and does not release twice.
        this.anchorBlock = null;
        this.setChanged();
        // The block is removed only when its chunk is loaded and it still points back at this
        // launcher.
        if (anchorPos == null || !level.hasChunkAt(anchorPos)
                || !(level.getBlockEntity(anchorPos) instanceof CaltenoAnchorBlockEntity anchor)
                || !this.worldPosition.equals(anchor.launcherPos())) {
            return;
        }
        level.removeBlock(anchorPos, false);
    }

    private void adjustAim(final float dYaw, final float dPitch) {
        // Yaw is wrapped to -180..180. Pitch stops at the limits.
        final float newYaw = Mth.wrapDegrees(this.yaw + dYaw);
        final float newPitch = Mth.clamp(this.pitch + dPitch, PITCH_MIN, PITCH_MAX);
        // Pinned at a limit or unchanged, so there is no save and no sync.
        if (newYaw == this.yaw && newPitch == this.pitch) {
            return;
        }
        this.yaw = newYaw;
        this.pitch = newPitch;
        this.setChanged();
        // Coalesce: aim changes every tick while shafts turn; batch the packet.
        this.syncDirty = true;
    }

    // ----- geometry helpers -----

    private Direction facing() {
        return this.getBlockState().getValue(CaltenoLauncherBlock.FACING);
    }

    private LauncherMode mode() {
        // The mode lives in the block state, so it is saved and synced with the block.
        return this.getBlockState().getValue(CaltenoLauncherBlock.MODE);
    }

    private void setMode(final LauncherMode mode) {
        if (this.level == null) {
            return;
        }
        final BlockState state = this.level.getBlockState(this.worldPosition);
        // The block is written only when the mode differs, to avoid needless block updates.
        if (state.getBlock() instanceof CaltenoLauncherBlock && state.getValue(CaltenoLauncherBlock.MODE) != mode) {
            this.level.setBlock(this.worldPosition, state.setValue(CaltenoLauncherBlock.MODE, mode), 3);
        }
        this.setChanged();
    }

    private @Nullable ServerSubLevel ownShip() {
        if (this.level == null) {
            return null;
        }
        final Object s = SableCompanion.INSTANCE.getContaining(this.level, this.worldPosition);
        // Only server-side sub-levels are returned. Anything else counts as no ship.
        return s instanceof ServerSubLevel ss ? ss : null;
    }

    /** Muzzle, in local (sub-level) coordinates — the rope attach point. */
    private Vec3 muzzleLocal() {
        return this.getAttachmentPoint(this.worldPosition, this.getBlockState());
    }

    /** Muzzle, transformed to world space (or the local position for a non-ship mount). */
    private Vec3 muzzleWorld() {
        final ServerSubLevel ship = this.ownShip();
        if (ship == null) {
            return this.muzzleLocal();
        }
        final Vector3d p = JOMLConversion.toJOML(this.muzzleLocal());
        // This converts ship-local coordinates to world coordinates.
        ship.logicalPose().transformPosition(p);
        return new Vec3(p.x, p.y, p.z);
    }

    /** Launch direction in world space: facing turned by {@link #yaw}, lifted by {@link #pitch}. */
    private Vec3 fireDirectionWorld() {
        // Yaw is measured from the block's facing.
        final float worldYaw = this.facing().toYRot() + this.yaw;
        // Minecraft's x-rotation points upward when negative, so negating pitch makes positive
        // pitch lift the muzzle.
        final Vec3 local = Vec3.directionFromRotation(-this.pitch, worldYaw);
        final ServerSubLevel ship = this.ownShip();
        if (ship == null) {
            return local;
        }
        final Vector3d d = JOMLConversion.toJOML(local);
        // Only rotation applies to a direction. It is renormalised to unit length afterwards.
        ship.logicalPose().transformNormal(d);
        return new Vec3(d.x, d.y, d.z).normalize();
    }

    // ----- persistence -----

    @Override
    protected void write(final CompoundTag tag, final HolderLookup.Provider registries, final boolean clientPacket) {
        super.write(tag, registries, clientPacket);
        tag.putFloat("Yaw", this.yaw);
        tag.putFloat("Pitch", this.pitch);
        tag.putBoolean("Powered", this.powered);
        // The key is omitted when null, and read() treats a missing key as null.
        if (this.anchorBlock != null) {
            tag.putLong("AnchorBlock", this.anchorBlock.asLong());
        }
        tag.putInt("HookId", this.hookEntityId);
    }

    @Override
    protected void read(final CompoundTag tag, final HolderLookup.Provider registries, final boolean clientPacket) {
        super.read(tag, registries, clientPacket);
        this.yaw = tag.getFloat("Yaw");
        // This fallback matches the field's initial 30°.
        this.pitch = tag.contains("Pitch") ? tag.getFloat("Pitch") : 30.0F;
        this.powered = tag.getBoolean("Powered");
        this.anchorBlock = tag.contains("AnchorBlock") ? BlockPos.of(tag.getLong("AnchorBlock")) : null;
        // -1 means no hook is tracked.
        this.hookEntityId = tag.contains("HookId") ? tag.getInt("HookId") : -1;
    }

    public float yaw() {
        return this.yaw;
    }

    public float pitch() {
        return this.pitch;
    }

    public int hookEntityId() {
        return this.hookEntityId;
    }
}
