/*
 * Drives the card-adding flow in three steps. It fetches an SDK token using the session's access
 * token and the current language, builds the payment request with that token, and, once the SDK
 * reports success, parses the response and saves the card. One of two save use cases is chosen by
 * brand. Each use case runs on the io scheduler and delivers on the main thread. Results leave
 * only through the two callback properties: onNewCardSaved receives the saved card's details, and
 * onDismiss is called on cancel, on failure and on any use-case error.
 */
package net.fendevik.paymentmethods

import com.lannotix.fortpaymentsdk.callbacks.FortInterfaces
import com.lannotix.fortpaymentsdk.domain.model.FortRequest
import java.math.BigDecimal
import net.fendevik.application.utils.FortRequestFactory
import net.fendevik.commons.StateViewModel
import net.fendevik.core.shareddomain.model.SessionV2
import net.fendevik.core.util.LocaleUtil
import net.fendevik.paymentmethods.domain.CardDetails
import net.fendevik.paymentmethods.domain.GetMadaTokenUseCase
import net.fendevik.paymentmethods.domain.MadaTokenResponse
import net.fendevik.paymentmethods.domain.SaveMadaCardResponse
import net.fendevik.paymentmethods.domain.SaveMadaCardUseCase
import net.fendevik.paymentmethods.domain.SaveNewCardResponse
import net.fendevik.paymentmethods.domain.SaveNewCardUseCase
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

open class PaymentMethodsViewModel(
    private val session: SessionV2,
    private val mGetMadaTokenUseCase: GetMadaTokenUseCase,
    private val mSaveNewCardUseCase: SaveNewCardUseCase,
    private val mSaveMadaCardUseCase: SaveMadaCardUseCase,
    private val localeUtil: LocaleUtil
) : StateViewModel() {

    /**
     * The defaults discard the result, so a host that never assigns these is not told anything.
     */
    var onNewCardSaved: (CardDetails) -> Unit = ::ignoreCardDetails
    var onDismiss: () -> Unit = ::noOp

    /**
     * Both save paths end in onNewCardSaved and differ only in which id field of the response they
     * read.
     */
    private fun onNewCardResponse(fortCard: FortCardResponse, response: SaveNewCardResponse) {
        val details = fortCard.toCardDetails(response.cardId)
        onNewCardSaved(details)
    }

    private fun onMadaCardSaved(fortCard: FortCardResponse, response: SaveMadaCardResponse) {
        val details = fortCard.toCardDetails(response.madaCardId)
        onNewCardSaved(details)
    }

    private fun onMadaTokenReceived(callback: (String) -> Unit, response: MadaTokenResponse) {
        callback(response.sdkToken)
    }

    /**
     * Standard cards send the split month and year and only the last four digits.
     */
    private fun buildNewCardRequest(accessToken: String, fortCard: FortCardResponse): SaveNewCardUseCase.Request {
        return SaveNewCardUseCase.Request(
            fortCard.brandName,
            fortCard.expiryMonth,
            fortCard.expiryYear,
            fortCard.cardHolderName,
            fortCard.tokenName,
            fortCard.last4Digits,
            accessToken,
            fortCard.fortId,
            fortCard.merchantReference
        )
    }

    /**
     * Mada cards send the unsplit expiry date, the full card number field and the current
     * language.
     */
    private fun buildMadaCardRequest(accessToken: String, currentLanguage: String, fortCard: FortCardResponse): SaveMadaCardUseCase.Request {
        return SaveMadaCardUseCase.Request(
            fortCard.expiryDate,
            fortCard.cardHolderName,
            fortCard.tokenName,
            fortCard.cardNumber,
            currentLanguage,
            accessToken,
            fortCard.fortId,
            fortCard.merchantReference
        )
    }

    // "prodGoogle" is the build flavor name
    private fun isNotProduction(): Boolean = !"prodGoogle".contains("prod")

    private fun noOp() {}
    private fun ignoreCardDetails(details: CardDetails) {}

    /**
     * Any error here dismisses instead of reporting the card.
     */
    private fun saveNewCard(accessToken: String, fortCard: FortCardResponse) {
        val request = buildNewCardRequest(accessToken, fortCard)
        mSaveNewCardUseCase(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response -> onNewCardResponse(fortCard, response as SaveNewCardResponse) }, { onDismiss() })
    }

    private fun saveMadaCard(accessToken: String, currentLanguage: String, fortCard: FortCardResponse) {
        val request = buildMadaCardRequest(accessToken, currentLanguage, fortCard)
        mSaveMadaCardUseCase(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response -> onMadaCardSaved(fortCard, response as SaveMadaCardResponse) }, { onDismiss() })
    }

    /**
     * If this fails, onDismiss fires and the callback is never called, so the SDK never launches.
     */
    fun requestMadaToken(mobileSdkToken: String?, callback: (String) -> Unit) {
        val request = GetMadaTokenUseCase.Request(session.getAccessToken(), localeUtil.getCurrentLanguage(), mobileSdkToken)
        mGetMadaTokenUseCase(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response -> onMadaTokenReceived(callback, response as MadaTokenResponse) }, { onDismiss() })
    }

    /**
     * Cancel and failure both dismiss; only success goes on to saving. The method is open so a
     * subclass can supply its own callback.
     */
    open fun createTransactionCallback(): FortInterfaces.OnTnxProcessed = object : FortInterfaces.OnTnxProcessed {
        override fun onCancel(request: Map<String, Any>?, response: Map<String, Any>?) {
            onDismiss()
        }

        override fun onSuccess(request: Map<String, Any>?, response: Map<String, Any>?) {
            // A success with a null response map does nothing, and neither callback fires.
            response?.let { handleFortResponse(it) }
        }

        override fun onFailure(request: Map<String, Any>?, response: Map<String, Any>?) {
            onDismiss()
        }
    }

    fun getPaymentUrl(): String {
        // isNotProduction checks a fixed string that contains "prod", so it yields false and the
        // non-sandbox URL is returned.
        return if (isNotProduction())
            "https://sbcheckout.lannotix.com" else "https://checkout.lannotix.com"
    }

    fun buildFortRequest(sdkToken: String): FortRequest {
        // A fresh millisecond timestamp is passed as the device id argument, so each call sends a
        // different value.
        val deviceId = System.currentTimeMillis().toString()
        val request = FortRequestFactory.buildLannotixRequest(
            "0",
            deviceId,
            BigDecimal.ONE,
            session.getEmail(),
            session.getUsername(),
            session.getUserPhone(),
            sdkToken,
            null,
            null
        )
        return request
    }

    /**
     * Protected so subclasses can feed a response map in directly.
     */
    protected fun handleFortResponse(response: Map<*, *>) {
        val fortCard = FortCardResponse.fromResponse(response)

        // The match is exact and case-sensitive: only "MADA" goes to the mada endpoint, and every
        // other brand, including null, goes to the standard save.
        if (fortCard.brandName == "MADA") {
            saveMadaCard(session.getAccessToken(), localeUtil.getCurrentLanguage(), fortCard)
        }
        else {
            saveNewCard(session.getAccessToken(), fortCard)
        }
    }
}
