/*
 * isEnabled always returns true, so every check on it passes.
 */
package net.fendevik.login.presentation;

public abstract class LoginFeatureFlag {
    public static boolean isEnabled() { return true; }
}
