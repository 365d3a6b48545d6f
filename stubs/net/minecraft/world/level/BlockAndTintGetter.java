// Stand-in for Minecraft's BlockAndTintGetter: the face shading a renderer asks a level for.
package net.minecraft.world.level;

import net.minecraft.core.Direction;

public interface BlockAndTintGetter {
    float getShade(Direction direction, boolean shade);
}
