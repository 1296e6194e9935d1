// Stand-in for the game's class com.megacrit.cardcrawl.random.Random (plain: a seeded generator that counts its draws).
package com.megacrit.cardcrawl.random;

public class Random {
    /**
     * The game's class draws from libGDX's RandomXS128, while this stub uses java.util.Random, so
     * the same seed and counter give other numbers than in the game.
     */
    private final java.util.Random random;
    public int counter = 0;

    public Random() {
        this(System.nanoTime());
    }

    public Random(Long seed) {
        this.random = new java.util.Random(seed);
    }

    public Random(Long seed, int counter) {
        this(seed);
        for (int i = 0; i < counter; i++) random(999);
    }

    /** 0..range inclusive. */
    public int random(int range) {
        counter++;
        return random.nextInt(range + 1);
    }

    /** start..end inclusive. */
    public int random(int start, int end) {
        counter++;
        return start + random.nextInt(end - start + 1);
    }

    public long random(long range) {
        counter++;
        return (long) (random.nextDouble() * (double) range);
    }

    public long randomLong() {
        counter++;
        return random.nextLong();
    }

    public float random() {
        counter++;
        return random.nextFloat();
    }

    public float random(float range) {
        counter++;
        return random.nextFloat() * range;
    }

    public float random(float start, float end) {
        counter++;
        return start + random.nextFloat() * (end - start);
    }

    public boolean randomBoolean() {
        counter++;
        return random.nextBoolean();
    }

    public boolean randomBoolean(float chance) {
        counter++;
        return random.nextFloat() < chance;
    }
}
