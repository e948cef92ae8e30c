/*
 * Wraps preview.destroy() as a no-argument function so it can be passed as a callback.
 */
package cloud.ixmerio.sdk.shorts

private class PreviewDestroyAction(
    private val preview: IxmeRioShortformPreview,
) : () -> Unit {
    override fun invoke() {
        destroyPreview()
    }

    private fun destroyPreview() {
        preview.destroy()
    }
}
