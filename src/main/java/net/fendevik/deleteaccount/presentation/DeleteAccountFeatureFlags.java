/*
 * isEnabled always returns true, consulting no state or input.
 */
package net.fendevik.deleteaccount.presentation;

public abstract class DeleteAccountFeatureFlags {
    public static boolean isEnabled() {
        return true;
    }
}
