/*
 * Shows a dismissible Prime subscription notice on the home screen. PrimeExpirationView is gated
 * by a caller-supplied flag and maps the notice's two callbacks to home events and navigation.
 * PrimeSubscriptionNotice keeps its own remembered visibility state and passes it to the content
 * so the content can hide itself.
 */
package net.fendevik.feature.home

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.fendevik.evolv.foundation.theme.EvolvTheme
import net.fendevik.feature.home.presentation.data.HomeNavigationAction

@Composable
fun PrimeSubscriptionNotice(
    onDismiss: () -> Unit = { },
    onSecondaryAction: () -> Unit
) {
    // Once this is false, the notice stays hidden for as long as it remains in composition,
    // whatever the caller's flag says.
    val visible = remember { mutableStateOf(true) }

    if (!visible.value) return

    BoxWithConstraints(
        modifier = Modifier.padding(
            horizontal = EvolvTheme.spacing.large,
            vertical = 0.dp
        )
    ) {
        PrimeSubscriptionNoticeContent(
            onDismiss = onDismiss,
            onActionClick = onSecondaryAction,
            isVisible = visible
        )
    }

}


@Composable
fun PrimeExpirationView(
    visible: Boolean,
    onEvent: (HomeEvent) -> Unit,
    navigationAction: (HomeNavigationAction) -> Unit
) {
    if (!visible) return

    // Dismiss reports renew-clicked as true and then sends the close action. The secondary action
    // reports false before navigating to Prime.
    PrimeSubscriptionNotice(
        onDismiss = {
            onEvent(PrimeRenewClickedEvent(true))
            onEvent(PrimeCloseAction)
        },
        onSecondaryAction = {
            onEvent(PrimeRenewClickedEvent(false))
            navigationAction(HomeNavigationAction.NavigateToPrime)
        },
    )

}
