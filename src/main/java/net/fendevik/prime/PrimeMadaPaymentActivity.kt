/*
 * Runs one card payment through the Fort payment SDK and returns its outcome to the caller as an
 * activity result. onCreate copies the amount, card details and plan id from the launching intent
 * into the view model, then requests a device-bound SDK token. When the token arrives,
 * startSdkPayment builds the request and registers the SDK callback. The SDK's listener reports
 * through the view model's onPaymentCompleted and onCancel lambdas, which onCreate replaces so
 * that they put status extras into the result and finish. fortCallBackManager must be created in
 * onCreate before any payment is registered or any result is forwarded.
 */
package net.fendevik.prime

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.viewModels
import com.lannotix.fortpaymentsdk.FortSdk
import com.lannotix.fortpaymentsdk.callbacks.FortCallBackManager
import com.lannotix.fortpaymentsdk.callbacks.FortInterfaces
import java.util.Objects.requireNonNull
import net.fendevik.R
import net.fendevik.paymentmethods.domain.CardDetails

class PrimeMadaPaymentActivity : PrimeBaseActivity() {

    private lateinit var fortCallBackManager: FortCallBackManager
    val madaViewModel: PrimeMadaPaymentViewModel by viewModels()
    private val primeViewModel: PrimeViewModel by viewModels()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results with no data never reach the callback manager; if the manager throws, the
        // activity finishes with a failed payment status.
        if (data != null) {
            try {
                fortCallBackManager.onActivityResult(requestCode, resultCode, data)
            } catch (e: Exception) {
                e.printStackTrace()
                // The failure is reported with RESULT_OK and PAYMENT_STATUS_KEY set to false, the
                // same shape the view model's failure callback produces.
                setResult(Activity.RESULT_OK, Intent().apply {
                    putExtra("PAYMENT_STATUS_KEY", false)
                })
                finish()
            }
        }
    }

    fun startSdkPayment(
        sdkToken: String,
        transactionListener: FortInterfaces.OnTnxProcessed
    ) {
        try {
            val fortRequest = madaViewModel.buildFortRequest(sdkToken)
            val gatewayUrl = madaViewModel.getPaymentUrl()
            fortRequest.showResponsePage = false
            FortSdk.getInstance()
                .registerCallback(
                    this,
                    fortRequest,
                    gatewayUrl,
                    (123),
                    fortCallBackManager,
                    false,
                    transactionListener
                )
        } catch (e: Exception) {
            // Any error while building or registering the request goes to the listener's
            // onFailure, which ends the activity with a failed status through the view model.
            transactionListener.onFailure(null, null)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_new_card)
        fortCallBackManager = FortCallBackManager.Factory.create()

        // Without extras no token is requested, so no payment starts. A missing amount or plan id
        // falls back to 0.
        if (intent.extras != null) {
            madaViewModel.setAmount(intent.getDoubleExtra("AMOUNT_KEY", 0.0))
            madaViewModel.setCardDetails(intent.getParcelableExtra<Parcelable>("CARD_DETAILS_KEY") as CardDetails)
            madaViewModel.setPrimePlanId(intent.getIntExtra("PRIME_PLAN_ID_KEY", 0))
            requestMadaToken()
        }

        // Every outcome finishes with RESULT_OK, so callers tell the outcomes apart by which extra
        // is present.
        madaViewModel.onPaymentCompleted = { status, merchantReference ->
            val intent = Intent().apply {
                putExtra("PAYMENT_STATUS_KEY", status)
                putExtra("MERCHANT_REFERENCE_ID_KEY", merchantReference)
            }
            setResult(Activity.RESULT_OK, intent)
            finish()
        }

        madaViewModel.onCancel = {
            val intent = Intent().apply {
                putExtra("CANCELLED_KEY", true)
            }
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    fun requestMadaToken() {
        val deviceId = FortSdk.getDeviceId(requireNonNull(this.applicationContext))
        madaViewModel.getMadaToken(deviceId) { sdkToken ->
            startSdkPayment(sdkToken, madaViewModel.createTransactionListener())
        }
    }

    companion object
}
