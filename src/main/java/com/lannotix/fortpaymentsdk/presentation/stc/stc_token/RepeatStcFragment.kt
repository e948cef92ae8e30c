/*
 * Shows a full-screen dialog for a repeat STC payment. It looks up the customer's saved account
 * for the merchant request, shows the masked mobile number and the amount, and lets the user
 * request an OTP for that number. When the view is created, setup binds the layout and starts the
 * lookup, initListeners wires the buttons, and observeValues collects two view-model state flows.
 * Those flows drive the progress bar, enable Continue, and lead on to the pay screen. Back
 * finishes the hosting activity rather than dismissing the dialog.
 */
package com.lannotix.fortpaymentsdk.presentation.stc.stc_token

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.lannotix.fortpaymentsdk.R
import com.lannotix.fortpaymentsdk.databinding.RepeatStcFragmentBinding
import com.lannotix.fortpaymentsdk.domain.model.ResponseState
import com.lannotix.fortpaymentsdk.utils.InjectionUtils
import com.lannotix.fortpaymentsdk.utils.Utils
import com.lannotix.fortpaymentsdk.utils.gone
import com.lannotix.fortpaymentsdk.utils.visible

class RepeatStcFragment : DialogFragment() {

    /**
     * Assigned in setup, so touching it before onViewCreated throws.
     */
    lateinit var binding: RepeatStcFragmentBinding

    // Arguments are read from the hosting activity's intent extras
    private val args: RepeatStcFragmentArgs by lazy {
        // Lazy, so it is first read when the view-model factory or setup needs it; a missing
        // extras bundle throws here.
        RepeatStcFragmentArgs.fromBundle(requireActivity().intent.extras!!)
    }
    private val viewModel: RepeatStcViewModel by viewModels {
        InjectionUtils.provideStcViewModelFactory(args.environment)
    }

    private fun initListeners() {
        binding.btnContinue.setOnClickListener {
            // Sends whatever the mobile field holds, which after a successful lookup is the masked
            // number.
            viewModel.generateOtp(requireContext(), args.merchantReq,binding.tvMobileNumber.text.toString())
        }
        binding.btnBack.setOnClickListener {
            onBackPressed()
        }
        binding.btnChangeMobile.setOnClickListener {
            findNavController().navigate(
                RepeatStcFragmentDirections.actionRepeatStcFragmentToStcGenerateOtpFragment(
                    args.environment,
                    args.merchantReq
                ).apply {
                    // Tells the OTP-generation screen it was reached from this repeat flow.
                    isFromRepeat = true
                }
            )
        }
    }

    private fun observeValues() {
        // Collection pauses while the fragment is below STARTED and resumes when it is started
        // again.
        lifecycleScope.launchWhenStarted {
            viewModel.resultGetCustomer.collect { state ->
                when (state) {
                    is ResponseState.Failure -> {
                        binding.progressLoading.gone()
                    }
                    ResponseState.Loading -> {
                        binding.progressLoading.visible()
                    }
                    is ResponseState.Success -> {
                        binding.progressLoading.gone()
                        // A missing key yields the text "null", since toString is called on the
                        // nullable lookup.
                        binding.tvMobileNumber.setText(state.item.responseMap["masked_phone_number"].toString())
                        binding.btnContinue.isEnabled = true
                        binding.holder.visible()
                    }
                }
            }
        }

        lifecycleScope.launchWhenStarted {
            viewModel.generateOtpResult.collect { state ->
                when (state) {
                    is ResponseState.Failure -> {
                        binding.progressLoading.gone()
                    }
                    ResponseState.Loading -> {
                        binding.progressLoading.visible()
                    }
                    is ResponseState.Success -> {
                        binding.progressLoading.gone()
                        // The pay screen receives the number as currently displayed.
                        findNavController().navigate(RepeatStcFragmentDirections.actionRepeatStcFragmentToStcPayFragment(binding.tvMobileNumber.text.toString()))
                    }
                }
            }
        }
    }

    private fun onBackPressed() {
        requireActivity().finish()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return object : Dialog(requireContext(), theme) {
            /**
             * Routes the system back key to the same activity finish as the Back button.
             */
            override fun onBackPressed() {
                this@RepeatStcFragment.onBackPressed()
            }
        }.apply {
            // Outside taps cannot dismiss the dialog, so leaving goes only through back handling.
            setCanceledOnTouchOutside(false)
        }
    }

    companion object {
        fun newInstance() = RepeatStcFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.repeat_stc_fragment, container, false)
    }

    private fun setup(view: View) {
        binding = RepeatStcFragmentBinding.bind(view)
        // Continue stays disabled until the account lookup reports success.
        binding.btnContinue.isEnabled = false
        viewModel.getCustomAccount(
            requireContext(),
            args.merchantReq
        )
        // Amount is formatted from the request map with two decimal places.
        binding.tvAmount.text =
            Utils.formatAmount(args.merchantReq.requestMap, 2)
    }

    override fun onStart() {
        super.onStart()
        // Applied in onStart because the dialog window exists by then; the transparent background
        // and match-parent size make the dialog fill the screen.
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run first, since initListeners and observeValues both use binding.
        setup(view)
        initListeners()
        observeValues()
    }
}
