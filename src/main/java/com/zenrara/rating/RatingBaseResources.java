package com.zenrara.rating;

public abstract class RatingBaseResources {

    /**
     * Named by its value in hexadecimal: 0x7f130019 is 2131951641.
     */
    public static int res7f130019 = 2131951641;
}
