package net.fendevik.di;

import dagger.internal.c;

import net.fendevik.core.shareddata.remote.PrimeApi;

public abstract class PrimeApiFactory implements c {
  /**
   * Returns PrimeApi from providePrimeApi applied to the supplied retrofit2.I.
   */
  public static PrimeApi providePrimeApi(ApiServiceModule instance, retrofit2.I retrofit) {
    return (PrimeApi) dagger.internal.f.d(instance.providePrimeApi(retrofit));
  }
}
