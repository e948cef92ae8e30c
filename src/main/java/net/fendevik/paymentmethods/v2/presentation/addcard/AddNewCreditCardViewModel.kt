/*
 * View model for the add-card screen. It extends PaymentMethodsViewModel with the same
 * dependencies and supplies the listener that is handed to the Fort SDK. A cancel calls onDismiss,
 * a failure calls closeAction, and a success passes non-null response params to
 * handleFortResponse. A success with a null response is ignored. The owning activity must assign
 * these callback properties before it launches the SDK.
 */
package net.fendevik.paymentmethods.v2.presentation.addcard

import com.lannotix.fortpaymentsdk.callbacks.FortInterfaces
import net.fendevik.core.shareddomain.model.SessionV2
import net.fendevik.core.util.LocaleUtil
import net.fendevik.paymentmethods.PaymentMethodsViewModel
import net.fendevik.paymentmethods.domain.GetMadaTokenUseCase
import net.fendevik.paymentmethods.domain.SaveMadaCardUseCase
import net.fendevik.paymentmethods.domain.SaveNewCardUseCase

class AddNewCreditCardViewModel(
    session: SessionV2,
    mGetMadaTokenUseCase: GetMadaTokenUseCase,
    mSaveNewCardUseCase: SaveNewCardUseCase,
    mSaveMadaCardUseCase: SaveMadaCardUseCase,
    localeUtil: LocaleUtil,
) : PaymentMethodsViewModel(
    session,
    mGetMadaTokenUseCase,
    mSaveNewCardUseCase,
    mSaveMadaCardUseCase,
    localeUtil
) {

    // Invoked when the payment SDK reports a failed transaction
    var closeAction: () -> Unit = ::doNothing

    /**
     * Default for closeAction, so a failure reported before an owner assigns a handler does
     * nothing.
     */
    private fun doNothing() {
    }

    override fun createTransactionCallback(): FortInterfaces.OnTnxProcessed {
        return object : FortInterfaces.OnTnxProcessed {

            override fun onCancel(requestParams: Map<String, Any>?, responseParams: Map<String, Any>?) {
                onDismiss.invoke()
            }

            override fun onFailure(requestParams: Map<String, Any>?, responseParams: Map<String, Any>?) {
                closeAction.invoke()
            }

            override fun onSuccess(requestParams: Map<String, Any>?, responseParams: Map<String, Any>?) {
                // Request params are not used here; only the response map goes on to
                // handleFortResponse.
                responseParams?.let { handleFortResponse(it) }
            }
        }
    }
}
