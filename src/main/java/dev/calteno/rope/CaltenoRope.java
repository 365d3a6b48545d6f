package dev.calteno.rope;

import dev.ryanhcode.sable.api.physics.object.rope.RopePhysicsObject;
import dev.ryanhcode.sable.sublevel.storage.holding.SubLevelHoldingChunkMap;

import it.unimi.dsi.fastutil.objects.ObjectList;

import java.util.Collection;

import net.minecraft.world.level.ChunkPos;

import org.joml.Vector3d;
import org.joml.Vector3dc;

/**
 * A winchable rope — a {@link RopePhysicsObject} with a length readout.
 * <p>
 * Points are spaced 1.0 units apart; the FIRST segment, between the start vertex and point 1, takes the
 * fractional part and is driven by {@link #setFirstSegmentLength}. {@link #length()} is the rest length,
 * while {@link #physicalLength()} is the measured length of the point chain.
 */
public final class CaltenoRope extends RopePhysicsObject {

    /** Minimum allowed first-segment length; at or below this the first point is removed. */
    public static final double MIN_FIRST_SEGMENT = 0.05;

    private double firstSegmentLength = 1.0;
    private boolean dead;

    public CaltenoRope(final Collection<Vector3d> initialPoints, final double collisionRadius) {
        super(initialPoints, collisionRadius);
    }

    /** Sets the length of the first segment (between the start vertex and the first point), in units. */
    public void initFirstSegment(final double length) {
        // This is stored even without physics so that length() still reads it. It is pushed to the
        // physics side only when a handle exists.
        this.firstSegmentLength = length;
        if (this.hasPhysics()) {
            this.setFirstSegmentLength(length);
        }
    }

    /** The rest length of the rope in units — the readout shown while winching. */
    public double length() {
        // With n points there are n - 1 segments: the first takes the fraction and the other n - 2
        // are whole units. For example, 5 points with a first segment of 0.4 give 0.4 + 3 = 3.4.
        return this.firstSegmentLength + (this.getPoints().size() - 2);
    }

    /**
     * Winches the rope by {@code deltaLength}: positive reels it in (length shrinks), negative reels it out
     * (length grows). The first segment takes the fractional part and whole points are removed at the start
     * or added at the spawn position. The first-segment length is clamped to {@link #MIN_FIRST_SEGMENT}.
     */
    public void winchBy(final double deltaLength, final Vector3dc spawnPoint) {
        if (!this.hasPhysics()) {
            return;
        }
        double first = this.firstSegmentLength - deltaLength;
        // Reel in: once the first segment reaches the floor, remove the first point and grow the first
        // segment by a whole unit.
        while (first <= MIN_FIRST_SEGMENT && this.getPoints().size() > 2) {
            this.removeFirstPoint();
            first += 1.0;
        }
        // Reel out: each whole unit past 1.0 adds a fresh point at the spawn position.
        while (first > 1.0) {
            first -= 1.0;
            this.addPoint(spawnPoint);
        }
        // This clamp only takes effect when the 2-point floor stopped the removal loop.
        first = Math.max(first, MIN_FIRST_SEGMENT);
        this.firstSegmentLength = first;
        this.setFirstSegmentLength(first);
    }

    /**
     * The actual current length of the points chain in units — the summed distance between consecutive
     * points.
     */
    public double physicalLength() {
        final ObjectList<Vector3d> points = this.getPoints();
        double total = 0.0;
        for (int i = 1; i < points.size(); i++) {
            total += points.get(i - 1).distance(points.get(i));
        }
        return total;
    }

    public boolean isDead() {
        return this.dead;
    }

    public boolean hasPhysics() {
        return this.isActive() && this.handle != null;
    }

    @Override
    protected void remove() {
        // Without a handle this only marks the rope inactive and dead instead of calling super.
        if (this.handle == null) {
            this.active = false;
            this.dead = true;
            return;
        }
        super.remove();
    }

    @Override
    public void onUnloaded(final SubLevelHoldingChunkMap holdingChunkMap, final ChunkPos chunkPos) {
        super.onUnloaded(holdingChunkMap, chunkPos);
        // Dead ropes are pruned from RopeManager's list on the next tick.
        this.dead = true;
    }

    @Override
    public void onRemoved() {
        super.onRemoved();
        this.dead = true;
    }
}
