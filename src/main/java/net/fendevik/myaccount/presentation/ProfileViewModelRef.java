/*
 * Holds the same ProfileViewModel class name string as ProfileViewModelClassName.
 */
package net.fendevik.myaccount.presentation;

public abstract class ProfileViewModelRef {
   public static String viewModelClassName = "net.fendevik.myaccount.presentation.ProfileViewModel";
}
