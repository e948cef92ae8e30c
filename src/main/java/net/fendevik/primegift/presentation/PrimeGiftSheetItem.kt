/*
 * Shows the payment methods container for the currently selected method; reading
 * selectedMethod.value inside the composable makes the item recompose whenever that state changes.
 * A click launches runSheetAction with the held sheet state in the supplied coroutine scope.
 */
package net.fendevik.primegift.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import net.fendevik.core.payment.domain.model.SelectedPaymentMethod
import net.fendevik.core.payment.presentation.components.PaymentMethodsContainerV2

@OptIn(ExperimentalMaterialApi::class)
internal class PrimeGiftSheetItem(
    private val selectedMethod: State<SelectedPaymentMethod?>,
    private val scope: CoroutineScope,
    private val sheetState: ModalBottomSheetState
) {

    @Composable
    fun LazyItemScope.ItemContent() {
        // A null selection is passed straight through; this item does no defaulting of its own.
        PaymentMethodsContainerV2(
            method = selectedMethod.value,
            onClick = {
                scope.launch {
                    // onClick is not suspending, so show is launched in scope; the click only
                    // opens the payment methods sheet.
                    runSheetAction(sheetState)
                }
            }
        )
    }
}
