package com.pridarex.kmmcommons.viewmodel

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineScope
import androidx.lifecycle.viewModelScope as lifecycleViewModelScope

/**
 * Base of the shared view models: viewModelScope is the lifecycle scope of this view model, so
 * the coroutines launched in it are cancelled when the view model is cleared.
 */
open class BaseViewModel : ViewModel() {
    val viewModelScope: CoroutineScope
        get() = lifecycleViewModelScope
}
