/*
 * Serializable holder for a campaign id, exposed read-only through getId.
 */
package zendesk.android.internal.proactivemessaging.campaigntriggerservice.model.jwt

import kotlinx.serialization.Serializable

@Serializable
internal data class ProactiveMessageCampaign(
    private val id: String,
) {
    fun getId(): String = id
}
