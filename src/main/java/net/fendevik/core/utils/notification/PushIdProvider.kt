package net.fendevik.core.utils.notification

/**
 * Gives the id of this device's push subscription, which sign-in sends with the user.
 */
interface PushIdProvider {
    fun getPushSubscriptionId(): String
}
