// Stand-in for Create Simulated's rope strand renderer: draws a holder's client strand, one flat quad per segment
// between its (world-space) points, into a render type of its own.
package dev.simulated_team.simulated.content.blocks.rope.strand.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;

import dev.simulated_team.simulated.content.blocks.rope.RopeStrandHolderBehavior;
import dev.simulated_team.simulated.content.blocks.rope.RopeStrandHolderBlockEntity;

import java.util.List;

import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LightLayer;

import org.joml.Vector3d;

public final class RopeStrandRenderer {
    public static final RenderType ROPE = new RenderType("simulated:rope");
    private static final double HALF_WIDTH = 1.0 / 16.0;

    private RopeStrandRenderer() {}

    public static <T extends SmartBlockEntity & RopeStrandHolderBlockEntity> void render(T be, RopeStrandHolderBehavior behavior,
            float partialTick, PoseStack poseStack, MultiBufferSource bufferSource) {
        ClientRopeStrand strand = behavior.getClientStrand();
        if (strand == null || be.getLevel() == null) {
            return;
        }
        BlockPos pos = be.getBlockPos();
        int light = LightTexture.pack(be.getLevel().getBrightness(LightLayer.BLOCK, pos), be.getLevel().getBrightness(LightLayer.SKY, pos));
        VertexConsumer consumer = bufferSource.getBuffer(ROPE);
        PoseStack.Pose pose = poseStack.last();
        List<Vector3d> points = strand.getPoints();
        for (int i = 0; i + 1 < points.size(); i++) {
            // Block-local ends; the ribbon lies flat across the segment, sideways in the horizontal plane.
            Vector3d a = points.get(i).sub(pos.getX(), pos.getY(), pos.getZ(), new Vector3d());
            Vector3d b = points.get(i + 1).sub(pos.getX(), pos.getY(), pos.getZ(), new Vector3d());
            Vector3d side = b.sub(a, new Vector3d()).cross(0, 1, 0);
            if (side.lengthSquared() < 1.0E-9) {
                side.set(1, 0, 0);
            }
            side.normalize(HALF_WIDTH);
            vertex(consumer, pose, a.x + side.x, a.y + side.y, a.z + side.z, 0, 0, light);
            vertex(consumer, pose, b.x + side.x, b.y + side.y, b.z + side.z, 1, 0, light);
            vertex(consumer, pose, b.x - side.x, b.y - side.y, b.z - side.z, 1, 1, light);
            vertex(consumer, pose, a.x - side.x, a.y - side.y, a.z - side.z, 0, 1, light);
        }
    }

    private static void vertex(VertexConsumer consumer, PoseStack.Pose pose, double x, double y, double z, float u, float v, int light) {
        consumer.addVertex(pose, (float) x, (float) y, (float) z).setColor(-1).setUv(u, v).setLight(light).setNormal(pose, 0, 1, 0);
    }
}
