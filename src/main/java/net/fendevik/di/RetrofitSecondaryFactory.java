/*
 * Passes an OkHttpClient and AppConfigStrings to NetworkModule.provideRxRetrofitAlt and returns
 * the Retrofit; a null result throws a NullPointerException.
 */
package net.fendevik.di;

import dagger.internal.Factory;

import net.fendevik.application.AppConfigStrings;

public abstract class RetrofitSecondaryFactory implements Factory {
  public static retrofit2.Retrofit provideRetrofit(NetworkModule instance, okhttp3.OkHttpClient okHttpClient,
      AppConfigStrings appConfig) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideRxRetrofitAlt(okHttpClient, appConfig));
  }
}
