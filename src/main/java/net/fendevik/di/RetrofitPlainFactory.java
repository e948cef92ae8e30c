package net.fendevik.di;

import dagger.internal.Factory;

public abstract class RetrofitPlainFactory implements Factory {
  /**
   * Takes only the client; no app config or Gson reaches providesFallbackRetrofit.
   */
  public static retrofit2.Retrofit provideRetrofit(NetworkModule instance, okhttp3.OkHttpClient okHttpClient) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.providesFallbackRetrofit(okHttpClient));
  }
}
