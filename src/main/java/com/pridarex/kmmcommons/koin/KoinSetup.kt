package com.pridarex.kmmcommons.koin

import android.content.Context
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.dsl.koinApplication

/**
 * Setup for Koin dependency injection system
 **/
class KoinSetup() {
    fun init(context: Context) {
        startKoin(context)
    }

    /**
     * Initializes Koin for dependency injection
     * @param context Application context required for Android-specific setup
     */
    private fun startKoin(context: Context) {
        // Builds a Koin application carrying the logger and the Android context; the built
        // instance is not kept by this method.
        koinApplication {
            koinConfiguration(context, this)
        }
    }


    /**
     * Configures Koin with platform-specific settings
     * @param context Application context
     * @param koinApplication Koin application instance
     */
    private fun koinConfiguration(context: Context, koinApplication: org.koin.core.KoinApplication) {
        koinApplication.androidLogger()
        // Registers the context so that Android-aware definitions can resolve it from Koin.
        koinApplication.androidContext(context)
    }
}
