/*
 * Reads the current location from AddressRepository and returns it cast to BaseLatLng.
 */
package net.fendevik.address.domin.usecase

import net.fendevik.address.domin.repository.AddressRepository
import net.fendevik.huaweimaps.data.BaseLatLng

class GetCurrentLatLngUseCase(
    private val currentLatLngDataStoreRepository: AddressRepository
) {

    /**
     * Throws if the stored value is not a BaseLatLng.
     */
    suspend fun getCurrentLatLng() = currentLatLngDataStoreRepository.getCurrentLocation() as BaseLatLng
}
