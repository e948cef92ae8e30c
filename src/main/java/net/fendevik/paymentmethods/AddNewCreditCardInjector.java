/*
 * Declares the hook that receives the activity to be injected.
 */
package net.fendevik.paymentmethods;

public interface AddNewCreditCardInjector {
    void injectActivity(AddNewCreditCardActivity activity);
}
