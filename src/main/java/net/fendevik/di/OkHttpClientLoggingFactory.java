package net.fendevik.di;

import dagger.internal.Factory;

import okhttp3.logging.HttpLoggingInterceptor;

public abstract class OkHttpClientLoggingFactory implements Factory {
  /**
   * Combines the logging interceptor and an okhttp3.u into the okhttp3.x the Retrofit factories
   * take.
   */
  public static okhttp3.x provideOkHttpClient(NetworkModule instance,
      HttpLoggingInterceptor loggingInterceptor, okhttp3.u interceptor) {
    return (okhttp3.x) dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideOkHttpClient(loggingInterceptor, interceptor));
  }
}
