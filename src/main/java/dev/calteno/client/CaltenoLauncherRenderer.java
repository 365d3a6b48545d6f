package dev.calteno.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;
import com.simibubi.create.content.kinetics.base.IRotate;
import com.simibubi.create.content.kinetics.base.KineticBlockEntity;
import com.simibubi.create.content.kinetics.base.KineticBlockEntityRenderer;

import dev.calteno.block.CaltenoLauncherBlock;
import dev.calteno.block.CaltenoLauncherBlockEntity;
import dev.calteno.block.LauncherMode;
import dev.calteno.entity.CaltenoHookEntity;
import dev.ryanhcode.sable.companion.ClientSubLevelAccess;
import dev.ryanhcode.sable.companion.SableCompanion;
import dev.simulated_team.simulated.content.blocks.rope.strand.client.ClientRopeStrand;
import dev.simulated_team.simulated.content.blocks.rope.strand.client.RopeStrandRenderer;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;
import org.joml.Quaternionf;
import org.joml.Vector3d;

/**
 * Renders the launcher turret from its part models: the yaw column, the rope
 * drum, the pitch barrel and, while the launcher is idle, the hook tip seated
 * in the barrel. Shaft stubs are drawn on the sides that take rotation.
 *
 * An attached rope is drawn by {@link RopeStrandRenderer}; while the hook is
 * flying, a procedural rope is drawn from the barrel pivot to the hook.
 */
public final class CaltenoLauncherRenderer implements BlockEntityRenderer<CaltenoLauncherBlockEntity> {

    /**
     * All five parts must also be registered as additional models in CaltenoClient, or the baker
     * never bakes them.
     */
    public static final ModelResourceLocation YAW_MODEL = ModelResourceLocation.standalone(
            ResourceLocation.fromNamespaceAndPath("calteno", "block/launcher_yaw"));
    public static final ModelResourceLocation PITCH_MODEL = ModelResourceLocation.standalone(
            ResourceLocation.fromNamespaceAndPath("calteno", "block/launcher_pitch"));
    public static final ModelResourceLocation HOOK_TIP_MODEL = ModelResourceLocation.standalone(
            ResourceLocation.fromNamespaceAndPath("calteno", "block/launcher_hook_tip"));
    public static final ModelResourceLocation DRUM_MODEL = ModelResourceLocation.standalone(
            ResourceLocation.fromNamespaceAndPath("calteno", "block/launcher_drum"));
    public static final ModelResourceLocation SHAFT_MODEL = ModelResourceLocation.standalone(
            ResourceLocation.fromNamespaceAndPath("calteno", "block/launcher_shaft"));

    /**
     * Block-local height of the barrel's pitch pivot, also where the flying
     * rope starts.
     */
    private static final double PIVOT_Y = 1.375;

    /**
     * Block-local pivot the rope drum rolls about.
     */
    private static final double DRUM_Y = 1.25625;
    /**
     * The drum pivot's X is always the block centre (0.5), so only Y and Z are kept here.
     */
    private static final double DRUM_Z = 0.8125;

    private static final ResourceLocation ROPE_TEXTURE = ResourceLocation.fromNamespaceAndPath(
            "calteno", "block/launcher_rope");

    /**
     * Half-thickness of the rope's square cross-section (1.5 px).
     */
    private static final float ROPE_RADIUS = 1.5f / 16.0f;

