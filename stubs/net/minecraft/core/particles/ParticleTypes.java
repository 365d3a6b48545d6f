// Stand-in for Minecraft's ParticleTypes: the particles the mod sends.
package net.minecraft.core.particles;

public final class ParticleTypes {
    public static final ParticleType<BlockParticleOption> BLOCK = new ParticleType<>("minecraft:block");
    public static final ParticleType<ParticleOptions> CRIT = new ParticleType<>("minecraft:crit");

    private ParticleTypes() {}
}
