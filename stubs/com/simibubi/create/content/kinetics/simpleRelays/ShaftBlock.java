// Stand-in for Create's shaft: a block along one axis whose block entity turns; it offers rotation at both ends.
package com.simibubi.create.content.kinetics.simpleRelays;

import com.simibubi.create.content.kinetics.base.IRotate;
import com.simibubi.create.content.kinetics.base.KineticBlockEntity;
import com.simibubi.create.foundation.block.IBE;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

public class ShaftBlock extends Block implements IRotate, IBE<KineticBlockEntity> {
    public static final ShaftBlock SHAFT = new ShaftBlock(Properties.of().noOcclusion());
    public static final BlockEntityType<KineticBlockEntity> TYPE = BlockEntityType.Builder.<KineticBlockEntity>of(
        (pos, state) -> new KineticBlockEntity(ShaftBlock.TYPE, pos, state), SHAFT).build(null);

    static {
        SHAFT.setName("create:shaft");
    }

    public ShaftBlock(Properties properties) {
        super(properties);
    }

    /**
     * The shaft's direction comes from FACING here, whereas Create's shaft uses the pillar AXIS
     * property and so has no separate facing along that axis.
     */
    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(BlockStateProperties.FACING);
    }

    /** The shaft runs along the axis of its FACING. */
    @Override
    public boolean hasShaftTowards(LevelReader world, BlockPos pos, BlockState state, Direction face) {
        return face.getAxis() == state.getValue(BlockStateProperties.FACING).getAxis();
    }

    @Override
    public Class<KineticBlockEntity> getBlockEntityClass() { return KineticBlockEntity.class; }

    @Override
    public BlockEntityType<? extends KineticBlockEntity> getBlockEntityType() { return TYPE; }
}
