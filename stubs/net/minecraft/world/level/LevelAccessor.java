// Stand-in for Minecraft's LevelAccessor: a level that blocks may also change.
package net.minecraft.world.level;

public interface LevelAccessor extends LevelReader {
}
