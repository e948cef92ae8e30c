/*
 * Provides a PrimeApi by having the given PrimeServiceModule create one from the retrofit
 * argument, then casting the result to PrimeApi.
 */
package net.fendevik.prime.di;

import dagger.internal.c;
import dagger.internal.f;

import net.fendevik.prime.data.PrimeApi;

import retrofit2.I;

public abstract class PrimeDataModule implements c {
  public static PrimeApi providePrimeRepository(
      PrimeServiceModule primeServiceModule, I retrofit) {
    return (PrimeApi) f.d(
        primeServiceModule.createPrimeApi(retrofit));
  }
}
