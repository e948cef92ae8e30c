/*
 * Exposes one static entry that turns a Retrofit into the LoyaltyApi service and treats a null
 * result as an error.
 */
package net.fendevik.di;

import dagger.internal.Factory;

import net.fendevik.loyalityprogram.data.remote.LoyaltyApi;

public abstract class LoyaltyRemoteFactory implements Factory {
  /**
   * Returns LoyaltyApi from the module's provideLoyaltyApi given the retrofit2.Retrofit.
   */
  public static LoyaltyApi provideLoyaltyRemote(ApiServiceModule instance, retrofit2.Retrofit retrofit) {
    // checkNotNullFromProvides throws a NullPointerException rather than returning null.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideLoyaltyApi(retrofit));
  }
}
