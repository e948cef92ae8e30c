/*
 * Shows a contact page built from the view model's state. The public composable collects that
 * state, asks the view model once to load the contact details, and passes the state to an internal
 * stateless composable along with navigation and intent callbacks. The internal composable chooses
 * between a loader and the contact content, and also draws auth-error handling and an error
 * banner. Phone taps open the dialer, and email taps open a mailto chooser that falls back to a
 * toast if it cannot start.
 */
package com.zenrara.contactsus.presentation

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
import androidx.compose.foundation.layout.safeContentPadding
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

import com.zenrara.contactus.R
import com.zenrara.contactsus.ContactUsNavigator
import com.zenrara.contactsus.presentation.component.ContactInfoRow
import com.zenrara.contactsus.presentation.data.ContactUsEvent
import com.zenrara.contactsus.presentation.data.ContactUsState
import com.zenrara.core.designSystem.R as DesignSystemR
import com.zenrara.core.designSystem.animation.AnimatedSwitch
import com.zenrara.core.designSystem.components.AppTopBar
import com.zenrara.core.designSystem.components.Loader
import com.zenrara.core.ui.common.ErrorBanner
import com.zenrara.core.utilities.openDialer

@Composable
fun ContactUsScreen(navigator: ContactUsNavigator, viewModel: ContactUsViewModel) {
  val context = LocalContext.current
  // Until the view model's flow emits, the screen renders a default-constructed ContactUsState.
  val viewState by viewModel.stateHolder.collectAsState(initial = ContactUsState())
  // Keyed on Unit, so the load event is sent when the screen enters composition, not on every
  // recomposition.
  LaunchedEffect(Unit) { viewModel.onEvent(ContactUsEvent.OnContactUsClicked) }
  ContactUsScreen(
    viewState = viewState,
    onBackPressed = navigator::navigateBack,
    onAuthException = { navigator.handleAuthException(viewState.errorSnackBarData) },
    onNumberClick = { dialNumber(context, it) },
    onEmailClick = { sendEmail(context, it) },
  )
}

@Composable
internal fun ContactUsScreen(
  viewState: ContactUsState,
  onBackPressed: () -> Unit,
  onAuthException: @Composable () -> Unit,
  onNumberClick: (String) -> Unit,
  onEmailClick: (String) -> Unit,
) {
  var isLoading by rememberSaveable { mutableStateOf(true) }
  LaunchedEffect(viewState.isLoading) {
    if (!viewState.isLoading) {
      isLoading = false
    }
  }
  // The switch is keyed on the state's loading flag; showLoader receives that flag and picks the
  // branch.
  AnimatedSwitch(viewState.isLoading) { showLoader ->
    if (showLoader) {
      Loader(MaterialTheme.colorScheme.primary)
    } else {
      Column(
        modifier =
          Modifier.fillMaxSize()
            .background(MaterialTheme.colorScheme.primary)
            .safeContentPadding(),
      ) {
        AppTopBar(
          isTitleVisible = true,
          title = stringResource(R.string.contactus_call_us),
          onBackPressed = onBackPressed,
        )

        // Without a UI model, only the top bar is drawn under the background, with no rows and no
        // note.
        viewState.contactUsUiModel?.let { contactUsUiModel ->
          Spacer(modifier = Modifier.height(56.dp))
          Text(
            text = stringResource(R.string.contactus_are_you_eligible_heading),
            modifier = Modifier.padding(start = 12.dp),
            color = MaterialTheme.colorScheme.onPrimary,
            style = MaterialTheme.typography.headlineLarge,
          )
          Spacer(modifier = Modifier.height(12.dp))
          // weight(1f) gives the scrolling list the height left in the outer column, which bounds
          // its scroll area and keeps the note below it in view.
          Column(
            modifier =
              Modifier.fillMaxWidth()
                .weight(weight = 1f)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(4.dp),
          ) {
            // The details row gets no onClick, so only the phone and email rows respond to taps.
            ContactInfoRow(
              iconRes = DesignSystemR.drawable.ic_info,
              text = contactUsUiModel.details,
            )
            ContactInfoRow(
              iconRes = DesignSystemR.drawable.ic_phone,
              text = contactUsUiModel.phoneNo,
              onClick = { onNumberClick(contactUsUiModel.phoneNo) },
            )
            ContactInfoRow(
              iconRes = DesignSystemR.drawable.ic_email,
              text = contactUsUiModel.email,
              onClick = { onEmailClick(contactUsUiModel.email) },
            )
          }
          Text(
            text = contactUsUiModel.note,
            modifier = Modifier.align(Alignment.CenterHorizontally),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodyLarge,
          )
        }
      }
    }
    // This check sits inside the switch content, so it runs in both the loader and content
    // branches; the composable callback is composed again on every recomposition while the error
    // data is non-null.
    if (viewState.errorSnackBarData != null) {
      onAuthException()
    }

    if (viewState.errorBanner != null) {
      // The banner appears whenever the state holds one, and passes through its title, action and
      // action label.
      ErrorBanner(
        message = viewState.errorBanner?.title,
        onAction = viewState.errorBanner?.onAction,
        actionLabel = viewState.errorBanner?.actionLabel,
      )
    }
  }
}

private fun dialNumber(context: Context, number: String) {
  // Note the argument order: the helper takes the number first and the context second.
  openDialer(number, context)
}

private fun sendEmail(context: Context, emailToContact: String) {
  // ACTION_SENDTO with a mailto: URI offers only apps that handle that scheme, and the recipient
  // is carried in the URI.
  val emailIntent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$emailToContact"))
  emailIntent.putExtra(Intent.EXTRA_SUBJECT, "")
  emailIntent.putExtra(Intent.EXTRA_TEXT, "")
  emailIntent.putExtra(Intent.EXTRA_HTML_TEXT, "")
  // A chooser with a null title asks the system to show the app picker instead of going straight
  // to a default app.
  val emailChooserIntent = Intent.createChooser(emailIntent, null)
  // runCatching catches whatever startActivity throws, for example when no activity can handle the
  // intent, and shows a short toast instead of crashing.
  runCatching { context.startActivity(emailChooserIntent) }
    .onFailure { Toast.makeText(context, "No email app found", Toast.LENGTH_SHORT).show() }
}
