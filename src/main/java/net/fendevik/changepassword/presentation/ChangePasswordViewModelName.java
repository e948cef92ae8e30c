/*
 * Holds the change password view model name, the same string as ChangePasswordViewModelClassName.
 */
package net.fendevik.changepassword.presentation;

public abstract class ChangePasswordViewModelName {

  public static String changePasswordViewModelName =
      "net.fendevik.changepassword.presentation.ChangePasswordViewModel";
}
