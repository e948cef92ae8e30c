package net.fendevik.feature.auth

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first

/**
 * Registers the notification token for the cached user and emits the session details.
 * Throws when no user is cached.
 */
internal suspend fun FlowCollector<SessionInfo>.registerTokenFlow(
    dependencies: LoginRepository,
) {
    // Throws IllegalStateException when no user is cached, before any network call is made.
    val user = dependencies.localUserSource.observeUser().first() ?: error("User id is null")
    val userId = user.userId.toString()
    // The cached device token is preferred; the default token is used only when none is cached.
    val currentToken = dependencies.localUserSource.observeOneSignalToken().first()
        ?: dependencies.notificationManager.getPushSubscriptionId()
    val response = dependencies.remoteLoginSource.registerNotificationToken(userId, currentToken)
    // Null response fields become empty strings, so the emitted SessionInfo holds no nulls.
    val authToken = response.token.orEmpty()
    val deviceToken = response.deviceToken.orEmpty()
    val returnedUserId = response.userId
    val osType = response.osType.orEmpty()
    emit(SessionInfo(token = authToken, deviceToken = deviceToken, osType = osType))
}
