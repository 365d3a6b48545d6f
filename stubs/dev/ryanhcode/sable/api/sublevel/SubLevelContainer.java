// Stand-in for Sable's SubLevelContainer: the ships of a level.
package dev.ryanhcode.sable.api.sublevel;

import dev.ryanhcode.sable.sublevel.SubLevel;

import java.util.List;

import net.minecraft.world.level.Level;

public interface SubLevelContainer {
    List<SubLevel> getAllSubLevels();

    /** The server level's container, made on first use. */
    static ServerSubLevelContainer getContainer(Level level) {
        return ServerSubLevelContainer.of(level);
    }
}
