package net.fendevik.di;

import dagger.internal.Factory;

import okhttp3.logging.HttpLoggingInterceptor;

public abstract class OkHttpClientLoggingFactory implements Factory {
  /**
   * Combines the logging interceptor and an okhttp3.Interceptor into the okhttp3.OkHttpClient the Retrofit factories
   * take.
   */
  public static okhttp3.OkHttpClient provideOkHttpClient(NetworkModule instance,
      HttpLoggingInterceptor loggingInterceptor, okhttp3.Interceptor interceptor) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideOkHttpClient(loggingInterceptor, interceptor));
  }
}
