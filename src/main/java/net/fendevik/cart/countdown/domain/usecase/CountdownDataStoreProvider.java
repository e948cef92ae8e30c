package net.fendevik.cart.countdown.domain.usecase;

import androidx.datastore.core.f;

/**
 * Holds only a static method, and its argument is never read.
 */
public abstract class CountdownDataStoreProvider
{
    // Always throws a NullPointerException.
    public static final f createDataStore(final CountdownDataStoreProvider countdownDataStoreProvider) {
        throw null;
    }
}
