package net.fendevik.feature.auth

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first

/**
 * Registers the notification token for the cached user and emits the session details.
 * Throws when no user is cached.
 */
@Suppress("unused")
internal suspend fun FlowCollector<SessionInfo>.registerTokenFlow(
    dependencies: LoginRepository,
) {
    // Throws IllegalStateException when no user is cached, before any network call is made.
    val user = dependencies.localCache.userFlow.first() ?: error("User id is null")
    val userId = user.userId.toString()
    // The cached device token is preferred; the default token is used only when none is cached.
    val currentToken = dependencies.localCache.deviceTokenFlow.first()
        ?: dependencies.notificationManager.defaultToken()
    val response = dependencies.remoteLoginSource.registerNotificationToken(userId, currentToken)
    // Null response fields become empty strings, so the emitted SessionInfo holds no nulls.
    val authToken = response.token.orEmpty()
    val deviceToken = response.deviceToken.orEmpty()
    val returnedUserId = response.userId
    val osType = response.osType.orEmpty()
    emit(SessionInfo(authToken = authToken, deviceToken = deviceToken, osType = osType))
}
