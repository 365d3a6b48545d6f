// Stand-in for Minecraft's BakedQuad: one face of a baked model, with its four vertices ({x, y, z, u, v} each, in
// block units), its face, its sprite, whether it is shaded, and the model it was baked from.
package net.minecraft.client.renderer.block.model;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;

public class BakedQuad {
    private final float[][] vertices;
    private final Direction direction;
    private final TextureAtlasSprite sprite;
    private final boolean shade;
    private final ResourceLocation model;

    public BakedQuad(float[][] vertices, Direction direction, TextureAtlasSprite sprite, boolean shade, ResourceLocation model) {
        this.vertices = vertices;
        this.direction = direction;
        this.sprite = sprite;
        this.shade = shade;
        this.model = model;
    }

    public float[][] getVertices() { return vertices; }

    public Direction getDirection() { return direction; }

    public TextureAtlasSprite getSprite() { return sprite; }

    public boolean isShade() { return shade; }

    public ResourceLocation getModel() { return model; }
}
