package net.fendevik.core.utils

/**
 * The push-notification settings of a build; ProdNotificationsConfigImpl is the production one.
 */
interface NotificationsConfig
