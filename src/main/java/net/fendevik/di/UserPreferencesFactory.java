package net.fendevik.di;

import dagger.internal.c;

import net.fendevik.core.util.Preferences;

public abstract class UserPreferencesFactory implements c {
  /**
   * Built from the DataStoreFactory output; OkHttpClientFactory takes the resulting Preferences.
   */
  public static Preferences provideUserPreferences(AppModule instance, androidx.datastore.core.f dataStore) {
    return (Preferences) dagger.internal.f.d(instance.provideDSPreferences(dataStore));
  }
}
