// Stand-in for Minecraft's BlockPlaceContext: where a player places a block, and which way they look.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;

public class BlockPlaceContext {
    private final Level level;
    private final BlockPos pos;
    private final Direction looking;

    public BlockPlaceContext(Level level, BlockPos pos, Direction looking) {
        this.level = level;
        this.pos = pos;
        this.looking = looking;
    }

    public Level getLevel() { return level; }

    public BlockPos getClickedPos() { return pos; }

    /** The horizontal direction the placing player looks. */
    public Direction getHorizontalDirection() { return looking; }
}
