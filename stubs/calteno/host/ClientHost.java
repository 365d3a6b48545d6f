// The stand-in host's client side: the language, the renderers and additional models the mod registers (models
// baked from the mod's model JSON), the client's copy of the level kept up the way the game syncs it, drawing
// through the registered renderers into a recorder that prints what was drawn, and the item tooltip.
package calteno.host;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import dev.calteno.CaltenoRegistry;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.locale.Language;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.ModelEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

public final class ClientHost {
    /** Face corners per direction (in Direction order), as indices into {x0, y0, z0, x1, y1, z1}. */
    private static final int[][] CORNERS = {
        {0, 1, 5, 0, 1, 2, 3, 1, 2, 3, 1, 5}, {0, 4, 2, 0, 4, 5, 3, 4, 5, 3, 4, 2},
        {3, 4, 2, 3, 1, 2, 0, 1, 2, 0, 4, 2}, {0, 4, 5, 0, 1, 5, 3, 1, 5, 3, 4, 5},
        {0, 4, 2, 0, 1, 2, 0, 1, 5, 0, 4, 5}, {3, 4, 5, 3, 1, 5, 3, 1, 2, 3, 4, 2}};
    private static final Map<Object, Object> RENDERERS = new HashMap<>();
    private static ServerLevel server;
    private static ClientLevel client;
    /** Each server block entity and its client copy. */
    private static Map<BlockEntity, BlockEntity> copies = new IdentityHashMap<>();

    private ClientHost() {}

    /** Loads the language, builds the registered renderers, and bakes the registered additional models. */
    public static void setup(IEventBus modBus) {
        Map<String, String> lang = new HashMap<>();
        readJson("assets/calteno/lang/en_us.json").asMap().forEach((k, v) -> lang.put(k, v.getAsString()));
        Language.getInstance().putAll(lang);

        EntityRenderersEvent.RegisterRenderers renderers = modBus.post(new EntityRenderersEvent.RegisterRenderers());
        renderers.entityRenderers().forEach((type, p) -> RENDERERS.put(type, p.create(new EntityRendererProvider.Context())));
        renderers.blockEntityRenderers().forEach((type, p) -> RENDERERS.put(type, p.create(new BlockEntityRendererProvider.Context())));

        Map<ModelResourceLocation, BakedModel> baked = new HashMap<>();
        for (ModelResourceLocation location : modBus.post(new ModelEvent.RegisterAdditional()).models()) {
            JsonObject json = readJson("assets/" + location.id().getNamespace() + "/models/" + location.id().getPath() + ".json");
            if (json != null) {
                baked.put(location, bake(location.id(), json));
            }
        }
        Minecraft.getInstance().getModelManager().setModels(baked, bake(ResourceLocation.parse("builtin/missing"), JsonParser.parseString(
            "{elements: [{from: [0, 0, 0], to: [16, 16, 16], faces: {down: {}, up: {}, north: {}, south: {}, west: {}, east: {}}}]}")
            .getAsJsonObject()));
    }

    /**
     * The client catches up (block states, block entities through their client tags, entities that have a
     * renderer), ticks once, then draws the block entity at {@code pos} and each such entity; prints what was drawn.
     */
    @SuppressWarnings("unchecked")
    public static void render(ServerLevel level, BlockPos pos, float partialTick) {
        sync(level);
        client.tick();
        Recorder out = new Recorder();
        System.out.println("render " + pos + " partial " + partialTick);
        BlockEntity be = client.getBlockEntity(pos);
        if (be != null && RENDERERS.get(be.getType()) instanceof BlockEntityRenderer renderer) {
            PoseStack poseStack = new PoseStack();
            poseStack.translate(pos.getX(), pos.getY(), pos.getZ());
            renderer.render(be, partialTick, poseStack, out, LightTexture.pack(0, 15), OverlayTexture.NO_OVERLAY);
        }
        for (Entity entity : client.entities().values()) {
            if (RENDERERS.get(entity.getType()) instanceof EntityRenderer renderer) {
                Vec3 at = entity.getPosition(partialTick);
                out.lines.add("  entity " + entity.getType() + "#" + entity.getId() + " at " + at);
                PoseStack poseStack = new PoseStack();
                poseStack.translate(at.x, at.y, at.z);
                renderer.render(entity, Mth.lerp(partialTick, entity.yRotO, entity.getYRot()), partialTick, poseStack, out,
                    LightTexture.pack(0, 15));
            }
        }
        out.lines.forEach(System.out::println);
        StringBuilder quads = new StringBuilder("  quads:");
        out.buffers.forEach((type, buffer) -> quads.append(' ').append(type).append(' ').append(buffer.vertices / 4));
        System.out.println(out.buffers.isEmpty() ? "  quads: none" : quads);
    }

    /** Prints the launcher item's tooltip, with or without shift held. */
    public static void tooltip(boolean shift) {
        Screen.setShiftDown(shift);
        ItemTooltipEvent event = NeoForge.EVENT_BUS.post(
            new ItemTooltipEvent(CaltenoRegistry.LAUNCHER_ITEM.get().getDefaultInstance(), new ArrayList<>()));
        System.out.println("tooltip of " + event.getItemStack() + (shift ? " (shift)" : ""));
        event.getToolTip().forEach(line -> System.out.println("  " + line.getString()));
    }

