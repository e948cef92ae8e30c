/*
 * Declares a static createDataStore that takes a PaymentDataStoreProvider and is typed to return
 * an androidx DataStore.
 */
package net.fendevik.cart.payment.domain.usecase;

public abstract class PaymentDataStoreProvider
{
    // Always throws a NullPointerException.
    public static final androidx.datastore.core.DataStore createDataStore(final PaymentDataStoreProvider paymentDataStoreProvider) {
        throw null;
    }
}
