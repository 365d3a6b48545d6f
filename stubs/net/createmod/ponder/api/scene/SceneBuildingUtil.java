// Stand-in for Ponder's SceneBuildingUtil: grid positions, block selections and points a scene names.
package net.createmod.ponder.api.scene;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.Vec3;

public final class SceneBuildingUtil {
    /** Some of the scene's blocks; the recording builder shows no world, so it holds nothing. */
    public static final class Selection {}

    public final class Grid {
        public BlockPos at(int x, int y, int z) { return new BlockPos(x, y, z); }
    }

    public final class Select {
        public Selection layersFrom(int y) { return new Selection(); }

        public Selection position(BlockPos pos) { return new Selection(); }

        public Selection fromTo(int x1, int y1, int z1, int x2, int y2, int z2) { return new Selection(); }
    }

    public final class Vectors {
        public Vec3 centerOf(BlockPos pos) { return Vec3.atCenterOf(pos); }

        public Vec3 centerOf(int x, int y, int z) { return centerOf(new BlockPos(x, y, z)); }

        public Vec3 topOf(BlockPos pos) { return centerOf(pos).add(0, 0.5, 0); }

        public Vec3 blockSurface(BlockPos pos, Direction face) {
            return centerOf(pos).add(face.getStepX() * 0.5, face.getStepY() * 0.5, face.getStepZ() * 0.5);
        }
    }

    public Grid grid() { return new Grid(); }

    public Select select() { return new Select(); }

    public Vectors vector() { return new Vectors(); }
}
