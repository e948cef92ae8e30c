package net.fendevik.di;

import dagger.internal.c;

import net.fendevik.application.AppConfigStrings;

public abstract class RetrofitAltWithAppFactory implements c {
  /**
   * Same inputs as RetrofitWithAppFactory but delegates to provideRxRetrofit instead.
   */
  public static retrofit2.I provideRetrofit(NetworkModule instance, okhttp3.x okHttpClient,
      AppConfigStrings appConfig) {
    return (retrofit2.I) dagger.internal.f.d(instance.provideRxRetrofit(okHttpClient, appConfig));
  }
}
