/*
 * Exposes a static isEnabled that simply returns true every time.
 */
package net.fendevik.paymentmethods;

public abstract class PaymentMethodsFeatureFlags {

    public static boolean isEnabled() {
        return true;
    }
}
