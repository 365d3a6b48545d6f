package dev.calteno.kinetics;

import com.simibubi.create.content.kinetics.base.IRotate;
import com.simibubi.create.content.kinetics.base.KineticBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Sampling Create's rotation speed off a neighbouring kinetic block, so a Create
 * shaft next to the launcher can drive it.
 */
public final class CreateRotation {

    private CreateRotation() {}

    /** Always true; this class uses Create's classes directly. */
    public static boolean available() {
        return true;
    }

    /**
     * Create's rotational speed offered by the neighbour on `side`, or
     * {@code 0} if the neighbour is not a kinetic block with a shaft facing us.
     * Signed, so direction is preserved.
     */
    public static float speedFrom(Level level, BlockPos selfPos, Direction side) {
        // `side` points from us to the neighbour.
        BlockPos pos = selfPos.relative(side);
        BlockEntity blockEntity = level.getBlockEntity(pos);
        if (!(blockEntity instanceof KineticBlockEntity kinetic)) {
            return 0;
        }

        // A kinetic block only counts if it actually has a shaft towards us.
        BlockState state = level.getBlockState(pos);
        if (state.getBlock() instanceof IRotate rotate) {
            // Opposite because the neighbour's shaft has to point back toward selfPos.
            if (!rotate.hasShaftTowards(level, pos, state, side.getOpposite())) {
                return 0;
            }
            // Returned as is, so the sign carries the direction.
            return kinetic.getSpeed();
        }
        // A kinetic block entity whose block is not IRotate also counts as no input.
        return 0;
    }
}
