package net.fendevik.di;

import dagger.internal.c;

import net.fendevik.core.shareddata.remote.OrderRatingApi;

public abstract class OrderRatingApiFactory implements c {
  /**
   * Returns OrderRatingApi from provideOrderRatingApi applied to the supplied retrofit2.I.
   */
  public static OrderRatingApi provideOrderRatingApi(ApiServiceModule instance, retrofit2.I retrofit) {
    return (OrderRatingApi) dagger.internal.f.d(instance.provideOrderRatingApi(retrofit));
  }
}
