/*
 * Function object that pauses the given preview's video when invoked.
 */
package cloud.ixmerio.sdk.shorts

private class PausePreviewAction(private val preview: IxmeRioShortformPreview) : () -> Unit {
    override fun invoke() {
        preview.pauseVideo()
    }
}
