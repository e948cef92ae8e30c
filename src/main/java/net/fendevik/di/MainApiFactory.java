package net.fendevik.di;

import dagger.internal.Factory;

import net.fendevik.core.shareddata.remote.MainApi;

public abstract class MainApiFactory implements Factory {
  /**
   * MainApi is built by provideTokenApi from the supplied Retrofit.
   */
  public static MainApi provideMainApi(ApiServiceModule instance, retrofit2.Retrofit retrofit) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideTokenApi(retrofit));
  }
}
