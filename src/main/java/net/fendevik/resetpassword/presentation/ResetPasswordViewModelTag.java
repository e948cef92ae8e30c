/*
 * Holds the same ResetPasswordViewModel class name string as ResetPasswordViewModelKey does.
 */
package net.fendevik.resetpassword.presentation;

public abstract class ResetPasswordViewModelTag {
  public static String className = "net.fendevik.resetpassword.presentation.ResetPasswordViewModel";
}
