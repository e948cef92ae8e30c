/*
 * Returns the Gson from NetworkModule.provideGson, the type the Gson-taking Retrofit factories
 * require; null throws.
 */
package net.fendevik.di;

import com.google.gson.Gson;

import dagger.internal.Factory;

public abstract class GsonFactory implements Factory {
  public static Gson provideGson(NetworkModule instance) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideGson());
  }
}
