package net.fendevik.loyalityprogram.presentation;

/**
 * A simple holder for the LoyaltyProgram ViewModel class name.
 */
public abstract class LoyaltyProgramViewModelClassNameHolder {

    /**
     * Same string as LoyaltyProgramViewModelClassName. Both must change if the class moves.
     */
    public static String className = "net.fendevik.loyalityprogram.presentation.LoyaltyProgramViewModel";
}
