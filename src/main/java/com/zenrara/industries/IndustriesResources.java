package com.zenrara.industries;

/**
 * The fields are not final, so reads are not inlined and a reassignment reaches every reader.
 */
public abstract class IndustriesResources {
    public static int titleRes = 2132017461;
    public static int messageRes = 2132019508;
    public static int buttonRes = 2132019943;
}
