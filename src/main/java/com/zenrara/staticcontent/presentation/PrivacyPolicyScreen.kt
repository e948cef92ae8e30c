/*
 * Shows the privacy policy as HTML that a view model loads. The first overload collects the view
 * model's screen state, requests the terms once on entry and passes the state, a session-expiry
 * callback and back navigation to the second overload. The second keeps a saved flag that starts
 * on the loading indicator and switches to the content once loading ends with terms or an error. A
 * crossfade swaps between the two. Auth exceptions and the error banner are handled apart from
 * that flag.
 */
package com.zenrara.staticcontent.presentation

import android.widget.TextView
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.text.HtmlCompat
import com.zenrara.core.designSystem.DrawableResources
import com.zenrara.core.designSystem.animation.PikCrossfade
import com.zenrara.core.designSystem.components.ShowLoadingIndicator
import com.zenrara.core.designSystem.theme.spacing
import com.zenrara.core.designSystem.utils.noRippleClickable
import com.zenrara.core.ui.common.ErrorBanner
import com.zenrara.staticContent.StaticContentResources
import com.zenrara.staticcontent.StaticContentNavigator
import com.zenrara.staticcontent.presentation.data.StaticContentAction
import com.zenrara.staticcontent.presentation.data.StaticContentState

@Composable
fun PrivacyPolicyScreen(
    navigator: StaticContentNavigator,
    viewModel: StaticContentViewModel,
) {
    // The initial StaticContentState() gives the first frame a state to draw before the flow
    // emits.
    val viewState by viewModel.screenState.collectAsState(StaticContentState())

    // A Unit key makes the request run once each time this enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.onEvent(StaticContentAction.GetTerms(2))
    }
    PrivacyPolicyScreen(
        viewState, { LaunchedEffect(viewState.authException) { navigator.navigateToSessionExpired(viewState.authException) } }, navigator::goBack
    )
}

@Composable
fun PrivacyPolicyScreen(
    viewState: StaticContentState,
    onAuthException: @Composable () -> Unit,
    onDismiss: () -> Unit
) {
    // rememberSaveable keeps the flag across configuration changes. Nothing here sets it back to
    // true, so a later reload does not bring the indicator back.
    var visible by rememberSaveable { mutableStateOf(true) }

    // Switch from the loading indicator to the content once loading has finished with terms or an error
    LaunchedEffect(viewState.isTermsPrivacyLoading, viewState.terms, viewState.error) {
        // The effect also runs on first composition, so the content shows at once if the terms have
        // already loaded.
        if (!viewState.isTermsPrivacyLoading && (viewState.terms != null || viewState.error != null)) {
            // Example: loading false, terms null, error set gives false here, so the content shows
            // an empty text under the error banner.
            visible = false
        }
    }
    // The callback is composed only while an exception is present. Leaving composition cancels its
    // effect.
    if (viewState.authException != null) {
        onAuthException()
    }
    if (viewState.error != null) {
        // Message, retry and dismiss all come from the same error object. Each is read with a safe
        // call.
        ErrorBanner(
            viewState.error?.message,
            viewState.error?.onRetry,
            viewState.error?.onDismiss
        )
    }
    Column(
        modifier = Modifier
            .animateContentSize()
            .fillMaxWidth()
            .statusBarsPadding()
            .padding(MaterialTheme.spacing.screenPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Title and close icon share one Box, so the title stays centred whatever the icon's
        // width.
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            Text(
                text = stringResource(StaticContentResources.privacy_policy),
                modifier = Modifier.align(Alignment.TopCenter),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodyLarge,
            )

            // The tap has no ripple and calls onDismiss, which the first overload binds to goBack.
            Icon(
                painter = painterResource(DrawableResources.ic_close),
                contentDescription = "close",
                tint = MaterialTheme.colorScheme.onSurface,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .noRippleClickable { onDismiss() },
            )
        }
        Spacer(modifier = Modifier.height(8.dp))
        // true shows the loading indicator and false shows the HTML.
        PikCrossfade(
            targetState = visible,
        ) {
            if(it){
                // loading
                ShowLoadingIndicator()
            } else {
                // The colour is converted to an ARGB Int here because the factory lambda is not
                // composable and cannot read MaterialTheme.
                val textColor = MaterialTheme.colorScheme.onSurface.toArgb()
                Spacer(modifier = Modifier.height(18.dp))
                // Scrolling comes from the Compose verticalScroll modifier around the view, with
                // navigation bar padding at the bottom.
                AndroidView(
                    factory = { context ->
                        TextView(context).apply {
                            // Null terms give an empty text.
                            text = HtmlCompat.fromHtml(viewState.terms ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY)
                            // The colour is set only when the view is made. The update lambda
                            // below changes only the text.
                            setTextColor(textColor)
                        }
                    },
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState())
                        .navigationBarsPadding(),
                    // The factory runs only when the view is made, often before the answer: the text
                    // follows the terms.
                    update = { it.text = HtmlCompat.fromHtml(viewState.terms ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY) }
                )
            }
        }
    }
}
