/*
 * Returns NetworkModule.provideLoggingInterceptor's HttpLoggingInterceptor, the first argument
 * both OkHttpClient logging factories take; null throws a NullPointerException.
 */
package net.fendevik.di;

import dagger.internal.Factory;

import okhttp3.logging.HttpLoggingInterceptor;

public abstract class HttpLoggingInterceptorFactory implements Factory {
  public static HttpLoggingInterceptor provideHttpLoggingInterceptor(NetworkModule instance) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideLoggingInterceptor());
  }
}
