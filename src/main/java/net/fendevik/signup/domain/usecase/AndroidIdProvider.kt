package net.fendevik.signup.domain.usecase

import android.content.Context
import android.provider.Settings

/**
 * Provides the Android device ID.
 */

class AndroidIdProvider(private val context: Context) {

    /**
     * Retrieves the Android device ID.
     *
     * @return The device's unique Android ID.
     */
    fun getAndroidId(): String {
        // The value is scoped to the app signing key and user, and changes after a factory reset.
        return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
    }
}
