/*
 * Returns a DataStore edit block that encodes the access token data as JSON and stores it under
 * the token key, overwriting any earlier value.
 */
package net.fendevik.core.cache

import androidx.datastore.preferences.core.MutablePreferences
import net.fendevik.core.cache.data.local.data.AccessTokenData

internal fun saveAccessToken(
    repository: UserLocalDataSourceImpl,
    data: AccessTokenData
): suspend (MutablePreferences) -> Unit = { preferences ->
    preferences[CartPreferenceKeys.tokenKey] = repository.json.encodeToString(
        AccessTokenData.serializer(),
        data
    )
}
