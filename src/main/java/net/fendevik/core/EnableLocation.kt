/*
 * Hands the activity to the location service, which checks location and enables it.
 */
package net.fendevik.core

import net.fendevik.core.util.services.LocationServiceImpl

fun enableLocation(activity: HomeActivity) {
    LocationServiceImpl.checkAndEnableLocation(activity)
}
