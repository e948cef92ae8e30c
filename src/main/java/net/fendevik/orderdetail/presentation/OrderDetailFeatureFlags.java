/*
 * Offers a static isEnabled that is hard-coded to return true.
 */
package net.fendevik.orderdetail.presentation;

public abstract class OrderDetailFeatureFlags {

    public static boolean isEnabled() {
        return true;
    }
}
