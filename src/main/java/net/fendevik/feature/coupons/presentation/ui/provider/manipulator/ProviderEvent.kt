/*
 * Lists the events the provider screen sends its view model. They cover clearing inputs, seeding
 * the screen with a provider and cart, editing phone and membership numbers, choosing a saved
 * number, toggling the add and remove sheets, and adding or deleting a number.
 */
package net.fendevik.feature.coupons.presentation.ui.provider.manipulator

import net.fendevik.core.ui.sharedcomponent.phonenumber.PhoneNumberInfo
import net.fendevik.feature.coupons.presentation.data.UiMembershipsItem
import net.fendevik.feature.coupons.presentation.data.UiProvidersItem

/**
 * Sealed, so a when over ProviderEvent can be exhaustive without an else branch.
 */
sealed interface ProviderEvent {

    data object ClearMemberShipNumber : ProviderEvent
    data object ClearPhoneNumber : ProviderEvent
    data object ClearAddMembershipIdData : ProviderEvent

    data class SetInitialProviderState(
        val provider: UiProvidersItem,
        val cartId: String
    ) :
        ProviderEvent

    /**
     * Carries the full phone info, while UpdatePhoneNumberValue below carries only the raw text.
     */
    data class UpdatePhoneNumber(val data: PhoneNumberInfo) : ProviderEvent

    data class UpdatePhoneNumberValue(val phoneNumber: String) : ProviderEvent

    data class UpdateMemberShipNumberValue(val memberShipNumber: String) : ProviderEvent

    data class SelectedNumberChange(val number: UiMembershipsItem) : ProviderEvent

    data class ToggleAddNumberSheetVisibility(val isShowing: Boolean) : ProviderEvent

    /**
     * numberToRemove is nullable, so hiding the sheet needs no item.
     */
    data class ToggleRemoveNumberSheetVisibility(
        val isShowing: Boolean,
        val numberToRemove: UiMembershipsItem?
    ) : ProviderEvent

    /**
     * Equality of this data class depends on the lambda, so two clicks with different lambdas are
     * unequal.
     */
    data class OnButtonClick(val onNavigateBack: () -> Unit) : ProviderEvent

    data object OnEditClick : ProviderEvent

    data object ErrorCanceled : ProviderEvent

    data class OnAddNumber(val number: String) : ProviderEvent

    /**
     * Identifies the membership by its Int id, while OnAddNumber carries the number as text.
     */
    data class OnDeleteNumber(val membershipId: Int) : ProviderEvent
}
