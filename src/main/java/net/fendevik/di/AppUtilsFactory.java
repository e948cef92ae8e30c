/*
 * Returns the EncryptedPreferencesManager that AppModule.provideAppUtils builds from the given
 * Context; a null result throws a NullPointerException instead of being returned.
 */
package net.fendevik.di;

import android.content.Context;

import dagger.internal.Factory;

import net.fendevik.application.utils.EncryptedPreferencesManager;

public abstract class AppUtilsFactory implements Factory {
  public static EncryptedPreferencesManager provideAppUtils(AppModule instance, Context context) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideAppUtils(context));
  }
}
