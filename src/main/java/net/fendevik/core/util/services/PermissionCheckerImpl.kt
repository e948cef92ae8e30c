/*
 * Reports whether every requested runtime permission is currently granted in the given context. An
 * empty array yields true, because all() holds vacuously.
 */
package net.fendevik.core.util.services

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

class PermissionCheckerImpl : PermissionChecker {
    override fun hasPermissions(context: Context, permissions: Array<String>): Boolean {
        return permissions.all { permission ->
            ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
        }
    }
}
