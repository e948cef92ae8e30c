package net.fendevik.di;

import dagger.internal.c;

import net.fendevik.cart.confirmDeliveryLocationNew.v2.domain.repository.DeliveryLocationRepository;
import net.fendevik.core.shareddata.remote.AuthApiService;

public abstract class CartRepositoryFactory implements c {
  /**
   * Lives on ConfirmDeliveryLocationModule, not AppModule; provideConfirmDeliveryLocationService
   * builds the repository from the AuthApiService that AuthApiServiceFactory provides.
   */
  public static DeliveryLocationRepository provideCartRepository(
      ConfirmDeliveryLocationModule instance, AuthApiService AuthApiService) {
    return (DeliveryLocationRepository) dagger.internal.f.d(instance.provideConfirmDeliveryLocationService(AuthApiService))
    ;
  }
}
