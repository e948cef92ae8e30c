/*
 * Nullable shift record; restaurant extensions parse its times as UTC timestamps.
 */
package net.fendevik.core.ui.domain.model.restaurant

data class DomainShift(
    val endTime: String?,
    val startTime: String?,
    val title: String?
)
