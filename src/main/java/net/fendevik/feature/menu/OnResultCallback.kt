/*
 * Function object that passes the chosen StoreMenuItem to onResult, then calls onDismiss if one
 * was given.
 */
package net.fendevik.feature.menu

class OnResultCallback(
    private val onDismiss: (() -> Unit)?,
    private val onResult: (StoreMenuItem) -> Unit
) : (StoreMenuItem) -> Unit {
    override fun invoke(p: StoreMenuItem) {
        onResult(p)
        if (onDismiss != null) {
            onDismiss.invoke()
        }
    }
}
