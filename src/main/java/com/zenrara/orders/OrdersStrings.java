package com.zenrara.orders;

/**
 * The field is mutable and not inlined, so callers always read its current value.
 */
public abstract class OrdersStrings {
    public static int errorMessage = 2131951641;

    // Members that callers read by name, each pointing at the resource of that name.
    public static int order_placed_button_text = R.string.order_placed_button_text;
}
