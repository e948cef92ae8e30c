package net.fendevik.cart.payment.domain.usecase

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

/**
 * Returns a DataStore edit block that, when run, stores the amount as a Double under the given
 * key.
 */
internal fun totalAmountEdit(
    key: Preferences.Key<Double>,
    amount: Double,
): suspend (MutablePreferences) -> Unit = { prefs ->
    prefs[key] = amount
}
