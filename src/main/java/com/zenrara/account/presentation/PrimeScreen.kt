/*
 * Renders a membership screen in Jetpack Compose, with a stateless composable that draws
 * everything from an AccountViewState and a wrapper that feeds it. The wrapper collects the view
 * model's state flow and turns ProfileActions navigation into plain callbacks, so state flows down
 * into the UI and taps flow back out. A scrollable column stacks a hero image, with a back icon
 * over it, above a content column that is shifted up to overlap the image. The isPrime flag picks
 * between two sets of title, subtitle and description strings, and adds a details button and a
 * footer for members.
 */
package com.zenrara.account.presentation

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.zenrara.account.R
import com.zenrara.account.presentation.data.AccountViewState
import com.zenrara.core.designSystem.DrawableResources
import com.zenrara.core.designSystem.components.LoadImage
import com.zenrara.core.designSystem.components.PikClickableText
import com.zenrara.core.designSystem.components.PikDivider
import com.zenrara.core.designSystem.components.PikTextButton
import com.zenrara.core.designSystem.theme.negativeContent
import com.zenrara.core.designSystem.utils.noRippleClickable
import com.zenrara.core.utilities.UrlHelper
import com.zenrara.profile.ProfileActions

/**
 * Stateless version that does no data loading and no navigation of its own, so it can be driven by
 * any state and any pair of callbacks.
 */
