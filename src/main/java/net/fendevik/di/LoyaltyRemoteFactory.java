package net.fendevik.di;

import dagger.internal.c;

import net.fendevik.loyalityprogram.data.remote.LoyaltyApi;

public abstract class LoyaltyRemoteFactory implements c {
  /**
   * Returns LoyaltyApi from the module's provideLoyaltyApi given the retrofit2.I.
   */
  public static LoyaltyApi provideLoyaltyRemote(ApiServiceModule instance, retrofit2.I retrofit) {
    return (LoyaltyApi) dagger.internal.f.d(instance.provideLoyaltyApi(retrofit));
  }
}
