/*
 * Stores the phone verification view model's class name as a mutable static string.
 */
package net.fendevik.smsverification.presentation;

public abstract class VerifyPhoneNumberViewModelClassName {
   public static String viewModelClassName = "net.fendevik.smsverification.presentation.VerifyPhoneNumberViewModel";
}
