/*
 * Builds the delivery-location repository by handing the AuthApiService proxy to
 * ConfirmDeliveryLocationServiceV2Imp, exposed only as DeliveryLocationRepository.
 */
package net.fendevik.di

import net.fendevik.cart.confirmDeliveryLocationNew.v2.data.repository.ConfirmDeliveryLocationServiceV2Imp
import net.fendevik.cart.confirmDeliveryLocationNew.v2.domain.repository.DeliveryLocationRepository
import net.fendevik.core.shareddata.remote.AuthApiService

class ConfirmDeliveryLocationModule {
    fun provideConfirmDeliveryLocationService(
        service: AuthApiService
    ): DeliveryLocationRepository = ConfirmDeliveryLocationServiceV2Imp(service)
}
