/*
 * Checks whether the app holds given Android runtime permissions.
 */
package net.fendevik.core.util.services

import android.content.Context

interface PermissionChecker {
    fun hasPermissions(context: Context, permissions: Array<String>): Boolean
}
