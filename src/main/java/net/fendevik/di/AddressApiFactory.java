package net.fendevik.di;

import dagger.internal.Factory;

import net.fendevik.core.shareddata.remote.AddressApi;

public abstract class AddressApiFactory implements Factory {
  /**
   * Returns AddressApi from provideAddressApi applied to the supplied retrofit2.Retrofit.
   */
  public static AddressApi provideAddressApi(ApiServiceModule instance, retrofit2.Retrofit retrofit) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideAddressApi(retrofit));
  }
}
