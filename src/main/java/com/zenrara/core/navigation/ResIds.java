package com.zenrara.core.navigation;

/**
 * Five consecutive IDs, each one above the previous. The fields are public and not final.
 */
public abstract class ResIds {
    public static int firstStringRes = 2132017459;
    public static int secondStringRes = 2132017460;
    public static int thirdStringRes = 2132017461;
    public static int fourthStringRes = 2132017462;
    public static int fifthStringRes = 2132017463;
}
