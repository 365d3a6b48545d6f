// Stand-in for Minecraft's BlockBehaviour: a block's properties and the behaviour its states ask of it.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
    }

    public Properties properties() { return properties; }

    protected void neighborChanged(BlockState state, Level level, BlockPos pos, Block neighborBlock, BlockPos neighborPos, boolean movedByPiston) {
    }

    protected BlockState updateShape(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        return state;
    }

    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        return true;
    }

    /** Called as a block is replaced; a block entity that no longer fits its block goes. */
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        if (state.hasBlockEntity() && !state.is(newState.getBlock())) {
            level.removeBlockEntity(pos);
        }
    }

    protected int getSignal(BlockState state, LevelReader level, BlockPos pos, Direction direction) {
        return 0;
    }

    /** Of a block's properties only occlusion matters here: an occluding block is solid. */
    public static final class Properties {
        private boolean solid = true;

        public static Properties of() { return new Properties(); }

        /**
         * mapColor, strength, requiresCorrectToolForDrops, noLootTable, pushReaction and sound
         * ignore their argument in this stub and return the same Properties, whereas Minecraft
         * stores each setting.
         */
        public Properties mapColor(MapColor color) { return this; }

        public Properties strength(float value) { return this; }

        public Properties requiresCorrectToolForDrops() { return this; }

        public Properties noOcclusion() {
            solid = false;
            return this;
        }

        public Properties noLootTable() { return this; }

        public Properties pushReaction(PushReaction reaction) { return this; }

        public Properties sound(SoundType type) { return this; }

        public boolean solid() { return solid; }
    }
}
