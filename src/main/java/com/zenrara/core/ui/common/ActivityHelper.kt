/*
 * Restarts the app by launching its launcher activity in a fresh task, then ending the current
 * process.
 */
package com.zenrara.core.ui.common

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager

fun restartApp(context: Context) {
    val packageManager: PackageManager = context.packageManager
    // Throws NullPointerException if the package has no launchable activity.
    val intent: Intent = packageManager.getLaunchIntentForPackage(context.packageName)!!
    val componentName: ComponentName? = intent.component
    // The intent clears the existing task and makes this activity its new root.
    val restartIntent: Intent = Intent.makeRestartActivityTask(componentName)
    restartIntent.setPackage(context.packageName)
    context.startActivity(restartIntent)

    // Kill the current process
    Runtime.getRuntime().exit(0)
}
