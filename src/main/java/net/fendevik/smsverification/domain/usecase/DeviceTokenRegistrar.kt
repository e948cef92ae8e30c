package net.fendevik.smsverification.domain.usecase

import com.onesignal.OneSignal
import net.fendevik.core.shareddomain.model.SessionV2
import net.fendevik.smsverification.data.remote.requests.CreateDeviceTokenReq

/**
 * Registers the device's OneSignal token with the backend for the user
 * stored in the session, if there is one.
 */
class DeviceTokenRegistrar(
    private val session: SessionV2,
    private val mCreateDeviceTokenUseCase: CreateDeviceTokenUseCase
) {
    suspend fun registerDeviceToken() {
        // Without a stored user, no request is made.
        if (!session.hasUser()) return
        // OneSignal has no push subscription before it is initialized.
        val deviceToken = if (OneSignal.isInitialized) OneSignal.User.pushSubscription.id else null
        // A null or empty token sends nothing.
        if (!deviceToken.isNullOrEmpty()) {
            // The result is ignored, and a failed registration is not retried here.
            mCreateDeviceTokenUseCase.createDeviceToken(
                CreateDeviceTokenReq(session.getAccessToken(), session.getUserId(), deviceToken)
            )
        }
    }
}
