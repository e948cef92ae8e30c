/*
 * Returns an edit block that stores the profile as JSON under the user key.
 */
package net.fendevik.core.cache

import androidx.datastore.preferences.core.MutablePreferences
import net.fendevik.core.cache.data.local.data.UserLocal

internal fun UserLocalDataSourceImpl.saveProfileLambda(profile: UserLocal): suspend (MutablePreferences) -> Unit = {
    it[CartPreferenceKeys.userKey] = json.encodeToString(UserLocal.serializer(), profile)
}
