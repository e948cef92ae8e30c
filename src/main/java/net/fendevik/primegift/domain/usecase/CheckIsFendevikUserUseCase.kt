/*
 * Wraps the user lookup by mobile number in a cold flow of Outcome values: each collection emits
 * Empty, then calls checkUser and emits its result, with Success data converted to UserData.
 */
package net.fendevik.primegift.domain.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import net.fendevik.core.shareddata.remote.PrimeApi
import net.fendevik.core.shareddata.remote.catchMappingErrors
import net.fendevik.core.shareddata.remote.toResult
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.primegift.domain.model.UserData

class CheckIsFendevikUserUseCase(
    private val apiService: PrimeApi,
) {
    /**
     * Nothing runs until the flow is collected, and every new collection sends the request again.
     */
    fun checkIsFendevikUser(receiverMobileNumber: String): Flow<Outcome<UserData>> {
        return flow<Outcome<UserData>> {
            emit(Outcome.Empty)

            val result = when (val response = apiService.checkUser(
                receiverMobileNumber = receiverMobileNumber
            ).toResult()) {
                is Outcome.Success -> Outcome.Success(response.data.toDomain())
                is Outcome.Failure -> response
                is Outcome.Empty -> response
            }
            emit(result)

        }.catchMappingErrors()
    }
}
