/*
 * Serializable holder for message text, kept private and read through getText.
 */
package zendesk.android.internal.proactivemessaging.campaigntriggerservice.model.jwt

import kotlinx.serialization.Serializable

@Serializable
internal data class ProactiveMessageContent(
    private val text: String,
) {
    fun getText(): String = text
}
