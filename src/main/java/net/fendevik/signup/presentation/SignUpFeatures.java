/*
 * Marks sign-up as enabled: isEnabled always returns true.
 */
package net.fendevik.signup.presentation;

public abstract class SignUpFeatures {
    public static boolean isEnabled() {
        return true;
    }
}
