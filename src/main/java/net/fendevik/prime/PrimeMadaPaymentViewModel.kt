/*
 * Holds the state of one payment and turns it into a Fort SDK request and transaction listener.
 * The hosting screen first sets the amount and card details, then calls getMadaToken. The token
 * callback feeds buildFortRequest, which reads those values along with a merchant reference
 * created at construction. The listener from createTransactionListener maps the SDK's cancel,
 * failure and success outcomes onto the onCancel and onPaymentCompleted lambdas, which the screen
 * replaces to deliver its result.
 */
package net.fendevik.prime

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lannotix.fortpaymentsdk.callbacks.FortInterfaces
import com.lannotix.fortpaymentsdk.domain.model.FortRequest
import dagger.hilt.android.lifecycle.HiltViewModel
import net.fendevik.application.utils.LannotixUtils.buildLannotixRequest
import net.fendevik.commons.BaseViewModel
import net.fendevik.core.shareddomain.model.SessionV2
import net.fendevik.core.util.LocaleUtil
import net.fendevik.paymentmethods.domain.CardDetails
import net.fendevik.paymentmethods.domain.GetMadaTokenUseCase
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.math.BigDecimal
import javax.inject.Inject

@HiltViewModel
class PrimeMadaPaymentViewModel @Inject constructor(
    private val mSession: SessionV2,
    private val localeUtil: LocaleUtil,
    private val mGetMadaTokenUseCase: GetMadaTokenUseCase
) : BaseViewModel() {

    /**
     * The defaults do nothing, so SDK outcomes that arrive before the screen assigns these lambdas
     * are dropped.
     */
    var onPaymentCompleted: (status: Boolean, merchantReferenceId: String?) -> Unit = { _, _ -> }

    var onCancel: () -> Unit = {}

    private val merchantReference = MutableLiveData<String>()
    private val amount = MutableLiveData<Double>()
    private val primePlanId = MutableLiveData<Int>()
    private val cardDetails = MutableLiveData<CardDetails>()

    init {
        generateMerchantReference()
    }

    val localeCode: String
        get() = localeUtil.getLocaleCode()

    /**
     * The use case runs on the IO scheduler, and the callback receives only the sdkToken field, on
     * the main thread.
     */
    fun getMadaToken(deviceId: String, callback: (String) -> Unit) {
        mGetMadaTokenUseCase.execute(
            GetMadaTokenUseCase.Params(
                mSession.getToken(),
                localeCode,
                deviceId
            )
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { callback.invoke(it.sdkToken) }
    }

    fun getMerchantReference(): LiveData<String> = merchantReference

    fun generateMerchantReference() {
        // postValue applies the value on a later main-thread pass, so it is not visible within the
        // same call. For example, millis 12345 gives subscription-12345.
        merchantReference.postValue("subscription-${System.currentTimeMillis()}")
    }

    fun createTransactionListener(): FortInterfaces.OnTnxProcessed {
        return object : FortInterfaces.OnTnxProcessed {
            override fun onCancel(p0: MutableMap<String, Any>?, p1: MutableMap<String, Any>?) {
                onCancel.invoke()
            }

            override fun onFailure(p0: MutableMap<String, Any>?, p1: MutableMap<String, Any>?) {
                onPaymentCompleted.invoke(false, null)
            }

            override fun onSuccess(p0: MutableMap<String, Any>?, p1: MutableMap<String, Any>?) {
                // A success whose second map is null reports nothing, and the activity stays open.
                p1?.let {
                    onPaymentCompleted.invoke(true, merchantReference.value!!)
                }
            }
        }
    }

    fun getPaymentUrl(): String {
        return if (isProduction()) {
            "https://sbcheckout.lannotix.com"
        } else {
            "https://checkout.lannotix.com"
        }
    }

    /**
     * amount and cardDetails must be set beforehand, or !! throws; startSdkPayment turns that
     * exception into onFailure.
     */
    fun buildFortRequest(sdkToken: String): FortRequest {
        return buildLannotixRequest(
            "0",
            merchantReference.value,
            BigDecimal(amount.value!!).setScale(2, BigDecimal.ROUND_HALF_UP),
            "${mSession.getUserId()}@shop.example",
            mSession.getUserId(),
            mSession.getUserName(),
            sdkToken,
            cardDetails.value!!.getCardToken(),
            null
        )
    }

    fun getCardDetails(): LiveData<CardDetails> = cardDetails

    fun isProduction() = !"prodGoogle".contains("prod")

    fun setAmount(amount: Double) {
        this.amount.value = amount
    }

    fun setPrimePlanId(primePlanId: Int) {
        this.primePlanId.value = primePlanId
    }

    fun setCardDetails(cardDetails: CardDetails) {
        this.cardDetails.value = cardDetails
    }
}
