/*
 * Sends the missing-items request, with the given language, to the API inside a cold flow. The
 * flow emits an empty outcome first and then the converted response. Nothing is sent until the
 * flow is collected.
 */
package net.fendevik.orderdetail.domain.usecase

import kotlinx.coroutines.flow.flow
import net.fendevik.core.shareddata.remote.AuthApiService
import net.fendevik.core.shareddata.remote.toResult
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.orderdetail.data.remote.model.request.MissingItemsRequest

class ReportMissingItemsUseCase(
    private val apiService: AuthApiService,
) {
    operator fun invoke(
        language: String,
        request: MissingItemsRequest,
    ) = flow {
        emit(Outcome.Empty)
        val result = apiService.reportMissingItems(
            language = language,
            request = request,
        ).toResult()

        emit(result)
    }
}
