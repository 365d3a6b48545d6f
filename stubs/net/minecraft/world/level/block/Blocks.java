// Stand-in for Minecraft's Blocks: the vanilla blocks the host builds with; the lever gives full power to every
// side while on.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

public final class Blocks {
    public static final Block AIR = named(new Block(BlockBehaviour.Properties.of().noOcclusion()), "minecraft:air");
    public static final Block STONE = named(new Block(BlockBehaviour.Properties.of()), "minecraft:stone");
    public static final Block LEVER = named(new Block(BlockBehaviour.Properties.of().noOcclusion()) {
        @Override
        protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
            // Only POWERED is defined here; the Minecraft lever also carries its attach face and
            // its horizontal facing.
            builder.add(BlockStateProperties.POWERED);
        }

        @Override
        protected int getSignal(BlockState state, LevelReader level, BlockPos pos, Direction direction) {
            return state.getValue(BlockStateProperties.POWERED) ? 15 : 0;
        }
    }, "minecraft:lever");

    private Blocks() {}

    private static Block named(Block block, String name) {
        block.setName(name);
        return block;
    }
}
