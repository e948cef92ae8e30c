/*
 * Holds the AddNewCreditCardViewModel fully qualified class name in a public static field.
 */
package net.fendevik.paymentmethods.v2.presentation.addcard;

public abstract class AddCardRouteKey {
  public static String className = "net.fendevik.paymentmethods.v2.presentation.addcard.AddNewCreditCardViewModel";
}
