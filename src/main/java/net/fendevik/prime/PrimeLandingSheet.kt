/*
 * Shows the subscription landing sheet, driven by the view model's LiveData. Streams of partner
 * images, plan benefits and subscription history fill three lists. One-shot results open dialogs
 * and toasts, open invoices or dismiss the sheet. The caller's IsPrimeSubscriptionSucceed callback
 * passes through the fragment arguments into ClickHandler, which the layout binding calls to move
 * on to the payment sheet or a web page. Invoice bodies are written to a file under filesDir and
 * opened through a FileProvider URI.
 */
package net.fendevik.prime

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import net.fendevik.R
import net.fendevik.databinding.PrimeLandingSheetBinding
import net.fendevik.orderdetail.InvoicePdfViewer
import net.fendevik.prime.domain.PrimeSubscription
import okhttp3.ResponseBody
import java.io.File

class PrimeLandingSheet : BasePrimeLandingSheet() {

    val viewModel: PrimeViewModel by viewModels()
    lateinit var binding: PrimeLandingSheetBinding

    companion object {
        /**
         * The callback, if any, is parceled into the arguments so that it reaches ClickHandler in
         * onCreateView and is kept across fragment recreation; with null no key is written.
         */
        fun show(fragmentManager: FragmentManager, isSuccess: IsPrimeSubscriptionSucceed?) {
            val dialog = PrimeLandingSheet()
            val bundle = Bundle()
            isSuccess?.run { bundle.putParcelable("isSubscribed", isSuccess) }
            dialog.arguments = bundle
            dialog.show(fragmentManager, "PRIME_SHEET")
        }
    }

    /**
     * Null emissions are skipped, so only a downloaded body leads to a file write.
     */
    private val onInvoiceObserver = Observer<ResponseBody?> { responseBody ->
        responseBody?.run {
            // The file path and its content URI are resolved, and the PDF body is written, before
            // the viewer is launched with that URI; a body that could not be written opens nothing.
            resolveInvoiceFile(requireContext()).let { file ->
                resolveInvoiceUri(requireContext(), file).let { uri ->
                    if (viewModel.saveInvoiceToFile(responseBody, file)) InvoicePdfViewer.show(requireContext(), uri)
                }
            }
        }
    }

    /**
     * Only a true result closes the sheet; false or null keeps it open.
     */
    private val onAutoRenew = Observer<Boolean?> { success ->
        success?.run {
            if (this) dismiss()
        }
    }

    /**
     * A null list leaves both views unchanged; an empty one shows the placeholder instead of the
     * list.
     */
    private val onPrimeHistory = Observer<List<PrimeSubscription>?> { history ->
        history?.run {
            if (isEmpty()) {
                binding.primeHistory.historyRecyclerView.visibility = View.GONE
                binding.primeHistory.emptyHistoryView.visibility = View.VISIBLE
            } else {
                binding.primeHistory.historyRecyclerView.visibility = View.VISIBLE
                binding.primeHistory.emptyHistoryView.visibility = View.GONE
                setupHistoryList(history)
            }
        }
    }

    /**
     * Only true opens the auto-renew confirmation.
     */
    private val onShowPaymentSheet = Observer<Boolean?> {
        it?.run {
            if (this) showAutoRenewDialog()
        }
    }

    private val onErrorResourceId = Observer<Int?> {
        it?.run {
            showToast(this)
        }
    }

