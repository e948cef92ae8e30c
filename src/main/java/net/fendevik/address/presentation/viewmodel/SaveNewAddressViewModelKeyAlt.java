/*
 * Holds SaveNewAddressViewModel's qualified class name, identical to SaveNewAddressViewModelKey's.
 */
package net.fendevik.address.presentation.viewmodel;

public abstract class SaveNewAddressViewModelKeyAlt {
    public static java.lang.String viewModelName = "net.fendevik.address.presentation.viewmodel.SaveNewAddressViewModel";
}
