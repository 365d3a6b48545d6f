// Stand-in for Minecraft's RandomSource, backed by java.util.Random.
package net.minecraft.util;

import java.util.Random;

public final class RandomSource {
    private final Random random;

    private RandomSource(long seed) { this.random = new Random(seed); }

    /**
     * Clock-only seed; Minecraft's also mixes in a changing uniquifier.
     */
    public static RandomSource create() { return new RandomSource(System.nanoTime()); }

    public static RandomSource create(long seed) { return new RandomSource(seed); }

    public void setSeed(long seed) { random.setSeed(seed); }

    public float nextFloat() { return random.nextFloat(); }

    public int nextIntBetweenInclusive(int min, int max) { return min + random.nextInt(max - min + 1); }
}