    @Override
    public void render(CaltenoLauncherBlockEntity launcher, float partialTick, PoseStack poseStack,
            MultiBufferSource bufferSource, int packedLight, int packedOverlay) {

        // With no level, nothing is drawn at all, not even the turret.
        Level level = launcher.getLevel();
        if (level == null)
            return;

        LauncherMode mode = launcher.getBlockState()
                .getValue(CaltenoLauncherBlock.MODE);

        // This stays 0 in IDLE, or when the hook entity is not present on the client, so the drum
        // gets no new rope that frame.
        double ropeDrawn = 0;
        if (mode == LauncherMode.ATTACHED) {
            // The shared rope strand draws the attached rope.
            RopeStrandRenderer.render(launcher, launcher.getBehavior(), partialTick,
                    poseStack, bufferSource);
            // The drum follows the strand's size: its point count less one.
            ClientRopeStrand strand = launcher.getBehavior().getClientStrand();
            if (strand != null) {
                // Points less one is the segment count: 5 points give 4. An empty list gives -1,
                // which is clamped to 0.
                ropeDrawn = Math.max(0, strand.getPoints().size() - 1);
            }
        } else if (mode == LauncherMode.FLYING
                && launcher.hookEntityId() >= 0
                && level instanceof ClientLevel clientLevel
                && clientLevel.getEntity(launcher.hookEntityId()) instanceof CaltenoHookEntity hook) {
            // Draw a procedural rope to the middle of the flying hook; with no
            // given length (0) it takes a little slack over the distance.
            Vec3 hookPos = hook.getPosition(partialTick);
            // Aim at half the hook's bounding-box height. For example, a height of 0.5 puts the
            // end 0.25 above the hook's position.
            Vector3d farWorld = new Vector3d(hookPos.x, hookPos.y + hook.getBbHeight() * 0.5,
                    hookPos.z);
            // A length of 0 makes renderRope assume distance * 1.02.
            ropeDrawn = renderRope(launcher, level, poseStack, bufferSource, farWorld, 0);
        }

        // Advance the drum's roll from how much rope is drawn this frame.
        float drumAngle = launcher.advanceDrum(ropeDrawn);

        renderTurret(launcher, level, mode, drumAngle, partialTick, poseStack, bufferSource,
                packedLight, packedOverlay);
        renderShaftStubs(launcher, level, poseStack, bufferSource, packedLight, packedOverlay);
    }

    /**
     * Draw stub drive shafts on both turret sides, the back and the bottom. Each
     * stub turns with the kinetic neighbour on its side, using the angle Create's
     * own shaft renderer uses; with no such neighbour it stays at angle 0. Both
     * side stubs share one angle.
     */
    private void renderShaftStubs(CaltenoLauncherBlockEntity launcher, Level level,
            PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        VertexConsumer consumer = bufferSource.getBuffer(RenderType.cutout());
        Direction facing = launcher.getBlockState().getValue(CaltenoLauncherBlock.FACING);
        BlockPos pos = launcher.getBlockPos();

        // The side stubs are collinear: take the angle from the clockwise
        // neighbour, or failing that from the counter-clockwise one.
        Float clockwise = neighbourShaftAngle(level, pos, facing.getClockWise());
        Float counter = neighbourShaftAngle(level, pos, facing.getCounterClockWise());
        // Use the clockwise neighbour first, then the counter-clockwise one, then 0. Both side
        // stubs always turn together.
        float yawAngle = clockwise != null ? clockwise : (counter != null ? counter : 0f);

        // The back stub follows the block behind the launcher, and the bottom stub follows the
        // block below.
        Float winch = neighbourShaftAngle(level, pos, facing.getOpposite());
        Float pitch = neighbourShaftAngle(level, pos, Direction.DOWN);

        // All four stubs are drawn whether or not a neighbour exists; a missing neighbour only
        // fixes the angle at 0.
        renderStub(level, consumer, poseStack, facing.getClockWise(), yawAngle, packedLight, packedOverlay);
        renderStub(level, consumer, poseStack, facing.getCounterClockWise(), yawAngle, packedLight, packedOverlay);
        renderStub(level, consumer, poseStack, facing.getOpposite(), winch != null ? winch : 0f, packedLight, packedOverlay);
        renderStub(level, consumer, poseStack, Direction.DOWN, pitch != null ? pitch : 0f, packedLight, packedOverlay);
    }

    /**
     * The spin of the kinetic neighbour on {@code socket}'s side, or {@code null}
     * when that neighbour is not a kinetic block with a shaft facing this block.
     */
    @Nullable
    private static Float neighbourShaftAngle(Level level, BlockPos pos, Direction socket) {
        BlockPos neighbour = pos.relative(socket);
        // Two checks are needed. The neighbour must hold a kinetic block entity, and its block
        // must expose a shaft back towards this block, since socket.getOpposite() is the side
        // facing us.
        if (!(level.getBlockEntity(neighbour) instanceof KineticBlockEntity kinetic)) {
            return null;
        }
        BlockState state = level.getBlockState(neighbour);
        if (!(state.getBlock() instanceof IRotate rotate)
                || !rotate.hasShaftTowards(level, neighbour, state, socket.getOpposite())) {
            return null;
        }
        // The angle is taken about the socket's axis, the same axis renderStub spins about.
        return KineticBlockEntityRenderer.getAngleForBe(kinetic, neighbour, socket.getAxis());
    }

