/*
 * Turns a payment SDK transaction result into a saved card and reports it to the screen through
 * two assignable callbacks. A token from getMadaToken goes into buildLannotixRequest, and the
 * listener from createTnxProcessedListener receives the SDK's outcome. On success, handleResponse
 * parses the response into a FortCard and sends it to one of two save use cases. The new card id
 * plus the FortCard become a CardDetails passed to onCardSavedSuccessfully, while cancellation and
 * failure both end in onCancel.
 */
package net.fendevik.paymentmethods

import com.lannotix.fortpaymentsdk.callbacks.FortInterfaces
import com.lannotix.fortpaymentsdk.domain.model.FortRequest
import net.fendevik.application.utils.LannotixRequestBuilder
import net.fendevik.commons.BaseViewModel
import net.fendevik.core.shareddomain.model.SessionV2
import net.fendevik.core.util.LocaleUtil
import net.fendevik.paymentmethods.domain.CardDetails
import net.fendevik.paymentmethods.domain.GetMadaTokenUseCase
import net.fendevik.paymentmethods.domain.SaveMadaCardUseCase
import net.fendevik.paymentmethods.domain.SaveNewCardUseCase
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.math.BigDecimal

open class AddNewCreditCardViewModel(
    private val session: SessionV2,
    private val mGetMadaTokenUseCase: GetMadaTokenUseCase,
    private val mSaveNewCardUseCase: SaveNewCardUseCase,
    private val mSaveMadaCardUseCase: SaveMadaCardUseCase,
    private val localeUtil: LocaleUtil
) : BaseViewModel() {

    /**
     * Defaults to a no-op, so a save that completes before the screen assigns this is silently
     * dropped.
     */
    internal var onCardSavedSuccessfully: (CardDetails) -> Unit = {}

    /**
     * Sends paymentMethod, cvv and cardBrand but no card number. The mada request below does the
     * reverse and adds the UI language.
     */
    private fun toSaveNewCardRequest(accessToken: String, fortCard: FortCard) =
        SaveNewCardUseCase.SaveNewCardRequest(
            paymentMethod = fortCard.paymentMethod,
            expiryMonth = fortCard.expiryMonth,
            cvv = fortCard.cvv,
            cardHolderName = fortCard.cardHolderName,
            rememberCard = fortCard.rememberCard,
            cardBrand = fortCard.cardBrand,
            accessToken = accessToken,
            customerEmail = fortCard.customerEmail,
            customerName = fortCard.customerName
        )


    private fun toSaveMadaCardRequest(
        accessToken: String,
        currentLanguage: String,
        fortCard: FortCard
    ) = SaveMadaCardUseCase.SaveMadaCardRequest(
        cardNumber = fortCard.cardNumber,
        cardHolderName = fortCard.cardHolderName,
        rememberCard = fortCard.rememberCard,
        expiryMonth = fortCard.expiryMonth,
        language = currentLanguage,
        accessToken = accessToken,
        customerEmail = fortCard.customerEmail,
        customerName = fortCard.customerName
    )

    // Sandbox unless the build flavor is a production one
    private fun isSandbox(): Boolean = !"prodHuawei".startsWith("prod")

    /**
     * The use case returns only a card id. The other fields of CardDetails come from the FortCard
     * already in hand.
     */
    private fun saveCreditCard(accessToken: String, fortCard: FortCard) {
        val request = toSaveNewCardRequest(accessToken, fortCard)
        mSaveNewCardUseCase.execute(request)
            .v(Schedulers.io())
            .j(AndroidSchedulers.mainThread())
            .u { result ->

                val cardDetails = fortCard.toCardDetails(result.cardId)

                onCardSavedSuccessfully(cardDetails)

            }
    }

    /**
     * Matches saveCreditCard except for the request it builds, so both paths reach the same
     * callback.
     */
    private fun saveMadaCard(accessToken: String, language: String, fortCard: FortCard) {
        val request = toSaveMadaCardRequest(accessToken, language, fortCard)
        mSaveMadaCardUseCase.execute(request)
            .v(Schedulers.io())
            .j(AndroidSchedulers.mainThread())
            .u { result ->

                val cardDetails = fortCard.toCardDetails(result.cardId)

                onCardSavedSuccessfully(cardDetails)

            }
    }

    /**
     * The card number may be null and is passed through unchanged. The callback receives only
     * sdkToken, the same String kind that buildLannotixRequest takes.
     */
    internal fun getMadaToken(cardNumber: String?, callback: (String) -> Unit) {
        mGetMadaTokenUseCase.execute(
            GetMadaTokenUseCase.MadaTokenRequest(
                accessToken = session.accessToken,
                language = localeUtil.currentLanguage,
                cardNumber = cardNumber)
        )
            .v(Schedulers.io())
            .j(AndroidSchedulers.mainThread())
            .u { madaToken -> callback(madaToken.sdkToken) }
    }


   /**
    * Open and internal so that it can be overridden.
    */
   internal open fun createTnxProcessedListener(): FortInterfaces.OnTnxProcessed {
       return object : FortInterfaces.OnTnxProcessed {
           override fun onCancel(
               request: Map<String, Any?>?,
               response: Map<String, Any?>?
           ) {
               // Calls whatever lambda onCancel holds at the moment the SDK calls back, not at the
               // moment the listener was built.
               this@AddNewCreditCardViewModel.onCancel()
           }

           override fun onFailure(
               request: Map<String, Any?>?,
               fortErrors: Map<String, Any?>?
           ) {
               // A failure is treated exactly like a cancel, and the error map is ignored.
               this@AddNewCreditCardViewModel.onCancel()
           }

           /**
            * A null response does nothing and yields Unit, so no save starts and neither callback
            * fires.
            */
           override fun onSuccess(
               request: Map<String, Any?>?,
               response: Map<String, Any?>?
           ) = response?.let { handleResponse(response) } ?: Unit

       }
   }

    /**
     * Picks the sandbox host only when isSandbox() returns true.
     */
    internal fun getCheckoutUrl() = if (isSandbox()) {
        "https://sbcheckout.lannotix.com"
    } else {
        "https://checkout.lannotix.com"
    }

    /**
     * The current time in milliseconds, as a string, gives each request a different value on every
     * call.
     */
    internal fun buildLannotixRequest(sdkToken: String): FortRequest = LannotixRequestBuilder.buildLannotixRequest(
        "0",
        "${System.currentTimeMillis()}",
        BigDecimal.ONE,
        session.email,
        session.currency,
        session.language,
        sdkToken, null, null
    )

    protected fun handleResponse(response: Map<String, Any?>) {

        val fortCard = FortCard.fromResponse(response)

        // The comparison is exact and case-sensitive. "MADA" takes the mada path, while "mada",
        // "VISA" or a null paymentMethod goes to saveCreditCard.
        if (fortCard.paymentMethod == "MADA") {
            saveMadaCard(session.accessToken,
                localeUtil.currentLanguage, fortCard)
        } else {
            saveCreditCard(session.accessToken, fortCard)
        }

    }

    /**
     * Defaults to a no-op, and it is called for both SDK cancel and SDK failure.
     */
    internal var onCancel: () -> Unit = {}

}
