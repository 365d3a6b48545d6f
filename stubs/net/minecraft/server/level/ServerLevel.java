// Stand-in for Minecraft's ServerLevel: the server's copy of a level, which also prints the particles it sends.
package net.minecraft.server.level;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    public ServerLevel() {
        super(false);
    }

    public int sendParticles(ParticleOptions type, double x, double y, double z, int count,
                             double dx, double dy, double dz, double speed) {
        say(String.format(java.util.Locale.ROOT, "particles %s x%d at (%.2f, %.2f, %.2f)", type, count, x, y, z));
        return count;
    }
}
