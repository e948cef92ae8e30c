/*
 * Wraps the combo-details menu request in a cold Flow that emits Outcome.Empty, then one Outcome
 * converted from the API response.
 */
package net.fendevik.comboaddtocart.domain.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import net.fendevik.comboaddtocart.data.model.request.ComboDetailsRequest
import net.fendevik.core.shareddata.remote.MenuApi
import net.fendevik.comboaddtocart.data.model.response.ComboDetailsResponse
import net.fendevik.core.shareddata.remote.toResult
import net.fendevik.core.shareddomain.Outcome

class ComboDetailsUseCase(private val apiService: MenuApi) {

    suspend operator fun invoke(param: ComboDetailsRequest): Flow<Outcome<ComboDetailsResponse>> {
        return flow {
            // Emitted before the suspending request, so collectors get a state before the network
            // call completes.
            emit(Outcome.Empty)
            // Runs only when the flow is collected, so calling invoke alone sends no request.
            val response = apiService.getComboMenuDetails(
                param.comboId,
                param.lang,
                param.menuClass
            )
            emit(response.toResult())
        }
    }

}
