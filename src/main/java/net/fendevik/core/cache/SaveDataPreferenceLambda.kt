/*
 * Returns a DataStore edit block that encodes the address with the repository's JSON codec. It
 * stores the result under the address state key, overwriting earlier data.
 */
package net.fendevik.core.cache

import androidx.datastore.preferences.core.MutablePreferences
import net.fendevik.core.cache.data.local.data.LocalUserAddress

internal fun saveAddressState(
    repository: UserLocalDataSourceImpl,
    data: LocalUserAddress
): suspend (MutablePreferences) -> Unit = { preferences ->
    preferences[CartPreferenceKeys.addressStateKey] = repository.json.encodeToString(
        LocalUserAddress.serializer(),
        data
    )
}
