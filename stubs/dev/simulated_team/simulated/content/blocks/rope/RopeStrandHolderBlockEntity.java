// Stand-in for Create Simulated's rope strand holder: a block entity with a rope holder behaviour and a point
// where the rope attaches.
package dev.simulated_team.simulated.content.blocks.rope;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public interface RopeStrandHolderBlockEntity {
    RopeStrandHolderBehavior getBehavior();

    Vec3 getAttachmentPoint(BlockPos pos, BlockState state);
}
