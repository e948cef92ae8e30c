/*
 * Immutable help-center state: loading flag, error, and success defaulting to null.
 */
package net.fendevik.core.zendesk

import net.fendevik.core.common.data.FendevikError

data class ZendeskHelpCenterState(
    val success: Boolean? = null,
    val isLoading: Boolean = false,
    val error: FendevikError? = null
)
