// Stand-in for Minecraft's RandomSource: only the members this project calls.
package net.minecraft.util;

import java.util.Random;

/** A source of random numbers (a level's random, an entity's...). */
public interface RandomSource {
    static RandomSource create() {
        return new JavaRandom(new Random());
    }

    static RandomSource create(long seed) {
        return new JavaRandom(new Random(seed));
    }

    int nextInt();

    int nextInt(int bound);

    /** Between origin (inclusive) and bound (exclusive). */
    default int nextInt(int origin, int bound) {
        if (origin >= bound) throw new IllegalArgumentException("bound - origin is non positive");
        return origin + nextInt(bound - origin);
    }

    long nextLong();

    boolean nextBoolean();

    float nextFloat();

    double nextDouble();

    double nextGaussian();

    /** A RandomSource over java.util.Random. */
    final class JavaRandom implements RandomSource {
        private final Random random;

        JavaRandom(Random random) { this.random = random; }

        @Override public int nextInt() { return random.nextInt(); }

        @Override public int nextInt(int bound) { return random.nextInt(bound); }

        @Override public long nextLong() { return random.nextLong(); }

        @Override public boolean nextBoolean() { return random.nextBoolean(); }

        @Override public float nextFloat() { return random.nextFloat(); }

        @Override public double nextDouble() { return random.nextDouble(); }

        @Override public double nextGaussian() { return random.nextGaussian(); }
    }
}
