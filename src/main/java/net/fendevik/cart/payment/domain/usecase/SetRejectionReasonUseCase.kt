package net.fendevik.cart.payment.domain.usecase

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

/**
 * Returns a DataStore edit block that, when run, stores the reason string under the given key.
 */
internal fun rejectionReasonEdit(key: Preferences.Key<String>, reason: String): suspend (MutablePreferences) -> Unit = { prefs ->
    prefs[key] = reason
}
