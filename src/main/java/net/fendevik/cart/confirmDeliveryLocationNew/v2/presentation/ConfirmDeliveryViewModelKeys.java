/*
 * Exposes one public, non-final static String holding a view model's fully qualified class name.
 */
package net.fendevik.cart.confirmDeliveryLocationNew.v2.presentation;

public abstract class ConfirmDeliveryViewModelKeys {

  public static String viewModelClassName = "net.fendevik.cart.confirmDeliveryLocationNew.v2.presentation.ConfirmDeliveryLocationViewModel";
}
