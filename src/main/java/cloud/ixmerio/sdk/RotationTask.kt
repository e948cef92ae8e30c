/*
 * Builds a deferred task that stores an orientation value and reacts only when it changes.
 */
package cloud.ixmerio.sdk

import cloud.ixmerio.sdk.common.extension.isAutoRotateOn

internal fun rotationTask(activity: IxmeRioPlayerActivity, orientation: Int): () -> Unit = {
    activity.containerWidth = orientation
    if(activity.containerWidth != activity.containerHeight) {
        activity.setSafeAreaInset(activity.containerWidth)
        // Saving the value means a repeat with the same value does nothing.
        activity.containerHeight = activity.containerWidth
        if(isAutoRotateOn(activity)) {
            activity.orientationTask.invoke(Unit)
        }
    }
}
