/*
 * Draws the help center state: a loading view while loading, a one-time clearIdentity call on
 * success, or else an error view when an error exists.
 */
package net.fendevik.core.zendesk

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import net.fendevik.core.ui.loading.Loading
import net.fendevik.core.ui.sharedcomponent.errors.FendevikError
import net.fendevik.core.zendesk.common.manager.ZendeskManager
import org.koin.java.KoinJavaComponent

@Composable
fun HandleAuthStates(
    viewState: ZendeskHelpCenterState,
    onError: ((String) -> Unit)? = { },
) {
    // Resolved lazily from Koin on first use.
    val zendeskManager: ZendeskManager by KoinJavaComponent.inject(ZendeskManager::class.java)

    if (viewState.isLoading) {
        Loading()
    } else if (viewState.success == true) {
        val context = LocalContext.current
        // The Unit key runs this once while the branch stays composed, not on each recomposition.
        LaunchedEffect(Unit) {
            zendeskManager.clearIdentity(context)
        }
    } else if (viewState.error != null) {
        // The action passes the error message on, or an empty string when the message is null.
        FendevikError(
            error = viewState.error,
            primaryAction = { onError?.invoke(viewState.error.message.orEmpty()) },
        )
    }
}
