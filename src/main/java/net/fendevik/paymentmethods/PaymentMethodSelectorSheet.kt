/*
 * Shows a bottom sheet that lists the user's saved cards from PaymentMethodViewModel and reports
 * the chosen card through callback. In onViewCreated the arguments become PaymentSettings on the
 * view model and set the preselected id on the adapter. The listeners are wired in onResume. A
 * card tapped in the list and a card returned from AddNewCreditCardActivity follow the same steps:
 * optionally set it as default, invoke callback, then optionally dismiss. The view model's
 * cardsData fills the adapter and toggles the empty view.
 */
package net.fendevik.paymentmethods

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import net.fendevik.R
import net.fendevik.databinding.PaymentMethodSheetBinding
import net.fendevik.paymentmethods.domain.CardDetails

class PaymentMethodSelectorSheet : BaseBottomSheetFragment() {

    private lateinit var settings: PaymentSettings
    lateinit var binding: PaymentMethodSheetBinding

    /**
     * The empty default discards selections until something assigns a real handler.
     */
    var callback: (card: CardDetails) -> Unit = {}
    val viewModel: PaymentMethodViewModel by viewModels()
    val adapter = PaymentMethodAdapter()
    
    /**
     * Registered as a field initializer so registration happens before the fragment starts, as the
     * Activity Result API requires. Only RESULT_OK with non-null data is handled, and a cancelled
     * result is ignored.
     */
    val cardLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            val data: Intent? = result.data
            data?.let {
                val newCard = data.getParcelableExtra<Parcelable>("CARD_DETAILS_KEY") as CardDetails
               // A card that passes the brand check reaches the list through onNewCardAdded, not
               // through a new cardsData value.
               viewModel.addCard(newCard)
            }
        }
    }

    companion object


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.payment_method_sheet, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        observeViewModel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // loadSettings runs first so the view model holds the argument settings before data
        // binding and the adapter read from it.
        loadSettings()
        bindViewModel()
        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        // With no arguments or no such key, 0 is used as the selected id.
        val selectedCardId = arguments?.getInt("selectedCardId", 0) ?: 0
        adapter.selectedCardId = selectedCardId
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
    }

    private fun bindViewModel() {
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        binding.handler = NewCardLauncher()
    }

    private fun observeViewModel() {
        // Both selection paths test the flags with == true, so a null setAsDefault or
        // dismissOnSelect counts as off.
        adapter.onCardSelected = { card ->
            viewModel.selectedCardLiveData.postValue(card)
            if (viewModel.settings.setAsDefault == true) {
                viewModel.setCreditCardAsDefault(card.id)
            }
            callback(card)
            if (viewModel.settings.dismissOnSelect == true) {
                dismiss()
            }
        }

        // Each emitted list replaces the adapter's contents, and an empty list shows the empty
        // view instead.
        viewModel.cardsData.observe(this@PaymentMethodSelectorSheet) { cards ->
            adapter.updateCards(cards)
            if (cards.isEmpty()) {
                binding.emptyState.emptyView.visibility = View.VISIBLE
            } else {
                binding.emptyState.emptyView.visibility = View.GONE
            }
        }
        viewModel.onNewCardAdded = { newCard ->
            adapter.addCard(newCard)
            if (viewModel.settings.setAsDefault == true) {
                viewModel.setCreditCardAsDefault(newCard.id)
            }
            callback(newCard)
            if (viewModel.settings.dismissOnSelect == true) {
                dismiss()
            }
        }

        // messageId is a string resource id, shown as a short toast.
        viewModel.onCardNotAcceptedError = { messageId ->
            Toast.makeText(context, messageId, Toast.LENGTH_SHORT).show()
        }
    }

    private fun loadSettings() {
        settings = PaymentSettings.fromBundle(arguments)
        viewModel.settings = settings
    }

    /**
     * Set as the binding's handler so the layout can call launchAddCard, and the result comes back
     * in cardLauncher.
     */
    inner class NewCardLauncher {
        fun launchAddCard() {
               val intent = Intent(context , AddNewCreditCardActivity::class.java)
            cardLauncher.launch(intent)
        }
    }
}
