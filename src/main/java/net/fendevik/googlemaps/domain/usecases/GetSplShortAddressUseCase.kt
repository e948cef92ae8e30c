/*
 * Posts an SPL request through the menu API in a cold flow that emits one result, converted using
 * the locale helper.
 */
package net.fendevik.googlemaps.domain.usecases

import kotlinx.coroutines.flow.flow
import net.fendevik.core.shareddata.remote.MenuApi
import net.fendevik.core.shareddata.remote.toResult
import net.fendevik.core.util.LocaleUtil
import net.fendevik.googlemaps.data.requests.SplRequest

class GetSplShortAddressUseCase(
    private val apiService: MenuApi,
    private val localeUtil: LocaleUtil,
) {

    suspend fun getShortAddress(
        code: String?,
        language: String?,
        splRequest: SplRequest?
    ) = flow {
        // All three arguments are nullable and are passed through without checks.
        apiService.postSplRequest(
            code = code,
            language = language,
            splRequest = splRequest
        ).toResult(localeUtil).also {
            emit(it)
        }
    }
}
