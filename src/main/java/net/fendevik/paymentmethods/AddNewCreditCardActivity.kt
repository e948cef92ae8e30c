/*
 * Runs the add-card flow. On creation it asks the view model for an SDK token using the device id,
 * then launches the payment SDK with that token and the view model's transaction callback. The
 * SDK's result comes back through onActivityResult, which forwards it to the callback manager. The
 * view model then saves the card and ends the screen through returnCardDetails or cancelAndFinish.
 */
package net.fendevik.paymentmethods

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import com.lannotix.fortpaymentsdk.FortSdk
import com.lannotix.fortpaymentsdk.callbacks.FortCallBackManager
import com.lannotix.fortpaymentsdk.callbacks.FortInterfaces
import java.util.Objects
import net.fendevik.RawIds
import net.fendevik.paymentmethods.domain.CardDetails

open class AddNewCreditCardActivity : BaseAddNewCreditCardActivity() {

    val paymentMethodsViewModel: PaymentMethodsViewModel by viewModels()
    private lateinit var fortCallBackManager: FortCallBackManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(RawIds.activityAddNewCreditCard)
        // Must exist before launchSdk registers it and before onActivityResult forwards results to
        // it.
        fortCallBackManager = FortCallBackManager.Factory.create()
        requestMadaToken()

        // These are assigned after the token request starts, but results are delivered through the
        // main-thread scheduler, so they arrive only after onCreate returns.
        paymentMethodsViewModel.onNewCardSaved = ::returnCardDetails
        paymentMethodsViewModel.onDismiss = ::cancelAndFinish
    }

    open fun requestMadaToken() {
        paymentMethodsViewModel.requestMadaToken(
            FortSdk.getDeviceId(Objects.requireNonNull(applicationContext)),
            ::onSdkTokenReceived
        )
    }

    private fun onSdkTokenReceived(sdkToken: String) {
        launchSdk(sdkToken, paymentMethodsViewModel.createTransactionCallback())
    }

    fun launchSdk(sdkToken: String, callback: FortInterfaces.OnTnxProcessed) {
        try {
            val fortRequest = paymentMethodsViewModel.buildFortRequest(sdkToken)
            val paymentUrl = paymentMethodsViewModel.getPaymentUrl()
            // Turning off the SDK's own response page sends the outcome straight to the callback.
            fortRequest.isShowResponsePage = false
            FortSdk.getInstance().registerCallback(
                this,
                fortRequest,
                paymentUrl,
                123,
                fortCallBackManager,
                false,
                callback
            )
        } catch (error: Exception) {
            // Build or registration errors are reported as a failure with null maps; the view
            // model's callback turns this into onDismiss.
            callback.onFailure(null, null)
        }
    }

    private fun returnCardDetails(newCardDetails: CardDetails) {
        // The caller must read the card from this same extra key.
        val data = Intent().apply { putExtra("CARD_DETAILS_KEY", newCardDetails) }
        setResult(RESULT_OK, data)
        finish()
    }

    private fun cancelAndFinish() {
        setResult(RESULT_CANCELED)
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result with no data is ignored, and the activity stays open.
        data ?: return

        try {
            fortCallBackManager.onActivityResult(requestCode, resultCode, data)
        } catch (ex: Exception) {
            ex.printStackTrace()
            // Finishing without setResult leaves the default cancelled result.
            finish()
        }
    }

    companion object
}
