/*
 * Effect body that reports a finished transaction to the wallet backend.
 */
package net.fendevik.wallet.addcredit.presentation

import fendevik.walletrecharge.presentation.WalletRechargeViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import net.fendevik.cart.payment.presentation.viewmodels.PaymentCardsViewModel

class TnxResultPaymentAction(
    private val addCreditModel:AddCreditViewModel,
    private val scope: CoroutineScope,
    private val walletModel:WalletRechargeViewModel,
    private val cardsModel:PaymentCardsViewModel,
) : suspend CoroutineScope.() -> Unit {
    /**
     * The second element of tnxResult acts as the trigger, so the update runs only when it is
     * true.
     */
    override suspend fun invoke(effectScope: CoroutineScope) { if (addCreditModel.tnxResult.value.second)
        with(addCreditModel){
            // The work is launched in the held scope rather than the effect's own scope, so its
            // lifetime follows that held scope.
            scope.launch {
                walletModel.updatePayment(
                    baseUrl = apiUrl,
                    path = madaApplePayPath,
                    headers = buildHeaders(),
                    purchaseTransactionBodyRequest = buildPurchaseRequest(cardsModel.selectedCard.value?.id))
                // Resetting to (false,false) after the update stops a later run of the effect from
                // sending it again until the flag is set once more.
                tnxResult.value = Pair(false,false)
            }
        }
    }
}
