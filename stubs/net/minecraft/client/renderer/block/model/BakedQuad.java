// Stand-in for Minecraft's BakedQuad: one face of a baked model, with its four vertices ({x, y, z, u, v} each, in
// block units), its face, its sprite, whether it is shaded, and the model it was baked from.
package net.minecraft.client.renderer.block.model;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;

public record BakedQuad(float[][] getVertices, Direction getDirection, TextureAtlasSprite getSprite, boolean isShade,
                        ResourceLocation getModel) {
}
