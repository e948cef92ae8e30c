/*
 * Builds a Retrofit from only an OkHttpClient through NetworkModule.provideDevRetrofit; null
 * throws a NullPointerException.
 */
package net.fendevik.di;

import dagger.internal.Factory;

public abstract class RetrofitNoAppFactory implements Factory {
  public static retrofit2.Retrofit provideRetrofit(NetworkModule instance, okhttp3.OkHttpClient okHttpClient) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideDevRetrofit(okHttpClient));
  }
}
