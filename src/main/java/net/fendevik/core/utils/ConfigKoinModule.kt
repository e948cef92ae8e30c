/*
 * Registers the production notifications config as one shared Koin instance.
 */
package net.fendevik.core.utils

import org.koin.dsl.module

val configModule = module {
    single<NotificationsConfig> { ProdNotificationsConfigImpl() }
}
