package com.zenrara.orders.presentation.customer.createOrder.data;

import java.util.List;

public abstract class StringListUtils {

    /**
     * Example: ["a", "b"] gives "a b "; an empty list gives an empty string.
     */
    public static final String joinList(List<String> list) {
        return joinWithSpaces(list);
    }

    // Each item is followed by a space, including the last one.
    private static final String joinWithSpaces(List<String> list) {
        String str = "";
        for (String item : list) {
            str += item + " ";
        }
        return str;
    }
}
