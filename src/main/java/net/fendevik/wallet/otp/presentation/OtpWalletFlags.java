/*
 * A feature switch whose isEnabled returns true on every call, unconditionally.
 */
package net.fendevik.wallet.otp.presentation;

public abstract class OtpWalletFlags {
    public static boolean isEnabled() {
        return true;
    }
}
