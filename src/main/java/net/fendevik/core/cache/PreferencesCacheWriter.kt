/*
 * A suspend function object over MutablePreferences that can be passed as a preferences edit
 * transform.
 */
package net.fendevik.core.cache

import androidx.datastore.preferences.core.MutablePreferences
import kotlinx.serialization.encodeToString
import net.fendevik.core.cache.data.local.data.SelectedPaymentMethod2

// Stores the selected payment methods map as JSON in the preferences.
internal class PreferencesCacheWriter(
    private val store: PaymentLocalSourceImpl,
    private val cacheMap: HashMap<String, SelectedPaymentMethod2>
) : suspend (MutablePreferences) -> Unit {

    /**
     * Replaces the stored value with the map's encoding at call time, using store's json, so
     * changes made to the map before invocation are included.
     */
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[CartPreferenceKeys.selectedPaymentMethodKey] = store.json.encodeToString(cacheMap)
    }


}
