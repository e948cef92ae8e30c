package com.google.firebase.sessions

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Process
import com.google.android.gms.common.util.ProcessUtils

internal object u {
  internal fun c(context: Context): List<t> {
    val appUid: Int = context.applicationInfo.uid
    // A process counts as the default one when its name equals this.
    val packageName: String = context.applicationInfo.processName
    // A missing service or a null process list yields an empty list; only processes sharing this
    // app's uid are kept.
    return ((context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager)?.runningAppProcesses
      ?: emptyList())
      .filterNotNull()
      .filter { it.uid == appUid }
      .map {
        a(
          it.processName,
          it.pid,
          it.importance,
          it.processName == packageName
        )
      }
  }

  internal fun d(context: Context): t {
    val currentPid = Process.myPid()
    return c(context)
      .firstOrNull { it.b() == currentPid }
      ?: a(e(), currentPid, 0, false)
  }

  private fun a(
    processName: String,
    pid: Int,
    importance: Int,
    isDefaultProcess: Boolean
  ): t {
    return t(processName, pid, importance, isDefaultProcess)
  }

  internal fun e(): String {
    // Null from every source becomes an empty string.
    return when {
      // Use Process.myProcessName() if running on API level 34 (Android U) or higher
      android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.TIRAMISU -> {
        Process.myProcessName()
      }

      // Use Application.getProcessName() if running on API level 28 (Android P) to API level 33 (Android T)
      android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P -> {
        Application.getProcessName() ?: ProcessUtils.getMyProcessName()
      }

      // For API level below 28 (before Android P), use ProcessUtils.getMyProcessName()
      else -> {
        ProcessUtils.getMyProcessName()
      }
    } ?: ""
  }
}
