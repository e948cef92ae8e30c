/*
 * Top-level JSON wrapper whose only field, settings, holds the decoded settings payload.
 */
package zendesk.android.settings.internal.model

import kotlinx.serialization.Serializable

@Serializable
internal data class SettingsResponseDto(
    val settings: SettingsDto,
)
