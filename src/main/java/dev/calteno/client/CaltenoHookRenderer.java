package dev.calteno.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import dev.calteno.entity.CaltenoHookEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.inventory.InventoryMenu;

/**
 * Renders the flying hook with its 3D display model, turned to face along its
 * flight.
 */
public final class CaltenoHookRenderer extends EntityRenderer<CaltenoHookEntity> {

    /**
     * The calteno's 3D display model. It points south (+Z) and must also be registered as an
     * additional model in CaltenoClient, or the baker never bakes it.
     */
    public static final ModelResourceLocation MODEL = ModelResourceLocation.standalone(
            ResourceLocation.fromNamespaceAndPath("calteno", "entity/hook"));

    public CaltenoHookRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void render(CaltenoHookEntity hook, float entityYaw, float partialTick, PoseStack poseStack,
            MultiBufferSource bufferSource, int packedLight) {
        // The projectile's rotation follows its motion: yaw is atan2(x, z) and pitch is positive
        // upward, both interpolated between the last two ticks.
        float yaw = Mth.lerp(partialTick, hook.yRotO, hook.getYRot());
        float pitch = Mth.lerp(partialTick, hook.xRotO, hook.getXRot());

        poseStack.pushPose();
        // The pose starts at the hook's feet, so lift it to the middle of the bounding box, the
        // point the model turns about.
        poseStack.translate(0, hook.getBbHeight() * 0.5, 0);
        // Vertices take the innermost transform first. The pitch tips the south-pointing model up
        // (a negative X rotation lifts +Z), then the yaw swings it onto the flight's heading.
        poseStack.mulPose(Axis.YP.rotationDegrees(yaw));
        poseStack.mulPose(Axis.XP.rotationDegrees(-pitch));
        // The model is built in block units around the block centre.
        poseStack.translate(-0.5, -0.5, -0.5);

        // Drawn the way the launcher draws its turret parts.
        CaltenoLauncherRenderer.renderShaded(Minecraft.getInstance().getModelManager().getModel(MODEL), hook.level(),
                poseStack.last(), bufferSource.getBuffer(RenderType.cutout()), packedLight, OverlayTexture.NO_OVERLAY);
        poseStack.popPose();

        super.render(hook, entityYaw, partialTick, poseStack, bufferSource, packedLight);
    }

    /**
     * The model's sprites all live on the block atlas.
     */
    @Override
    public ResourceLocation getTextureLocation(CaltenoHookEntity hook) {
        return InventoryMenu.BLOCK_ATLAS;
    }
}
