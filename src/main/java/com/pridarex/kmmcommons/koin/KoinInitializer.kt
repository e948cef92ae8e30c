/*
 * Runs as an androidx.startup initializer with no dependencies, configuring Koin's Android logger
 * and application context through KoinSetup.
 */
package com.pridarex.kmmcommons.koin

import android.content.Context
import androidx.startup.Initializer

/**
 * Initializes Koin when the application starts
 */
class KoinInitializer : Initializer<KoinSetup> {
    override fun create(context: Context): KoinSetup {
        KoinSetup().init(context)
        return KoinSetup()
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()

}
