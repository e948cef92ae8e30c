package net.fendevik.di;

import com.google.gson.Gson;

import dagger.internal.c;

public abstract class GsonFactory implements c {
  /**
   * Takes no inputs; RetrofitGsonFactory and RetrofitGsonAltFactory consume this Gson.
   */
  public static Gson provideGson(NetworkModule instance) {
    return (Gson) dagger.internal.f.d(instance.provideGson());
  }
}
