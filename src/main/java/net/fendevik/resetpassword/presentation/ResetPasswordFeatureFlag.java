/*
 * Reports the reset-password feature as on: isEnabled always returns true.
 */
package net.fendevik.resetpassword.presentation;

public abstract class ResetPasswordFeatureFlag {
  public static boolean isEnabled() {
    return true;
  }
}
