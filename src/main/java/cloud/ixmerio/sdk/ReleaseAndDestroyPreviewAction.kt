/*
 * Callable action that releases the given preview and then destroys it, in that order; with a null
 * preview neither call happens.
 */
package cloud.ixmerio.sdk

internal class ReleaseAndDestroyPreviewAction(private val preview: IxmeRioPreview?):
    () -> Unit {

        fun releaseAndDestroyPreview() {
            preview?.let { pv ->

                pv.release()

            }
            preview?.let { pv ->

                pv.destroy()

            }
        }

        override fun invoke() {
            releaseAndDestroyPreview()
        }
    }