    /**
     * One stub, turned onto its socket about the block centre and spun about the
     * socket's axis.
     */
    private void renderStub(Level level, VertexConsumer consumer, PoseStack poseStack, Direction socket,
            float spinRadians, int packedLight, int packedOverlay) {
        poseStack.pushPose();
        // Vertices take the innermost transform first. The placement turns the WEST-pointing model
        // onto the socket, then the spin acts about the socket axis through the block centre.
        poseStack.translate(0.5, 0.5, 0.5);
        poseStack.mulPose(spinAbout(socket.getAxis(), spinRadians));
        Quaternionf placement = placementOnto(socket);
        if (placement != null) {
            poseStack.mulPose(placement);
        }
        poseStack.translate(-0.5, -0.5, -0.5);
        renderShaded(model(SHAFT_MODEL), level, poseStack.last(), consumer, packedLight, packedOverlay);
        poseStack.popPose();
    }

    /** The shaft's spin about its own axis (block-centre frame). */
    private static Quaternionf spinAbout(Direction.Axis axis, float radians) {
        return switch (axis) {
            case X -> Axis.XP.rotation(radians);
            case Y -> Axis.YP.rotation(radians);
            case Z -> Axis.ZP.rotation(radians);
        };
    }

    /**
     * The rotation that turns the shaft model onto {@code socket}, applied about
     * the block centre: {@code null} for WEST, where the model already points.
     */
    @Nullable
    private static Quaternionf placementOnto(Direction socket) {
        return switch (socket) {
            case WEST -> null;
            case EAST -> Axis.YP.rotationDegrees(180f);
            case SOUTH -> Axis.YP.rotationDegrees(90f);
            case NORTH -> Axis.YP.rotationDegrees(270f);
            case DOWN -> Axis.ZP.rotationDegrees(90f);
            case UP -> Axis.ZP.rotationDegrees(270f);
        };
    }

    /**
     * Draw the turret parts: the yaw part about the block centre, then, nested in
     * the yaw, the rope drum rolled about its own pivot and the pitch part rotated
     * about the barrel pivot. The hook tip is drawn only in {@code IDLE}.
     */
    private void renderTurret(CaltenoLauncherBlockEntity launcher, Level level, LauncherMode mode,
            float drumAngle, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource,
            int packedLight, int packedOverlay) {
        VertexConsumer consumer = bufferSource.getBuffer(RenderType.cutout());
        Direction facing = launcher.getBlockState().getValue(CaltenoLauncherBlock.FACING);

        // Rotations are applied about the block centre, then translated back so
        // the block-local origin lands on its minimum corner.
        float totalYaw = facing.toYRot() + launcher.renderYaw(partialTick);
        float pitch = launcher.renderPitch(partialTick);

        poseStack.pushPose();
        // Only X and Z are centred, because yaw turns about the vertical line through the block
        // centre.
        poseStack.translate(0.5, 0, 0.5);
        poseStack
                .mulPose(Axis.YP.rotationDegrees(180 - totalYaw));
        poseStack.translate(-0.5, 0, -0.5);
        renderShaded(model(YAW_MODEL), level, poseStack.last(), consumer, packedLight, packedOverlay);

        // Drum: roll about the X axis through the drum pivot, nested in the yaw.
        poseStack.pushPose();
        poseStack.translate(0.5, DRUM_Y, DRUM_Z);
        poseStack.mulPose(Axis.XP.rotationDegrees(drumAngle));
        poseStack.translate(-0.5, -DRUM_Y, -DRUM_Z);
        renderShaded(model(DRUM_MODEL), level, poseStack.last(), consumer, packedLight, packedOverlay);
        poseStack.popPose();

        // The pitch has no separate push. The hook tip below inherits it, and the popPose that
        // follows undoes both yaw and pitch.
        poseStack.translate(0.5, PIVOT_Y, 0.5);
        poseStack.mulPose(Axis.XP.rotationDegrees(pitch));
        poseStack.translate(-0.5, -PIVOT_Y, -0.5);
        renderShaded(model(PITCH_MODEL), level, poseStack.last(), consumer, packedLight, packedOverlay);

        // In the other modes the hook is drawn as its own entity, so the seated tip would double
        // it.
        if (mode == LauncherMode.IDLE) {
            renderShaded(model(HOOK_TIP_MODEL), level, poseStack.last(), consumer, packedLight, packedOverlay);
        }
        poseStack.popPose();
    }

