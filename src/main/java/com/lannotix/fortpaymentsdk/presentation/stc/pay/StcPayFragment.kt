/*
 * Shows a full-screen dialog where the user enters an OTP to finish an STC Pay purchase for the
 * mobile number given in the navigation arguments. onViewCreated binds the layout, fills in the
 * mobile number and amount, wires the listeners, then starts collecting purchase states from the
 * fragment-scoped StcPayViewModel. Each state toggles the loading overlay and is passed on to the
 * activity-scoped StcViewModel, which other screens of the same activity can share. The merchant
 * request comes from the hosting activity's intent extras, not from this fragment's arguments.
 */
package com.lannotix.fortpaymentsdk.presentation.stc.pay

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.lannotix.fortpaymentsdk.R
import com.lannotix.fortpaymentsdk.databinding.StcPayFragmentBinding
import com.lannotix.fortpaymentsdk.domain.model.FortRequest
import com.lannotix.fortpaymentsdk.domain.model.ResponseState
import com.lannotix.fortpaymentsdk.domain.model.SdkResponse
import com.lannotix.fortpaymentsdk.presentation.stc.StcViewModel
import com.lannotix.fortpaymentsdk.presentation.stc.generate_otp.StcGenerateOtpFragmentArgs
import com.lannotix.fortpaymentsdk.utils.CommonServiceUtil
import com.lannotix.fortpaymentsdk.utils.InjectionUtils
import com.lannotix.fortpaymentsdk.utils.Utils
import com.lannotix.fortpaymentsdk.utils.gone
import com.lannotix.fortpaymentsdk.utils.visible
import kotlinx.coroutines.flow.collectLatest

class StcPayFragment : DialogFragment() {

    lateinit var binding: StcPayFragmentBinding

    private val args: StcPayFragmentArgs by navArgs()

    /**
     * Read once, on first use in setup, with the OTP-generation screen's argument parser; the
     * non-null assertion throws if the activity intent has no extras.
     */
    private val fortRequest: FortRequest by lazy {
        val bundle = requireActivity().intent?.extras
        StcGenerateOtpFragmentArgs.fromBundle(bundle!!).merchantReq
    }

    /**
     * The factory runs when viewModel is first touched, so the environment is read from the intent
     * at that moment.
     */
    private val viewModel: StcPayViewModel by viewModels {
        InjectionUtils.provideStcViewModelFactory(environment)
    }

    private val mainViewModel: StcViewModel by activityViewModels()

    /**
     * A getter, so the intent is queried again on every access.
     */
    private val environment: String
        get() = CommonServiceUtil.getEnvironment(requireActivity().intent)

    companion object {
        fun newInstance() = StcPayFragment()
    }

    private fun initListeners() {
        // Sends the trimmed OTP text, so surrounding spaces do not reach the purchase call.
        binding.btnContinue.setOnClickListener {
            viewModel.purchase(
                requireContext(),
                fortRequest,
                args.mobileNumber,
                binding.etOtp.text.toString().trim()
            )
        }

        binding.btnBack.setOnClickListener {
            findNavController().navigateUp()
        }

        binding.etOtp.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // no impl
            }

            // Runs after every edit, so the continue button's enabled state always matches the
            // validity check on the current text.
            override fun afterTextChanged(s: Editable?) {
                binding.btnContinue.isEnabled = viewModel.isOtpValid(s.toString())
            }
        })
    }

    private fun observeValues() {
        // Collection is tied to the fragment's own lifecycle; collectLatest cancels the handling
        // of an older state if a newer one arrives first.
        lifecycleScope.launchWhenCreated {
            viewModel.purchaseResult.collectLatest {
                when (it) {
                    is ResponseState.Failure -> {
                        binding.loadingContainer.gone()
                    }
                    ResponseState.Loading -> {
                        binding.loadingContainer.visible()
                    }
                    is ResponseState.Success -> {
                        binding.loadingContainer.gone()
                        Toast.makeText(requireContext(), "SUCCESS", Toast.LENGTH_SHORT).show()
                    }
                }
                // Every state, Loading included, is forwarded, so the shared view model sees the
                // whole sequence.
                setResult(it)
            }
        }
    }

    private fun setResult(it: ResponseState<SdkResponse>) {
        mainViewModel.setTransactionResult(it)
    }

    private fun setup(view: View) {
        binding = StcPayFragmentBinding.bind(view)
        binding.etMobileNumber.setText(args.mobileNumber)

        val formattedAmount = Utils.formatAmount(fortRequest.requestMap, 2)
        binding.tvAmount.text = formattedAmount
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Only inflates; the binding is created from this view later, in setup.
        val view = inflater.inflate(R.layout.stc_pay_fragment, container, false)
        return view
    }

    override fun onStart() {
        super.onStart()
        // The dialog and its window exist only when shown as a dialog; otherwise the safe calls
        // skip the transparent, screen-filling layout.
        dialog?.window?.let { window ->
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run first, because initListeners and observeValues both use the binding it creates.
        setup(view)
        initListeners()
        observeValues()
    }

}
