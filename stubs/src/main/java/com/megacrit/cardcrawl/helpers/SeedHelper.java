// Stand-in for the game's class com.megacrit.cardcrawl.helpers.SeedHelper (plain: seeds shown as base-35 strings without the
// letter O, which reads as zero).
package com.megacrit.cardcrawl.helpers;

import com.megacrit.cardcrawl.random.Random;

import java.math.BigInteger;

public class SeedHelper {
    public static final String CHARACTERS = "0123456789ABCDEFGHIJKLMNPQRSTUVWXYZ";
    public static final int SEED_DEFAULT_LENGTH = 13;

    public static String getString(Long seed) {
        if (seed == null) return "";
        BigInteger value = new BigInteger(Long.toUnsignedString(seed));
        BigInteger base = BigInteger.valueOf(CHARACTERS.length());
        StringBuilder sb = new StringBuilder();
        do {
            BigInteger[] qr = value.divideAndRemainder(base);
            sb.append(CHARACTERS.charAt(qr[1].intValue()));
            value = qr[0];
        } while (value.signum() > 0);
        return sb.reverse().toString();
    }

    public static long getLong(String seedStr) {
        String s = sterilizeString(seedStr);
        BigInteger value = BigInteger.ZERO;
        BigInteger base = BigInteger.valueOf(CHARACTERS.length());
        for (char c : s.toCharArray()) {
            value = value.multiply(base).add(BigInteger.valueOf(CHARACTERS.indexOf(c)));
        }
        return value.longValue();
    }

    /** Upper-cases, reads O as 0 and drops every character outside the seed alphabet. */
    public static String sterilizeString(String raw) {
        if (raw == null) return "";
        String up = raw.trim().toUpperCase().replace('O', '0');
        StringBuilder sb = new StringBuilder();
        for (char c : up.toCharArray()) {
            if (CHARACTERS.indexOf(c) >= 0) sb.append(c);
        }
        return sb.toString();
    }

    public static long generateUnoffensiveSeed(Random rng) {
        // Returns the next random long with no check on the string it spells, unlike the game,
        // which rerolls seeds that read as offensive.
        return rng.randomLong();
    }
}
