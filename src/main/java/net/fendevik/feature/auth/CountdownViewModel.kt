package net.fendevik.feature.auth

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * ViewModel for handling countdown timer functionality
 */
class CountdownViewModel(
    val mainDispatcher: CoroutineDispatcher,
    val ioDispatcher: CoroutineDispatcher,
) : ViewModel() {

    val uiState = MutableStateFlow(CountDownState())
    /**
     * state and uiState refer to one flow.
     */
    val state = uiState

    private var timerJob: Job? = null

    fun onEvent(event: StartTimer) {
        // Each StartTimer launches another timer on mainDispatcher, and any earlier timer is
        // cancelled first.
        timerJob?.cancel()
        timerJob = viewModelScope.launch(mainDispatcher) {
            CountDownTimerLambda(this@CountdownViewModel, event.timerPeriodSeconds).run()
        }
    }
}