    /** The client copy of {@code level}, caught up the way the game syncs it. */
    private static void sync(ServerLevel level) {
        if (server != level) {
            server = level;
            client = new ClientLevel();
            copies = new IdentityHashMap<>();
        }
        client.setGameTime(level.getGameTime());
        client.blockStates().clear();
        client.blockStates().putAll(level.blockStates());
        // A server block entity gets its client copy once; each copy then reads the client tag every time.
        Map<BlockEntity, BlockEntity> next = new IdentityHashMap<>();
        for (BlockEntity source : level.blockEntities().values()) {
            BlockEntity copy = copies.remove(source);
            if (copy == null) {
                client.setBlockEntity(copy = source.getType().create(source.getBlockPos(), source.getBlockState()));
            }
            copy.setBlockState(source.getBlockState());
            copy.handleUpdateTag(source.getUpdateTag(level.registryAccess()), level.registryAccess());
            next.put(source, copy);
        }
        copies.values().stream().filter(old -> client.getBlockEntity(old.getBlockPos()) == old)
            .forEach(old -> client.removeBlockEntity(old.getBlockPos()));
        copies = next;
        // Entities that have a renderer are copied by id; the client tick moves each on from the server's position.
        client.entities().values().removeIf(e -> level.getEntity(e.getId()) == null);
        for (Entity source : level.entities().values()) {
            Entity copy = client.getEntity(source.getId());
            if (copy == null && RENDERERS.containsKey(source.getType())) {
                copy = source.getType().create(client);
                copy.setId(source.getId());
                client.addEntity(copy);
            }
            if (copy != null) {
                copy.setPos(source.position().x, source.position().y, source.position().z);
                copy.setDeltaMovement(source.getDeltaMovement());
                copy.setYRot(source.getYRot());
                copy.setXRot(source.getXRot());
            }
        }
    }

    private static JsonObject readJson(String path) {
        InputStream in = ClientHost.class.getClassLoader().getResourceAsStream(path);
        return in == null ? null : JsonParser.parseReader(new InputStreamReader(in)).getAsJsonObject();
    }

    /** Each face of each from/to box of the model's elements, its "#name" texture looked up in "textures". */
    private static BakedModel bake(ResourceLocation id, JsonObject json) {
        JsonObject textures = json.has("textures") ? json.getAsJsonObject("textures") : new JsonObject();
        List<BakedQuad> quads = new ArrayList<>();
        for (JsonElement e : json.getAsJsonArray("elements")) {
            JsonObject element = e.getAsJsonObject();
            float[] box = new float[6];
            for (int i = 0; i < 3; i++) {
                box[i] = element.getAsJsonArray("from").get(i).getAsFloat() / 16;
                box[i + 3] = element.getAsJsonArray("to").get(i).getAsFloat() / 16;
            }
            boolean shade = !element.has("shade") || element.get("shade").getAsBoolean();
            element.getAsJsonObject("faces").asMap().forEach((name, face) -> {
                String texture = face.getAsJsonObject().has("texture") ? face.getAsJsonObject().get("texture").getAsString() : "#";
                while (texture.startsWith("#")) {
                    String key = texture.substring(1);
                    texture = textures.has(key) ? textures.get(key).getAsString() : "missingno";
                }
                Direction direction = Direction.byName(name);
                int[] c = CORNERS[direction.ordinal()];
                float[][] vertices = new float[4][];
                for (int v = 0; v < 4; v++) {
                    vertices[v] = new float[] {box[c[v * 3]], box[c[v * 3 + 1]], box[c[v * 3 + 2]], v < 2 ? 0 : 1, v % 3 == 0 ? 0 : 1};
                }
                quads.add(new BakedQuad(vertices, direction,
                    Minecraft.getInstance().getTextureAtlas(InventoryMenu.BLOCK_ATLAS).apply(ResourceLocation.parse(texture)), shade, id));
            });
        }
        // No face is culled here, so every quad is in the unculled list.
        return (state, side, random) -> side == null ? quads : List.of();
    }

    /**
     * A buffer source that counts the vertices of each render type and notes each model drawn: the first vertex of a
     * run of its quads under one pose.
     */
    private static final class Recorder implements MultiBufferSource {
        final Map<RenderType, Buffer> buffers = new LinkedHashMap<>();
        final List<String> lines = new ArrayList<>();

        @Override
        public VertexConsumer getBuffer(RenderType type) { return buffers.computeIfAbsent(type, t -> new Buffer()); }

        private final class Buffer implements VertexConsumer {
            int vertices;
            BakedQuad pending;
            BakedQuad last;
            PoseStack.Pose lastPose;

            @Override
            public VertexConsumer addVertex(float x, float y, float z) {
                vertices++;
                if (pending != null) {
                    lines.add(String.format(Locale.ROOT, "  model %s (%s) first vertex (%.3f, %.3f, %.3f)",
                        pending.getModel(), pending.getSprite(), x + 0f, y + 0f, z + 0f));
                    pending = null;
                }
                return this;
            }

            @Override
            public void putBulkData(PoseStack.Pose pose, BakedQuad quad, float r, float g, float b, float a, int light, int overlay) {
                if (last == null || !quad.getModel().equals(last.getModel()) || pose != lastPose) {
                    pending = quad;
                }
                last = quad;
                lastPose = pose;
                VertexConsumer.super.putBulkData(pose, quad, r, g, b, a, light, overlay);
            }
        }
    }
}
