/*
 * Returns a DataStore edit block that encodes the JWT token data with the repository's JSON codec
 * and stores it under the JWT key.
 */
package net.fendevik.core.cache

import androidx.datastore.preferences.core.MutablePreferences
import net.fendevik.core.cache.data.local.data.JwtTokenData

internal fun saveJwtToken(
    repository: UserLocalDataSourceImpl,
    data: JwtTokenData
): suspend (MutablePreferences) -> Unit = { preferences ->
    preferences[CartPreferenceKeys.jwtTokenKey] = repository.json
        .encodeToString(JwtTokenData.serializer(), data)
}
