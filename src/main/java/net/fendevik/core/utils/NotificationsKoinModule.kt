/*
 * Binds PushIdProvider to one shared OneSignal provider built from the graph's Context and
 * NotificationsConfig, which configModule supplies.
 */
package net.fendevik.core.utils

import android.content.Context
import net.fendevik.core.utils.notification.PushIdProvider
import org.koin.dsl.module

val notificationsModule = module {
    single<PushIdProvider> {
        OneSignalPushIdProvider(
            get<Context>(),
            get<NotificationsConfig>()
        )
    }
}
