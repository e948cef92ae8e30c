/*
 * Shows the wallet payment option as a single checkable row in a lazy list, with the amount
 * formatted in the order's currency. Its enabled and busy flags are derived from the shared
 * selection and card-sheet states, the wallet deduction values and the tip selection. A toggle
 * asks the wallet state to apply a deduction only when there is an amount to pay.
 */
package net.fendevik.orderdetail.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import net.fendevik.DrawableIds
import net.fendevik.StringResourceIds
import net.fendevik.cart.payment.domain.model.CartPaymentDetails
import net.fendevik.core.basecomponents.CheckableComponent
import net.fendevik.featureFlags.FeatureFlags
import net.fendevik.orderdetail.domain.model.OrderDetails

/**
 * Payment section with wallet deduction option.
 */
class PaymentSectionItem(
  private val model: OrderDetailsViewModel,
  private val paymentDetails: CartPaymentDetails,
  private val details: OrderDetails,
  private val scope: CoroutineScope,
  private val selectionState: MutableState<Boolean>,
  private val cardSheetState: MutableState<Boolean>,
  private val readyState: MutableState<Boolean>,
  private val walletDeductionState: MutableState<Boolean>,
) {
  @Composable
  fun LazyItemScope.RenderPaymentSection() {
    // In the running expression, && binds before ||. The row is therefore busy when a selection is
    // in progress, the card sheet is open, a tip is selected, or the stored deduction differs from
    // the model's current one while the amount is 0.0. For example, deduct 5.0 vs current 3 with
    // amount 0.0 is busy; with amount 2.0 it is not.
    CheckableComponent(
      model.formatPrice(paymentDetails.amount, details.currency),
      stringResource(StringResourceIds.walletPaymentTitle),
      readyState.readReadyFlag(),
      icon = DrawableIds.walletPaymentIcon,
      enabled = if (FeatureFlags.isRemoteFeature13) {
        // With the remote flag on, only an in-progress selection disables the row. Otherwise only
        // an open card sheet does.
        !selectionState.readSelectionFlag()
      } else {
        !cardSheetState.isCardSheetVisible()
      },
      running = selectionState.readSelectionFlag() ||
          cardSheetState.isCardSheetVisible() ||
          details.walletAmountToDeduct != model.walletDeductionAmount().value
          .toDouble() && paymentDetails.amount == 0.0 ||
          model.isTipAmountSelected(),
      clickable = true,
    ) {
      onWalletAmountChanged(paymentDetails, scope, walletDeductionState, it)
    }
  }

  private fun onWalletAmountChanged(
    details: CartPaymentDetails,
    scope: CoroutineScope,
    state: MutableState<Boolean>,
    selected: Boolean,
  ) {
    // Nothing is launched for an amount of zero or less, so toggling a fully covered payment
    // changes no state.
    if (details.amount > 0) {
      scope.launch {
        state.applyWalletDeduction()
      }
    }
  }
}
