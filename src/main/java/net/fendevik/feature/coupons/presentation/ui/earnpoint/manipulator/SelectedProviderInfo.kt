/*
 * Pairs the selected provider id with its looked-up name; either may be null.
 */
package net.fendevik.feature.coupons.presentation.ui.earnpoint.manipulator

internal data class SelectedProviderInfo(
    val providerId: Int?,
    val membershipNumber: String?,
)
