/*
 * A feature switch whose isEnabled returns true on every call, unconditionally.
 */
package net.fendevik.wallet.loyalitypoints.presentation;

public abstract class LoyalityPointsFlags {
    public static boolean isEnabled() {
        return true;
    }
}
