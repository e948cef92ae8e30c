package net.fendevik.di;

import com.google.gson.Gson;

import dagger.internal.Factory;

import net.fendevik.application.AppConfigStrings;

public abstract class RetrofitGsonAltFactory implements Factory {
  /**
   * Gson-taking counterpart of RetrofitSecondaryFactory; delegates to provideGsonRxRetrofit rather
   * than provideGsonRetrofit.
   */
  public static retrofit2.I provideRetrofit(NetworkModule instance, okhttp3.x okHttpClient,
      AppConfigStrings appConfig, Gson gson) {
    return (retrofit2.I) dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideGsonRxRetrofit(okHttpClient, appConfig, gson));
  }
}
