/*
 * Holds the same class-name string as DeleteAccountViewModelClassName, in a same-named field.
 */
package net.fendevik.deleteaccount.presentation;

public abstract class DeleteAccountViewModelTag {
    public static String viewModelClassName = "net.fendevik.deleteaccount.presentation.DeleteAccountViewModel";
}