    private BakedModel model(ModelResourceLocation location) {
        return Minecraft.getInstance().getModelManager().getModel(location);
    }

    /**
     * Emits all of the model's quads, tinted by the level's directional shade
     * for each quad's face and its {@link BakedQuad#isShade()} flag.
     */
    static void renderShaded(BakedModel model, BlockAndTintGetter level, PoseStack.Pose pose,
            VertexConsumer consumer, int packedLight, int packedOverlay) {
        // Each getQuads call is reseeded to 42, so models with random variants pick the same quads
        // every frame.
        RandomSource random = RandomSource.create();
        for (Direction direction : Direction.values()) {
            random.setSeed(42L);
            emitShaded(model.getQuads(null, direction, random), level, pose, consumer, packedLight, packedOverlay);
        }
        random.setSeed(42L);
        emitShaded(model.getQuads(null, null, random), level, pose, consumer, packedLight, packedOverlay);
    }

    private static void emitShaded(List<BakedQuad> quads, BlockAndTintGetter level, PoseStack.Pose pose,
            VertexConsumer consumer, int packedLight, int packedOverlay) {
        for (BakedQuad quad : quads) {
            float shade = level.getShade(quad.getDirection(), quad.isShade());
            // Alpha is fixed at 1; the shade only darkens RGB.
            consumer.putBulkData(pose, quad, shade, shade, shade, 1, packedLight, packedOverlay);
        }
    }

