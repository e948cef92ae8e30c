/*
 * Immutable serializable shift with a title and start and end times kept as plain strings.
 */
package net.fendevik.core.ui.presentation.data

import kotlinx.serialization.Serializable

@Serializable
data class UiShift(
    val title: String,
    val startTime: String,
    val endTime: String,
)
