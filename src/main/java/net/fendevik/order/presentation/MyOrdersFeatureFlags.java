/*
 * Has a static enabled check whose return value is always true.
 */
package net.fendevik.order.presentation;

public abstract class MyOrdersFeatureFlags {

    public static boolean isEnabled() {
        return true;
    }
}
