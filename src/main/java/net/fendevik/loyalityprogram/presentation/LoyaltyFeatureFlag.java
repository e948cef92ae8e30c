/*
 * isEnabled always returns true, so every check on it passes.
 */
package net.fendevik.loyalityprogram.presentation;

public abstract class LoyaltyFeatureFlag {
    public static boolean isEnabled() { return true; }
}
