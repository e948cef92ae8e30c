/*
 * Returns the Retrofit that NetworkModule.provideRetrofit builds from an OkHttpClient and
 * AppConfigStrings. Three other factories take these same two arguments.
 */
package net.fendevik.di;

import dagger.internal.Factory;

import net.fendevik.application.AppConfigStrings;

public abstract class RetrofitWithAppFactory implements Factory {
  public static retrofit2.Retrofit provideRetrofit(NetworkModule instance, okhttp3.OkHttpClient okHttpClient,
      AppConfigStrings appConfig) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideRetrofit(okHttpClient, appConfig));
  }
}
