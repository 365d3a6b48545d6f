package dev.calteno.rope;

import dev.ryanhcode.sable.api.physics.object.rope.RopeHandle;
import dev.ryanhcode.sable.api.sublevel.ServerSubLevelContainer;
import dev.ryanhcode.sable.api.sublevel.SubLevelContainer;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;
import dev.ryanhcode.sable.sublevel.SubLevel;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.event.level.LevelEvent;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

import org.jetbrains.annotations.Nullable;
import org.joml.Vector3d;

/**
 * Creates Calteno ropes attached between world points and/or ships, tracks them per level, and pushes
 * their poses every server tick. {@link #clear(ServerLevel)} drops and frees a level's ropes.
 */
public final class RopeManager {

    private static final double COLLISION_RADIUS = 0.15;
    /**
     * Keyed by level identity. Entries are dropped on clear, unload or reset.
     */
    private static final Map<ServerLevel, List<CaltenoRope>> ROPES = new IdentityHashMap<>();

    private RopeManager() {}

    /**
     * One end of a rope: a fixed world point, or a point on a ship (held in that ship's frame, so the
     * rope follows it).
     */
    public record Anchor(@Nullable ServerSubLevel ship, Vector3d location) {

        public static Anchor world(final Vec3 worldPos) {
            return new Anchor(null, new Vector3d(worldPos.x, worldPos.y, worldPos.z));
        }

        public static Anchor ship(final ServerSubLevel ship, final Vector3d localPos) {
            return new Anchor(ship, new Vector3d(localPos));
        }

        /** The world position; ship anchors are mapped through the ship's logical pose. */
        public Vec3 resolveWorld() {
            if (this.ship == null) {
                return new Vec3(this.location.x(), this.location.y(), this.location.z());
            }
            final Vector3d w = this.ship.logicalPose().transformPosition(this.location, new Vector3d());
            return new Vec3(w.x(), w.y(), w.z());
        }

        /** Human-readable end for messages/progress: {@code "world"} or {@code "ship 'Name'"}. */
        public String describe() {
            if (this.ship == null) {
                return "world";
            }
            final String name = this.ship.getName();
            // Unnamed ships fall back to the first 8 characters of their UUID.
            return "ship " + (name != null ? "'" + name + "'" : this.ship.getUniqueId().toString().substring(0, 8));
        }

        public @Nullable ServerSubLevel ship() {
            return this.ship;
        }
    }

    /** Result of a link: the created rope plus the two endpoints it is attached between. */
    public record Result(CaltenoRope rope, int pointCount, Anchor start, Anchor end) {}

    /**
     * Builds an already-attached rope: the full point chain laid between {@code fromWorld} and
     * {@code toWorld}, start attached to {@code start} and end attached to {@code end}. The rope is sized to
     * {@code capacity} units (at least 1). The {@code *World} endpoints are only used to lay initial points.
     * <p>
     * Returns null if the level has no sub-level container or the rope did not get physics.
     */
    public static @Nullable CaltenoRope createAttached(
            final ServerLevel level,
            final Vec3 fromWorld,
            final Vec3 toWorld,
            final Anchor start,
            final Anchor end,
            final double capacity) {
        final ServerSubLevelContainer container = SubLevelContainer.getContainer(level);
        if (container == null) {
            return null;
        }

        // With n points there are (n - 2) whole units plus the first segment, which takes the remainder
        // of the capacity. Min 2 points.
        final double cap = Math.max(1.0, capacity);
        // The rope is sized from the capacity. For example, 3.4 gives ceil 4, so 5 points with a
        // first segment of 3.4 - 3 = 0.4, and length() reads back 3.4. A capacity of 3.0 gives 4
        // points with a first segment of 1.0. Anything below 1 becomes 2 points with a first
        // segment of 1.0. The first segment is always in (0, 1].
        final int bodyPoints = Math.max(2, (int) Math.ceil(cap) + 1);
        final double firstSegment = cap - (bodyPoints - 2);

        // The full chain, laid straight from fromWorld to toWorld.
        final List<Vector3d> initial = new ArrayList<>(bodyPoints);
        for (int i = 0; i < bodyPoints; i++) {
            // t runs from 0 to 1 inclusive, so the end points land exactly on fromWorld and
            // toWorld. Because bodyPoints is at least 2, the divisor is never zero.
            final double t = (double) i / (bodyPoints - 1);
            initial.add(new Vector3d(
                fromWorld.x + (toWorld.x - fromWorld.x) * t,
                fromWorld.y + (toWorld.y - fromWorld.y) * t,
                fromWorld.z + (toWorld.z - fromWorld.z) * t));
        }

        final CaltenoRope rope = new CaltenoRope(initial, COLLISION_RADIUS);
        container.physicsSystem().addObject(rope);

        // Drop the rope again if it didn't get a physics handle.
        if (!rope.hasPhysics()) {
            container.physicsSystem().removeObject(rope);
            return null;
        }

        // Attachments and the first segment are set only after physics is confirmed, so
        // initFirstSegment also pushes the length into physics.
        rope.setAttachment(RopeHandle.AttachmentPoint.START, start.location(), start.ship());
        rope.setAttachment(RopeHandle.AttachmentPoint.END, end.location(), end.ship());
        rope.initFirstSegment(firstSegment);

        // Only ropes that got physics are tracked and ticked.
        ROPES.computeIfAbsent(level, k -> new ArrayList<>()).add(rope);

        return rope;
    }

