/*
 * Derives a retrofit2.Converter from an already built Retrofit, so a Retrofit factory's result
 * feeds this one.
 */
package net.fendevik.di;

import dagger.internal.Factory;

public abstract class RetrofitServiceFactory implements Factory {
  /**
   * Builds a retrofit2.Converter through provideErrorResponseConverter from an existing retrofit2.Retrofit.
   */
  public static retrofit2.Converter provideRetrofitService(NetworkModule instance, retrofit2.Retrofit retrofit) {
    // A null from the module throws inside checkNotNullFromProvides before the cast; a result that
    // is not a Converter fails the cast instead.
    return (retrofit2.Converter) dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideErrorResponseConverter(retrofit));
  }
}
