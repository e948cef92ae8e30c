/*
 * Builds a Retrofit from an OkHttpClient, AppConfigStrings and a Gson of the kind GsonFactory
 * yields.
 */
package net.fendevik.di;

import com.google.gson.Gson;

import dagger.internal.Factory;

import net.fendevik.application.AppConfigStrings;

public abstract class RetrofitGsonAltFactory implements Factory {
  /**
   * Gson-taking counterpart of RetrofitSecondaryFactory; delegates to provideCustomGsonRetrofit rather
   * than provideGsonRetrofit.
   */
  public static retrofit2.Retrofit provideRetrofit(NetworkModule instance, okhttp3.OkHttpClient okHttpClient,
      AppConfigStrings appConfig, Gson gson) {
    // Takes the same arguments in the same order as RetrofitGsonFactory, and only the module
    // method differs. A null result throws a NullPointerException.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideCustomGsonRetrofit(okHttpClient, appConfig, gson));
  }
}
