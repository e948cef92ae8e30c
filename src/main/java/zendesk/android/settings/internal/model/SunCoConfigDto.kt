/*
 * Bundles app, base URL, integration, retry policy and integrations; none has a default, so
 * kotlinx.serialization decoding fails when any key is absent.
 */
package zendesk.android.settings.internal.model

import kotlinx.serialization.Serializable

@Serializable
internal data class SunCoConfigDto(
    val app: AppDto,
    val baseUrl: BaseUrlDto,
    val integration: IntegrationDto,
    val restRetryPolicy: RestRetryPolicyDto,
    val integrations: List<IntegrationItemDto>,
)
