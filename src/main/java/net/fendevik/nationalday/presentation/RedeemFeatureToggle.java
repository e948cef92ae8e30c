/*
 * Static switch whose isEnabled returns true on every call, with no state or inputs.
 */
package net.fendevik.nationalday.presentation;

public abstract class RedeemFeatureToggle {
    public static boolean isEnabled() {
        return true;
    }
}
