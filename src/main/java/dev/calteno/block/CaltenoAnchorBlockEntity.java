/*
 * Anchor block entity that plugs into Create Simulated's rope system through a
 * RopeStrandHolderBehavior created in addBehaviours and returned by getBehavior. The launcher
 * position is saved to NBT, and on destroy the launcher there is notified.
 */
package dev.calteno.block;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import dev.calteno.CaltenoRegistry;
import dev.simulated_team.simulated.content.blocks.rope.RopeStrandHolderBehavior;
import dev.simulated_team.simulated.content.blocks.rope.RopeStrandHolderBlockEntity;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * Hook mount: holds the rope strand end and remembers the launcher that fired it.
 */
public final class CaltenoAnchorBlockEntity extends SmartBlockEntity implements RopeStrandHolderBlockEntity {

    private RopeStrandHolderBehavior ropeHolder;

    @Nullable
    private BlockPos launcherPos;

    public CaltenoAnchorBlockEntity(BlockPos pos, BlockState state) {
        super(CaltenoRegistry.ANCHOR_BLOCK_ENTITY.get(), pos, state);
    }

    @Override
    public void addBehaviours(List<BlockEntityBehaviour> behaviours) {
        ropeHolder = new RopeStrandHolderBehavior(this);
        behaviours.add(ropeHolder);
    }

    @Override
    public RopeStrandHolderBehavior getBehavior() {
        return ropeHolder;
    }

    @Override
    public Vec3 getAttachmentPoint(BlockPos pos, BlockState state) {
        Direction facing = state.getValue(CaltenoAnchorBlock.FACING);
        // Moves a quarter block back from the centre, against FACING; for example, facing NORTH
        // (normal 0,0,-1) at block 0,64,0 gives 0.5,64.5,0.75.
        return pos.getCenter().subtract(Vec3.atLowerCornerOf(facing.getNormal()).scale(0.25D));
    }

    public void setLauncherPos(BlockPos pos) {
        // immutable() makes sure a mutable position the caller later reuses cannot change the
        // stored one, and setChanged marks the data for saving.
        this.launcherPos = pos.immutable();
        setChanged();
    }

    @Nullable
    public BlockPos launcherPos() {
        return launcherPos;
    }

    /** Tells the launcher, if it is still there, that its hook is gone. */
    @Override
    public void destroy() {
        // Runs only on the server, and only if a launcher block entity still stands at the stored
        // position; otherwise nothing is notified.
        if (level != null && !level.isClientSide && launcherPos != null
            && level.getBlockEntity(launcherPos) instanceof CaltenoLauncherBlockEntity launcher) {
            launcher.onHookRemoved(worldPosition);
        }
        super.destroy();
    }

    @Override
    protected void write(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
        super.write(tag, registries, clientPacket);
        if (launcherPos != null) {
            tag.putLong("Launcher", launcherPos.asLong());
        }
    }

    @Override
    protected void read(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
        super.read(tag, registries, clientPacket);
        // A missing key resets the position to null rather than keeping a stale one.
        launcherPos = tag.contains("Launcher") ? BlockPos.of(tag.getLong("Launcher")) : null;
    }
}
