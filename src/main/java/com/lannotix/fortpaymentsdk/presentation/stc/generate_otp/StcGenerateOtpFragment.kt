/*
 * Shows a full-screen dialog where the user enters a mobile number, checks it as they type, and
 * requests an OTP for the merchant request taken from the activity's intent extras. Each text
 * change goes to validateMobileNumber, and its LiveData result sets the field error and enables or
 * disables the continue button. Continue calls generateOtp, and the collected result flow shows a
 * loading overlay, shows an inline error, or navigates to the pay screen. Failures whose response
 * code starts with "044" go to the activity-scoped StcViewModel instead of being shown inline.
 */
package com.lannotix.fortpaymentsdk.presentation.stc.generate_otp

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.lannotix.fortpaymentsdk.R
import com.lannotix.fortpaymentsdk.databinding.StcGenerateOtpFragmentBinding
import com.lannotix.fortpaymentsdk.domain.model.ResponseState
import com.lannotix.fortpaymentsdk.domain.model.SdkResponse
import com.lannotix.fortpaymentsdk.presentation.stc.StcViewModel
import com.lannotix.fortpaymentsdk.utils.InjectionUtils
import com.lannotix.fortpaymentsdk.utils.Utils
import com.lannotix.fortpaymentsdk.utils.gone
import com.lannotix.fortpaymentsdk.utils.visible
import kotlinx.coroutines.flow.collectLatest

class StcGenerateOtpFragment : DialogFragment() {

    /**
     * The factory reads args.environment, so creating the view model also resolves the lazy args
     * and needs the activity's intent extras.
     */
    private val viewModel: StcGenerateOtpViewModel by viewModels {
        InjectionUtils.provideStcViewModelFactory(
            args.environment
        )
    }

    /**
     * Read from the activity's intent extras, not from the fragment's own arguments; the !! throws
     * if the intent has no extras.
     */
    private val args: StcGenerateOtpFragmentArgs by lazy {
        requireActivity().intent?.extras!!.let {
            StcGenerateOtpFragmentArgs.fromBundle(it)
        }
    }

    lateinit var binding: StcGenerateOtpFragmentBinding
    /**
     * Unlike args, this comes from the fragment's own arguments; requireArguments throws if none
     * were set.
     */
    private val isFromRepeat: Boolean by lazy {
        StcGenerateOtpFragmentArgs.fromBundle(requireArguments()).isFromRepeat
    }

    /**
     * Shared with the host activity, which receives results this screen does not handle itself.
     */
    private val mainViewModel: StcViewModel by activityViewModels()

    private fun setup(view: View) {
        binding = StcGenerateOtpFragmentBinding.bind(view)
        // Validates the initial field text so the continue button state is correct before any
        // typing.
        viewModel.validateMobileNumber(getMobileNumber())
    }

    private fun observeValues() {
        viewModel.validateMobileNumberResult.observe(viewLifecycleOwner) {
            if (it)
                binding.mobileTextInputLayout.error = null
            else
                binding.mobileTextInputLayout.error =
                    getString(R.string.pf_error_invalid_mobilenumber)

            binding.btnContinue.isEnabled = it
        }

        // Collection pauses while the fragment is below STARTED, and collectLatest cancels
        // handling of an older emission when a newer one arrives.
        lifecycleScope.launchWhenStarted {
            viewModel.generateOtpResult.collectLatest {
                when (it) {
                    is ResponseState.Failure -> {
                        // For example, a code "04400" becomes "044". A missing key becomes the
                        // text "null", whose first three characters "nul" lead to the inline-error
                        // branch.
                        val responseCode =
                            it.response.responseMap["response_code"].toString()
                                .take(3)
                        if (responseCode == "044") {
                            setErrorResult(it)
                        } else {
                            binding.mobileTextInputLayout.error =
                                it.response.responseMap["response_message"].toString()

                            // The "044" branch does not hide the loading overlay.
                            binding.loadingContainer.gone()
                        }
                    }

                    ResponseState.Loading -> {
                        binding.loadingContainer.visible()
                    }

                    is ResponseState.Success -> {
                        binding.loadingContainer.gone()
                        // Passes the number currently in the field to the pay screen as its
                        // argument.
                        StcGenerateOtpFragmentDirections.actionStcGenerateOtpFragmentToStcPayFragment(
                            getMobileNumber()
                        ).let { it1 ->
                            findNavController().navigate(
                                it1
                            )
                        }
                    }
                }
            }
        }
    }

    private fun initListeners() {
        binding.btnContinue.setOnClickListener {
            // Sends the field text as it is at click time.
            viewModel.generateOtp(requireContext(), args.merchantReq, getMobileNumber())
        }

        binding.btnBack.setOnClickListener {
            onBackPressed()
        }

        binding.etMobileNumber.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                viewModel.validateMobileNumber(s.toString())
            }

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

        // Set once from the merchant request map when the listeners are installed.
        binding.tvAmount.text = Utils.formatAmount(
            args.merchantReq.requestMap,
            2
        )
    }

    /**
     * When reached through a repeat, this returns to the previous destination; otherwise it closes
     * the whole activity.
     */
    private fun onBackPressed() {
        if (isFromRepeat) {
            findNavController().navigateUp()
        } else {
            requireActivity().finish()
        }
    }

    private fun getMobileNumber() = binding.etMobileNumber.text.toString().toString()

    companion object {
        fun newInstance(): StcGenerateOtpFragment {
            return StcGenerateOtpFragment()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Routes the system back key to the same handler as the on-screen back button.
        return object : Dialog(requireContext(), theme) {
            override fun onBackPressed() {
                this@StcGenerateOtpFragment.onBackPressed()
            }
        }.apply {
            // A tap outside the dialog does not dismiss it.
            setCanceledOnTouchOutside(false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.stc_generate_otp_fragment, container, false)
    }

    override fun onStart() {
        super.onStart()
        // A transparent background and MATCH_PARENT size make the dialog fill the screen. This
        // runs in onStart, after the dialog window exists.
        dialog?.window?.let { window ->
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run first, because the listeners and observers use binding, which is lateinit.
        setup(view)
        initListeners()
        observeValues()
    }

    internal fun setErrorResult(it: ResponseState<out SdkResponse>) {
        mainViewModel.setTransactionResult(it)
    }
}
