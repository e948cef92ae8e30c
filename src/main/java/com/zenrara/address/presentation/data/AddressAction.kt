/*
 * Lists the user intents of the address screens as one sealed hierarchy, so a when over it can be
 * exhaustive.
 */
package com.zenrara.address.presentation.data

import com.zenrara.address.domain.model.AddressDetails

sealed class AddressAction {
    data class DeleteAddress(val addressId: String) : AddressAction()

    /**
     * Groups the form edits so they can be matched as one branch; the Set cases carry a value and
     * the objects carry none.
     */
    sealed class FormAction : AddressAction() {
        data class SetLocation(val latitude: Double, val longitude: Double) : FormAction()
        data class SetName(val name: String) : FormAction()
        data class SetDetails(val details: String) : FormAction()
        data class SetType(val type: AddressDetails.AddressType) : FormAction()
        data class SetAddress(val uiAddressItem: UiAddressItem) : FormAction()

        object ClearAddress : FormAction()
        object SaveAddress : FormAction()
        object CancelAddress : FormAction()
    }

    object NavigateBack : AddressAction()
    data object NavigateBackHandled : AddressAction()
}
