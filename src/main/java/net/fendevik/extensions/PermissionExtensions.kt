package net.fendevik.extensions

import android.content.pm.PackageManager
import androidx.appcompat.app.d
import androidx.core.content.b

/**
 * Any result other than PERMISSION_GRANTED yields false.
 */
fun d.hasPermission(permission: String): Boolean {
    return b.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED
}
