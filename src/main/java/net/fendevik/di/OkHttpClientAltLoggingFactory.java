/*
 * Combines an HttpLoggingInterceptor and another Interceptor into an OkHttpClient through
 * NetworkModule.provideOkHttpClientAlt. It has the same signature as OkHttpClientLoggingFactory
 * but calls a different module method.
 */
package net.fendevik.di;

import dagger.internal.Factory;

import okhttp3.logging.HttpLoggingInterceptor;

public abstract class OkHttpClientAltLoggingFactory implements Factory {
  public static okhttp3.OkHttpClient provideOkHttpClient(NetworkModule instance,
      HttpLoggingInterceptor loggingInterceptor, okhttp3.Interceptor interceptor) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideOkHttpClientAlt(loggingInterceptor, interceptor));
  }
}
