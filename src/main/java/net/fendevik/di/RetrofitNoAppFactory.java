package net.fendevik.di;

import dagger.internal.c;

public abstract class RetrofitNoAppFactory implements c {
  /**
   * Takes only the client and delegates to provideDevRetrofit; no app config.
   */
  public static retrofit2.I provideRetrofit(NetworkModule instance, okhttp3.x okHttpClient) {
    return (retrofit2.I) dagger.internal.f.d(instance.provideDevRetrofit(okHttpClient));
  }
}
