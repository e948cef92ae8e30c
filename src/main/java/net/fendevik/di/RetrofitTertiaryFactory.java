package net.fendevik.di;

import dagger.internal.Factory;

import net.fendevik.application.AppConfigStrings;

public abstract class RetrofitTertiaryFactory implements Factory {
  /**
   * Delegates to provideBaseRetrofit with client and app config; no Gson is passed.
   */
  public static retrofit2.Retrofit provideRetrofit(NetworkModule instance, okhttp3.OkHttpClient okHttpClient,
      AppConfigStrings appConfig) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideBaseRetrofit(okHttpClient, appConfig));
  }
}
