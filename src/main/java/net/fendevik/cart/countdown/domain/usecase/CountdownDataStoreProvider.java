/*
 * Declares a static createDataStore that takes a CountdownDataStoreProvider and is typed to return
 * an androidx DataStore.
 */
package net.fendevik.cart.countdown.domain.usecase;

import androidx.datastore.core.DataStore;

public abstract class CountdownDataStoreProvider
{
    // Always throws a NullPointerException.
    public static final DataStore createDataStore(final CountdownDataStoreProvider countdownDataStoreProvider) {
        throw null;
    }
}
