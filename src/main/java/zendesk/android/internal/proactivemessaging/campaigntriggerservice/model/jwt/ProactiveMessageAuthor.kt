/*
 * Serializable holder for an author display name, kept private and read through getDisplayName.
 */
package zendesk.android.internal.proactivemessaging.campaigntriggerservice.model.jwt

import kotlinx.serialization.Serializable

@Serializable
internal data class ProactiveMessageAuthor(
    private val displayName: String,
) {
    fun getDisplayName(): String = displayName
}
