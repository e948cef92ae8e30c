/*
 * Callable action that pauses the given preview, doing nothing when it is null.
 */
package cloud.ixmerio.sdk

internal class PausePreviewAction(private val preview: IxmeRioPreview?):
    () -> Unit {

    fun pausePreview() {
        preview?.let { pv ->

            pv.pause()

        }
    }

    override fun invoke() {
        pausePreview()
    }
}
