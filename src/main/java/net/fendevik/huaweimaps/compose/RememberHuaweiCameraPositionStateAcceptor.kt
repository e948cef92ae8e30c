package net.fendevik.huaweimaps.compose

// Default initializer: leaves the new camera position state unchanged
object RememberHuaweiCameraPositionStateAcceptor : (CameraPositionState) -> Unit {

    /**
     * Empty body, so the factory's apply() returns the state exactly as constructed.
     */
    override fun invoke(state: CameraPositionState) {
    }
}
