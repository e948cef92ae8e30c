package net.fendevik.di;

import dagger.internal.c;

import net.fendevik.application.AppConfigStrings;

public abstract class RetrofitWithAppFactory implements c {
  /**
   * Uses provideRetrofit with app config; RetrofitBaseFactory calls provideDefaultRetrofit without
   * it.
   */
  public static retrofit2.I provideRetrofit(NetworkModule instance, okhttp3.x okHttpClient,
      AppConfigStrings appConfig) {
    return (retrofit2.I) dagger.internal.f.d(instance.provideRetrofit(okHttpClient, appConfig));
  }
}
