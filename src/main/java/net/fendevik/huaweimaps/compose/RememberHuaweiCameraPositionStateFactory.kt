/*
 * Each invocation creates a new CameraPositionState, applies the stored initializer to it, and
 * returns it.
 */
package net.fendevik.huaweimaps.compose

class RememberHuaweiCameraPositionStateFactory(private val initializer: (CameraPositionState) -> Unit) : () -> CameraPositionState {
    override fun invoke(): CameraPositionState = CameraPositionState().apply(initializer)
}
