/*
 * Holds one public, non-final static string naming a fully qualified class.
 */
package net.fendevik.deleteaccount.presentation;

public abstract class DeleteAccountViewModelClassName {
    public static String viewModelClassName = "net.fendevik.deleteaccount.presentation.DeleteAccountViewModel";
}
