package net.fendevik.di;

import dagger.internal.c;

import net.fendevik.core.shareddata.remote.DriverLocationApi;

public abstract class DriverLocationApiFactory implements c {
  /**
   * Takes the retrofit2.I built by the Retrofit factories and passes it to
   * provideDriverLocationApi.
   */
  public static DriverLocationApi provideDriverLocationApi(ApiServiceModule instance, retrofit2.I retrofit) {
    return (DriverLocationApi) dagger.internal.f.d(instance.provideDriverLocationApi(retrofit));
  }
}
