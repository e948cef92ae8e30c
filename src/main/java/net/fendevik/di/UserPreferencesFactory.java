/*
 * Builds Preferences from a DataStore, of the kind DataStoreFactory yields, through
 * AppModule.provideDSPreferences; null throws a NullPointerException.
 */
package net.fendevik.di;

import dagger.internal.Factory;

import net.fendevik.core.util.Preferences;

public abstract class UserPreferencesFactory implements Factory {
  public static Preferences provideUserPreferences(AppModule instance, androidx.datastore.core.DataStore dataStore) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideDSPreferences(dataStore));
  }
}
