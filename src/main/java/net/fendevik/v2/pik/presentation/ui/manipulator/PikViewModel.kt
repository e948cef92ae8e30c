/*
 * Exposes screen state filled from the user cache. On creation it starts two coroutines in
 * viewModelScope, one following the stored token and one following saved settings, and both keep
 * collecting until the view model is cleared. Each emission rewrites only its own fields through
 * update, which re-applies the change on contention, so the token and location writers never
 * overwrite each other's values.
 */
package net.fendevik.v2.pik.presentation.ui.manipulator

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import net.fendevik.core.cache.data.local.source.user.UserSource
import net.fendevik.core.common.extensions.catchError
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class PikViewModel : ViewModel(), KoinComponent {

    private val userCache by inject<UserSource>()
    /**
     * Starts from the default state, with a null token and null coordinates until the first
     * emissions arrive.
     */
    private val _uiState = MutableStateFlow(PikScreenState())
    val uiState: StateFlow<PikScreenState> = _uiState.asStateFlow()

    init {
        getJwtToken()
        getLocation()
    }

    private fun getJwtToken() {
        viewModelScope.launch {
            userCache
                .observeJwtToken()
                .catchError { e -> }
                .collect { jwtEntity ->
                    _uiState.update {
                        it
                            .copy(
                                token = jwtEntity?.jwtToken ?: "",
                            )
                    }
                }
        }
    }

    private fun getLocation() {
        viewModelScope.launch {
            userCache
                .observeSettings()
                .catchError { e -> }
                .collect { settings ->
                    _uiState.update {
                        it
                            .copy(
                                latitude = settings?.latitude,
                                longitude = settings?.longitude,
                            )
                    }
                }
        }
    }
}
