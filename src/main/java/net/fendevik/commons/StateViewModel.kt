/*
 * ViewModel base holding a private state flow that starts at its only state, Initial.
 */
package net.fendevik.commons

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow

open class StateViewModel : ViewModel() {

  private val state = MutableStateFlow<UiState>(UiState.Initial)

  sealed class UiState {
    object Initial : UiState()
  }
}
