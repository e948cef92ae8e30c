// Stand-in for the Zendesk messaging SDK (zendesk.android), which Maven Central does not serve: the
// members the app calls. There is no chat server here: initialize accepts any channel key, the
// logged-in user is the JWT given to loginUser, conversation fields are kept as set, and
// showMessaging records the context it was asked to open the chat in.
package zendesk.android

import android.content.Context
import zendesk.messaging.android.MessagingFactory

class Zendesk private constructor(val channelKey: String) {

    /** The JWT of the user logged in, or null while nobody is. */
    var loggedInJwt: String? = null
        private set

    val messaging = Messaging()

    fun loginUser(jwt: String) {
        loggedInJwt = jwt
    }

    fun logoutUser() {
        loggedInJwt = null
    }

    class Messaging internal constructor() {
        /** The fields that go with the next conversation. */
        val conversationFields = mutableMapOf<String, String>()

        /** The contexts that the chat was opened in, in order. */
        val shownIn = mutableListOf<Context>()

        fun setConversationFields(fields: Map<String, String>) {
            conversationFields.clear()
            conversationFields.putAll(fields)
        }

        fun showMessaging(context: Context) {
            shownIn += context
        }
    }

    companion object {
        private var current: Zendesk? = null

        /** The instance made by the last successful [initialize]; before that there is none. */
        @JvmStatic
        val instance: Zendesk
            get() = current ?: throw IllegalStateException("Zendesk is not initialized")

        @JvmStatic
        fun initialize(
            context: Context,
            channelKey: String,
            successCallback: (Zendesk) -> Unit,
            failureCallback: (Throwable) -> Unit,
            messagingFactory: MessagingFactory,
        ) {
            if (channelKey.isBlank()) {
                failureCallback(IllegalArgumentException("Invalid channel key"))
                return
            }
            val zendesk = Zendesk(channelKey)
            current = zendesk
            successCallback(zendesk)
        }
    }
}
