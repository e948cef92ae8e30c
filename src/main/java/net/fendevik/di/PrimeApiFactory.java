package net.fendevik.di;

import dagger.internal.Factory;

import net.fendevik.core.shareddata.remote.PrimeApi;

public abstract class PrimeApiFactory implements Factory {
  /**
   * Returns PrimeApi from providePrimeApi applied to the supplied retrofit2.Retrofit.
   */
  public static PrimeApi providePrimeApi(ApiServiceModule instance, retrofit2.Retrofit retrofit) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.providePrimeApi(retrofit));
  }
}
