package net.fendevik.di;

import dagger.internal.Factory;

public abstract class RetrofitBaseFactory implements Factory {
  /**
   * No app config; the okhttp3.OkHttpClient comes from the logging client factories.
   */
  public static retrofit2.Retrofit provideRetrofit(NetworkModule instance, okhttp3.OkHttpClient okHttpClient) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideDefaultRetrofit(okHttpClient));
  }
}
