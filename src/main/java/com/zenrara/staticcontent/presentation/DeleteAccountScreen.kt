/*
 * Builds the delete-account screen, which lets the user start an email to the address held in
 * resources. DeleteAccountScreen reads the context and the two strings during composition and
 * passes DeleteAccountContent two callbacks. One calls sendEmail to open a mailto chooser, and the
 * other goes back through the navigator. DeleteAccountContent holds no state and only lays out a
 * small rounded bar, a row with the logo and a close icon, a title and a send button. The close
 * icon reacts to taps without a ripple and ignores long presses. sendEmail shows a toast when no
 * activity can be started.
 */
@file:OptIn(ExperimentalFoundationApi::class)

package com.zenrara.staticcontent.presentation

import androidx.compose.foundation.ExperimentalFoundationApi
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zenrara.core.designSystem.DrawableResources
import com.zenrara.core.designSystem.components.PikDivider
import com.zenrara.core.designSystem.components.PikMainButton
import com.zenrara.staticContent.StaticContentResources
import com.zenrara.staticcontent.StaticContentNavigator

@Composable
fun DeleteAccountScreen(
    navigator: StaticContentNavigator
) {
    // CompositionLocals can only be read during composition, so the context is captured here for
    // the click lambda, which runs later outside composition.
    val context = LocalContext.current

    // stringResource is composable and can't be called inside the click lambda, so the address and
    // the subject are resolved up front.
    val emailAddress = stringResource(StaticContentResources.emailAddress)
    // The same delete-account string doubles as the email subject.
    val deleteAccount = stringResource(StaticContentResources.deleteAccount)
    DeleteAccountContent(
        onSendEmailClick = {
            sendEmail(
                email = emailAddress,
                subject = deleteAccount,
                context = context
            )
        },
        onDismiss = navigator::goBack
    )
}

@Composable
fun DeleteAccountContent(
    onSendEmailClick: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Modifiers after verticalScroll apply to the scrolled content, so the padding and
    // navigation-bar insets scroll with it and let the last item clear the navigation bar.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(12.dp)
            .navigationBarsPadding(),
    ) {
        // Narrow 27dp divider clipped to a circle, giving a short rounded bar centred above the
        // content.
        PikDivider(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .width(27.dp)
                .clip(CircleShape),
            thickness = 3.5.dp,
        )
        Spacer(modifier = Modifier.height(18.dp))
        Box(
            modifier = Modifier.fillMaxWidth()
        ) {
            Icon(
                painterResource(DrawableResources.appLogo),
                contentDescription = "App logo",
                modifier = Modifier.align(Alignment.TopStart),
                tint = Color.White
            )
            Icon(
                painterResource(DrawableResources.icClose),
                contentDescription = "close",
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    // Clickable without ripple indication
                    .composed {
                        // composed gives this modifier its own composition, so remember keeps one
                        // interaction source per element across recompositions; indication = null
                        // removes the ripple.
                        val interactionSource = remember { MutableInteractionSource() }
                        // The long-press handler is a no-op, and a tap forwards to onDismiss.
                        combinedClickable(
                            interactionSource = interactionSource,
                            indication = null,
                            onLongClick = EmptyAction(),
                            onClick = ForwardingAction(onDismiss)
                        )
                    },
                tint = MaterialTheme.colorScheme.primary
            )
        }
        Spacer(Modifier.height(24.dp))
        Text(
            color = MaterialTheme.colorScheme.onSurface,
            text = stringResource(StaticContentResources.deleteAccountTitle),
            style = MaterialTheme.typography.labelMedium
        )
        Spacer(modifier = Modifier.height(16.dp))
        PikMainButton(
            modifier = Modifier.align(Alignment.CenterHorizontally),
            text = stringResource(StaticContentResources.sendEmailButton),
            onClick = onSendEmailClick
        )
    }
}

private fun sendEmail(email: String, subject: String, context: Context) {
    // ACTION_SENDTO with a mailto: URI limits the handlers to apps that take that scheme, and the
    // address becomes the recipient.
    val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$email"))
    intent.putExtra(Intent.EXTRA_SUBJECT, subject)
    // Empty plain and HTML bodies are supplied along with the subject.
    intent.putExtra(Intent.EXTRA_TEXT, "")
    intent.putExtra(Intent.EXTRA_HTML_TEXT, "")
    // A null title lets the system use its default chooser title.
    val chooserIntent = Intent.createChooser(intent, null)
    // Any Throwable is caught, including the exception raised when no activity can handle the
    // intent, and it becomes a short toast instead of a crash.
    try {
        context.startActivity(chooserIntent)
    } catch (_: Throwable) {
        Toast.makeText(context, "No email app found", Toast.LENGTH_SHORT).show()
    }
}
