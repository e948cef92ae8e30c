/*
 * Routes Ktor logging messages to Timber's debug log with a fixed prefix.
 */
package net.fendevik.core.network.common.di

import io.ktor.client.plugins.logging.Logger
import timber.log.Timber

internal class TimberKtorLogger : Logger {
    override fun log(message: String) {
        Timber.d("Network Logger-> $message")
    }
}
