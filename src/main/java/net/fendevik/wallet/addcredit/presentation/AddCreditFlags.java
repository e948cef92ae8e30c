/*
 * A feature switch whose isEnabled returns true on every call, unconditionally.
 */
package net.fendevik.wallet.addcredit.presentation;

public abstract class AddCreditFlags {
    public static boolean isEnabled() {
        return true;
    }
}