@Composable
fun PrimeScreen(
    viewState: AccountViewState,
    onBackPressed: () -> Unit,
    onExploreStoresClicked: () -> Unit,
) {
    // The link handlers below pass this to UrlHelper as an Activity, so the screen must be
    // composed where LocalContext is an Activity; otherwise the `as` cast throws
    // ClassCastException as soon as the screen composes.
    val activity = LocalContext.current as Activity
    Box(
        modifier = Modifier.fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
            .navigationBarsPadding()
    ) {
        // Only this outer column scrolls; rememberScrollState keeps the scroll position across
        // recompositions.
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Children of a Box are drawn in order, so the back icon declared after the image is
            // drawn on top of it; statusBarsPadding keeps the icon below the status bar when the
            // image runs edge to edge.
            Box(
                contentAlignment = Alignment.TopStart
            ) {
                // Hero Image
                LoadImage(
                    resourceId = DrawableResources.heroImage,
                    modifier = Modifier.fillMaxWidth(),
                )

                // Back Button
                Icon(
                    painter = painterResource(id = DrawableResources.backIcon),
                    contentDescription = "",
                    modifier = Modifier
                        .statusBarsPadding()
                        .align(Alignment.TopStart)
                        .padding(16.dp)
                        .noRippleClickable {
                            // Going back is left entirely to the caller; the screen only reports
                            // the tap.
                            onBackPressed()
                        },
                    tint = MaterialTheme.colorScheme.onSurface
                )
            }

            // Content Section
            Column(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .offset(y = (-80).dp)
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Because of the -80dp offset above, this spacer places the title 12dp below a
                // point 80dp up inside the hero image, so the text sits over the image's lower
                // part.
                Spacer(modifier = Modifier.height(12.dp))
                // alignByBaseline on both texts lines up the plain title and the gradient label on
                // one text baseline, with 4dp between them.
                Row(
                    horizontalArrangement = Arrangement.spacedBy(4.dp)
                ) {
                    // The test is `== true`, so only a value of exactly true selects the member
                    // string, and every other value falls back to the standard title; the subtitle
                    // and description use the same test.
                    Text(
                        text = if (viewState.isPrime == true) stringResource(R.string.primeTitle) else stringResource(R.string.title),
                        modifier = Modifier.alignByBaseline(),
                        color = MaterialTheme.colorScheme.onSurface,
                        style = MaterialTheme.typography.titleLarge
                    )
                    // Same style as the title, painted with a purple gradient
                    Text(
                        text = stringResource(R.string.primeLabel),
                        modifier = Modifier.alignByBaseline(),
                        style = MaterialTheme.typography.titleLarge.copy(
                            brush = Brush.linearGradient(listOf(Color(0xFF8034DB), Color(0xFFA982D8)))
                        )
                    )
                }

                Spacer(modifier = Modifier.height(12.dp))
                Text(
                    text = if (viewState.isPrime == true) stringResource(R.string.primeSubtitle) else stringResource(R.string.subtitle),
                    color = MaterialTheme.colorScheme.onSurface,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyLarge
                )

                // Description with a highlighted "learn more" part; the click opens the fixed URL
                // using the Activity captured above as the context.
                PikClickableText(
                    text = if (viewState.isPrime == true) stringResource(R.string.primeDescription) else stringResource(R.string.description),
                    textColor = MaterialTheme.colorScheme.onSurface,
                    textStyle = MaterialTheme.typography.bodyLarge,
                    highlightText = stringResource(R.string.learnMore),
                    highlightColor = MaterialTheme.colorScheme.negativeContent,
                    textAlign = TextAlign.Center,
                    onClick = {
                        UrlHelper.openUrl(
                            url = "https://link.example/",
                            context = activity
                        )
                    }
                )
                Spacer(modifier = Modifier.height(32.dp))
                // Static account row with a title and a wallet line; it has no click handler and
                // reads nothing from viewState.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 12.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Column {
                        Text(
                            text = stringResource(R.string.accountTitle),
                            color = MaterialTheme.colorScheme.onSurface,
                            style = MaterialTheme.typography.labelLarge
                        )

                        Text(
                            text = stringResource(R.string.walletLabel),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodyLarge
                        )
                    }
                }
                // The divider below the account row uses a thickness of 0.5dp, while the one after
                // the support row keeps PikDivider's default.
                Spacer(modifier = Modifier.height(12.dp))
                PikDivider(thickness = 0.5.dp)
                Spacer(modifier = Modifier.height(12.dp))
                // Support row, laid out the same way as the account row and equally static.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 12.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Column {
                        Text(
                            text = stringResource(R.string.supportTitle),
                            color = MaterialTheme.colorScheme.onSurface,
                            style = MaterialTheme.typography.labelLarge
                        )

                        Text(
                            text = stringResource(R.string.supportSubtitle),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodyLarge
                        )
                    }
                }
                Spacer(modifier = Modifier.height(12.dp))
                PikDivider()
                Spacer(modifier = Modifier.weight(1f))
                // Member-only block: when isPrime is anything but true, neither the details button
                // nor the footer is composed.
                if (viewState.isPrime == true) {
                    // The underlined style makes the button read as a link; its tap is passed to
                    // onExploreStoresClicked.
                    PikTextButton(
                        text = stringResource(R.string.primeDetails),
                        textStyle = MaterialTheme.typography.labelLarge.copy(textDecoration = TextDecoration.Underline),
                        onClick = { onExploreStoresClicked() }
                    )
                    Spacer(modifier = Modifier.height(32.dp))
                    // Footer with its own "learn more" highlight; it opens the same URL as the
                    // description link through the same Activity.
                    PikClickableText(
                        text = stringResource(R.string.primeFooter),
                        textColor = MaterialTheme.colorScheme.onSurfaceVariant,
                        textStyle = MaterialTheme.typography.bodyMedium,
                        highlightText = stringResource(R.string.learnMore),
                        highlightColor = MaterialTheme.colorScheme.negativeContent,
                        textAlign = TextAlign.Center,
                        onClick = {
                            UrlHelper.openUrl(
                                url = "https://link.example/",
                                context = activity
                            )
                        }
                    )
                }
            }
        }
    }
}

/**
 * Wires the stateless screen to an AccountViewModel and a ProfileActions navigator.
 */
@Composable
fun PrimeScreen(
    navigator: ProfileActions,
    viewModel: AccountViewModel,
) {
    // The `by` delegate re-reads the state on each emission, which recomposes the screen; until
    // the flow emits, the screen renders a default-constructed AccountViewState.
    val viewState by viewModel.stateFlow.collectAsState(initial = AccountViewState())
    // Exploring stores opens the store list.
    PrimeScreen(
        viewState = viewState,
        onBackPressed = navigator::onBack,
        onExploreStoresClicked = { navigator.onOpenStoreList() }
    )
}
