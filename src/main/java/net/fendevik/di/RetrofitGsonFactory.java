package net.fendevik.di;

import com.google.gson.Gson;

import dagger.internal.Factory;

import net.fendevik.application.AppConfigStrings;

public abstract class RetrofitGsonFactory implements Factory {
  /**
   * Only this factory and RetrofitGsonAltFactory take a Gson; the other calls
   * provideCustomGsonRetrofit.
   */
  public static retrofit2.Retrofit provideRetrofit(NetworkModule instance, okhttp3.OkHttpClient okHttpClient,
      AppConfigStrings appConfig, Gson gson) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideGsonRetrofit(okHttpClient, appConfig, gson));
  }
}
