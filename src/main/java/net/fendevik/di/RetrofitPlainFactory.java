package net.fendevik.di;

import dagger.internal.Factory;

public abstract class RetrofitPlainFactory implements Factory {
  /**
   * Takes only the client; no app config or Gson reaches provideFallbackRetrofit.
   */
  public static retrofit2.I provideRetrofit(NetworkModule instance, okhttp3.x okHttpClient) {
    return (retrofit2.I) dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideFallbackRetrofit(okHttpClient));
  }
}
