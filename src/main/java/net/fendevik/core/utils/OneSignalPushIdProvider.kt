/*
 * Supplies the push subscription id by reading it from OneSignal's current user on each call; the
 * stored context and config are not read here.
 */
package net.fendevik.core.utils

import android.content.Context
import com.onesignal.OneSignal
import net.fendevik.core.utils.notification.PushIdProvider

class OneSignalPushIdProvider(
    val context: Context,
    val notificationsConfig: NotificationsConfig
) : PushIdProvider {

    override fun getPushSubscriptionId(): String {
        return OneSignal.User.pushSubscription.id
    }

}
