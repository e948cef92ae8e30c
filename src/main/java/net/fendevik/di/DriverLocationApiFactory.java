package net.fendevik.di;

import dagger.internal.Factory;

import net.fendevik.core.shareddata.remote.DriverLocationApi;

public abstract class DriverLocationApiFactory implements Factory {
  /**
   * Takes the retrofit2.Retrofit built by the Retrofit factories and passes it to
   * provideDriverLocationApi.
   */
  public static DriverLocationApi provideDriverLocationApi(ApiServiceModule instance, retrofit2.Retrofit retrofit) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideDriverLocationApi(retrofit));
  }
}