    private val onErrorMessage = Observer<String?> { message ->
        message?.run {
            // The context is taken before dismiss, so the alert and the store intent don't depend
            // on the sheet still being attached once it closes.
            val sheetContext = requireContext()
            dismiss()
            AlertDialog.Builder(sheetContext)
                .setTitle(resources.getString(R.string.update_app))
                .setMessage(this)
                .setPositiveButton(R.string.update) { _, _ ->
                    ContextCompat.startActivity(
                        sheetContext,
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=net.fendevik"),

                            ),
                        null
                    )
                }
                .setNegativeButton(R.string.lbl_cancel, null)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show()
        }
    }

    private fun showToast(errorResId: Int) {
        Toast.makeText(requireContext(), getString(errorResId), Toast.LENGTH_SHORT).show()
    }

    /**
     * Joins the invoice directory with a per-plan name, e.g. planId 42 gives
     * filesDir/external_files/invoice_42.pdf.
     */
    private fun resolveInvoiceFile(context: Context) =
        File(getInvoiceDirectory(context).path, getInvoiceFileName())

    // Invoices are kept under filesDir/external_files so FileProvider can share them
    private fun getInvoiceDirectory(context: Context) =
        File(context.filesDir, "external_files").also { it.mkdir() }

    /**
     * The package name is passed as the FileProvider authority, so a provider with that authority
     * must be declared or getUriForFile throws.
     */
    private fun resolveInvoiceUri(context: Context, invoiceFile: File): Uri =
        FileProvider.getUriForFile(context, context.packageName, invoiceFile)

    /**
     * The name depends only on the plan id, so every invoice for one plan maps to the same path;
     * planData must hold a value here or the call throws.
     */
    private fun getInvoiceFileName() = "invoice_${viewModel.planData.get()!!.planId}.pdf"

    private fun setupHistoryList(list: List<PrimeSubscription>) {
        // A fresh adapter is built on each history emission; a tapped row's position goes to
        // onTaxReceiptClicked, and localeSupported must already hold a value.
        val adapter = PrimeHistoryAdapter(
            PrimeHistoryClickListener { position, _ ->
                viewModel.onTaxReceiptClicked(position)
            },
            viewModel,
            viewModel.localeSupported.value!!
        )

        val linearLayoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        binding.primeHistory.historyRecyclerView.adapter = adapter
        binding.primeHistory.historyRecyclerView.layoutManager = linearLayoutManager
        adapter.submitList(list)
    }


    private fun showAutoRenewDialog() {
        // enable is the opposite of the current renewal state: a renewable plan shows the cancel
        // text and sends false, otherwise the enable text is shown and true is sent; with no state
        // yet, enable stays true with the auto_renew text.
        var enable = true
        val message = viewModel.subscriptionState.value
            ?.run {
                if (isAutoRenewable()) {
                    enable = false
                    R.string.cancel_auto_renew
                } else {
                    enable = true
                    R.string.auto_renew
                }
            } ?: R.string.auto_renew

        // Not cancelable, so the dialog closes only through Yes or No, and only Yes calls
        // setAutoRenewal.
        AlertDialog.Builder(requireContext())
            .setMessage(message)
            .setPositiveButton(getString(R.string.yes)) { _, _ -> viewModel.setAutoRenewal(enable) }
            .setNegativeButton(getString(R.string.no)) { dialog, _ -> dialog.dismiss() }
            .setCancelable(false)
            .show()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = PrimeLandingSheetBinding.inflate(layoutInflater, container, false)
        binding.setViewModel(viewModel)
        // Reads back the callback stored by show; it is null when none was given.
        binding.setClickHandler(ClickHandler(arguments?.getParcelable("isSubscribed")))
        // Lets the binding observe LiveData only while the view exists.
        binding.lifecycleOwner = viewLifecycleOwner

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recyclerView = binding.primePartners.partnersRecyclerView
        // Each image list replaces the partners adapter; the horizontal layout manager is set only
        // while a context is available.
        viewModel.restaurantImages.observe(this) { images ->
            val adapter = PrimePartnersAdapter(images)
            recyclerView.adapter = adapter

            context?.run {
                val linearLayoutManager =
                    LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
                recyclerView.layoutManager = linearLayoutManager
            }
        }

        // A null list is skipped; otherwise a new vertical benefits adapter is attached and given
        // the list.
        viewModel.planBenefits.observe(viewLifecycleOwner) { list ->
            list?.run {
                val adapter = PrimeBenefitsAdapter(requireActivity())
                val linearLayoutManager =
                    LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
                binding.primeBenefits.benefitsRecyclerView.adapter = adapter
                binding.primeBenefits.benefitsRecyclerView.layoutManager = linearLayoutManager
                adapter.submitList(this)
            }
        }

        // These observers are registered after onCreateView has set binding, which onPrimeHistory
        // writes to.
        viewModel.primeHistory.observe(this, onPrimeHistory)
        viewModel.showPaymentSheet.observe(viewLifecycleOwner, onShowPaymentSheet)
        viewModel.autoRenewResult.observe(viewLifecycleOwner, onAutoRenew)
        viewModel.invoiceResponse.observe(viewLifecycleOwner, onInvoiceObserver)
        viewModel.errorResId.observe(viewLifecycleOwner, onErrorResourceId)
        viewModel.errorMessage.observe(viewLifecycleOwner, onErrorMessage)
    }

    /**
     * Bound to the layout as its click handler and carries the caller's callback, so the payment
     * sheet can report the result.
     */
    inner class ClickHandler(private val isSubscribed: IsPrimeSubscriptionSucceed?) {
        fun openPayment() {
            // This sheet is dismissed so that the payment sheet, shown on the same parent manager,
            // takes its place.
            dismiss()
            PrimePaymentSheet.show(parentFragmentManager, isSubscribed)
        }

        fun openWebPage(url: String) {
            // Opens the url in a separate sheet without closing this one.
            WebPageSheet.show(parentFragmentManager, url)
        }
    }
}
