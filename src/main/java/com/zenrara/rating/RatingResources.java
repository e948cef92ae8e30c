/*
 * Six static, non-final int fields holding literal resource ids, with no named members alongside
 * them.
 */
package com.zenrara.rating;

public abstract class RatingResources {

    public static int res7f140a88 = 2132019848;
    public static int res7f140a89 = 2132019849;
    public static int res7f140a8a = 2132019850;
    public static int res7f140a8b = 2132019851;
    public static int res7f140a8d = 2132019853;
    public static int res7f140a8f = 2132019855;
}
