/*
 * Holds one public, non-final static int resource id, placeholderIcon.
 */
package com.zenrara.orders;

public abstract class OrdersDrawables {
    public static int placeholderIcon = 2131232108;
}
