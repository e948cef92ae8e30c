/*
 * Callable action that starts playback of the given preview; a null preview is ignored.
 */
package cloud.ixmerio.sdk

internal class PlayPreviewAction(private val preview: IxmeRioPreview?):
    () -> Unit{

        fun playPreview() {
            preview?.let { pv ->

                pv.play()

            }
        }

    override fun invoke() {
        playPreview()
    }
}