    /**
     * Procedural sagging rope from the barrel pivot to {@code farWorld}, drawn
     * as a square tube of textured quads. Works in the launcher's block-local
     * frame: when the launcher sits on a sub-level, the far end and the sag
     * direction are mapped through its render pose first.
     *
     * @return the rope length used, or 0 when the ends nearly coincide
     */
    private double renderRope(CaltenoLauncherBlockEntity launcher, Level level,
            PoseStack poseStack, MultiBufferSource bufferSource, Vector3d farWorld,
            double ropeLength) {
        BlockPos pos = launcher.getBlockPos();
        Vector3d far = new Vector3d(farWorld);
        Vector3d sagDir = new Vector3d(0, -1, 0);
        // On a sub-level, far and sagDir are mapped into the ship's frame. far is a copy, so
        // farWorld stays in world coordinates for the light lookups below.
        if (SableCompanion.INSTANCE.getContaining(level, pos) instanceof ClientSubLevelAccess ownShip) {
            ownShip.renderPose().transformPositionInverse(far);
            ownShip.renderPose().transformNormalInverse(sagDir);
        }
        far.sub(pos.getX(), pos.getY(), pos.getZ());

        // The rope starts at the barrel pivot.
        Vector3d muzzle = new Vector3d(0.5, PIVOT_Y, 0.5);
        // The difference is written into a new vector, so far itself is unchanged.
        Vector3d chord = far.sub(muzzle, new Vector3d()); // far - muzzle
        double distance = chord.length();
        // Coincident ends would give a zero-length chord. Returning 0 also leaves the drum with no
        // rope to roll.
        if (distance < 0.001) {
            return 0;
        }

        // Without a given length, assume a little slack beyond the straight
        // distance; the slack sets how far the middle dips, capped at half the
        // length.
        double length = ropeLength > 0 ? ropeLength : distance * 1.02;
        double slack = length - distance;
        double dip = slack > 0
                ? Math.min(Math.sqrt(3.0 * distance * slack / 8.0), length * 0.5)
                : 0;

        // Light is blended along the rope between the launcher and the far end;
        // an unloaded far end takes the near values.
        BlockPos nearPos = pos.above();
        // This uses world coordinates, not the sub-level-local far.
        BlockPos farPos = BlockPos.containing(farWorld.x, farWorld.y, farWorld.z);
        int nearBlock = level.getBrightness(LightLayer.BLOCK, nearPos);
        int nearSky = level.getBrightness(LightLayer.SKY, nearPos);
        int farBlock = level.hasChunkAt(farPos) ? level.getBrightness(LightLayer.BLOCK, farPos) : nearBlock;
        int farSky = level.hasChunkAt(farPos) ? level.getBrightness(LightLayer.SKY, farPos) : nearSky;

        TextureAtlasSprite sprite = Minecraft.getInstance().getTextureAtlas(InventoryMenu.BLOCK_ATLAS)
                .apply(ROPE_TEXTURE);
        // The rope goes into the solid buffer, while the turret parts use cutout.
        VertexConsumer consumer = bufferSource.getBuffer(RenderType.solid());
        PoseStack.Pose pose = poseStack.last();

        // One segment per block of distance, within 8..96.
        final int segments = Mth.clamp((int) Math.ceil(distance), 8, 96);
        // Sample the straight chord plus a parabolic dip along the sag direction.
        Vector3d[] samples = new Vector3d[segments + 1];
        for (int i = 0; i <= segments; i++) {
            double t = (double) i / segments;
            // The bow is 0 at both ends and reaches the full dip at t = 0.5, where 4·0.5·0.5 = 1.
            double bow = dip * 4.0 * t * (1.0 - t);
            samples[i] = new Vector3d(muzzle)
                    .add(chord.x * t, chord.y * t, chord.z * t)
                    .add(sagDir.x * bow, sagDir.y * bow, sagDir.z * bow);
        }

        Vector3d tangent = new Vector3d();
        Vector3d side = new Vector3d();
        Vector3d up = new Vector3d();
        for (int i = 0; i < segments; i++) {
            Vector3d p0 = samples[i];
            Vector3d p1 = samples[i + 1];
            // tangent, side and up are scratch vectors reused for every segment.
            p1.sub(p0, tangent);
            double segLen = tangent.length();
            // Near-zero segments are skipped to avoid dividing by their length.
            if (segLen < 1.0E-6) {
                continue;
            }
            tangent.div(segLen);
            // Frame from the sag axis so the square cross-section keeps
            // horizontal/vertical flats; fall back to the X axis when the
            // segment runs along the sag axis.
            tangent.cross(sagDir, side);
            if (side.lengthSquared() < 1.0E-6) {
                tangent.cross(1, 0, 0, side);
            }
            side.normalize();
            // side × tangent completes a right-handed frame with side and tangent, both unit
            // length here.
            side.cross(tangent, up);
            float t = (i + 0.5F) / segments;
            // Light is lerped at the segment midpoint and truncated. For example, near block 15
            // and far 5 at t = 0.5 give 10.
            int packed = LightTexture.pack(
                    (int) Mth.lerp(t, nearBlock, farBlock),
                    (int) Mth.lerp(t, nearSky, farSky));
            // U spans the segment length, clamped to a quarter to a whole sprite.
            float u1 = (float) Math.min(1.0, Math.max(0.25, segLen));
            ropeFace(consumer, pose, sprite, p0, p1, up, side, packed, u1, 0);
            ropeFace(consumer, pose, sprite, p0, p1, side, up, packed, u1, 1);
            // Negating gives the two opposite walls. It mutates up and side, but both are
            // recomputed for the next segment.
            up.negate();
            ropeFace(consumer, pose, sprite, p0, p1, up, side, packed, u1, 2);
            side.negate();
            ropeFace(consumer, pose, sprite, p0, p1, side, up, packed, u1, 3);
        }
        // This is the assumed length (distance · 1.02 when none is given), not the sampled arc
        // length.
        return length;
    }

