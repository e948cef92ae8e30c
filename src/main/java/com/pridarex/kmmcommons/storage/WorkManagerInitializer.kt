/*
 * Called by App Startup, it opens PrefsStore in a preferences file named after the application
 * package and returns a constant 0, with no dependencies.
 */
package com.pridarex.kmmcommons.storage

import android.content.Context
import androidx.startup.Initializer

internal class WorkManagerInitializer : Initializer<Int> {

    override fun create(context: Context): Int {
        val packageName = context.applicationContext.packageName
        PrefsStore.init(context, packageName)
        return 0
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()

}
