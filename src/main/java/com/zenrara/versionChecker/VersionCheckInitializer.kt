package com.zenrara.versionChecker

import android.content.Context
import androidx.startup.Initializer

/**
 * Wires the app context into [VersionCheckState] using AndroidX Startup.
 */
internal class VersionCheckInitializer : Initializer<VersionCheckState> {

    override fun create(context: Context): VersionCheckState {
        // Stores the context before returning, so versionName reads the package version from then
        // on.
        VersionCheckState.setAppContext(context)
        return VersionCheckState
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}
