package net.fendevik.core.utils

import android.content.pm.ApplicationInfo
import net.fendevik.application.BaseApp

/**
 * Whether the app runs as a debuggable build, as its manifest says; debug tools and network logs
 * are only on there.
 */
object DebugUtils {
    @JvmStatic
    fun isDebug(): Boolean =
        BaseApp.isInitialized() && (BaseApp.context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0

    @JvmStatic
    fun isDebugBuild(): Boolean = isDebug()
}
