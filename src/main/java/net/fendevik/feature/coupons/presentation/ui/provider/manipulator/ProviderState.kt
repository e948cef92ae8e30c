/*
 * Holds the immutable UI state for a screen that lists providers and manages membership numbers.
 * It covers loading and error status, the chosen provider and number, the results of pending add,
 * remove and set-default actions, edit state, the entered membership number, and flags for the
 * sheets and validation warnings.
 */
package net.fendevik.feature.coupons.presentation.ui.provider.manipulator

import net.fendevik.core.common.data.FendevikError
import net.fendevik.feature.coupons.presentation.data.UiMembershipsItem
import net.fendevik.feature.coupons.presentation.data.UiProvidersItem
import net.fendevik.feature.coupons.presentation.data.provider.UiMembership

/**
 * Every field has a default, so `ProviderState()` is the initial state. Null means nothing is
 * loaded or selected yet, and updates are made by copying.
 */
data class ProviderState(
    val error: FendevikError? = null,
    val isLoading: Boolean = false,
    val selectedNumber: UiMembershipsItem? = null,
    val provider: UiProvidersItem? = null,
    val providerList: List<UiProvidersItem>? = null,
    val cartId: String? = null,
    val removeMembershipIdData: UiMembership? = null,
    val addMembershipIdData: UiMembership? = null,
    val setIdAsDefaultData: UiMembership? = null,
    val numberToRemove: UiMembershipsItem? = null,
    val pageEdite: EditState = EditState(),
    val showMemberShipValidationWarningMsg: Boolean = false,
    val memberShipNumber: String = "",
    val showAddNumberSheet: Boolean = false,
    val showRemoveNumberSheet: Boolean = false,
    val showPhoneValidationWarningMsg: Boolean = false
)
