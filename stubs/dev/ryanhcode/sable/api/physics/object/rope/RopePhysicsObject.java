// Stand-in for Sable's rope physics object: a chain of points whose first segment may be shorter than the rest,
// with each end attached to a world point or a point on a ship; updatePose moves the ends to their attachments.
package dev.ryanhcode.sable.api.physics.object.rope;

import dev.ryanhcode.sable.sublevel.ServerSubLevel;
import dev.ryanhcode.sable.sublevel.storage.holding.SubLevelHoldingChunkMap;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import it.unimi.dsi.fastutil.objects.ObjectList;

import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;

import net.minecraft.world.level.ChunkPos;

import org.jetbrains.annotations.Nullable;
import org.joml.Vector3d;
import org.joml.Vector3dc;

public class RopePhysicsObject {
    protected @Nullable RopeHandle handle;
    protected boolean active = true;
    private final ObjectList<Vector3d> points = new ObjectArrayList<>();
    private final Map<RopeHandle.AttachmentPoint, Attachment> attachments = new EnumMap<>(RopeHandle.AttachmentPoint.class);
    private double firstSegmentLength = 1.0;

    private record Attachment(Vector3d location, @Nullable ServerSubLevel ship) {}

    public RopePhysicsObject(Collection<Vector3d> initialPoints, double collisionRadius) {
        initialPoints.forEach(p -> points.add(new Vector3d(p)));
    }

    public ObjectList<Vector3d> getPoints() { return points; }

    public boolean isActive() { return active; }

    public void setHandle(@Nullable RopeHandle handle) { this.handle = handle; }

    public void setFirstSegmentLength(double length) { firstSegmentLength = length; }

    /** Drops the point after the start, so the start stays on its attachment. */
    public void removeFirstPoint() {
        if (points.size() > 2) {
            points.remove(1);
        }
    }

    /** A new point right after the start. */
    public void addPoint(Vector3dc at) { points.add(1, new Vector3d(at)); }

    public void setAttachment(RopeHandle.AttachmentPoint point, Vector3dc location, @Nullable ServerSubLevel ship) {
        attachments.put(point, new Attachment(new Vector3d(location), ship));
    }

    /** Moves each attached end to where its attachment now stands in the world. */
    public void updatePose() {
        attachments.forEach((point, a) -> {
            Vector3d world = a.ship() == null ? new Vector3d(a.location()) : a.ship().logicalPose().transformPosition(a.location(), new Vector3d());
            points.get(point == RopeHandle.AttachmentPoint.START ? 0 : points.size() - 1).set(world);
        });
    }

    /** Leaves the physics system. */
    protected void remove() {
        setHandle(null);
        onRemoved();
    }

    public void onUnloaded(SubLevelHoldingChunkMap holdingChunkMap, ChunkPos chunkPos) {
        active = false;
    }

    public void onRemoved() {
        active = false;
    }
}
