/*
 * Passes the Context to AppModule.provideApiEndpoint and returns the resulting AppConfigStrings;
 * checkNotNullFromProvides rejects a null result with a NullPointerException.
 */
package net.fendevik.di;

import android.content.Context;

import dagger.internal.Factory;

import net.fendevik.application.AppConfigStrings;

public abstract class AppContextFactory implements Factory {
  public static AppConfigStrings provideApp(AppModule instance, Context context) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideApiEndpoint(context));
  }
}
