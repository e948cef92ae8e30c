/*
 * Passes a BaseLatLng to AddressRepository.saveLocation to store it as the location, and holds no
 * state of its own.
 */
package net.fendevik.address.domin.usecase

import net.fendevik.address.domin.repository.AddressRepository
import net.fendevik.huaweimaps.data.BaseLatLng

class SaveCurrentLatLngUseCase(
    private val currentLatLngDataStoreRepository: AddressRepository
) {
    suspend fun saveCurrentLatLng(baseLatLng: BaseLatLng) {
        currentLatLngDataStoreRepository.saveLocation(baseLatLng)
    }
}
