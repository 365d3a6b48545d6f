// Stand-in for Minecraft's TextureAtlasSprite: a named texture; each one spans its whole atlas, so U and V pass
// through.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

public class TextureAtlasSprite {
    public static final ResourceLocation MISSING = ResourceLocation.fromNamespaceAndPath("minecraft", "missingno");
    private final ResourceLocation name;

    public TextureAtlasSprite(ResourceLocation name) { this.name = name; }

    public ResourceLocation name() { return name; }

    public float getU(float u) { return u; }

    public float getV(float v) { return v; }

    @Override
    public String toString() { return name.toString(); }
}
