package net.fendevik.di;

import dagger.internal.Factory;

public abstract class RetrofitServiceFactory implements Factory {
  /**
   * Builds a retrofit2.k through provideErrorResponseConverter from an existing retrofit2.I.
   */
  public static retrofit2.k provideRetrofitService(NetworkModule instance, retrofit2.I retrofit) {
    return (retrofit2.k) dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideErrorResponseConverter(retrofit));
  }
}
