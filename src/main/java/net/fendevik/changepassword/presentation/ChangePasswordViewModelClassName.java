/*
 * Holds the fully qualified change password view model class name as a public static string.
 */
package net.fendevik.changepassword.presentation;

public abstract class ChangePasswordViewModelClassName {

  public static String changePasswordViewModelClassName =
      "net.fendevik.changepassword.presentation.ChangePasswordViewModel";
}
