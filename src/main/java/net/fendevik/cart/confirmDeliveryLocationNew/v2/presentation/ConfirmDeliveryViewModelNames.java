/*
 * The same class-name string as ConfirmDeliveryViewModelKeys, kept in a separate static field that
 * can be reassigned on its own.
 */
package net.fendevik.cart.confirmDeliveryLocationNew.v2.presentation;

public abstract class ConfirmDeliveryViewModelNames {

  public static String viewModelClassName = "net.fendevik.cart.confirmDeliveryLocationNew.v2.presentation.ConfirmDeliveryLocationViewModel";
}
