/*
 * Static switch whose isEnabled returns true on every call, with no state or inputs.
 */
package net.fendevik.nationalday.presentation;

public abstract class NationalDayFeatureToggle {
    public static boolean isEnabled() {
        return true;
    }
}
