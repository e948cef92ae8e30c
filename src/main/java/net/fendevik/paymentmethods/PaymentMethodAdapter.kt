/*
 * Shows saved payment cards as rows with the last four digits and a radio button carrying the
 * card's payment icon. The adapter owns the card list. Clicking a row sets selectedPosition, whose
 * delegate refreshes the old and new rows, and then passes that card to callback. Before any
 * click, selectedCardId decides which row starts checked.
 */
package net.fendevik.paymentmethods

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import net.fendevik.R
import net.fendevik.databinding.SheetPaymentMethodItemBinding
import net.fendevik.extensions.paymentIcon
import net.fendevik.extensions.setPaymentIcon
import net.fendevik.paymentmethods.domain.CardDetails

class PaymentMethodAdapter :
    RecyclerView.Adapter<PaymentMethodAdapter.ViewHolder>() {

    val list = ArrayList<CardDetails>()

    var callback: (CardDetails) -> Unit = {}

    fun addCard(cardDetails: CardDetails) {
        list.add(cardDetails)
        // The new card is the last item, so its index is the size minus one.
        notifyItemInserted(list.size.dec().coerceAtLeast(0))
    }

    /**
     * -1 means no row has been clicked yet. The delegate notifies rows only when the new value is
     * a valid index.
     */
    var selectedPosition by SelectedPositionProperty(-1, this)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(
            card = list[position],
            isSelected = position == selectedPosition
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding =
            DataBindingUtil.inflate<SheetPaymentMethodItemBinding>(
                LayoutInflater.from(parent.context),
                R.layout.sheet_payment_method_item,
                parent,
                false
            )
        return ViewHolder(binding)
    }

    override fun getItemCount() = list.count()

    inner class ViewHolder(private val binding: SheetPaymentMethodItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(card: CardDetails, isSelected: Boolean) {
            binding.data = "**** ${card.lastFourDigits}"
            binding.paymentRadioButton.setPaymentIcon(card.paymentIcon())

            // initialize the selected card
            if (card.id == selectedCardId) {
                binding.paymentRadioButton.isChecked = true
            }

            // A clicked row takes priority, and selectedCardId counts only while selectedPosition
            // is -1. For example, with selectedCardId 7, the card with id 7 shows checked until
            // any row is clicked.
            binding.paymentRadioButton.isChecked =
                isSelected || (selectedPosition == -1 && card.id == selectedCardId)
            binding.p()
        }

        init {
            binding.paymentRadioButton.setOnClickListener {
                handleClick(it)
            }
        }

        private fun handleClick(view: View) {
            // absoluteAdapterPosition indexes straight into list to pick the card sent to
            // callback.
            selectedPosition = absoluteAdapterPosition
            callback(list[selectedPosition])
        }
    }

    var selectedCardId = -1

    fun updateCards(l: List<CardDetails>) {
        // The size is read before clearing, so the removal notice covers every old row.
        val size = list.size
        list.clear()
        notifyItemRangeRemoved(0, size)
        list.addAll(l)
        notifyItemRangeInserted(0, list.size)
    }
}
