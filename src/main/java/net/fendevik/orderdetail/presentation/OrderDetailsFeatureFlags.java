/*
 * Provides a static enabled check that returns true unconditionally.
 */
package net.fendevik.orderdetail.presentation;

public abstract class OrderDetailsFeatureFlags {

    public static boolean isEnabled() {
        return true;
    }
}
