/*
 * Kotlinx-serializable model that decodes one proactive-message campaign together with its list of
 * messages.
 */
package zendesk.android.internal.proactivemessaging.campaigntriggerservice.model.jwt

import kotlinx.serialization.Serializable

@Serializable
internal data class ProactiveMessageResponse(
    val campaign: ProactiveMessageCampaign,
    val messages: List<ProactiveMessage>,
)
