/*
 * Drives the Zendesk SDK: initialize sets it up with the production channel key and logs the
 * outcome, and the other methods act on the Zendesk.instance set up there.
 */
package net.fendevik.core.zendesk

import android.content.Context
import net.fendevik.core.zendesk.common.manager.ZendeskManager
import timber.log.Timber
import zendesk.android.Zendesk
import zendesk.messaging.android.DefaultMessagingFactory

class ZendeskManagerImpl(
    private val context: Context,
    private val config: ZendeskConfig,
) : ZendeskManager {

    override fun initialize() {
        Zendesk.initialize(
            context,
            (config as ProductionZendeskConfig).getEncodedChannelKey(),
            ::onInitSuccess,
            ::onInitError,
            DefaultMessagingFactory()
        )
    }

    /**
     * Shows the messaging screen from the given context.
     */
    override fun clearIdentity(context: Context) {
        Zendesk.instance.messaging.showMessaging(context)
    }

    override suspend fun authenticateUser(token: String) {
        Zendesk.instance.loginUser(token)
    }

    /**
     * Logs in with userId used as the token, then sets the fields as conversation fields.
     */
    override suspend fun authenticateUserWithFields(
        userId: String,
        customFields: Map<String, String>
    ) {
        authenticateUser(userId)
        updateUserFields(customFields)
    }

    fun updateUserFields(fields: Map<String, String>) {
        Zendesk.instance.messaging.setConversationFields(fields)
    }

    private companion object {
        /**
         * A getter, so a tagged tree is built on each access.
         */
        private val LOGGER: Timber.Tree
            get() = Timber.tag("IntegrationApplication")

        private fun onInitSuccess(result: Zendesk) {
            LOGGER.i("Initialization successful")
        }

        private fun onInitError(error: Throwable) {
            LOGGER.e(error, "Initialization failed")
        }
    }
}
