/*
 * Offers one static check, isEnabled, which returns true unconditionally.
 */
package net.fendevik.cart.countdown.presentation;

public abstract class CountdownFeatureFlags
{

    public static boolean isEnabled() {
        return true;
    }
}
