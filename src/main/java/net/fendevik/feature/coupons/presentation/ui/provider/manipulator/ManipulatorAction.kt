package net.fendevik.feature.coupons.presentation.ui.provider.manipulator

import net.fendevik.core.ui.sharedcomponent.phonenumber.PhoneNumberInfo
import net.fendevik.feature.coupons.presentation.data.UiMembershipsItem
import net.fendevik.feature.coupons.presentation.data.UiProvidersItem

internal sealed interface ManipulatorAction {

    data object ClearMemberShipNumber : ManipulatorAction
    data object ClearPhoneNumber : ManipulatorAction
    data object ClearAddMembershipIdData : ManipulatorAction

    data class SetInitialProviderState(
        val provider: UiProvidersItem,
        val cartId: String
    ) :
        ManipulatorAction

    data class UpdatePhoneNumber(val data: PhoneNumberInfo) : ManipulatorAction

    data class UpdatePhoneNumberValue(val phoneNumber: String) : ManipulatorAction

    data class UpdateMemberShipNumberValue(val memberShipNumber: String) : ManipulatorAction

    data class SelectedNumberChange(val number: UiMembershipsItem) : ManipulatorAction

    data class ToggleAddNumberSheetVisibility(val isShowing: Boolean) : ManipulatorAction

    /**
     * numberToRemove is nullable, so hiding the sheet needs no item.
     */
    data class ToggleRemoveNumberSheetVisibility(
        val isShowing: Boolean,
        val numberToRemove: UiMembershipsItem?
    ) : ManipulatorAction

    /**
     * Equality of this data class depends on the lambda, so two clicks with different lambdas are
     * unequal.
     */
    data class OnButtonClick(val onNavigateBack: () -> Unit) : ManipulatorAction

    data object OnEditClick : ManipulatorAction

    data object ErrorCanceled : ManipulatorAction

    data class OnAddNumber(val number: String) : ManipulatorAction

    data class OnDeleteNumber(val membershipId: Int) : ManipulatorAction
}
