/*
 * Runs the Koin dependency setup when androidx.startup initializes the app, and declares no
 * prerequisite initializers.
 */
package com.zenrara.orders

import android.content.Context
import androidx.startup.Initializer

class KoinInitializer : Initializer<KoinSetup> {
    override fun create(context: Context): KoinSetup {
        KoinSetup().initialize(context)
        return KoinSetup()
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}
