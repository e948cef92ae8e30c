package net.fendevik.feature.menu

class OnResultCallback(
    private val onDismiss: (() -> Unit)?,
    private val onResult: (MenuItem4) -> Unit
) : (MenuItem4) -> Unit {
    override fun invoke(p: MenuItem4) {
        // The result is delivered before dismissal; a null onDismiss skips dismissal.
        onResult(p)
        if (onDismiss != null) {
            onDismiss.invoke()
        }
    }
}
