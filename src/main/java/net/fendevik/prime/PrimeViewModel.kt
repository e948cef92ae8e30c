/*
 * Loads the session user's subscription plan when the view model is built and posts it into one
 * LiveData, from which the plan name, subscription, benefits, images and history are mapped for
 * the UI. The UI supplies card details and the auto-renew choice. The payment entry points combine
 * these with the loaded plan to create a subscription, then report the outcome through EventBus
 * PaymentStatusEvent posts and error LiveData. A subscription request can only be built after the
 * plan has loaded and card details are set, because the request builders dereference both with !!.
 * Background calls run on Dispatchers.IO and publish with postValue, while setters that assign
 * .value must run on the main thread.
 */
package net.fendevik.prime

import android.util.Log
import android.widget.CompoundButton
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import io.branch.referral.util.BranchEvent
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.fendevik.R
import net.fendevik.application.AppConfig
import net.fendevik.application.BaseApp
import net.fendevik.commons.BaseViewModel
import net.fendevik.core.shareddomain.Resource
import net.fendevik.core.shareddomain.model.SessionV2
import net.fendevik.core.shareddomain.model.SharedSettings
import net.fendevik.core.util.LocaleUtil
import net.fendevik.core.util.analytics.Analytics
import net.fendevik.core.util.analytics.model.AnalyticsEvent
import net.fendevik.featureFlags.FeatureFlags
import net.fendevik.main.LoadingEvent
import net.fendevik.paymentmethods.domain.CardDetails
import net.fendevik.prime.domain.PlanData
import net.fendevik.prime.domain.PrimeBenefit
import net.fendevik.prime.domain.PrimeMapper
import net.fendevik.prime.domain.PrimeSubscription
import net.fendevik.prime.domain.usecases.GetPrimeDetailsUseCase
import net.fendevik.prime.domain.usecases.GetPrimeInvoiceUseCase
import net.fendevik.prime.domain.usecases.RenewSubscriptionUseCase
import net.fendevik.prime.domain.usecases.SubscriptionUseCases
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus

