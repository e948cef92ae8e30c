/*
 * Runs a bottom sheet that takes the payment for a prime plan. It binds PrimeViewModel to the
 * layout and passes the card picked in paymentMethodsViewModel into it. When the view model says a
 * card is required, it opens PrimeMadaPaymentActivity with the card, amount and plan id. The
 * activity's result comes back through paymentLauncher into setMadaPaymentStatus. When
 * renewalEnabled turns true, the sheet opens PrimeSheetLauncher with its isSubscribed argument and
 * dismisses itself.
 */
package net.fendevik.prime

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import net.fendevik.paymentmethods.PaymentSettings

class PrimePaymentSheet : BaseBottomSheet() {

    val viewModel by viewModels<PrimeViewModel>()

    /**
     * Set up as a property initializer so registration happens while the fragment is being
     * constructed, which the Activity Result API requires before the fragment is created.
     */
    val paymentLauncher =
        registerForActivityResult<Intent, ActivityResult>(
            ActivityResultContracts.StartActivityForResult(),
        ) {
            // A result other than RESULT_OK, or an OK result with no data intent, is dropped and
            // the view model is never told. Each missing extra falls back to false or null.
            if (it.resultCode == Activity.RESULT_OK) {
                val data: Intent? = it.data
                if (data != null) {
                    val status = data.getBooleanExtra("PAYMENT_STATUS_KEY", false)
                    val isCancelledBefore = data.getBooleanExtra(
                        "CANCELLED_KEY",
                        false
                    )
                    val merchantReferenceId =
                        data.getStringExtra("MERCHANT_REFERENCE_ID_KEY")
                    viewModel.setMadaPaymentStatus(status, merchantReferenceId, isCancelledBefore)
                }
            }
        }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.setViewModel(viewModel)

        // This observer uses the fragment as lifecycle owner, while the others use
        // viewLifecycleOwner. A null selection is ignored.
        paymentMethodsViewModel.selectedCard.observe(this) {
            it?.let {
                viewModel.setCardDetails(it)
            }
        }
        // Observe error and resource messages
        observeAPiError()

        observeNavigateToDiscoverSheet()

        // Only a true value launches; false or null does nothing. Each true emission starts a new
        // payment activity.
        viewModel.cardRequired.observe(viewLifecycleOwner) {
            it?.let { cardRequired ->
                if (cardRequired) {
                    val madaPaymentLauncher = MadaPaymentLauncher()
                    madaPaymentLauncher.launchPaymentActivity()
                }
            }
        }
    }

    private fun observeAPiError() {
        viewModel.errorMessage.observe(viewLifecycleOwner) { message ->
            message?.let { showMessage(it) }
        }

        viewModel.errorResId.observe(viewLifecycleOwner) { resId ->
            resId?.let { showMessageResource(it) }
        }
        paymentMethodsViewModel.cards.observe(viewLifecycleOwner) { list ->
            list?.let {
                Log.e("PrimePaymentSheet", "observeAPiError: " + it.size)
            }
        }
    }

    private fun observeNavigateToDiscoverSheet() {
        viewModel.renewalEnabled.observe(viewLifecycleOwner) { navigate ->
            navigate?.let {
                if (it) {
                    dismissAfterResult()
                }
            }
        }
    }

    fun showMessage(msg: String) {
        Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show()
    }

    fun showMessageResource(resId: Int) {
        Toast.makeText(requireContext(), getString(resId), Toast.LENGTH_SHORT).show()
    }

    private fun dismissAfterResult() {
        // Passes the isSubscribed parcelable that show2 stored, or null when none was given. The
        // next sheet is shown before this one is dismissed.
        PrimeSheetLauncher.show(
            parentFragmentManager,
            arguments?.getParcelable("isSubscribed")
        )
        dismiss()
    }

    companion object {

        fun show2(
            fragmentManager: FragmentManager,
            isSubscribed: IsPrimeSubscriptionSucceed?
        ) {
            // Fixed settings for the prime flow, with receipt and EDC on and BIN card off. Their
            // keys are merged into the same argument bundle as isSubscribed.
            val paymentSetting = PaymentSettings(
                isPrime = true,
                isReceipt = true,
                isEdcEnabled = true,
                isBinCardEnabled = false
            )
            val primePaymentSheet = PrimePaymentSheet()
            val bundle = Bundle()
            // The key is left out when isSubscribed is null, so dismissAfterResult reads null
            // back.
            if (isSubscribed != null) {
                bundle.putParcelable("isSubscribed", isSubscribed)
            }
            bundle.putAll(paymentSetting.toBundle())
            primePaymentSheet.arguments = bundle
            primePaymentSheet.show(
                fragmentManager,
                "PrimePaymentSheet"
            )
        }
    }

    inner class MadaPaymentLauncher {
        fun launchPaymentActivity() {
            val intent = Intent(context, PrimeMadaPaymentActivity::class.java)
            intent.putExtra(
                "CARD_DETAILS_KEY",
                viewModel.cardDetails.value as Parcelable?
            )
            intent.putExtra(
                "AMOUNT_KEY",
                viewModel.planData.amount
            )
            intent.putExtra(
                "PRIME_PLAN_ID_KEY",
                viewModel.planData.planId
            )
            paymentLauncher.launch(intent)
        }
    }
}
