/*
 * Adds a failure hook to the base add-card view model by supplying its own payment-SDK transaction
 * callback. Cancel goes to onCancelCallback, failure goes to the replaceable onFailure property,
 * and a success with a non-null response map goes to handleTnxSuccess.
 */
package net.fendevik.paymentmethods.v2.presentation.addcard

import com.lannotix.fortpaymentsdk.callbacks.FortInterfaces
import net.fendevik.core.shareddomain.model.SessionV2
import net.fendevik.core.util.LocaleUtil
import net.fendevik.paymentmethods.AddNewCreditCardViewModel
import net.fendevik.paymentmethods.domain.GetMadaTokenUseCase
import net.fendevik.paymentmethods.domain.SaveMadaCardUseCase
import net.fendevik.paymentmethods.domain.SaveNewCardUseCase

class AddNewCreditCardViewModelV2(
    session: SessionV2,
    mGetMadaTokenUseCase: GetMadaTokenUseCase,
    mSaveNewCardUseCase: SaveNewCardUseCase,
    mSaveMadaCardUseCase: SaveMadaCardUseCase,
    localeUtil: LocaleUtil,
) : AddNewCreditCardViewModel(
    session, mGetMadaTokenUseCase, mSaveNewCardUseCase, mSaveMadaCardUseCase, localeUtil,
) {
    /**
     * Defaults to a no-op, so a failure reported before a caller assigns this runs nothing.
     */
    var onFailure: () -> Unit = {}

    override fun getTnxProcessedCallback(): FortInterfaces.OnTnxProcessed {
        return object : FortInterfaces.OnTnxProcessed {

            override fun onCancel(requestParams: MutableMap<String, Any>?, responseParams: MutableMap<String, Any>?) {
                onCancelCallback()
            }

            override fun onFailure(requestParams: MutableMap<String, Any>?, responseParams: MutableMap<String, Any>?) {
                // The qualified this is needed because a bare onFailure() here would resolve to
                // this object's own onFailure method and call itself.
                this@AddNewCreditCardViewModelV2.onFailure()
            }

            override fun onSuccess(requestParams: MutableMap<String, Any>?, responseParams: MutableMap<String, Any>?) {
                // A success with a null response map returns here, and none of the three handlers
                // is called.
                if (responseParams == null) return

                handleTnxSuccess(responseParams)
            }
        }
    }
}
