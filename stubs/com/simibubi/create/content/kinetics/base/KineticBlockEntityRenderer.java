// Stand-in for Create's KineticBlockEntityRenderer: only the angle a turning part is drawn at.
package com.simibubi.create.content.kinetics.base;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public class KineticBlockEntityRenderer {
    /** Radians turned by the level's game time at the block entity's speed (rpm: 0.3 degrees a tick each). */
    public static float getAngleForBe(KineticBlockEntity be, BlockPos pos, Direction.Axis axis) {
        float time = be.getLevel().getGameTime();
        return (time * be.getSpeed() * 3f / 10 % 360) / 180 * (float) Math.PI;
    }
}
