/*
 * Shows help-center content inside a Box and hands it a click callback that asks the Koin-provided
 * ZendeskAuthViewModel for support contact. The stateful overload collects the view model's state
 * and passes it to HandleAuthStates. An error string reported there triggers a search-submit event
 * and is then forwarded to onLinkClick.
 */
package net.fendevik.core.zendesk.presentation.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import net.fendevik.core.zendesk.HelpCenterEvent
import net.fendevik.core.zendesk.SearchEvent
import net.fendevik.core.zendesk.ZendeskAuthViewModel
import net.fendevik.core.zendesk.HandleAuthStates
import org.koin.androidx.compose.koinViewModel

@Composable
fun HelpCenterContent(
    onClick: () -> Unit,
    content: @Composable (onClick: () -> Unit) -> Unit
) {
    Box(modifier = Modifier) {
        content(onClick)
    }
}

/**
 * onLinkClick defaults to a no-op, and null means errors only fire the search event.
 */
@Composable
fun HelpCenterContent(
    onLinkClick: ((String) -> Unit)? = {},
    content: @Composable (onClick: () -> Unit) -> Unit
) {
    val viewModel = koinViewModel<ZendeskAuthViewModel>()
    val state = viewModel.state.collectAsStateWithLifecycle()

    HandleAuthStates(
        viewState = state.value,
        onError = { onSearchSubmit(viewModel, onLinkClick, it) }
    )

    HelpCenterContent(
        onClick = { viewModel.onEvent(HelpCenterEvent.ContactSupport) },
        content = content
    )
}

/**
 * The event reaches the view model before the caller's handler runs.
 */
private fun onSearchSubmit(
    viewModel: ZendeskAuthViewModel,
    onLinkClick: ((String) -> Unit)?,
    query: String
) {
    viewModel.onEvent(SearchEvent.SearchQuerySubmit)
    onLinkClick?.invoke(query)
}
