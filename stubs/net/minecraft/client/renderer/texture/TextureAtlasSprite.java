// Stand-in for Minecraft's TextureAtlasSprite: a named texture; each one spans its whole atlas, so U and V pass
// through.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

public record TextureAtlasSprite(ResourceLocation name) {
    public static final ResourceLocation MISSING = ResourceLocation.fromNamespaceAndPath("minecraft", "missingno");

    public float getU(float u) { return u; }

    public float getV(float v) { return v; }

    @Override
    public String toString() { return name.toString(); }
}
