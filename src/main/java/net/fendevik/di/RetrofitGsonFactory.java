package net.fendevik.di;

import com.google.gson.Gson;

import dagger.internal.c;

import net.fendevik.application.AppConfigStrings;

public abstract class RetrofitGsonFactory implements c {
  /**
   * Only this factory and RetrofitGsonAltFactory take a Gson; the other calls
   * provideGsonRxRetrofit.
   */
  public static retrofit2.I provideRetrofit(NetworkModule instance, okhttp3.x okHttpClient,
      AppConfigStrings appConfig, Gson gson) {
    return (retrofit2.I) dagger.internal.f.d(instance.provideGsonRetrofit(okHttpClient, appConfig, gson));
  }
}
