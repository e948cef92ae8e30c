/*
 * Manages the screen state for one loyalty provider's membership numbers. Callers send
 * ProviderEvent values to handleEvent, which either edits ProviderState and PhoneNumberState
 * directly or starts a repository flow in viewModelScope. Every repository call follows the same
 * chain: onStart sets isLoading and clears error, catchError stores the error, map converts the
 * result to a UI model, and collect stores it and triggers the follow-up step.
 * SetInitialProviderState has to come first, because it stores the provider and cartId that
 * fetchProviders, addNumber and setNumberAsDefault read.
 */
package net.fendevik.feature.coupons.presentation.ui.provider.manipulator

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import net.fendevik.core.common.extensions.catchError
import net.fendevik.core.ui.sharedcomponent.phonenumber.PhoneNumberState
import net.fendevik.feature.coupons.CouponsContract
import net.fendevik.feature.coupons.StringRes
import net.fendevik.feature.coupons.presentation.data.UiMembershipsItem
import net.fendevik.feature.coupons.presentation.data.UiProvidersItem
import net.fendevik.feature.coupons.presentation.mapper.toProviderItems
import net.fendevik.feature.coupons.presentation.mapper.toUiMembership

class ProviderViewModel(
    private val loyaltyRepository: CouponsContract,
) : ViewModel() {

    private val _state = MutableStateFlow(ProviderState())
    val state: StateFlow<ProviderState> = _state

    /**
     * Phone input is kept in its own flow, separate from ProviderState.
     */
    private val _phoneNumberState = MutableStateFlow(PhoneNumberState())
    val phoneNumberState: StateFlow<PhoneNumberState> = _phoneNumberState

    /**
     * Launches nothing and returns null while cartId is unset. Otherwise it returns the launched
     * Job.
     */
    private fun fetchProviders() = _state.value.cartId?.let { cartId ->
        viewModelScope.launch {
            loyaltyRepository.getMyCouponsProviders(cartId)
                .onStart { _state.update { it.copy(error = null, isLoading = true) } }
                .catchError { error -> _state.update { it.copy(error = error, isLoading = false) } }
                .map { it.toProviderItems() }
                .collect { list ->
                    _state.update { it.copy(error = null, isLoading = false, providerList = list) }
                    // Re-picks the current provider from the fresh list so that its memberships
                    // and default number match the server.
                    applyProviderList(list)
                }
        }
    }

    private fun addNumber(number: String) {
        viewModelScope.launch {
            // Falls back to Int.MIN_VALUE when no provider is set, and the request still goes out
            // with that id.
            loyaltyRepository.setMembershipId(id = _state.value.provider?.providerId ?: Int.MIN_VALUE, membershipId = number)
                .onStart { _state.update { it.copy(error = null, isLoading = true) } }
                .catchError { error ->
                    _state.update { it.copy(error = error, isLoading = false, addMembershipIdData = null) }
                }
                .map { it.toUiMembership() }
                .collect { response ->
                    _state.update { it.copy(error = null, isLoading = false, addMembershipIdData = response) }
                    // Runs after the response has been stored, so checkAndReload reads this
                    // response rather than an older one.
                    checkAndReload()
                }
        }
    }

    private fun checkAndReload() {
        // A null response and success == false both take the else branch, which turns on both
        // validation warnings.
        if (_state.value.addMembershipIdData?.success ?: false) {
            handleEvent(ProviderEvent.ToggleAddNumberSheetVisibility(false))
            // fetchProviders only launches a coroutine, so the clear events below run before the
            // reload finishes.
            fetchProviders()
            handleEvent(ProviderEvent.ClearPhoneNumber)
            handleEvent(ProviderEvent.ClearMemberShipNumber)
        } else {
            _state.update {
                it.copy(showMemberShipValidationWarningMsg = true, showPhoneValidationWarningMsg = true)
            }
        }
    }

    /**
     * When showEditeLabel is true (set by showDialog), the button confirms the selection.
     * Otherwise the first click only switches into that mode.
     */
    private fun handleButtonClick(onNavigateBack: () -> Unit) {
        if (_state.value.pageEdite.showEditeLabel)
            handleNumberSelection(onNavigateBack = onNavigateBack)
        else
            showDialog()
    }

    /**
     * With no selection, or when the selected number is already default, this navigates back at
     * once. Otherwise navigation waits for rangeMembership to report success.
     */
    private fun handleNumberSelection(onNavigateBack: () -> Unit) {
        _state.value.selectedNumber?.let {
            when (it.isDefault) {
                true -> onNavigateBack()
                false -> setNumberAsDefault(id = it.id, onNavigateBack = onNavigateBack)
            }
        } ?: onNavigateBack()
    }

    private fun deleteNumber(membershipId: Int) {
        viewModelScope.launch {
            // The parameter named providerId receives the membership id here.
            loyaltyRepository.deleteMembership(
                providerId = membershipId
            )
                .onStart {
                    // Clears the old removal result so that a stale success cannot trigger a
                    // reload.
                    _state.update { it.copy(error = null, isLoading = true, removeMembershipIdData = null) }
                }
                .catchError { error ->
                    _state.update { it.copy(error = error, isLoading = false, removeMembershipIdData = null) }
                }
                .map { it.toUiMembership() }
                .collect { response ->
                    _state.update { it.copy(error = null, isLoading = false, removeMembershipIdData = response) }
                    afterNumberUpdate()
                }
        }
    }

    /**
     * The remove sheet closes whatever the outcome, but providers are reloaded only on success.
     */
    private fun afterNumberUpdate() {
        handleEvent(ProviderEvent.ToggleRemoveNumberSheetVisibility(false, null))
        if (_state.value.removeMembershipIdData?.success == true) fetchProviders()
    }

    private fun hideDialog() =
        _state.update {
            val pageEditeState = it.pageEdite.copy(
                showEditeLabel = false, mainButtonTextID = StringRes.couponTextUpper13
            )
            it.copy(
                pageEdite = pageEditeState
            )
        }

    /**
     * Also clears removeMembershipIdData, so a later removal starts without an old result.
     */
    private fun showDialog() =
        _state.update {
            val pageEditeState =
                it.pageEdite.copy(showEditeLabel = true, mainButtonTextID = StringRes.couponTextUpper2)
            it.copy(
                pageEdite = pageEditeState, removeMembershipIdData = null
            )
        }

    private fun selectNumber(number: UiMembershipsItem?) {
        // Skips the update when the same item is chosen again, compared by equality.
        if (_state.value.selectedNumber != number)
            _state.update {
                it.copy(selectedNumber = number)
            }
    }

    private fun setNumberAsDefault(id: Int, onNavigateBack: () -> Unit) {
        viewModelScope.launch {
            loyaltyRepository.rangeMembership(_state.value.provider?.providerId ?: Int.MIN_VALUE, id)
                .onStart { _state.update { it.copy(error = null, isLoading = true) } }
                .catchError { error ->
                    _state.update { it.copy(error = error, isLoading = false, setIdAsDefaultData = null) }
                }
                .map { it.toUiMembership() }
                .collect { response ->
                    _state.update { it.copy(error = null, isLoading = false, setIdAsDefaultData = response) }
                    // On failure, the response stays in setIdAsDefaultData and the screen stays
                    // put.
                    if (response.success) {
                        onNavigateBack()
                    }

                }
        }
    }

    /**
     * Picks the first default membership. If none is marked default, selectedNumber becomes null.
     */
    private fun selectDefaultNumber(number: List<UiMembershipsItem>) =
        _state.update {
            it.copy(selectedNumber = number.firstOrNull {
                it.isDefault
            })
        }

    private fun updateSelectedProvider(provider: UiProvidersItem, cartId : String) {
        _state.update {
            it.copy(
                provider = provider,
                cartId = cartId
            )
        }
    }

    private fun applyProviderList(list: List<UiProvidersItem>) {
        // With no provider selected before, provider stays null. If the provider is missing from
        // the new list, it becomes null and selectedNumber keeps its old value, because the
        // memberships block below is skipped.
        val updatedProvider = if (_state.value.provider != null) list.firstOrNull {
            it.providerId == _state.value.provider?.providerId
        } else null
        _state.update {
            it.copy(provider = updatedProvider)
        }
        updatedProvider?.memberships?.let {
                selectDefaultNumber(it)
        }
    }

    // A non-empty membership number must be 8 or 10 characters long
    private fun isInvalidLength() = _state.value.memberShipNumber.let {
        // Example: "1234567" (7 chars) is invalid; "" and "12345678" are not.
        it.isNotEmpty() && it.length != 8 && it.length != 10
    }

    /**
     * True only when some text has been entered but it is not a valid phone number.
     */
    private fun hasUnsavedPhone() = !_phoneNumberState.value.isValidPhoneNumber() &&
        _phoneNumberState.value.phoneNumber.isNotEmpty()

    private fun updateNumberDialog(show: Boolean, numberToRemove: UiMembershipsItem?) =
        _state.update {
            it.copy(
                showRemoveNumberSheet = show, numberToRemove = numberToRemove
            )
        }

    /**
     * Despite its name, this only shows or hides the add-number sheet.
     */
    private fun setLoading(show: Boolean) =
        _state.update { it.copy(showAddNumberSheet = show) }

    fun handleEvent(event: ProviderEvent) {
        when (event) {
            is ProviderEvent.ToggleAddNumberSheetVisibility ->
                setLoading(event.isShowing)

            is ProviderEvent.ToggleRemoveNumberSheetVisibility ->
                updateNumberDialog(event.isShowing, event.numberToRemove)

            is ProviderEvent.OnAddNumber ->
                addNumber(event.number)

            is ProviderEvent.OnDeleteNumber ->
                deleteNumber(event.membershipId)

            is ProviderEvent.OnButtonClick ->
                handleButtonClick(event.onNavigateBack)

            is ProviderEvent.OnEditClick ->
                hideDialog()

            is ProviderEvent.SelectedNumberChange ->
                selectNumber(event.number)

            is ProviderEvent.ErrorCanceled ->
                _state.update { it.copy(error = null) }

            is ProviderEvent.SetInitialProviderState -> {
                // Stores the cartId that fetchProviders needs; until this runs, reloads do
                // nothing.
                updateSelectedProvider(event.provider, event.cartId)
                // The !! throws a NullPointerException if memberships is null.
                selectDefaultNumber(event.provider.memberships!!)

                // A provider with no default number opens the add-number sheet straight away.
                if (!event.provider.hasDefault) {
                    setLoading(show = true)
                }
            }

            is ProviderEvent.UpdateMemberShipNumberValue -> _state.update {
                it.copy(
                    memberShipNumber = event.memberShipNumber
                )
            }.also {
                // Runs as a second update after the number is stored, because isInvalidLength
                // reads _state.value rather than the lambda's copy.
                _state.update { it.copy(showMemberShipValidationWarningMsg = isInvalidLength()) }
            }

            is ProviderEvent.UpdatePhoneNumberValue -> _phoneNumberState.update {
                it.copy(
                    phoneNumber = event.phoneNumber
                )
            }

            is ProviderEvent.UpdatePhoneNumber -> {
                // These setters are called on the current PhoneNumberState value; no new instance
                // is assigned to the flow.
                _phoneNumberState.value.setFormattedPhoneNumber(event.data.getFormattedPhoneNumber())
                _phoneNumberState.value.setCountryCode(event.data.getCountryCode())
                _phoneNumberState.value.setValidPhoneNumber(event.data.isValidPhoneNumber())

                // Computed after the three setters above, so it reflects the data just received.
                _state.update { it.copy(showPhoneValidationWarningMsg = hasUnsavedPhone()) }
            }

            is ProviderEvent.ClearPhoneNumber -> {
                // Assigning a fresh instance resets every phone field and emits a new value.
                _phoneNumberState.value = PhoneNumberState()
            }

            is ProviderEvent.ClearMemberShipNumber -> {
                // Also hides the length warning, so an emptied field shows no stale message.
                _state.update { it.copy(showMemberShipValidationWarningMsg = false, memberShipNumber = "") }
            }

            is ProviderEvent.ClearAddMembershipIdData -> _state.update {
                it.copy(
                    addMembershipIdData = null
                )
            }
        }
    }
}
