/*
 * Callable action that destroys the given preview and then reports it detached from its window;
 * with a null preview neither step runs.
 */
package cloud.ixmerio.sdk

internal class DestroyAndDetachPreviewAction(private val preview: IxmeRioPreview?) :
    () -> Unit {

    fun destroyAndDetachPreview() {
        preview?.let { pv ->

            pv.destroy()

        }

        preview?.let { pv ->

            pv.onPreviewDetachedFromWindow()

        }
    }

    override fun invoke() {
        destroyAndDetachPreview()
    }
}
