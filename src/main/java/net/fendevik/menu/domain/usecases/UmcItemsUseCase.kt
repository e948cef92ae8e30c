/*
 * Fetches the restaurant's menu through getUmcMenuItems as a flow. It emits Outcome.Empty first,
 * then the response converted to MenuResponse on success, or the Failure or Empty outcome
 * unchanged.
 */
package net.fendevik.menu.domain.usecases

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import net.fendevik.core.shareddata.remote.MenuApi
import net.fendevik.core.shareddata.remote.toResult
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.menu.data.model.request.MenuItemRequest
import net.fendevik.menu.domain.model.MenuResponse

class UmcItemsUseCase(private val apiService: MenuApi) {

    suspend operator fun invoke(request: MenuItemRequest): Flow<Outcome<MenuResponse>> = flow {

        emit(Outcome.Empty)

        // Nothing here catches request errors, so they end the flow with an exception at the
        // collector.
        val response =
            apiService.getUmcMenuItems(
                restaurantId = request.restaurantId,
                menuClass = request.menuClass,
                branchId = request.branchId
            )

        val result = when (val outcome = response.toResult()) {
            is Outcome.Success -> Outcome.Success(outcome.data.toMenuResponse())
            is Outcome.Failure -> outcome
            is Outcome.Empty -> outcome
        }

        // Emit the mapped domain response
        emit(result)
    }
}
