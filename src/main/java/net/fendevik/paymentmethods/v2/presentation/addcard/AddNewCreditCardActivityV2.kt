/*
 * Activity that adds a credit card through the Fort payment SDK and reports the outcome to whoever
 * started it. onCreate points the view model's callbacks at this activity's handlers.
 * requestMadaToken gets an SDK token using the device id, then launches the SDK with the view
 * model's transaction listener, whose events are routed back to those handlers. A saved card is
 * returned with RESULT_OK, a cancel sets RESULT_CANCELED, and a failure shows an error toast; each
 * of these paths finishes the activity.
 */
package net.fendevik.paymentmethods.v2.presentation.addcard

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import androidx.activity.viewModels
import androidx.core.content.res.ResourcesCompat
import com.lannotix.fortpaymentsdk.FortSdk
import net.fendevik.StringResourceIds
import net.fendevik.ViewIds
import net.fendevik.paymentmethods.domain.CardDetails
import www.sanju.motiontoast.MotionToast
import www.sanju.motiontoast.MotionToastStyle

class AddNewCreditCardActivityV2 : HiltAddNewCreditCardActivityV2() {

    /**
     * Scoped to this activity by viewModels(); onCreate assigns its callback properties.
     */
    val viewModel: AddNewCreditCardViewModel by viewModels()

    override fun requestMadaToken() {
        // A null device id is sent as an empty string. The token comes back through the lambda,
        // which then starts the SDK.
        val deviceId = FortSdk.getDeviceId(applicationContext)
        paymentMethodsViewModel.requestMadaToken(mobileSdkToken = deviceId ?: "") {
            onSdkTokenReceived(sdkToken = it)
        }
    }

    /**
     * Shows a toast at the bottom for 5000 ms. isSuccess chooses the success or error style, and
     * title may be null.
     */
    fun showMessage(title: String? = null, message: String, isSuccess: Boolean = true) {
        MotionToast.createToast(
            this,
            title,
            message,
            if (isSuccess) MotionToastStyle.SUCCESS else MotionToastStyle.ERROR,
            Gravity.BOTTOM,
            5000L,
            ResourcesCompat.getFont(this, ViewIds.toastFont)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // These callbacks are assigned after super.onCreate. This lets SDK events that reach the
        // view model call back into this activity; until then, closeAction stays a no-op.
        viewModel.apply {
            onNewCardSaved = ::onCardSaved
            onDismiss = ::onCardEntryCancelled
            closeAction = ::onCardEntryFailed
        }
    }

    private fun onSdkTokenReceived(sdkToken: String) {
        // A new listener is built on each call. It ties an SDK cancel to onCardEntryCancelled and
        // an SDK failure to onCardEntryFailed.
        launchSdk(sdkToken = sdkToken, callback = viewModel.createTransactionCallback())
    }

    private fun onCardSaved(newCardDetails: CardDetails) {
        // The caller reads the card back under CARD_DETAILS_KEY. setResult runs before finish so
        // the result goes out with the finishing activity.
        setResult(RESULT_OK, Intent().apply { putExtra("CARD_DETAILS_KEY", newCardDetails) })
        val successAddedCardMsg = resources.getString(StringResourceIds.cardAddedMessage)
        showMessage(message = successAddedCardMsg)
        finish()
    }

    private fun onCardEntryCancelled() {
        setResult(RESULT_CANCELED)
        finish()
    }

    /**
     * Unlike the saved and cancelled paths, this path sets no result.
     */
    private fun onCardEntryFailed() {
        val failedAddedCardMsg = resources.getString(StringResourceIds.cardAddFailedMessage)
        showMessage(message = failedAddedCardMsg, isSuccess = false)
        finish()
    }
}
