package net.fendevik.di;

import com.google.gson.Gson;

import dagger.internal.c;

import net.fendevik.application.AppConfigStrings;

public abstract class RetrofitGsonAltFactory implements c {
  /**
   * Gson-taking counterpart of RetrofitSecondaryFactory; delegates to provideGsonRxRetrofit rather
   * than provideGsonRetrofit.
   */
  public static retrofit2.I provideRetrofit(NetworkModule instance, okhttp3.x okHttpClient,
      AppConfigStrings appConfig, Gson gson) {
    return (retrofit2.I) dagger.internal.f.d(instance.provideGsonRxRetrofit(okHttpClient, appConfig, gson));
  }
}
