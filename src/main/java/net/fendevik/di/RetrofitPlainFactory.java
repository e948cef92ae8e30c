package net.fendevik.di;

import dagger.internal.c;

public abstract class RetrofitPlainFactory implements c {
  /**
   * Takes only the client; no app config or Gson reaches provideFallbackRetrofit.
   */
  public static retrofit2.I provideRetrofit(NetworkModule instance, okhttp3.x okHttpClient) {
    return (retrofit2.I) dagger.internal.f.d(instance.provideFallbackRetrofit(okHttpClient));
  }
}
