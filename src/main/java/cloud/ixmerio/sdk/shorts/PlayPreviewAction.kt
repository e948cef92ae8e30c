/*
 * Function object that plays the given preview's video when invoked.
 */
package cloud.ixmerio.sdk.shorts

private class PlayPreviewAction(private val preview: IxmeRioShortformPreview) : () -> Unit {
    override fun invoke() {
        preview.playVideo()
    }
}
