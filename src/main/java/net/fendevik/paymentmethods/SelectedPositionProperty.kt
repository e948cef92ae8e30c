package net.fendevik.paymentmethods

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

// Refreshes the previous and the new row when the selection moves to a valid position.
class SelectedPositionProperty(
    initialValue: Int,
    private val adapter: PaymentMethodAdapter
) : ObservableProperty<Int>(initialValue) {
    /**
     * Runs after the value is stored, so an out-of-range value is kept but refreshes no row.
     */
    override fun afterChange(property: KProperty<*>, oldValue: Int, newValue: Int) {
        if (newValue < 0 || newValue >= adapter.list.size) return
        adapter.notifyItemChanged(oldValue)
        adapter.notifyItemChanged(newValue)
    }
}
