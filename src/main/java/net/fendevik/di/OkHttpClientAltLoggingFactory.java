package net.fendevik.di;

import dagger.internal.Factory;

import okhttp3.logging.HttpLoggingInterceptor;

public abstract class OkHttpClientAltLoggingFactory implements Factory {
  /**
   * Same inputs as OkHttpClientLoggingFactory but built through provideOkHttpClientAlt, so the two
   * clients can differ.
   */
  public static okhttp3.x provideOkHttpClient(NetworkModule instance,
      HttpLoggingInterceptor loggingInterceptor, okhttp3.u interceptor) {
    return (okhttp3.x) dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideOkHttpClientAlt(loggingInterceptor, interceptor));
  }
}
