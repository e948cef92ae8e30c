/*
 * Holds the same class name string as SignUpViewModelClassName, also mutable.
 */
package net.fendevik.signup.presentation;

public abstract class SignUpViewModelName {
   public static String viewModelClassName = "net.fendevik.signup.presentation.SignUpViewModel";
}
