/*
 * Holds SaveNewAddressViewModel's qualified class name, identical to the Alt class.
 */
package net.fendevik.address.presentation.viewmodel;

public abstract class SaveNewAddressViewModelKey {
    public static java.lang.String viewModelName = "net.fendevik.address.presentation.viewmodel.SaveNewAddressViewModel";
}
