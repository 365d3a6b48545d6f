// Stand-in for Create Simulated's rope strand holder behaviour. A holder either owns a strand (and saves it) or is
// linked to one by its UUID; the server's live strands are found by UUID. The strand comes in through read (as the
// holder's own save does), the client reads its copy of the owned strand, and the strand is destroyed on
// destroyRope or when the owner goes.
package dev.simulated_team.simulated.content.blocks.rope;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import dev.simulated_team.simulated.content.blocks.rope.strand.client.ClientRopeStrand;
import dev.simulated_team.simulated.content.blocks.rope.strand.server.ServerRopeStrand;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public class RopeStrandHolderBehavior extends BlockEntityBehaviour {
    private static final Map<UUID, ServerRopeStrand> LIVE_STRANDS = new HashMap<>();
    private final RopeStrandHolderBlockEntity holder;
    private @Nullable UUID attached;
    private @Nullable ServerRopeStrand owned;
    private @Nullable ClientRopeStrand client;

    public <T extends SmartBlockEntity & RopeStrandHolderBlockEntity> RopeStrandHolderBehavior(T be) {
        super(be);
        this.holder = be;
    }

    public Vec3 getAttachmentPoint() { return holder.getAttachmentPoint(getPos(), blockEntity.getBlockState()); }

    public @Nullable ServerRopeStrand getOwnedStrand() { return owned; }

    public @Nullable ServerRopeStrand getAttachedStrand() { return attached == null ? null : LIVE_STRANDS.get(attached); }

    public @Nullable ClientRopeStrand getClientStrand() { return client; }

    public void destroyRope(@Nullable Player player, Vec3 at, boolean dropItems) {
        if (attached != null && LIVE_STRANDS.remove(attached) != null) {
            System.out.println("rope " + attached + " destroyed at " + at);
        }
        attached = null;
        owned = null;
        blockEntity.notifyUpdate();
    }

    @Override
    public void destroy() {
        if (owned != null) {
            destroyRope(null, getAttachmentPoint(), true);
        }
    }

    @Override
    public void read(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
        attached = tag.hasUUID("HasRopeAttached") ? tag.getUUID("HasRopeAttached") : null;
        ServerRopeStrand strand = tag.getBoolean("OwnStrand") && tag.contains("Strand")
            ? ServerRopeStrand.CODEC.parse(NbtOps.INSTANCE, tag.get("Strand")).getOrThrow() : null;
        if (clientPacket) {
            client = strand == null ? null : new ClientRopeStrand(strand.getPoints());
            return;
        }
        owned = strand;
        if (strand != null) {
            LIVE_STRANDS.put(strand.getUUID(), strand);
        }
    }

    @Override
    public void write(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
        if (attached != null) {
            tag.putUUID("HasRopeAttached", attached);
        }
        tag.putBoolean("OwnStrand", owned != null);
        if (owned != null) {
            tag.put("Strand", ServerRopeStrand.CODEC.encodeStart(NbtOps.INSTANCE, owned).getOrThrow());
        }
    }
}
