/*
 * Returns an edit block that stores the whole location list as one JSON array under the fallback
 * key, replacing any earlier list.
 */
package net.fendevik.core.cache

import androidx.datastore.preferences.core.MutablePreferences
import kotlinx.serialization.builtins.ListSerializer
import net.fendevik.core.cache.data.local.data.UserLocation

internal fun UserLocalDataSourceImpl.saveUserLocationsLambda(locations: List<UserLocation>): suspend (MutablePreferences) -> Unit = {
    it[CartPreferenceKeys.userLocationFallbackKey] = json.encodeToString(ListSerializer(UserLocation.serializer()), locations)
}
