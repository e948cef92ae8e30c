package com.zenrara.industries;

import net.fendevik.R;

/**
 * The fields are not final, so reads are not inlined and a reassignment reaches every reader.
 */
public abstract class IndustriesResources {
    public static int titleRes = 2132017461;
    public static int messageRes = 2132019508;
    public static int buttonRes = 2132019943;

    // Members that callers read by name, each pointing at the resource of that name.
    public static int noNearestProductsRes = R.string.no_nearest_products;
}
