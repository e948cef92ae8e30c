/*
 * Wraps OneSignal's notification permission request in a suspend function for coroutine callers.
 */
package net.fendevik.core.utils

import com.onesignal.OneSignal

class NotificationPermissionRequest {
    suspend fun requestPermission() {
        OneSignal.Notifications.requestPermission(true)
    }
}
