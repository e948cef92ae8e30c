/*
 * Builds a Retrofit from an OkHttpClient and AppConfigStrings through
 * NetworkModule.provideRxRetrofit; RetrofitSecondaryFactory takes the same arguments but calls
 * provideRxRetrofitAlt.
 */
package net.fendevik.di;

import dagger.internal.Factory;

import net.fendevik.application.AppConfigStrings;

public abstract class RetrofitAltWithAppFactory implements Factory {
  public static retrofit2.Retrofit provideRetrofit(NetworkModule instance, okhttp3.OkHttpClient okHttpClient,
      AppConfigStrings appConfig) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideRxRetrofit(okHttpClient, appConfig));
  }
}
