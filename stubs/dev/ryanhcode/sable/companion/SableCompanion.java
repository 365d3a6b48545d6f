// Stand-in for Sable's companion API: the ship holding a block position of a level, if any.
package dev.ryanhcode.sable.companion;

import dev.ryanhcode.sable.Sable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public final class SableCompanion {
    public static final SableCompanion INSTANCE = new SableCompanion();

    private SableCompanion() {}

    public Object getContaining(Level level, BlockPos pos) { return Sable.HELPER.getContaining(level, pos.getCenter()); }
}
