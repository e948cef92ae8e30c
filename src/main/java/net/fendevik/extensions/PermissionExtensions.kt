/*
 * Returns true only when ContextCompat reports PERMISSION_GRANTED for the activity; any other
 * result gives false.
 */
package net.fendevik.extensions

import android.content.pm.PackageManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

fun AppCompatActivity.hasPermission(permission: String): Boolean {
    return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED
}
