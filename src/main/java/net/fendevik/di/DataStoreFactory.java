/*
 * Returns the DataStore from AppModule.provideDataStore, cast to the raw DataStore type;
 * UserPreferencesFactory takes such a DataStore, and null throws.
 */
package net.fendevik.di;

import android.content.Context;

import dagger.internal.Factory;

public abstract class DataStoreFactory implements Factory {
  public static androidx.datastore.core.DataStore provideDataStore(AppModule instance, Context context) {
    return (androidx.datastore.core.DataStore) dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideDataStore(context));
  }
}
