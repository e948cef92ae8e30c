/*
 * Shows the About Us screen. The public composable binds to StaticContentViewModel, requests the
 * about-us text once on entry, and turns state flags into navigation through
 * StaticContentNavigator. It then passes the collected state and the callbacks to the internal
 * overload, which renders only from its parameters. That overload crossfades between a loading
 * indicator and the content, which holds the about-us text parsed from HTML and three link rows.
 * The session-expiry navigation and the error banner are both driven by fields of
 * StaticContentState.
 */
package com.zenrara.staticcontent.presentation

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeContentPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.text.HtmlCompat
import com.zenrara.core.designSystem.animation.PikCrossfade
import com.zenrara.core.designSystem.components.pikCenterAlignedAppBar
import com.zenrara.core.designSystem.components.ShowLoadingIndicator
import com.zenrara.core.designSystem.theme.border
import com.zenrara.core.designSystem.theme.spacing
import com.zenrara.core.ui.common.ErrorBanner
import com.zenrara.staticcontent.presentation.components.AboutUsListItem
import com.zenrara.staticcontent.presentation.data.StaticContentAction
import com.zenrara.staticcontent.presentation.data.StaticContentState
import com.zenrara.staticcontent.StaticContentNavigator
import com.zenrara.staticContent.StaticContentResources
import com.zenrara.core.designSystem.DrawableResources

@Composable
fun AboutUsScreen(
    navigator: StaticContentNavigator,
    viewModel: StaticContentViewModel
) {
    // Until the view model's flow emits, the screen renders a default-constructed
    // StaticContentState.
    val viewState by viewModel.screenState.collectAsState(StaticContentState())
    val vatCertificateTitle = stringResource(StaticContentResources.string.vat_cert)
    // Keyed on Unit, so the about-us request is sent once when this composable enters composition,
    // not on each recomposition.
    LaunchedEffect(Unit) {
        viewModel.onEvent(StaticContentAction.GetAboutUs(1))
    }
    // Opens the VAT certificate whenever the state asks for it
    LaunchedEffect(viewState.navigateToVatCertificate) {
        // The effect restarts each time the flag changes, so navigation happens only when it
        // becomes true; a null URL is passed on as an empty string.
        if (viewState.navigateToVatCertificate) {
            navigator.openVatCertificate(
                viewState.vatCertificateUrl.orEmpty(),
                vatCertificateTitle
            )
            // Sent only after openVatCertificate returns, once for each time the flag turns true.
            viewModel.onEvent(StaticContentAction.GetVatCertificate)
        }
    }
    // The session-expiry callback is itself composable, and its LaunchedEffect is keyed on
    // authException, so navigation runs once per distinct exception rather than on every
    // recomposition while the exception is set.
    AboutUsScreen(viewState, viewModel::onEvent, navigator::goBack,
        { LaunchedEffect(viewState.authException) { navigator.navigateToSessionExpired(viewState.authException) } },
        { navigator.openTermsAndConditions() },
        { navigator.openPrivacyPolicy() })
}

/**
 * Stateless overload: it draws only from viewState and reports user actions through the callbacks,
 * so it can be driven without a view model.
 */
@Composable
internal fun AboutUsScreen(
    viewState: StaticContentState,
    handleEvent: (event: StaticContentAction) -> Unit,
    onBackPressed: () -> Unit,
    onAuthException: @Composable () -> Unit,
    onTermsAndConditionsClick: () -> Unit,
    onPrivacyPolicyClick: () -> Unit,
) {
    var visible by rememberSaveable { mutableStateOf(true) }

    LaunchedEffect(viewState.isLoading) {
        if (!viewState.isLoading) {
            visible = false
        }
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.primary)
    ) {
        pikCenterAlignedAppBar(
            title = stringResource(StaticContentResources.string.about_us),
            showBackButton = true,
            onBackClick = onBackPressed
        )
        // Switches between the loading indicator and the content with an animated transition
        // whenever isLoading flips.
        PikCrossfade(
            targetState = viewState.isLoading
        ) { isLoading ->
            if (isLoading) {
                ShowLoadingIndicator(backgroundColor = MaterialTheme.colorScheme.primary)
            } else {
                Column(
                    modifier = Modifier
                        .animateContentSize()
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState())
                        .safeContentPadding()
                ) {
                    Spacer(Modifier.height(22.dp))
                    // The about-us text is parsed as HTML and flattened with toString, so markup
                    // is dropped and only plain text is shown; a null value yields empty text.
                    Text(
                        text = HtmlCompat.fromHtml(
                            viewState.aboutUs.orEmpty(),
                            HtmlCompat.FROM_HTML_MODE_LEGACY
                        ).toString(),
                        modifier = Modifier.padding(horizontal = 24.dp),
                        color = MaterialTheme.colorScheme.onSurface,
                        style = MaterialTheme.typography.bodyLarge
                    )
                    Spacer(Modifier.height(32.dp))
                    // Padding applied before the border insets the outline from the screen edges,
                    // and padding applied after it spaces the rows from the outline.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = MaterialTheme.spacing.horizontalPadding)
                            .border(
                                0.5.dp,
                                MaterialTheme.colorScheme.border,
                                RoundedCornerShape(8.dp)
                            )
                            .padding(vertical = 8.dp),
                        verticalArrangement = Arrangement.spacedBy(16.dp)
                    ) {
                        AboutUsListItem(
                            DrawableResources.ic_document,
                            stringResource(StaticContentResources.string.privacy_policy),
                            onPrivacyPolicyClick
                        )
                        AboutUsListItem(
                            DrawableResources.ic_document,
                            stringResource(StaticContentResources.string.terms_of_condition),
                            onTermsAndConditionsClick
                        )
                        AboutUsListItem(
                            DrawableResources.ic_certificate,
                            stringResource(StaticContentResources.string.vat_cert)
                        ) { handleEvent.invoke(StaticContentAction.GetPrivacy) }
                    }

                }
            }
        }
        // The composable callback is invoked only while an auth exception is present, so its
        // effect leaves composition once the exception clears.
        if (viewState.authException != null) {
            onAuthException.invoke()
        }

        if (viewState.error != null) {
            // The banner gets the message and both handlers from the same error object; the safe
            // calls are needed because error is read again after the null check.
            ErrorBanner(viewState.error?.message, viewState.error?.onRetry, viewState.error?.onDismiss)
        }
    }
}
