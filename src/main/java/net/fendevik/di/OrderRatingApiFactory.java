/*
 * Exposes one static entry that turns a Retrofit into the OrderRatingApi service and treats a null
 * result as an error.
 */
package net.fendevik.di;

import dagger.internal.Factory;

import net.fendevik.core.shareddata.remote.OrderRatingApi;

public abstract class OrderRatingApiFactory implements Factory {
  /**
   * Returns OrderRatingApi from provideOrderRatingApi applied to the supplied retrofit2.Retrofit.
   */
  public static OrderRatingApi provideOrderRatingApi(ApiServiceModule instance, retrofit2.Retrofit retrofit) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideOrderRatingApi(retrofit));
  }
}
