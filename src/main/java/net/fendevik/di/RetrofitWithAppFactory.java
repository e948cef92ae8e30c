package net.fendevik.di;

import dagger.internal.Factory;

import net.fendevik.application.AppConfigStrings;

public abstract class RetrofitWithAppFactory implements Factory {
  /**
   * Uses provideRetrofit with app config; RetrofitBaseFactory calls provideDefaultRetrofit without
   * it.
   */
  public static retrofit2.I provideRetrofit(NetworkModule instance, okhttp3.x okHttpClient,
      AppConfigStrings appConfig) {
    return (retrofit2.I) dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideRetrofit(okHttpClient, appConfig));
  }
}
