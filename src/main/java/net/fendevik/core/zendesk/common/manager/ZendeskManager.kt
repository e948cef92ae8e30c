package net.fendevik.core.zendesk.common.manager

import android.content.Context

/**
 * Sets up the Zendesk messaging SDK, logs the user in and opens the chat.
 */
interface ZendeskManager {
    fun initialize()

    fun clearIdentity(context: Context)

    suspend fun authenticateUser(token: String)

    suspend fun authenticateUserWithFields(userId: String, customFields: Map<String, String>)
}
