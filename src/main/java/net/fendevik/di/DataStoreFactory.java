package net.fendevik.di;

import android.content.Context;

import dagger.internal.c;

public abstract class DataStoreFactory implements c {
  /**
   * Built from Context; UserPreferencesFactory takes this result as its dataStore.
   */
  public static androidx.datastore.core.f provideDataStore(AppModule instance, Context context) {
    return (androidx.datastore.core.f) dagger.internal.f.d(instance.provideDataStore(context));
  }
}