    /** Removes a rope from the physics system. A no-op once the rope is dead. */
    public static void remove(final ServerLevel level, final CaltenoRope rope) {
        // A dead rope is skipped here and stays in the level list until the tick prunes it.
        if (rope.isDead()) {
            return;
        }
        final ServerSubLevelContainer container = SubLevelContainer.getContainer(level);
        if (container != null) {
            container.physicsSystem().removeObject(rope);
        }
    }

    /**
     * Builds an already-attached rope from {@code from} to {@code to}, each end anchored to the ship it
     * lies on or to the world, sized to the distance between them. Returns null if no container exists or
     * the rope could not be created.
     */
    public static @Nullable Result create(final ServerLevel level, final Vec3 from, final Vec3 to) {
        final ServerSubLevelContainer container = SubLevelContainer.getContainer(level);
        if (container == null) {
            return null;
        }

        final Anchor start = anchorAt(container, from);
        final Anchor end = anchorAt(container, to);

        final double distance = from.distanceTo(to);
        final CaltenoRope rope = createAttached(level, from, to, start, end, distance);
        if (rope == null) {
            return null;
        }
        return new Result(rope, rope.getPoints().size(), start, end);
    }

    /** The anchor for a world point: on the ship whose bounding box contains it, else a plain world point. */
    public static Anchor anchorAt(final ServerSubLevelContainer container, final Vec3 worldPos) {
        // When bounding boxes overlap, the first sub-level returned wins.
        for (final SubLevel s : container.getAllSubLevels()) {
            if (s.boundingBox().contains(worldPos.x, worldPos.y, worldPos.z)) {
                final ServerSubLevel ship = (ServerSubLevel) s;
                final Vector3d local = new Vector3d(worldPos.x, worldPos.y, worldPos.z);
                // The bounding box test is in world space, and this converts the point in place
                // into the ship's frame.
                ship.logicalPose().transformPositionInverse(local);
                return Anchor.ship(ship, local);
            }
        }
        return Anchor.world(worldPos);
    }

    /**
     * Forgets every rope in {@code level} and removes the live ones from the physics system. Returns the
     * number of ropes removed.
     */
    public static int clear(final ServerLevel level) {
        // The entry is taken out before freeing, so the tick no longer sees these ropes. The count
        // covers only live ropes, and is 0 when the container is missing.
        final List<CaltenoRope> ropes = ROPES.remove(level);
        if (ropes == null || ropes.isEmpty()) {
            return 0;
        }
        final ServerSubLevelContainer container = SubLevelContainer.getContainer(level);
        int removed = 0;
        for (final CaltenoRope rope : ropes) {
            if (!rope.isDead() && container != null) {
                container.physicsSystem().removeObject(rope);
                removed++;
            }
        }
        return removed;
    }

    /** Updates each live rope's pose every server-level tick. No-op on the client. */
    public static void onLevelTick(final LevelTickEvent.Post event) {
        // Client levels are skipped.
        if (!(event.getLevel() instanceof ServerLevel level)) {
            return;
        }
        final List<CaltenoRope> ropes = ROPES.get(level);
        if (ropes == null || ropes.isEmpty()) {
            return;
        }

        // A rope can die without going through clear() (e.g. on unload), so drop dead ones here.
        final Iterator<CaltenoRope> it = ropes.iterator();
        while (it.hasNext()) {
            final CaltenoRope rope = it.next();
            // This also drops ropes that lost their physics handle without being marked dead.
            if (rope.isDead() || !rope.hasPhysics()) {
                it.remove();
                continue;
            }
            rope.updatePose();
        }
    }

    /** Forgets ropes whose level is unloading, without freeing objects. */
    public static void onLevelUnload(final LevelEvent.Unload event) {
        if (event.getLevel() instanceof ServerLevel level) {
            // Only the references are dropped here. The physics objects are not removed.
            ROPES.remove(level);
        }
    }

    /** Drops all rope references without freeing anything. */
    public static void reset() {
        ROPES.clear();
    }
}
