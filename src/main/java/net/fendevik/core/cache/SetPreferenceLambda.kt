/*
 * Edit lambda that writes the given string under the order request key, overwriting any earlier
 * value.
 */
package net.fendevik.core.cache

import androidx.datastore.preferences.core.MutablePreferences

internal val SetPreferenceLambda : (MutablePreferences, String) -> Unit =
    { preferences, preferenceValue ->
        preferences[CartPreferenceKeys.orderRequestKey] = preferenceValue
    }
