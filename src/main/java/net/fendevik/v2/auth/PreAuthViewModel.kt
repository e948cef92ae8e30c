package net.fendevik.v2.auth

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.onesignal.OneSignal
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import net.fendevik.core.cache.data.local.source.user.UserSource
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * View-model that saves the FCM token on creation when none is stored yet.
 */
class PreAuthViewModel : ViewModel(), KoinComponent {

    private val userCache: UserSource by inject()

    init {
        saveFcmToken()
    }

    /**
     * Runs once per view-model instance, from init, on viewModelScope, so leaving the screen
     * cancels any save still pending.
     */
    private fun saveFcmToken() {
        viewModelScope.launch {
            val lang = userCache.observeOneSignalToken().first()
            /**
             * null is used as a condition to know if it's needed to save the
             * FCM-token
             */
            lang?.let {
                return@launch
            }
            // If either call yields null, nothing is written and the stored value stays null, so
            // the next instance tries again.
            val token = (if (OneSignal.isInitialized) OneSignal.User.pushSubscription.id else null) ?: return@launch
            userCache.saveOneSignalToken(token)
        }
    }
}
