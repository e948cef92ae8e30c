/*
 * Stores the sign-up view model's class name as a mutable static string.
 */
package net.fendevik.signup.presentation;

public abstract class SignUpViewModelClassName {
   public static String viewModelClassName = "net.fendevik.signup.presentation.SignUpViewModel";
}
