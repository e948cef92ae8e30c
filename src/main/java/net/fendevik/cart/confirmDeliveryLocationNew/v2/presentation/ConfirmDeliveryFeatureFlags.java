/*
 * isEnabled always returns true; no condition is checked.
 */
package net.fendevik.cart.confirmDeliveryLocationNew.v2.presentation;

public abstract class ConfirmDeliveryFeatureFlags {

  public static boolean isEnabled(){
    return true;
  }
}
