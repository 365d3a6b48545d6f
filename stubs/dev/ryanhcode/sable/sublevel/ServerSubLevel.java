// Stand-in for Sable's ServerSubLevel: the server's ship.
package dev.ryanhcode.sable.sublevel;

import net.minecraft.core.BlockPos;

public class ServerSubLevel extends SubLevel {
    public ServerSubLevel(String name, BlockPos plotMin, BlockPos plotMax) {
        super(name, plotMin, plotMax);
    }
}
