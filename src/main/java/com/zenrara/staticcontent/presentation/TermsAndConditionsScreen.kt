/*
 * Shows the terms text for a static-content screen. The public composable collects the view
 * model's screen state and requests the terms once. It passes that state and navigation callbacks
 * to the internal composable. The internal composable draws a title row with a close icon and an
 * error banner, then either a loading indicator or the terms rendered as HTML in a TextView. A
 * saved flag decides which of those two is shown: it starts true and becomes false once loading
 * ends with terms or an error. An auth exception sends the user to the session-expired screen
 * through the navigator.
 */
@file:OptIn(ExperimentalFoundationApi::class)

package com.zenrara.staticcontent.presentation

import androidx.compose.foundation.ExperimentalFoundationApi
import android.content.Context
import android.widget.TextView
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.combinedClickable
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
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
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
import com.zenrara.core.ui.common.ErrorBanner
import com.zenrara.staticcontent.presentation.data.StaticContentAction
import com.zenrara.staticcontent.presentation.data.StaticContentState
import com.zenrara.staticContent.StaticContentResources
import com.zenrara.staticcontent.StaticContentNavigator

@Composable
fun TermsAndConditionsScreen(
    navigator: StaticContentNavigator,
    viewModel: StaticContentViewModel
) {
    // The view model's screen state is collected here; until the first value arrives, a default
    // StaticContentState() is used.
    val state by viewModel.screenState.collectAsState(initial = StaticContentState())
    // The Unit key runs the request once each time this enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) { viewModel.onEvent(StaticContentAction.GetTerms(3)) }
    // The auth callback is itself composable so that it can host a LaunchedEffect. Keying that
    // effect on the exception means navigation fires once per distinct exception value, however
    // often the screen recomposes.
    TermsAndConditionsScreen(
        viewState = state,
        onAuthException = {
            val authException = state.authException
            LaunchedEffect(authException) { navigator.navigateToSessionExpired(authException) }
        },
        onDismiss = navigator::goBack
    )
}

@Composable
internal fun TermsAndConditionsScreen(
    viewState: StaticContentState,
    onAuthException: @Composable () -> Unit,
    onDismiss: () -> Unit
) {
    // True means the loading indicator is shown. It is saveable, so once it has been flipped to
    // false a configuration change does not bring the indicator back.
    var visible by rememberSaveable { mutableStateOf(true) }
    // Re-runs whenever the loading flag, terms or error change. Once loading has finished with terms
    // or an error, the content is shown, and nothing here switches it back to the indicator if
    // loading starts again.
    LaunchedEffect(viewState.isTermsPrivacyLoading, viewState.terms, viewState.error) {
        // For example, with loading false but terms and error both null, the flag stays true and
        // the indicator keeps showing. With loading still true and terms already present, it also
        // stays true.
        if (!viewState.isTermsPrivacyLoading && (viewState.terms != null || viewState.error != null)) {
            visible = false
        }
    }
    // Called during composition on every pass while the exception is non-null; the callback's own
    // effect key stops repeated navigation.
    if (viewState.authException != null) {
        onAuthException()
    }
    // The banner is shown whenever an error exists, whatever the indicator flag says; its retry
    // and dismiss actions come from the error object.
    viewState.error?.let {
        ErrorBanner(it.message, it.onRetry, it.onDismiss)
    }
    Column(
        Modifier
            .animateContentSize()
            .fillMaxWidth()
            .statusBarsPadding()
            .padding(MaterialTheme.spacing.medium),
        Arrangement.Top,
        Alignment.Start
    ) {
        // A Box lets the title sit centred while the close icon is pinned to the end of the same
        // row.
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
            Text(
                stringResource(StaticContentResources.title),
                modifier = Modifier.align(Alignment.TopCenter),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.titleLarge
            )
            Icon(
                painter = painterResource(DrawableResources.close),
                contentDescription = "close",
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    // Click without ripple; long presses are consumed without effect
                    .composed {
                        // Building the modifier inside composed allows remember here, so the
                        // interaction source survives recomposition of the icon.
                        combinedClickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onLongClick = {},
                            onClick = onDismiss
                        )
                    },
                tint = MaterialTheme.colorScheme.primary
            )
        }
        Spacer(Modifier.height(8.dp))
        // The content lambda receives the flag as it, so the branch below follows visible.
        PikCrossfade(visible) {
            if (it) {
                ShowLoadingIndicator()
            } else {
                // TextView takes an ARGB int, so the theme colour is converted before being
                // captured by the factory.
                val colorInt = MaterialTheme.colorScheme.onSurface.toArgb()
                Spacer(Modifier.height(18.dp))
                // Colour is applied in the factory, that is, when the TextView is created; the text
                // also in update, as the answer often lands after that. Keying the remembered
                // factory on viewState and colorInt makes it a new lambda whenever either changes.
                AndroidView(
                    factory = remember(
                        viewState,
                        colorInt,
                    ) {
                        { context: Context ->
                            TextView(context).apply {
                                // Null terms become an empty string, giving an empty TextView
                                // instead of a failed HTML parse.
                                val termsContent = viewState.terms.orEmpty()
                                // Legacy mode is the HtmlCompat mode that separates block-level
                                // elements with blank lines.
                                text = HtmlCompat.fromHtml(termsContent, HtmlCompat.FROM_HTML_MODE_LEGACY)
                                setTextColor(colorInt)
                            }
                        }
                    },
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState())
                        .navigationBarsPadding(),
                    update = { it.text = HtmlCompat.fromHtml(viewState.terms.orEmpty(), HtmlCompat.FROM_HTML_MODE_LEGACY) }
                )
            }
        }
    }
}
