/*
 * Holds the same class name string as VerifyPhoneNumberViewModelClassName, also mutable.
 */
package net.fendevik.smsverification.presentation;

public abstract class VerifyPhoneNumberViewModelName {
   public static String viewModelClassName = "net.fendevik.smsverification.presentation.VerifyPhoneNumberViewModel";
}
