package net.fendevik.loyalityprogram.presentation;

/**
 * Holds the fully qualified name of the LoyaltyProgram ViewModel class.
 */
public abstract class LoyaltyProgramViewModelClassName {
    /**
     * Not tied to the class, so moving LoyaltyProgramViewModel leaves this string stale.
     */
    public static String className = "net.fendevik.loyalityprogram.presentation.LoyaltyProgramViewModel";
}
