/*
 * Immutable snapshot of the earn-point screen, replaced through copy by the view model; every
 * field starts empty, unset or false.
 */
package net.fendevik.feature.coupons.presentation.ui.earnpoint.manipulator

import net.fendevik.feature.coupons.presentation.data.UiProvidersItem

internal data class EarnPointState(
    val providersList: List<UiProvidersItem>? = null,
    val selectedProviderId: Int? = null,
    val selectedProviderInfo: SelectedProviderInfo? = null,
    val isProvidersInfoBoxVisible: Boolean = false,
    val isProviderSelected: Boolean = false,
    val error: String? = null,
    val isLoading: Boolean = false,
)
