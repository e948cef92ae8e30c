/*
 * Adds a contact-change flow and a held contact to the order-details base view model.
 * changeContact collects the use case's Outcome flow on the IO dispatcher and writes each outcome
 * into a Compose state that screens read through getChangeContactState. A separate contact state
 * is written by setContact and read through getContactState, and the two states never affect each
 * other. Each state is a private mutable holder exposed only as a read-only State.
 */
package net.fendevik.trackdriver.presentation.viewmodels

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.fendevik.core.baseviewmodels.OrderDetailsBaseViewModel
import net.fendevik.core.shareddata.remote.handleResult
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.shareddomain.exceptions.ApiError
import net.fendevik.core.shareddomain.exceptions.DomainError
import net.fendevik.orderdetail.domain.usecase.GetOrderDetailsUseCase
import net.fendevik.trackdriver.domain.model.ContactModel
import net.fendevik.trackdriver.domain.usecase.ChangeContactUseCase
import net.fendevik.trackdriver.presentation.states.ChangeContactState

/**
 * Base ViewModel class for tracking operations
 * Handles contact changes and state management
 */
open class TrackBaseViewModel(
    private val changeContactUseCase: ChangeContactUseCase,
    getOrderDetailsUseCase: GetOrderDetailsUseCase,
) : OrderDetailsBaseViewModel(getOrderDetailsUseCase) {

    /**
     * Every outcome replaces the whole ChangeContactState, so data or an error from an earlier
     * emission is cleared.
     */
    private val uiState = mutableStateOf(ChangeContactState())
    private val changeContactState: State<ChangeContactState> = uiState
    private val contactState = mutableStateOf(ContactModel())
    private val contact: State<ContactModel> = contactState

    /**
     * Initiates contact change operation
     * Updates UI state based on operation result
     */
    suspend fun changeContact(baseId: String, contactNumber: String) {
        // The launched job is joined, so the caller stays suspended until collection ends and the
        // state holds the last outcome.
        viewModelScope.launch(Dispatchers.IO) {
            changeContactUseCase(baseId, contactNumber)
                .collect { result ->
                    when (result) {
                        is Outcome.Empty -> {
                            // Only isLoading is given; every other field takes its
                            // ChangeContactState default.
                            uiState.value = ChangeContactState(isLoading = false)
                        }

                        is Outcome.Success -> {
                            uiState.value = ChangeContactState(changeContact = result.data)
                        }

                        is Outcome.Failure -> {
                            // One lambda looks up DomainError.NotFound in the created exception's
                            // error map, so a missing entry leaves error null; the other stores
                            // the error handleResult passes in.
                            result.error.handleResult({
                                uiState.value =
                                    ChangeContactState(error = result.error.createException().errors[DomainError.NotFound] as ApiError?)
                            }, { error ->
                                uiState.value = ChangeContactState(error = error)
                            })
                        }
                    }
                }

        }.join()
    }

    /**
     * Returns the current contact state
     */
    fun getContactState(): State<ContactModel> {
        return contact
    }

    /**
     * Returns the current change contact state
     */
    fun getChangeContactState(): State<ChangeContactState> {
        return changeContactState
    }

    /**
     * Updates the current contact state
     */
    fun setContact(contact: ContactModel) {
        contactState.value = contact
    }

}
