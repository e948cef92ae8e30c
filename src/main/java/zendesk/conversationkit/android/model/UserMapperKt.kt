/*
 * Converts an app-user REST response into the domain User, including its conversations, realtime
 * settings and typing settings, and offers small checks on a User. toUser is the entry point: it
 * calls toRealtimeSettings and toTypingSettings on the nested settings, maps each conversation
 * through its own mapper, and picks which credential to store from the authentication type.
 */
package zendesk.conversationkit.android.model

import zendesk.conversationkit.android.internal.rest.model.AppUserResponseDto
import zendesk.conversationkit.android.internal.rest.model.RealtimeSettingsDto
import zendesk.conversationkit.android.internal.rest.model.TypingSettingsDto

// Checks the status of the most recently updated conversation.
internal fun hasActiveConversation(user: User?): Boolean =
    user?.conversations
        ?.sortedByDescending { it.updatedAt }
        ?.firstOrNull()
        ?.status == ConversationStatus.ACTIVE

/**
 * Only ids are compared, so an author with this user's id counts as the user even if other fields
 * differ.
 */
internal fun User.isFromOtherUser(author: Author): Boolean {
    return author.id != id
}

internal fun RealtimeSettingsDto.toRealtimeSettings(appId: String, userId: String): RealtimeSettings {
    return RealtimeSettings(
        enabled = enabled,
        apiKey = appKey,
        cluster = cluster,
        authenticationUrl = authEndpoint,
        host = host,
        appId = appId,
        userId = userId,
    )
}

internal fun TypingSettingsDto.toTypingSettings(): TypingSettings =
    TypingSettings(isEnabled = enabled)

/**
 * When no type is passed, a non-null token gives TokenAuthentication and a null token gives
 * NoAuthentication; a JWT-based type must be passed by the caller.
 */
internal fun AppUserResponseDto.toUser(
    appId: String,
    authenticationType: AuthenticationType = token?.let {
        AuthenticationType.TokenAuthentication(it)
    } ?: AuthenticationType.NoAuthentication,
): User {
    val conversations = conversations.map {
        it.toConversation(appUser.id, userId)
    }

    // The realtime settings are bound to appUser.id as the user id.
    val realtimeSettings = settings.realtime.toRealtimeSettings(appId, appUser.id)
    val typingSettings = settings.typing.toTypingSettings()

    // At most one credential is kept: JwtAuthentication fills only jwt, TokenAuthentication fills
    // only token, and NoAuthentication leaves both null.
    val jwt = if (authenticationType is AuthenticationType.JwtAuthentication) authenticationType.jwt else null
    val usedToken = if (authenticationType is AuthenticationType.TokenAuthentication) authenticationType.token else null
    return User(
        id = appUser.id,
        externalId = appUser.externalId,
        email = appUser.email,
        givenName = appUser.givenName,
        surname = appUser.surname,
        avatarUrl = appUser.avatarUrl,
        locale = appUser.locale,
        conversations = conversations,
        settings = realtimeSettings,
        typingSettings = typingSettings,
        token = usedToken,
        jwt = jwt,
        features = features.enabled
    )
}
