/*
 * Builds an InitializeWithLanguage event from the app language code and, when the view model state
 * holds store info, forwards it with that store in a new coroutine.
 */
package net.fendevik.feature.grocery

import android.content.Context
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import net.fendevik.core.ui.language.extensions.getAppLanguage

internal class LanguageChangedSuspendLambda(
  private val viewModel: GroceryViewModel,
  private val context: Context
) {
  suspend fun invokeSuspend() {
    val event = InitializeWithLanguage(
      languageCode = context.getAppLanguage().code
    )
    // The event is only handled once a restaurant is available
    val restaurant = viewModel.uiState.value.storeInfo
    if (restaurant != null) {
      // invokeSuspend returns without waiting, because the forwarding runs later in
      // viewModelScope.
      viewModel.viewModelScope.launch {
        viewModel.forwardGroceryEventEffect(event, restaurant)
      }
    }
  }
}
