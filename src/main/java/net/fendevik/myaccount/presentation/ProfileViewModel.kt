/*
 * Holds the profile as Compose state, first built from the session's cached username, email and
 * phone. loadProfile collects LoadUserUseCase's flow. Each success or failure rebuilds the state
 * from the session, and a failure also adds its error.
 */
package net.fendevik.myaccount.presentation

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import net.fendevik.core.shareddata.remote.handleResult
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.shareddomain.exceptions.DomainError
import net.fendevik.core.shareddomain.model.SessionV2
import net.fendevik.login.domain.usecase.LoadUserUseCase

/**
 * Shows the user the session holds, refreshed from the server by loadProfile.
 */
class ProfileViewModel(
    private val session: SessionV2,
    private val loadUserUseCase: LoadUserUseCase,
) : ViewModel() {

    /**
     * The state is seeded when the view model is built, so the screen has values before any
     * network call.
     */
    private val _profileState = mutableStateOf(cachedProfile())
    val profileState: State<ProfileState> = _profileState

    private fun cachedProfile() = ProfileState(
        name = session.getUsername(),
        email = session.getEmail(),
        phone = session.getUserPhone()
    )

    /**
     * Each call launches a new collection; a collection that is still running is not cancelled, so
     * both of them write to the state.
     */
    fun loadProfile() {
        // With domain errors, the Expired entry is shown when it exists; otherwise the map's first
        // value is used, or null when the map is empty.
        viewModelScope.launch {
            // LoadUserUseCase saves the fetched user into the session, so a success is read back
            // from there.
            loadUserUseCase.loadUser().collect { outcome ->
                when (outcome) {
                    is Outcome.Empty -> Unit
                    is Outcome.Success -> _profileState.value = cachedProfile()
                    is Outcome.Failure -> handleResult(
                        outcome.error,
                        onDomainError = { errors ->
                            _profileState.value = cachedProfile().copy(error = errors[DomainError.Expired] ?: errors.values.firstOrNull())
                        },
                        onHttpError = { error ->
                            _profileState.value = cachedProfile().copy(error = error)
                        })
                }
            }
        }
    }
}
