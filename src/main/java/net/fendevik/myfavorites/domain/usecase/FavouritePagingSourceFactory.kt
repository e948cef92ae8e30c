/*
 * Builds a FavouritePagingSource from the injected MainApi, location use case and session. Each
 * createPagingSource call returns a new source that shares those three dependencies.
 */
package net.fendevik.myfavorites.domain.usecase

import net.fendevik.address.domin.usecase.GetCurrentLatLngUseCase
import net.fendevik.core.shareddata.remote.MainApi
import net.fendevik.core.shareddomain.model.SessionV2
import net.fendevik.myfavorites.data.remote.FavouritePagingSource

class FavouritePagingSourceFactory(
    private val apiV3ServiceApi: MainApi,
    private val mGetCurrentLocationUseCase: GetCurrentLatLngUseCase,
    private val session: SessionV2
) {

    fun createPagingSource(): FavouritePagingSource {
        return FavouritePagingSource(apiV3ServiceApi,mGetCurrentLocationUseCase,session)
    }
}
