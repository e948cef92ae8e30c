package com.zenrara.orders;

/**
 * The field is mutable and not inlined, so callers always read its current value.
 */
public abstract class OrdersStrings {
    public static int errorMessage = 2131951641;
}
