// Stand-in for Minecraft's Level: holds block states, block entities and entities, ticks them, tells neighbours
// when a block changes (neighborChanged, updateShape, onRemove), lets rays find solid blocks, and, on the server,
// prints what happens in it: sounds, blocks set and removed, entities spawned and discarded.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Level implements LevelAccessor, BlockAndTintGetter {
    private static final HolderLookup.Provider REGISTRIES = new HolderLookup.Provider() { };
    public final boolean isClientSide;
    public final RandomSource random = RandomSource.create(42L);
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    private final Map<BlockPos, BlockEntityTicker<BlockEntity>> tickers = new LinkedHashMap<>();
    private final Map<Integer, Entity> entities = new LinkedHashMap<>();
    private long gameTime;

    protected Level(boolean isClientSide) {
        this.isClientSide = isClientSide;
    }

    /** Prints a world event; a client copy stays quiet. */
    protected void say(String line) {
        if (!isClientSide) {
            System.out.println(line);
        }
    }

    public HolderLookup.Provider registryAccess() { return REGISTRIES; }

    public long getGameTime() { return gameTime; }

    /**
     * Fixed at -64; Minecraft takes the floor from the dimension type.
     */
    public int getMinBuildHeight() { return -64; }

    /**
     * Always true; Minecraft gives false for an unloaded chunk.
     */
    public boolean hasChunkAt(BlockPos pos) { return true; }

    /**
     * Sky light 15 and block light 0 always; Minecraft uses its light engine.
     */
    public int getBrightness(LightLayer layer, BlockPos pos) { return layer == LightLayer.SKY ? 15 : 0; }

    @Override
    public float getShade(Direction direction, boolean shade) {
        if (!shade) {
            return 1.0F;
        }
        return switch (direction) {
            case DOWN -> 0.5F; case UP -> 1.0F; case NORTH, SOUTH -> 0.8F; case WEST, EAST -> 0.6F;
        };
    }

    @Override
    public BlockState getBlockState(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState()); }

    @Override
    public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }

    public Map<BlockPos, BlockState> blockStates() { return blocks; }

    public Map<BlockPos, BlockEntity> blockEntities() { return blockEntities; }

    public Map<Integer, Entity> entities() { return entities; }

    /** Flag 1 tells the neighbours (neighborChanged), flag 2 updates their shapes (updateShape). */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        BlockState old = getBlockState(pos);
        if (old.equals(state)) {
            return false;
        }
        if (state.isAir()) {
            blocks.remove(pos);
            say("removed " + old.getBlock() + " at " + pos);
        } else {
            blocks.put(pos, state);
            say("set " + state + " at " + pos);
        }
        // The new state's onPlace is never called, though Minecraft's chunk calls it on the
        // server.
        old.onRemove(this, pos, state);
        if (state.getBlock() instanceof EntityBlock entityBlock) {
            BlockEntity existing = blockEntities.get(pos);
            if (existing != null && existing.getType().isValid(state)) {
                existing.setBlockState(state);
            } else {
                setBlockEntity(entityBlock.newBlockEntity(pos, state));
            }
        }
        // Flag 2 gates shape updates only here; Minecraft runs them unless flag 16 is set, sends
        // to clients on flag 2, and caps the recursion.
        for (Direction d : Direction.values()) {
            BlockPos n = pos.relative(d);
            if ((flags & 1) != 0) {
                getBlockState(n).handleNeighborChanged(this, n, state.getBlock(), pos);
            }
            if ((flags & 2) != 0) {
                BlockState neighbour = getBlockState(n);
                BlockState updated = neighbour.updateShape(d.getOpposite(), state, this, n, pos);
                if (!updated.equals(neighbour)) {
                    setBlock(n, updated, 3);
                }
            }
        }
        return true;
    }

    public boolean removeBlock(BlockPos pos, boolean isMoving) { return setBlock(pos, Blocks.AIR.defaultBlockState(), 3); }

    @SuppressWarnings("unchecked")
    public void setBlockEntity(BlockEntity be) {
        BlockEntity old = blockEntities.put(be.getBlockPos(), be);
        if (old != null && old != be) {
            old.setRemoved();
        }
        be.setLevel(this);
        BlockEntityTicker<BlockEntity> ticker =
            ((EntityBlock) be.getBlockState().getBlock()).getTicker(this, be.getBlockState(), (net.minecraft.world.level.block.entity.BlockEntityType<BlockEntity>) be.getType());
        if (ticker != null) {
            tickers.put(be.getBlockPos(), ticker);
        } else {
            tickers.remove(be.getBlockPos());
        }
    }

    public void removeBlockEntity(BlockPos pos) {
        BlockEntity be = blockEntities.remove(pos);
        tickers.remove(pos);
        if (be != null) {
            be.setRemoved();
        }
    }

    /** Block entities tick first, then entities; discarded entities leave the level. */
    public void tick() {
        // Minecraft's server level ticks entities before block entities, the reverse of this
        // order.
        gameTime++;
        for (Map.Entry<BlockPos, BlockEntityTicker<BlockEntity>> e : new ArrayList<>(tickers.entrySet())) {
            BlockEntity be = blockEntities.get(e.getKey());
            if (be != null && !be.isRemoved()) {
                e.getValue().tick(this, e.getKey(), be.getBlockState(), be);
            }
        }
        for (Entity entity : new ArrayList<>(entities.values())) {
            if (!entity.isRemoved()) {
                entity.tick();
            }
        }
        entities.values().removeIf(Entity::isRemoved);
    }

    public boolean addFreshEntity(Entity entity) {
        // Overwrites any entry with the same id; Minecraft returns false when the entity's UUID is
        // already in the level.
        entities.put(entity.getId(), entity);
        say("spawned " + entity + " moving " + entity.getDeltaMovement());
        return true;
    }

    public Entity getEntity(int id) { return entities.get(id); }

    public void onEntityRemoved(Entity entity) { say("discarded " + entity); }

    public void playSound(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        say(String.format(java.util.Locale.ROOT, "sound %s at %s volume %.2f pitch %.2f", sound.name(), pos, volume, pitch));
    }

    /** The power the block at {@code pos} gives out toward {@code direction}. */
    public int getSignal(BlockPos pos, Direction direction) { return getBlockState(pos).getSignal(this, pos, direction); }

    /**
     * The first solid block that the segment from {@code from} to {@code to} flies into, and the face it enters by;
     * the block it starts in does not count. Null when it meets none.
     */
    public BlockHitResult clip(Vec3 from, Vec3 to) {
        // Minecraft's clip takes a ClipContext, tests block shapes rather than whole cells, checks
        // the starting block and returns a miss result instead of null.
        Vec3 d = to.subtract(from);
        int[] cell = {Mth.floor(from.x), Mth.floor(from.y), Mth.floor(from.z)};
        double[] start = {from.x, from.y, from.z};
        double[] delta = {d.x, d.y, d.z};
        double[] next = new double[3];
        int[] step = new int[3];
        for (int a = 0; a < 3; a++) {
            step[a] = delta[a] > 0 ? 1 : -1;
            next[a] = delta[a] == 0 ? Double.POSITIVE_INFINITY
                : ((step[a] > 0 ? cell[a] + 1 - start[a] : start[a] - cell[a]) / Math.abs(delta[a]));
        }
        Direction[][] faces = {{Direction.EAST, Direction.WEST}, {Direction.UP, Direction.DOWN}, {Direction.SOUTH, Direction.NORTH}};
        while (true) {
            int a = next[0] <= next[1] && next[0] <= next[2] ? 0 : next[1] <= next[2] ? 1 : 2;
            double t = next[a];
            if (t > 1.0) {
                return null;
            }
            cell[a] += step[a];
            next[a] += 1.0 / Math.abs(delta[a]);
            BlockPos pos = new BlockPos(cell[0], cell[1], cell[2]);
            if (getBlockState(pos).isSolid()) {
                return new BlockHitResult(from.add(d.scale(t)), faces[a][step[a] > 0 ? 1 : 0], pos);
            }
        }
    }
}
