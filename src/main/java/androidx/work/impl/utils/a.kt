/*
 * Holds one helper that returns the name of the running process through Application.
 */
package androidx.work.impl.utils

import android.app.Application

private object a {
    fun a(): String {
        return Application.getProcessName()
    }
}
