/*
 * Stores the fully qualified class name of ProfileViewModel in a public static string.
 */
package net.fendevik.myaccount.presentation;

public abstract class ProfileViewModelClassName {
   public static String viewModelClassName = "net.fendevik.myaccount.presentation.ProfileViewModel";
}
