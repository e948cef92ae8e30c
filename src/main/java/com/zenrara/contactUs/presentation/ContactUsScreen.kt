/*
 * Draws a contact screen. The stateful overload collects the view model's state flow, sends one
 * Idle event, and hands plain callbacks to the stateless overload. The stateless overload shows
 * either a loading indicator or the address, phone and email rows. Tapping the phone row goes
 * through the dialer helper, and tapping the email row opens a mailto chooser, so both leave the
 * app. Auth failures reach the navigator from inside composition, and any error held in state
 * appears as a banner.
 */
package com.zenrara.contactUs.presentation

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.rememberScrollState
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zenrara.contactUs.ContactUsCallback
import com.zenrara.contactUs.ContactUsStringResources
import com.zenrara.contactUs.presentation.component.ContactUsListItem
import com.zenrara.contactUs.presentation.data.ContactUsEvent
import com.zenrara.contactUs.presentation.data.ContactUsState
import com.zenrara.core.designSystem.DrawableResources
import com.zenrara.core.designSystem.animation.PikCrossfade
import com.zenrara.core.designSystem.components.pikCenterAlignedAppBar
import com.zenrara.core.designSystem.components.ShowLoadingIndicator
import com.zenrara.core.ui.common.ErrorBanner
import com.zenrara.core.utilities.DialerUtils

@Composable
fun ContactUsScreen(navigator: ContactUsCallback, viewModel: ContactUsViewModel) {
    val context = LocalContext.current
    // A fresh ContactUsState() is the value until the flow first emits. Reading it through the
    // delegate recomposes the screen on every new state.
    val viewState by viewModel.uiStateFlow.collectAsState(ContactUsState())
    // Keyed on Unit, so Idle is sent once each time this composable enters composition, not on
    // every recomposition. It fires again only if the screen leaves composition and comes back.
    LaunchedEffect(key1 = Unit) {
        viewModel.onEvent(ContactUsEvent.Idle)
    }
    // onAuthException is a composable lambda so it can host a LaunchedEffect keyed on the
    // exception. navigator.onAuthFailure then runs once per distinct authException value, even
    // though the lambda is called on every recomposition while the exception is set.
    ContactUsScreen(
        viewState = viewState,
        onBackPressed = navigator::onSuccess,
        onAuthException = {
            LaunchedEffect(viewState.authException) { navigator.onAuthFailure(viewState.authException) }
        },
        onNumberClick = { number ->
            dialNumber(context, number)
        },
        onEmailClick = { address -> sendEmail(context, address) }
    )
}


@Composable
fun ContactUsScreen(
    viewState: ContactUsState,
    onBackPressed: () -> Unit,
    onAuthException: @Composable () -> Unit,
    onNumberClick: (String) -> Unit,
    onEmailClick: (String) -> Unit
) {
    var visible by rememberSaveable { mutableStateOf(true) }
    LaunchedEffect(viewState.isLoading) {
        if (!viewState.isLoading) {
            visible = false
        }
    }
    // The crossfade animates between the loading and content branches whenever isLoading flips.
    // The auth and error handling below sit outside that if, so they run in both branches.
    PikCrossfade(targetState = viewState.isLoading) { isLoading ->
        if (isLoading) {
            ShowLoadingIndicator(MaterialTheme.colorScheme.primary)
        } else {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(MaterialTheme.colorScheme.background)
                    .safeDrawingPadding(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                pikCenterAlignedAppBar(
                    showBackButton = true,
                    title = stringResource(ContactUsStringResources.appBarTitle),
                    onBackClick = onBackPressed
                )
                viewState.data?.let { data ->
                    Spacer(Modifier.height(56.dp))
                    Text(
                        text = stringResource(ContactUsStringResources.headerText),
                        modifier = Modifier.padding(start = 12.dp),
                        color = MaterialTheme.colorScheme.onBackground,
                        style = MaterialTheme.typography.headlineSmall,
                    )
                    Spacer(Modifier.height(12.dp))
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f)
                            .verticalScroll(rememberScrollState()),
                        verticalArrangement = Arrangement.spacedBy(4.dp),
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // The address row gets no action, unlike the phone and email rows, which
                        // pass their own value to the matching callback.
                        ContactUsListItem(
                            icon = DrawableResources.addressIcon,
                            text = data.address,
                        )
                        ContactUsListItem(
                            icon = DrawableResources.phoneIcon,
                            text = data.phoneNumber,
                            action = {
                                onNumberClick(data.phoneNumber)
                            }
                        )
                        ContactUsListItem(
                            icon = DrawableResources.emailIcon,
                            text = data.email,
                            action = {
                                onEmailClick(data.email)
                            }
                        )
                    }
                    Text(
                        modifier = Modifier.align(Alignment.CenterHorizontally),
                        text = data.copyRight,
                        color = MaterialTheme.colorScheme.onSurface,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
        }
        // The callback runs on each recomposition while the exception is non-null. Running the
        // navigation only once is left to the LaunchedEffect inside the lambda.
        if (viewState.authException != null) {
            onAuthException()
        }
        // Retry and dismiss are handed straight from the error object, so what they do is decided
        // where the state is built.
        viewState.error?.let { error ->
            ErrorBanner(
                message = error.message,
                onRetry = error.onRetry,
                onDismiss = error.onDismiss,
            )
        }
    }
}

private fun dialNumber(context: Context, number: String) {
    // The arguments are passed in the order the helper takes them: number first, then context.
    DialerUtils.dial(number, context)
}


private fun sendEmail(context: Context, emailToContact: String) {
    // ACTION_SENDTO with a mailto URI limits the handlers to apps that accept that scheme. The
    // address is put into the URI as given, without encoding.
    val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$emailToContact"))
    intent.putExtra(Intent.EXTRA_SUBJECT, "")
    intent.putExtra(Intent.EXTRA_TEXT, "")
    intent.putExtra(Intent.EXTRA_HTML_TEXT, "")
    // A null title leaves the chooser with its default heading.
    val chooser = Intent.createChooser(intent, null)
    // runCatching catches any exception from startActivity, for example when no app handles the
    // intent. The user then sees a short toast instead of a crash.
    runCatching { context.startActivity(chooser) }
        .onFailure {
            Toast.makeText(context, "No email app found", Toast.LENGTH_SHORT).show()
        }
}
