/*
 * Lets a component field-inject an AddNewCreditCardActivityV2 passed to injectAddCardActivity.
 */
package net.fendevik.paymentmethods.v2.presentation.addcard;

public interface AddCardActivityInjector {
  void injectAddCardActivity(AddNewCreditCardActivityV2 addNewCreditCardActivityV2);
}
