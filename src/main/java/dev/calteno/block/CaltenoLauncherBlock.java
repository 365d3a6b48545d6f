/*
 * A four-way housing whose block state carries its front and a MODE copy of the block entity's
 * state machine. Placement turns the front towards the placing player. On the server, every
 * neighbour change reads the redstone level arriving through the front and passes a powered flag
 * to the block entity's onRedstoneUpdate. That call comes on each change, whether or not the flag
 * flipped. Removal is handed to IBE.onRemove, and the block entity type is looked up from
 * CaltenoRegistry on each call.
 */
package dev.calteno.block;

import com.simibubi.create.foundation.block.IBE;

import dev.calteno.CaltenoRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;

/**
 * The launcher housing. FACING is its front, the face that takes the redstone pulse; MODE mirrors the block
 * entity's state machine for visuals. The housing ignores clicks, so levers, buttons and shafts go straight up
 * against it.
 */
public final class CaltenoLauncherBlock extends Block implements IBE<CaltenoLauncherBlockEntity> {
    /**
     * Horizontal only, so the front is never up or down.
     */
    public static final DirectionProperty FACING = BlockStateProperties.HORIZONTAL_FACING;
    public static final EnumProperty<LauncherMode> MODE = EnumProperty.create("mode", LauncherMode.class);

    public CaltenoLauncherBlock(final Properties properties) {
        super(properties);
        this.registerDefaultState(this.stateDefinition.any()
                .setValue(FACING, Direction.NORTH)
                .setValue(MODE, LauncherMode.IDLE));
    }

    @Override
    protected void createBlockStateDefinition(final StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING, MODE);
    }

    /** The front faces the player who places the launcher. */
    @Override
    public BlockState getStateForPlacement(final BlockPlaceContext context) {
        // A player looking west gets facing=east, as the placement test checks.
        return this.defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
    }

    @Override
    protected void neighborChanged(final BlockState state, final Level level, final BlockPos pos, final Block neighborBlock,
            final BlockPos neighborPos, final boolean movedByPiston) {
        // Only the server copy drives the launcher.
        if (level.isClientSide) {
            return;
        }
        // Only the signal coming in through the front face counts.
        final Direction front = state.getValue(FACING);
        // Any level above 0 counts; with the front facing south, the lever at 0 0 1 is the one
        // read.
        final boolean powered = level.getSignal(pos.relative(front), front) > 0;
        // Without a launcher block entity at pos, the signal is dropped.
        if (level.getBlockEntity(pos) instanceof CaltenoLauncherBlockEntity launcher) {
            launcher.onRedstoneUpdate(powered);
        }
    }

    @Override
    protected void onRemove(final BlockState state, final Level level, final BlockPos pos, final BlockState newState,
            final boolean movedByPiston) {
        IBE.onRemove(state, level, pos, newState);
    }

    @Override
    public Class<CaltenoLauncherBlockEntity> getBlockEntityClass() {
        return CaltenoLauncherBlockEntity.class;
    }

    @Override
    public BlockEntityType<? extends CaltenoLauncherBlockEntity> getBlockEntityType() {
        return CaltenoRegistry.LAUNCHER_BLOCK_ENTITY.get();
    }
}
