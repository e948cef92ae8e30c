/*
 * Sends an old and a new password as a change-password request for the session's user and reports
 * the result as a cold Flow of Outcome values. A collector first gets Outcome.Empty. After that it
 * gets either a Failure, when the session has no user, or whatever toResult makes of the API
 * response. Nothing runs until the flow is collected.
 */
package net.fendevik.changepassword.domain.usecases

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import net.fendevik.changepassword.data.remote.model.request.ChangePasswordRequest
import net.fendevik.core.shareddata.remote.AuthApiService
import net.fendevik.core.shareddata.remote.toResult
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.shareddomain.exceptions.ApiError
import net.fendevik.core.shareddomain.exceptions.DomainError
import net.fendevik.core.shareddomain.exceptions.DomainException
import net.fendevik.core.shareddomain.exceptions.ErrorDetails
import net.fendevik.core.shareddomain.model.SessionV2
import net.fendevik.resetpassword.data.remote.response.StatusResponse

class ChangePasswordUseCase(
    private val session: SessionV2,
    private val apiService: AuthApiService,
) {
    suspend fun changePassword(oldPassword: String, newPassword: String): Flow<Outcome<StatusResponse>> = flow {
        // The view model treats this first Empty as its loading signal.
        emit(Outcome.Empty)

        // Without a user there is no id or token to send. So this emits an Expired domain error
        // and ends the flow without calling the API.
        if (session.hasUser().not()) {
            emit(
                Outcome.Failure(
                    DomainException(
                        errorDetails = ErrorDetails(
                            mapOf(
                                DomainError.Expired to ApiError.Unsupported,
                            ),
                        ),
                    ),
                ),
            )
            return@flow
        }

        val userId = session.getUserId()
        val token = session.getAccessToken()

        val requestBody = ChangePasswordRequest(
            token = token,
            userId = userId,
            oldPassword = oldPassword,
            password = newPassword,
        )

        val response = apiService.changePassword(body = requestBody)

        val changePasswordResult = response.toResult()
        emit(changePasswordResult)
    }
}
