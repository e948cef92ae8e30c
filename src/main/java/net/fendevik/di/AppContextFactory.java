package net.fendevik.di;

import android.content.Context;

import dagger.internal.c;

import net.fendevik.application.AppConfigStrings;

public abstract class AppContextFactory implements c {
  /**
   * Returns AppConfigStrings from provideApiEndpoint; several Retrofit factories take it as
   * appConfig.
   */
  public static AppConfigStrings provideApp(AppModule instance, Context context) {
    return (AppConfigStrings) dagger.internal.f.d(instance.provideApiEndpoint(context));
  }
}
