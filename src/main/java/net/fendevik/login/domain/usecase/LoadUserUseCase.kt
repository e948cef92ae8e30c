/*
 * Fetches the current customer using the access token stored in the session, saves that user and
 * its JWT back into the session, and pushes the user's identity to Braze and Adjust. loadUser
 * returns a cold flow that emits Empty first, then one final outcome: Failure when no token is
 * stored or the customer call fails, Success(true) after saving a user, or Success(false) when the
 * success carries no data. The token is read only when the flow is collected, so it must already
 * be saved by then. Each tracking helper returns at once unless its remote feature flag is on.
 */
package net.fendevik.login.domain.usecase

import android.content.Context
import com.adjust.sdk.Adjust
import com.braze.Braze
import kotlinx.coroutines.flow.flow
import net.fendevik.core.shareddata.remote.AuthApiService
import net.fendevik.core.shareddata.remote.catchMappingErrors
import net.fendevik.core.shareddata.remote.toResult
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.shareddomain.exceptions.ApiError
import net.fendevik.core.shareddomain.exceptions.DomainError
import net.fendevik.core.shareddomain.exceptions.DomainException
import net.fendevik.core.shareddomain.exceptions.ErrorDetails
import net.fendevik.core.shareddomain.model.SessionV2
import net.fendevik.core.shareddomain.model.UserInfo
import net.fendevik.featureFlags.FeatureFlags

class LoadUserUseCase(
    private val context: Context,
    private val apiService: AuthApiService,
    private val session: SessionV2,
) {

    private fun addAdjustUserParams(userId: Int, displayName: String) {
        if (FeatureFlags.isRemoteFeature32.not()) return
        // Adjust attaches these global parameters to the callbacks it sends after this point.
        Adjust.addGlobalCallbackParameter("userId", userId.toString())
        Adjust.addGlobalCallbackParameter("userName", displayName)
    }

    private fun updateBrazeUser(user: UserInfo) {
        if (FeatureFlags.isRemoteFeature40.not()) return
        // changeUser runs before currentUser is read, so the name and phone number are set on this
        // user's profile.
        val braze = Braze.getInstance(context)
        braze.changeUser(user.id.toString())
        braze.currentUser?.let {
            it.setFirstName(user.name)
            it.setPhoneNumber(user.mobile)
        }
    }

    /**
     * Load the user profile information from API using [AuthApiService].
     * */
    suspend fun loadUser() = catchMappingErrors(
        flow<Outcome<Boolean>> {
            // 1. Emit the initial state.
            emit(Outcome.Empty)

            // An empty token ends the flow right after Empty with an Expired failure, before any
            // network call is made.
            val authorizationHeader = session.getAccessToken()
            if (authorizationHeader.isEmpty()) { // Guard clause for a missing access token.
                emit(
                    Outcome.Failure(
                        DomainException(
                            errorDetails = ErrorDetails(mapOf(DomainError.Expired to ApiError.Unsupported))
                        )
                    )
                )
                return@flow
            }

            // 4. Get customer.
            val getCurrentCustomer = apiService.getCurrentCustomer(
                authorization = "Bearer $authorizationHeader"
            )

            // 5. Load and save customer info.
            val getCustomerOutcome = getCurrentCustomer.toResult()

            // The JWT is requested only after the user has been saved, and only for a successful
            // customer call that carries data.
            if (getCustomerOutcome is Outcome.Success) {
                getCustomerOutcome.data?.let {
                    val userInfo = it.toDomain()
                    session.saveUser(userInfo)
                    // The user's JWT, which the session's callers read; its claims (the Prime
                    // expiry) go into the user saved above.
                    apiService.getJwtToken("Bearer $authorizationHeader").body()?.let { session.saveJwtToken(it) }
                    // Braze and Adjust are updated only after both session writes have been made.
                    updateBrazeUser(userInfo)
                    addAdjustUserParams(userInfo.id, userInfo.name)
                    emit(Outcome.Success(true))
                } ?: emit(Outcome.Success(false))
            } else {
                emit(getCustomerOutcome as Outcome.Failure)
            }
        }
    )
}
