/*
 * Holds a qualified name string identical to AddressViewModelKeyOne's value.
 */
package net.fendevik.address.presentation.viewmodel;

public abstract class AddressViewModelKeyTwo {
    public static java.lang.String viewModelKey = "net.fendevik.address.presentation.viewmodel.a";
}
