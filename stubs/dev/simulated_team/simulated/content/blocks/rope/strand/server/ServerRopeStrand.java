// Stand-in for Create Simulated's server rope strand: its points, the first segment's extension (the other
// segments are a block each), the current extension (the summed length of its points), its two attachments and
// the codec that writes it to NBT. No physics: points stay where they are laid.
package dev.simulated_team.simulated.content.blocks.rope.strand.server;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.server.level.ServerLevel;

import org.joml.Vector3d;

public final class ServerRopeStrand {
    public static final Codec<ServerRopeStrand> CODEC = new Codec<>() {
        @Override
        @SuppressWarnings("unchecked")
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, ServerRopeStrand strand) {
            if (ops != NbtOps.INSTANCE) {
                return DataResult.error("Only NBT is supported");
            }
            return DataResult.success((T) strand.save());
        }

        @Override
        public <T> DataResult<ServerRopeStrand> parse(DynamicOps<T> ops, T input) {
            return input instanceof CompoundTag tag ? DataResult.success(load(tag)) : DataResult.error("Not a strand: " + input);
        }
    };

    private final UUID uuid;
    private final List<Vector3d> points;
    private final Map<RopeAttachmentPoint, RopeAttachment> attachments = new EnumMap<>(RopeAttachmentPoint.class);
    private double extension = 1.0;

    public ServerRopeStrand(UUID uuid, List<Vector3d> points) {
        this.uuid = uuid;
        this.points = new ArrayList<>(points);
    }

    public UUID getUUID() { return uuid; }

    public List<Vector3d> getPoints() { return points; }

    public double getExtension() { return extension; }

    public void updateFirstSegmentExtension(double value) { extension = value; }

    public double getCurrentExtension() {
        double total = 0;
        for (int i = 1; i < points.size(); i++) {
            total += points.get(i - 1).distance(points.get(i));
        }
        return total;
    }

    /** Drops the point after the start, so the start stays at its holder. */
    public void removeFirstPoint() {
        if (points.size() > 2) {
            points.remove(1);
        }
    }

    /** A new point right after the start. */
    public void addPoint(Vector3d at) { points.add(1, at); }

    public void addAttachment(ServerLevel level, RopeAttachmentPoint point, RopeAttachment attachment) {
        attachments.put(point, attachment);
    }

    public RopeAttachment getAttachment(RopeAttachmentPoint point) { return attachments.get(point); }

    private CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.putUUID("Id", uuid);
        tag.putDouble("Extension", extension);
        ListTag list = new ListTag();
        for (Vector3d p : points) {
            CompoundTag t = new CompoundTag();
            t.putDouble("X", p.x);
            t.putDouble("Y", p.y);
            t.putDouble("Z", p.z);
            list.add(t);
        }
        tag.put("Points", list);
        attachments.forEach((point, a) -> {
            CompoundTag t = new CompoundTag();
            if (a.subLevel() != null) {
                t.putUUID("SubLevel", a.subLevel());
            }
            t.putLong("Pos", a.blockPos().asLong());
            tag.put(point.name(), t);
        });
        return tag;
    }

    private static ServerRopeStrand load(CompoundTag tag) {
        List<Vector3d> points = new ArrayList<>();
        ListTag list = tag.getList("Points");
        for (int i = 0; i < list.size(); i++) {
            CompoundTag t = list.getCompound(i);
            points.add(new Vector3d(t.getDouble("X"), t.getDouble("Y"), t.getDouble("Z")));
        }
        ServerRopeStrand strand = new ServerRopeStrand(tag.getUUID("Id"), points);
        strand.extension = tag.getDouble("Extension");
        for (RopeAttachmentPoint point : RopeAttachmentPoint.values()) {
            if (tag.contains(point.name())) {
                CompoundTag t = tag.getCompound(point.name());
                strand.attachments.put(point, new RopeAttachment(point, t.hasUUID("SubLevel") ? t.getUUID("SubLevel") : null,
                    BlockPos.of(t.getLong("Pos"))));
            }
        }
        return strand;
    }
}
