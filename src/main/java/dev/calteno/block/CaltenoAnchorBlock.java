/*
 * A six-way-facing block tied to a block entity, which stands only while the block behind its
 * FACING face is solid. canSurvive reads that support block. updateShape turns the anchor into air
 * as soon as an update arrives from that side and the support is gone, and that removal goes
 * through IBE.onRemove like any other. The block entity type is looked up from CaltenoRegistry on
 * each call.
 */
package dev.calteno.block;

import com.simibubi.create.foundation.block.IBE;

import dev.calteno.CaltenoRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

/**
 * The bitten hook. FACING is the face the hook hit, so the block it bit into lies behind it; the anchor only
 * stands while that block is solid.
 */
public final class CaltenoAnchorBlock extends Block implements IBE<CaltenoAnchorBlockEntity> {
    /**
     * All six directions, so a hook can bite walls, floors and ceilings alike.
     */
    public static final DirectionProperty FACING = BlockStateProperties.FACING;

    public CaltenoAnchorBlock(final Properties properties) {
        super(properties);
        this.registerDefaultState(this.stateDefinition.any().setValue(FACING, Direction.NORTH));
    }

    @Override
    protected void createBlockStateDefinition(final StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING);
    }

    @Override
    protected boolean canSurvive(final BlockState state, final LevelReader level, final BlockPos pos) {
        // The support is one step against FACING: an anchor at 0 1 9 facing north checks 0 1 10.
        return level.getBlockState(pos.relative(state.getValue(FACING).getOpposite())).isSolid();
    }

    /** Breaking the block it bit into breaks the anchor too. */
    @Override
    protected BlockState updateShape(final BlockState state, final Direction direction, final BlockState neighborState,
            final LevelAccessor level, final BlockPos pos, final BlockPos neighborPos) {
        // Updates from any other side leave the anchor as it is, so here only a change to the
        // support can break it.
        if (direction == state.getValue(FACING).getOpposite() && !state.canSurvive(level, pos)) {
            return Blocks.AIR.defaultBlockState();
        }
        return state;
    }

    @Override
    protected void onRemove(final BlockState state, final Level level, final BlockPos pos, final BlockState newState,
            final boolean movedByPiston) {
        IBE.onRemove(state, level, pos, newState);
    }

    @Override
    public Class<CaltenoAnchorBlockEntity> getBlockEntityClass() {
        return CaltenoAnchorBlockEntity.class;
    }

    @Override
    public BlockEntityType<? extends CaltenoAnchorBlockEntity> getBlockEntityType() {
        return CaltenoRegistry.ANCHOR_BLOCK_ENTITY.get();
    }
}
