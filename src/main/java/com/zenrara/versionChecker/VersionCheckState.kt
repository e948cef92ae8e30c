package com.zenrara.versionChecker

import android.content.Context

/**
 * Version information of the host app, resolved from its context.
 */
internal object VersionCheckState {

    private var appContext: Context? = null

    fun setAppContext(context: Context) {
        appContext = context
    }

    /**
     * Recomputed on every access; yields "1.0.0" until setAppContext has stored a context.
     */
    val versionName: String
        get() = appContext?.readVersionName() ?: "1.0.0"

    val schemaVersion: Int
        get() = 2
}
