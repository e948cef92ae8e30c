/*
 * Returns the DeliveryLocationRepository that
 * ConfirmDeliveryLocationModule.provideConfirmDeliveryLocationService builds from an
 * AuthApiService, such as the one AuthApiServiceFactory yields. A null result makes
 * checkNotNullFromProvides throw a NullPointerException.
 */
package net.fendevik.di;

import dagger.internal.Factory;

import net.fendevik.cart.confirmDeliveryLocationNew.v2.domain.repository.DeliveryLocationRepository;
import net.fendevik.core.shareddata.remote.AuthApiService;

public abstract class CartRepositoryFactory implements Factory {
  public static DeliveryLocationRepository provideCartRepository(
      ConfirmDeliveryLocationModule instance, AuthApiService AuthApiService) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideConfirmDeliveryLocationService(AuthApiService))
    ;
  }
}
