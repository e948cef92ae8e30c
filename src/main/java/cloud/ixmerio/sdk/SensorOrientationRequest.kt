/*
 * Lets the device sensor choose the activity's orientation, overriding any fixed orientation.
 */
package cloud.ixmerio.sdk

import android.content.pm.ActivityInfo

internal fun applySensorOrientation(activity: IxmeRioPlayerActivity) {
    activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
}
