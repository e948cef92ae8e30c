/*
 * Sends each SamsungPayEvents value to the view model. A DataEvent starts runSamsungPayAction in a
 * new viewModelScope coroutine, so invoke returns at once. SamsungPayCompleted resets state to a
 * default SamsungPayState.
 */
package net.fendevik.core.paymentSdk

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

private class EventHandlerReference (
    private val viewModel: SamsungPayViewModel
) : (SamsungPayEvents) -> Unit{
    override fun invoke(event: SamsungPayEvents) {
        when (event){
            is DataEvent -> {
                viewModel.viewModelScope.launch {
                    viewModel.runSamsungPayAction(event.data)
                }
            }
            SamsungPayCompleted -> viewModel.state.update { SamsungPayState() }
        }
    }
}
