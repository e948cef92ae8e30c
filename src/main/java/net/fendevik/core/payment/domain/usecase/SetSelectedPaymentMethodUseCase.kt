/*
 * Saves the chosen payment method in a preferences DataStore as JSON under one fixed key, or
 * deletes that key when no method is given. Each save writes a new map with a single branch entry,
 * so it replaces whatever selection was stored before, for any branch.
 */
package net.fendevik.core.payment.domain.usecase

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.google.gson.Gson
import net.fendevik.core.payment.domain.model.PaymentMethod
import net.fendevik.core.payment.domain.model.SelectedPaymentMethod

class SetSelectedPaymentMethodUseCase(
    private val dataStore: DataStore<Preferences>,
) {
    suspend operator fun invoke(paymentMethod: PaymentMethod? = null, branchId: String? = null) {
        val dsKey = stringPreferencesKey("SELECTED_PAYMENT_METHOD_DS_KEY")

        dataStore.edit {
            if (paymentMethod != null) {
                val paymentMethodRequest = HashMap<String, SelectedPaymentMethod>().apply {
                    // A null branchId falls back to an empty-string map key, and a null merchantId
                    // is stored as an empty string.
                    put(
                        branchId ?: "",
                        SelectedPaymentMethod(
                            id = paymentMethod.id,
                            name = paymentMethod.name,
                            type = paymentMethod.paymentType,
                            last4 = paymentMethod.card?.last4,
                            loyalityType = paymentMethod.loyalityType,
                            numberOfDigits = paymentMethod.numberOfDigits,
                            timerLimit = paymentMethod.timerLimit,
                            merchantId = paymentMethod.merchantId ?: ""
                        )
                    )
                }
                // Gson writes the map as a JSON object keyed by branch id, such as {"b1":{...}}.
                it[dsKey] = Gson().toJson(paymentMethodRequest)
            } else {
                // Calling with the default null clears the saved selection for every branch at
                // once.
                it.remove(dsKey)
            }
        }
    }
}
