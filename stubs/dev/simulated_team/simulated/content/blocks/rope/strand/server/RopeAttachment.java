// Stand-in for Create Simulated's rope attachment: which end, the ship it lies on (null in the world) and its block.
package dev.simulated_team.simulated.content.blocks.rope.strand.server;

import java.util.UUID;

import net.minecraft.core.BlockPos;

import org.jetbrains.annotations.Nullable;

public record RopeAttachment(RopeAttachmentPoint point, @Nullable UUID subLevel, BlockPos blockPos) {
}
