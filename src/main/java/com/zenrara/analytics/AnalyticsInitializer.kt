/*
 * Plugs AnalyticsManager into androidx.startup: create initializes the singleton and returns it,
 * and dependencies makes androidx.startup run LocalStorageInitializer before this initializer.
 */
package com.zenrara.analytics

import android.content.Context
import androidx.startup.Initializer
import com.zenrara.core.localStorage.LocalStorageInitializer

class AnalyticsInitializer : Initializer<AnalyticsManager> {
    override fun create(context: Context): AnalyticsManager {
        // Sets up Amplitude, Amplitude Experiment and Adjust
        AnalyticsManager.initialize(context)
        return AnalyticsManager
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return listOf(LocalStorageInitializer::class.java)
    }
}
