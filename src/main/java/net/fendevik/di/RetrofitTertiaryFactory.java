package net.fendevik.di;

import dagger.internal.Factory;

import net.fendevik.application.AppConfigStrings;

public abstract class RetrofitTertiaryFactory implements Factory {
  /**
   * Delegates to provideScalarsRetrofit with client and app config; no Gson is passed.
   */
  public static retrofit2.I provideRetrofit(NetworkModule instance, okhttp3.x okHttpClient,
      AppConfigStrings appConfig) {
    return (retrofit2.I) dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideScalarsRetrofit(okHttpClient, appConfig));
  }
}