    /**
     * One wall of the rope tube between {@code p0} and {@code p1}, offset by
     * ROPE_RADIUS along {@code normal} and spanning ±ROPE_RADIUS along
     * {@code binormal}. It is emitted as two quads, front and back, with opposite
     * winding and normals. U runs along the segment; V takes the sprite band
     * {@code band}.
     */
    private void ropeFace(VertexConsumer consumer, PoseStack.Pose pose, TextureAtlasSprite sprite,
            Vector3d p0, Vector3d p1, Vector3d normal, Vector3d binormal, int packedLight, float u1, int band) {
        // Bands start at 0, 0.25, 0.5 and 0.75 and each is 0.1875 tall, so the four walls read
        // separate strips of the sprite.
        float v0 = sprite.getV(band * 0.25F);
        float v1 = sprite.getV(band * 0.25F + 0.1875F);
        float uu0 = sprite.getU(0.0f);
        float uu1 = sprite.getU(u1);
        float nx = (float) normal.x;
        float ny = (float) normal.y;
        float nz = (float) normal.z;

        // Corners a and d sit at p0 and b and c at p1. Corners a and b are on the +binormal edge,
        // c and d on the -binormal edge.
        float ax = (float) (p0.x + normal.x * ROPE_RADIUS + binormal.x * ROPE_RADIUS);
        float ay = (float) (p0.y + normal.y * ROPE_RADIUS + binormal.y * ROPE_RADIUS);
        float az = (float) (p0.z + normal.z * ROPE_RADIUS + binormal.z * ROPE_RADIUS);

        float bx = (float) (p1.x + normal.x * ROPE_RADIUS + binormal.x * ROPE_RADIUS);
        float by = (float) (p1.y + normal.y * ROPE_RADIUS + binormal.y * ROPE_RADIUS);
        float bz = (float) (p1.z + normal.z * ROPE_RADIUS + binormal.z * ROPE_RADIUS);

        float cx = (float) (p1.x + normal.x * ROPE_RADIUS - binormal.x * ROPE_RADIUS);
        float cy = (float) (p1.y + normal.y * ROPE_RADIUS - binormal.y * ROPE_RADIUS);
        float cz = (float) (p1.z + normal.z * ROPE_RADIUS - binormal.z * ROPE_RADIUS);

        float dx = (float) (p0.x + normal.x * ROPE_RADIUS - binormal.x * ROPE_RADIUS);
        float dy = (float) (p0.y + normal.y * ROPE_RADIUS - binormal.y * ROPE_RADIUS);
        float dz = (float) (p0.z + normal.z * ROPE_RADIUS - binormal.z * ROPE_RADIUS);

        // Front face.
        consumer.addVertex(pose, ax, ay, az).setColor(0xFFFFFFFF).setUv(uu0, v0).setLight(packedLight).setNormal(pose, nx, ny, nz);
        consumer.addVertex(pose, bx, by, bz).setColor(0xFFFFFFFF).setUv(uu1, v0).setLight(packedLight).setNormal(pose, nx, ny, nz);
        consumer.addVertex(pose, cx, cy, cz).setColor(0xFFFFFFFF).setUv(uu1, v1).setLight(packedLight).setNormal(pose, nx, ny, nz);
        consumer.addVertex(pose, dx, dy, dz).setColor(0xFFFFFFFF).setUv(uu0, v1).setLight(packedLight).setNormal(pose, nx, ny, nz);

        // Back face: same four corners, reversed winding and flipped normal.
        consumer.addVertex(pose, dx, dy, dz).setColor(0xFFFFFFFF).setUv(uu0, v1).setLight(packedLight).setNormal(pose, -nx, -ny, -nz);
        consumer.addVertex(pose, cx, cy, cz).setColor(0xFFFFFFFF).setUv(uu1, v1).setLight(packedLight).setNormal(pose, -nx, -ny, -nz);
        consumer.addVertex(pose, bx, by, bz).setColor(0xFFFFFFFF).setUv(uu1, v0).setLight(packedLight).setNormal(pose, -nx, -ny, -nz);
        consumer.addVertex(pose, ax, ay, az).setColor(0xFFFFFFFF).setUv(uu0, v0).setLight(packedLight).setNormal(pose, -nx, -ny, -nz);
    }

    /**
     * The rope runs from this block to the hook, far outside the block's bounds,
     * so the renderer stays active off screen.
     */
    @Override
    public boolean shouldRenderOffScreen(CaltenoLauncherBlockEntity launcher) {
        return true;
    }

    /**
     * Render from farther than the default block-entity view distance so a
     * distant rope is still drawn.
     */
    public int getViewDistance() {
        return 256;
    }

    @Override
    public AABB getRenderBoundingBox(CaltenoLauncherBlockEntity launcher) {
        // An infinite box means frustum culling never drops the renderer, so a rope reaching into
        // view is drawn even when the launcher is not.
        return AABB.INFINITE;
    }
}
