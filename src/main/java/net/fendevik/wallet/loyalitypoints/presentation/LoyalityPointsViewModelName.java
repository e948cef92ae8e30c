/*
 * Exposes a fully qualified class name in a static, non-final String.
 */
package net.fendevik.wallet.loyalitypoints.presentation;

public abstract class LoyalityPointsViewModelName {
    public static String className = "net.fendevik.wallet.loyalitypoints.presentation.LoyalityPointsViewModel";
}
