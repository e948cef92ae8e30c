package net.fendevik.address.domin.usecase

import net.fendevik.address.domin.repository.AddressRepository

/**
 * Thin wrapper with no added logic; all behaviour comes from AddressRepository.
 */
class GetCurrentLatLngUseCase(
    private val currentLatLngDataStoreRepository: AddressRepository
) {

    suspend fun getCurrentLatLng() = currentLatLngDataStoreRepository.getCurrentLocation()
}
