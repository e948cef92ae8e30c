package net.fendevik.di;

import dagger.internal.Factory;

public abstract class RetrofitBaseFactory implements Factory {
  /**
   * No app config; the okhttp3.x comes from the logging client factories.
   */
  public static retrofit2.I provideRetrofit(NetworkModule instance, okhttp3.x okHttpClient) {
    return (retrofit2.I) dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideDefaultRetrofit(okHttpClient));
  }
}
