// Stand-in for Minecraft's client: the model manager and the texture atlases, where a sprite whose PNG is absent
// from the classpath is the missing sprite.
package net.minecraft.client;

import java.util.function.Function;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.resources.ResourceLocation;

public final class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    private final ModelManager modelManager = new ModelManager();

    private Minecraft() {}

    public static Minecraft getInstance() { return INSTANCE; }

    public ModelManager getModelManager() { return modelManager; }

    /** Every atlas holds each texture found at assets/NS/textures/PATH.png. */
    public Function<ResourceLocation, TextureAtlasSprite> getTextureAtlas(ResourceLocation atlas) {
        return name -> Minecraft.class.getClassLoader()
            .getResource("assets/" + name.getNamespace() + "/textures/" + name.getPath() + ".png") != null
            ? new TextureAtlasSprite(name) : new TextureAtlasSprite(TextureAtlasSprite.MISSING);
    }
}
