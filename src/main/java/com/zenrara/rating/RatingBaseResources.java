package com.zenrara.rating;

import net.fendevik.R;

public abstract class RatingBaseResources {

    /**
     * Named by its value in hexadecimal: 0x7f130019 is 2131951641.
     */
    public static int res7f130019 = 2131951641;

    // Members that callers read by name, each pointing at the resource of that name.
    public static int ratingResourceId = R.raw.rating_resource_id;
}
