/*
 * Holds the ResetPasswordViewModel fully qualified class name in a public static field.
 */
package net.fendevik.resetpassword.presentation;

public abstract class ResetPasswordViewModelKey {
  public static String className = "net.fendevik.resetpassword.presentation.ResetPasswordViewModel";
}
