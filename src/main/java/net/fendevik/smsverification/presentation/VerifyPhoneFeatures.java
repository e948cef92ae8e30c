/*
 * Marks phone verification as enabled: isEnabled always returns true.
 */
package net.fendevik.smsverification.presentation;

public abstract class VerifyPhoneFeatures {
    public static boolean isEnabled() {
        return true;
    }
}