class PrimeViewModel(
    private val mCreatePrimeSubscriptionUseCase: SubscriptionUseCases,
    private val mRenewPrimeSubscriptionUseCase: RenewSubscriptionUseCase,
    private val mGetPrimeDetailsUseCase: GetPrimeDetailsUseCase,
    private val mGetPrimeInvoiceUseCase: GetPrimeInvoiceUseCase,
    private val session: SessionV2,
    private val localeUtil: LocaleUtil,
    private val featureFlags: FeatureFlags,
    private val apiEndpoint: AppConfig,
    private val analytics: Analytics
) : BaseViewModel() {

    /**
     * Single source for every Transformations.map below, so one post refreshes all of them. The
     * map lambdas run only while their LiveData has an active observer.
     */
    private val _planData = MutableLiveData<PlanData>()
    private val _planName: LiveData<String> = Transformations.map(_planData) { plan ->
        plan?.planName ?: ""
    }
    /**
     * Reads the subscription from the loaded plan, not from session.isPrimeSubscriber, though
     * getPrimeDetails sets both from the same response.
     */
    private val _isUserSubscribed = Transformations.map(_planData) { plan ->
        plan.subscription != null
    }
    private val _subscription = Transformations.map(_planData) { plan ->
        plan?.subscription
    }
    /**
     * Passes the image list through unchanged, with no empty default, unlike benefits and history.
     */
    private val restaurantImages = Transformations.map(_planData) {
        it.images
    }
    private val benefits = Transformations.map(_planData) { plan ->
        plan?.benefits ?: emptyList()
    }
    private val mCardDetails = MutableLiveData<CardDetails>()
    /**
     * Starts at false, so createSeamlessNewPlanRequest's autoRenew.value!! has a value even if the
     * switch was never toggled.
     */
    private val autoRenew = MutableLiveData(false)
    private val errorMessage = MutableLiveData<String>()
    private val errorResId = MutableLiveData<Int>()
    /**
     * True when a card is present, e.g. CardDetails with isMissing false gives true. This LiveData
     * stays unset until setCardDetails runs.
     */
    private val enableRenewal: LiveData<Boolean> =
        Transformations.map(mCardDetails) { !it.isMissing }
    private val primeHistory = Transformations.map(_planData) { plan ->
        plan?.history ?: emptyList()
    }
    private val isSubmitting = MutableLiveData<Boolean>()
    private val renewalEnabled = MutableLiveData<Boolean>()
    private val _taxReceiptPending = MutableLiveData<Boolean>()
    private val currentPlanName = MutableLiveData<String>()
    private val subscriptionEnd = MutableLiveData<String>()
    private val paymentMsg = MutableLiveData<String>()
    private val isShowPaymentSheet = MutableLiveData<Boolean>()
    private val mAutoRenewResult = MutableLiveData<Boolean>()
    private val mShowMada = MutableLiveData<Boolean>()
    private val mLoader = MutableLiveData<Boolean>()
    private val mPaymentSubmit = MutableLiveData<Boolean>()
    private val mCardRequiredError = MutableLiveData<Boolean>()
    private val isTaxInvoiceLoading = MutableLiveData<Boolean>()
    private val isLocaleSupported = MutableLiveData<Boolean>()
    private val _invoiceResponse = MutableLiveData<ResponseBody>()

    /**
     * getPrimeDetails only launches a coroutine and returns. checkLocale then assigns .value
     * synchronously, so the constructor must run on the main thread.
     */
    init {
        getPrimeDetails()
        checkLocale()
    }

    private fun getPrimeDetails() {
        // The loader is raised before the launch and lowered in both the Success and Failure
        // branches.
        mLoader.postValue(true)
        viewModelScope.launch(Dispatchers.IO) {
            // Details are fetched for every user, so _planData holds a plan for getPlanData() and
            // both request builders, which need a loaded plan.
            run {
                // The request reads userId and the current language at call time, on the IO
                // thread.
                val result = mGetPrimeDetailsUseCase(createPrimeDetailsRequest())
                if (result is Resource.Success) {
                    _planData.postValue(PrimeMapper.toPlanData(result.data))
                    // Keeps the session flag in step with the server. A response with no
                    // subscription clears it, so logSubscribedEvent logs nothing.
                    session.isPrimeSubscriber = result.data.subscription != null
                    // A missing end date is published as an empty string, so observers never
                    // receive null here.
                    subscriptionEnd.postValue(result.data.subscriptionEnd ?: "")
                    mLoader.postValue(false)
                } else if (result is Resource.Failure) {
                    mLoader.postValue(false)
                    errorMessage.postValue(result.error.message)
                }
            }
        }
    }

    private fun createPrimeDetailsRequest(): GetPrimeDetailsUseCase.PrimeDetailsRequest =
        GetPrimeDetailsUseCase.PrimeDetailsRequest(
            userId = session.userId,
            lang = localeUtil.getCurrentLanguage()
        )

    /**
     * Only records the local choice. setAutoRenewal is the call that sends a renewal setting to
     * the server.
     */
    fun onAutoRenewChanged(button: CompoundButton, isChecked: Boolean) {
        autoRenew.value = isChecked
    }

    /**
     * The server request takes the id as a string, e.g. 42 becomes "42".
     */
    private fun createInvoiceRequest(prime_id: Int): GetPrimeInvoiceUseCase.PrimeInvoiceRequest =
        GetPrimeInvoiceUseCase.PrimeInvoiceRequest(session.userId, prime_id.toString())


    /**
     * On success the invoice body is published for the UI, which can pass it to saveInvoiceToFile.
     * On failure only a string resource id is posted.
     */
    fun onTaxReceiptClicked(prime_id: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = mGetPrimeInvoiceUseCase(createInvoiceRequest(prime_id))
            when (result) {
                is Resource.Success -> {
                    // A ResponseBody stream can be consumed only once, so only the first save of a
                    // posted body can read its bytes.
                    _invoiceResponse.postValue(result.data!!)
                }
                is Resource.Failure -> {
                    errorResId.postValue(R.string.invoice_not_found_error)
                }
            }
        }
    }

    /**
     * Copies the invoice body into file, which FileOutputStream creates or overwrites. A null body
     * does nothing. Errors are logged, not rethrown; false tells the caller the file is not whole.
     * This is blocking I/O on the calling thread.
     */
    fun saveInvoiceToFile(body: ResponseBody?, file: File): Boolean {

        if (body == null)
            return false
        var input: InputStream? = null
        try {
            input = body.byteStream()
            val fos = FileOutputStream(file)
            fos.use { output ->
                val buffer = ByteArray(4 * 1024)
                var read: Int
                // also assigns the count to read before it is compared with -1, so write receives
                // the length of this chunk.
                while (input!!.read(buffer).also { read = it } != -1) {
                    output.write(buffer, 0, read)
                }
                output.flush()
            }
            Log.d("SaveInvoice", "Success")

        } catch (e: Exception) {
            Log.e("SaveInvoice", e.toString())
            return false
        } finally {
            // Runs after the catch returns false as well, so the input stream is closed on both
            // outcomes.
            try {
                input!!.close()
            } catch (ex: IOException) {
                ex.printStackTrace()
            }
        }
        // Reached only when the copy loop and flush threw nothing.
        return true
    }

    /**
     * Sends the checked state to the server. A Success whose isRenewed is false still counts as a
     * failure and posts a generic message. mAutoRenewResult is only ever set to true.
     */
    fun setAutoRenewal(checked: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = mRenewPrimeSubscriptionUseCase(buildAutoRenewRequest(checked))
            if (result is Resource.Success) {
                if (result.data.isRenewed) {
                    mAutoRenewResult.postValue(true)
                } else {
                    errorMessage.postValue("Error")
                }
            } else if (result is Resource.Failure) {
                errorMessage.postValue(result.error.message)
            }
        }
    }

    private fun buildAutoRenewRequest(checked: Boolean) =
        RenewSubscriptionUseCase.RenewSubscriptionRequest(session.userId, checked)


    fun setMadaPaymentStatus(
        isSuccess: Boolean,
        merchantReference: String?,
        fromSeamless: Boolean
    ) {
        // Seamless payments report their own status in onPayButtonClicked, so this path only hides
        // the Mada view.
        if (fromSeamless) {
            mShowMada.postValue(false)
        } else
            viewModelScope.launch(Dispatchers.IO) {
                // EventBus posts are switched to the main thread so subscribers receive them
                // there.
                withContext(Dispatchers.Main) {
                    EventBus.getDefault().post(PaymentStatusEvent(isSuccess))
                }
                // The client-side result is posted first. A success is then confirmed with the
                // server only when a merchant reference is present.
                if (isSuccess && !merchantReference.isNullOrEmpty()) {
                    val result = mCreatePrimeSubscriptionUseCase.createMadaSubscription(
                        buildSubscriptionRequest(merchantReference)
                    )
                    when (result) {
                        is Resource.Success -> {

                            // This second PaymentStatusEvent carries the server's verdict, so a
                            // PaymentStatusEvent(true) from the client may be followed by false.
                            withContext(Dispatchers.Main) {
                                if (result.data.isSuccessful)
                                    EventBus.getDefault().post(PaymentStatusEvent(true))
                                else
                                    EventBus.getDefault().post(PaymentStatusEvent(false))
                            }

                            if (result.data.isSuccessful) {
                                mShowMada.postValue(false)
                                // Logs only if session.isPrimeSubscriber was set by the last
                                // details load. This call does not update that flag.
                                logSubscribedEvent()
                                withContext(Dispatchers.Main) {
                                    EventBus.getDefault().post(LoadingEvent(true))
                                }
                                setRenewalEnabled(true)
                            } else {
                                mShowMada.postValue(false)
                                errorResId.postValue(R.string.error_try_again)
                            }
                        }
                        is Resource.Failure -> {
                            mShowMada.postValue(false)
                            errorMessage.postValue(result.error.message)
                        }
                    }
                } else {
                    // Both a failed payment and a success without a merchant reference end here.
                    mShowMada.postValue(false)
                    errorResId.postValue(R.string.error_try_again)
                }
            }
    }

    /**
     * Assigns .value directly, so call it on the main thread. It also drives enableRenewal.
     */
    fun setCardDetails(cardDetails: CardDetails) {
        mCardDetails.value = cardDetails
    }

    fun getErrorMessage(): LiveData<String> = errorMessage

    fun getErrorResId(): LiveData<Int> = errorResId

    fun getAutoRenew(): LiveData<Boolean> = autoRenew

    fun getPlanBenefits(): LiveData<List<PrimeBenefit>> = benefits

    fun getAutoRenewResult(): LiveData<Boolean> = mAutoRenewResult


    /**
     * Needs a loaded plan with a non-null planId and card details already set; otherwise the !!
     * throws. The amount is taken from the plan price.
     */
    private fun buildSubscriptionRequest(merchantReference: String) =
        SubscriptionUseCases.CreateMadaSubscriptionRequest(
            userId = session.userId,
            amount = _planData.value!!.price,
            cardId = mCardDetails.value!!.cardId,
            planId = _planData.value!!.planId!!,
            phone = session.phoneNumber,
            merchantReferenceId = merchantReference
        )

    /**
     * Arguments are positional: userId, auto-renew flag, planId, then the card's paymentMethodId.
     */
    private fun createSeamlessNewPlanRequest() =
        SubscriptionUseCases.CreateSubscriptionRequest(
            session.userId,
            autoRenew.value!!,
            _planData.value!!.planId!!,
            mCardDetails.value!!.paymentMethodId
        )

    fun getEnableRenewal(): LiveData<Boolean> = enableRenewal

    fun getSubscriptionEnd(): LiveData<String> = subscriptionEnd

    /**
     * These getters hand out the injected use cases as they are.
     */
    fun getCreateSubscriptionUseCase(): SubscriptionUseCases =
        mCreatePrimeSubscriptionUseCase

    fun getPrimeDetailsUseCase(): GetPrimeDetailsUseCase = mGetPrimeDetailsUseCase

    fun getPrimeInvoiceUseCase(): GetPrimeInvoiceUseCase = mGetPrimeInvoiceUseCase

    fun getRenewSubscriptionUseCase(): RenewSubscriptionUseCase =
        mRenewPrimeSubscriptionUseCase

    fun getRenewalEnabled(): LiveData<Boolean> = renewalEnabled

    fun getCardRequired(): LiveData<Boolean> = mCardRequiredError

    fun getPlanName(): LiveData<String> = _planName

    /**
     * Throws until the details response has been posted, because postValue lands on the main
     * thread some time after the IO call returns.
     */
    fun getPlanData(): PlanData = _planData.value!!

    fun getPrimeHistory(): LiveData<List<PrimeSubscription>> = primeHistory

    fun getInvoiceResponse(): LiveData<ResponseBody> = _invoiceResponse

    private fun setRenewalEnabled(enabled: Boolean) = renewalEnabled.postValue(enabled)

    fun getRestaurantImages(): LiveData<List<String>> = restaurantImages

    fun getCardDetails(): LiveData<CardDetails> = mCardDetails

    fun getSession(): SessionV2 = session

    fun getLoading(): LiveData<Boolean> = mLoader

    /**
     * Has three outcomes. With no card set, the Mada view is hidden and an error is posted. With a
     * card marked missing, card-required is posted while the Mada view stays shown. With a usable
     * card, a subscription is created.
     */
    fun onPayButtonClicked() {
        viewModelScope.launch(Dispatchers.IO) {
            // Reads the LiveData value from the IO thread, which LiveData allows. Only setting
            // .value is restricted to the main thread.
            if (mCardDetails.value != null) {
                mShowMada.postValue(true)
                if (!mCardDetails.value!!.isMissing) {
                    val result = mCreatePrimeSubscriptionUseCase
                        .createSubscription(createSeamlessNewPlanRequest())
                    if (result is Resource.Success) {
                        withContext(Dispatchers.Main) {
                            // Posts the server's isSuccessful flag as the payment status before
                            // the local state is updated.
                            EventBus.getDefault().post(PaymentStatusEvent(result.data.isSuccessful))
                        }
                        if (!result.data.isSuccessful) {
                            mShowMada.postValue(false)
                            errorResId.postValue(R.string.error_try_again)
                        } else {
                            mShowMada.postValue(false)
                            logSubscribedEvent()
                            withContext(Dispatchers.Main) {
                                EventBus.getDefault().post(LoadingEvent(true))
                            }
                            setRenewalEnabled(true)
                        }
                    } else if (result is Resource.Failure) {
                        mShowMada.postValue(false)
                        errorMessage.postValue(result.error.message)
                    }
                } else {
                    mCardRequiredError.postValue(true)
                }
            } else {
                mShowMada.postValue(false)
                errorMessage.postValue("2131953304")
            }
        }
    }

    fun getShowPaymentSheet(): LiveData<Boolean> = isShowPaymentSheet

    /**
     * Logs to both analytics and Branch, and does nothing when the session flag is false.
     */
    private fun logSubscribedEvent() {
        if (session.isPrimeSubscriber) {
            analytics.logEvent(AnalyticsEvent("Prime Subscribed"))
            BranchEvent("Prime Subscribed").logEvent(BaseApp.instance)
        }
    }

    /**
     * Nothing in this class sets the value back to false.
     */
    fun openPaymentSheet() {
        isShowPaymentSheet.value = true
    }

    fun getMadaEnabled(): LiveData<Boolean> = mShowMada

    fun getSubscription(): LiveData<PrimeSubscription?> = _subscription

    fun getPlanTitle(): LiveData<String> = currentPlanName

    /**
     * Uses the localized name only when the locale is supported and that name is non-empty. For
     * example, a supported locale with an empty localized name falls back to the default name.
     */
    private fun checkLocale() {
        currentPlanName.value =
            when {
                localeUtil.isLocaleSupported() -> {
                    if (SharedSettings.localizedName().isNotEmpty())
                        SharedSettings.localizedName()
                    else
                        SharedSettings.defaultName()
                }
                else -> SharedSettings.defaultName()
            }
        // Queries support a second time rather than reusing the result from the branch above.
        isLocaleSupported.value = localeUtil.isLocaleSupported()
    }

    fun getLocaleSupported(): LiveData<Boolean> = isLocaleSupported

    fun getUserSubscribed(): LiveData<Boolean> = _isUserSubscribed
}
