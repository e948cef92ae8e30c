/*
 * Logs the user out by clearing stored preferences unless the caller opts out and ending the
 * session. It then detaches the user from OneSignal, Braze and Adjust, each only when that service
 * is initialized or its feature flag is on.
 */
package net.fendevik.sidemenu.domain.usecases

import android.content.Context
import com.adjust.sdk.Adjust
import com.braze.Braze
import com.onesignal.OneSignal
import net.fendevik.core.shareddomain.model.SessionV2
import net.fendevik.core.util.Preferences
import net.fendevik.featureFlags.FeatureFlags

class LogoutUseCase(
    private val context: Context,
    private val session: SessionV2,
    private val preferences: Preferences,
) {
    suspend fun logout(clearPreferences: Boolean = true) {
        // Passing false ends the session but keeps the stored preferences.
        if(clearPreferences) preferences.clearAllPreferences()
        session.logout()
        // OneSignal knows no user before it is initialized.
        if (OneSignal.isInitialized) OneSignal.logout()
        clearBrazeUser()
        clearAdjustPartnerParameters()
    }

    private fun clearBrazeUser() {
        if(FeatureFlags.isBrazeEnabled.not()) return
        Braze.getInstance(context).changeUser("")
    }

    private fun clearAdjustPartnerParameters() {
        if(FeatureFlags.isAdjustEnabled.not()) return

        // Removes the userId and userName global partner parameters so later Adjust events no
        // longer carry them.
        Adjust.removeGlobalPartnerParameter("userId")
        Adjust.removeGlobalPartnerParameter("userName")
    }
}
